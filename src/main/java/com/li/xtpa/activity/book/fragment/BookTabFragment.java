/*
 * Shows one category's book list with pull-to-refresh and load-more paging. initView reads the
 * category from the arguments and wires the refresh and scroll listeners, and initData sends the
 * first request. bookQuery posts the category's dic name with the current page, and its callback
 * either replaces the list (page 1), appends to it (later pages), opens login on code 304, or
 * shows the server message. pageNumber and lastPage are shared by the listeners and the callback:
 * lastPage gates scroll-triggered loads, and each request keeps its own page so a stale reply can
 * be dropped.
 */
package com.li.xtpa.activity.book.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.framework.base.BaseFragment;
import com.cyberia.framework.utils.GsonUtil;
import com.li.xtpa.R;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.adapter.BookTabListAdapter;
import com.li.xtpa.adapter.BookTabListPopularAdapter;
import com.li.xtpa.bean.book.BookHomeBean;
import com.li.xtpa.bean.book.BookTabListBean;
import com.li.xtpa.net.BookNet;
import com.li.xtpa.sendmodel.BookQueryModel;
import com.li.xtpa.util.Logger;

import java.util.List;

import org.json.JSONObject;

public class BookTabFragment extends BaseFragment {


    @BindView(R.id.book_tab_rl)
    RecyclerView bookTabRl;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout layoutSwipeRefresh;

    /**
     * The list is only stored while the field is still null, which on a new instance is always the
     * case. bookHomeData goes into the arguments, so a fragment the system recreates has it too;
     * initView reads it back before bookQuery reads its dic name.
     */
    public static BookTabFragment getInstance(List<BookHomeBean.BookHomeData> bookHomeDatas, BookHomeBean.BookHomeData bookHomeData) {
        BookTabFragment bookTabFragment = new BookTabFragment();
        if (bookTabFragment.bookHomeDatas == null) {
            bookTabFragment.bookHomeDatas = bookHomeDatas;
        }
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, bookHomeData);
        bookTabFragment.setArguments(args);
        return bookTabFragment;
    }

    private static final String KEY_DATA = "bookHomeData";
    private List<BookHomeBean.BookHomeData> bookHomeDatas = null;
    private BookHomeBean.BookHomeData bookHomeData;
    private BookTabListAdapter bookTabListAdapter;
    private BookTabListPopularAdapter bookTabListPopularAdapter;
    /**
     * One-based page of the next or current request; every reset sets it back to 1.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Starts true, so scrolling loads nothing until the first successful reply reports that more
     * pages exist.
     */
    private boolean lastPage = true;

    @Override
    public void initView() {
        bookHomeData = (BookHomeBean.BookHomeData) getArguments().getSerializable(KEY_DATA);
        bookTabListAdapter = new BookTabListAdapter(getContext());
        bookTabListPopularAdapter = new BookTabListPopularAdapter(getContext());
        bookTabRl.setLayoutManager(new LinearLayoutManager(getContext()));
        bookTabRl.setAdapter(bookTabListAdapter);
        layoutSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the reply replace the adapter's data, and any later page still in
                // flight is dropped by the page check in the callback.
                pageNumber = 1;
                bookQuery();
            }
        });
        bookTabRl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideToBottom(recyclerView) && !lastPage) {
                    lastPage = true;//这一页返回前不再请求下一页
                    ++pageNumber;
                    bookQuery();
                }
            }
        });
    }


    @Override
    public void initData() {
        bookQuery();
    }

    /**
     * At the bottom when the visible height plus the scrolled offset reaches the total content
     * height, e.g. extent 800 plus offset 1200 against range 2000 gives true, while offset 1100
     * gives false.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        Logger.i("huadon1:" + recyclerView.computeVerticalScrollExtent());
        Logger.i("huadon2:" + recyclerView.computeVerticalScrollOffset());
        Logger.i("huadon3:" + recyclerView.computeVerticalScrollRange());
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_tab;
    }

    private void bookQuery() {
        // Fixed at send time, so the callback can tell whether a refresh has reset pageNumber
        // since this request left.
        final int page = pageNumber;
        new BookNet().bookQuery(new BookQueryModel(bookHomeData.getDicName(), "", pageNumber, pageSize), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.i("******获取图书列表******" + response.toString());
                if (page != pageNumber) {//下拉刷新前请求的页，已不再需要
                    return;
                }
                BookTabListBean bookTabListBean = GsonUtil.jsonToBean(response.toString(), BookTabListBean.class);
                if (bookTabListBean.getCode() == 200) {
                    // The server's flag decides whether the next scroll to the bottom asks for
                    // another page.
                    lastPage = bookTabListBean.getData().isLastPage();
                    if (pageNumber == 1) {
                        // Only page 1 comes from the swipe refresh, so the spinner is stopped only
                        // here and not when a later page is appended.
                        layoutSwipeRefresh.setRefreshing(false);
                        bookTabListAdapter.setDatas(bookTabListBean.getData().getList());
                    } else {
                        bookTabListAdapter.addDatas(bookTabListBean.getData().getList());
                    }

                } else if (bookTabListBean.getCode() == 304) {
                    // Code 304 sends the user to login and closes the hosting activity.
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().finish();
                } else {
                    layoutSwipeRefresh.setRefreshing(false);
                    showToast(bookTabListBean.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the list is left unchanged and the spinner is stopped; a
                // failed later page is asked for again on the next scroll.
                showToast("请求失败");
                layoutSwipeRefresh.setRefreshing(false);
                if (pageNumber > 1) {//失败的页在下次滑到底部时重新请求
                    pageNumber--;
                    lastPage = false;
                }
            }
        });
    }
}
