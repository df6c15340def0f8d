/*
 * Searches books by name and pages through the results with pull-to-refresh and load-more. It
 * follows the same paging scheme as the typed book list but sends an empty type and the entered
 * name. A search starts from the enter key or the search text; both read bookSeachEt into bookName
 * and reset to page 1. Refresh and load-more reuse the last bookName. pageNumber, lastPage and
 * bookName are shared by all listeners and the response callbacks, and lastPage also blocks new
 * page requests while one is pending.
 */
package com.li.xtpa.activity.book;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.framework.utils.GsonUtil;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.adapter.BookTabListAdapter;
import com.li.xtpa.bean.book.BookTabListBean;
import com.li.xtpa.net.BookNet;
import com.li.xtpa.sendmodel.BookQueryModel;
import com.li.xtpa.util.AppUtil;
import com.li.xtpa.util.Logger;

import org.json.JSONObject;

public class BookSeachActivity extends BaseXdActivity {
    @BindView(R.id.book_seach_rv)
    RecyclerView bookSeachRv;
    @BindView(R.id.book_seach_imgleft)
    ImageView bookSeachImgleft;
    @BindView(R.id.book_seach_et)
    EditText bookSeachEt;
    @BindView(R.id.book_seach_tv)
    TextView bookSeachTv;
    private BookTabListAdapter bookTabListAdapter;
    private int pageNumber = 1;// 表示当前页，默认为1，第一页，
    private int pageSize = 10;// 每页的数量，默认为10
    /**
     * Stays true until a response says otherwise, so no load-more fires before the first search
     * result arrives.
     */
    private boolean lastPage = true;
    private String bookName;
    @BindView(R.id.book_seach_refresh)
    SwipeRefreshLayout bookSeachRefresh;

    @Override
    public void initView() {
        // The base title bar is hidden; back navigation here comes from bookSeachImgleft instead.
        setTitleVisible(false);
        bookTabListAdapter = new BookTabListAdapter(this);
        bookSeachRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // The adapter is created in initView and attached here, so initView must have run before
        // initData.
        bookSeachRv.setAdapter(bookTabListAdapter);
        bookSeachRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                bookQuery(bookName);
            }
        });
        bookSeachRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (isSlideToBottom(recyclerView) && !lastPage) {
                    lastPage = true;//这一页返回前不再请求下一页
                    pageNumber = pageNumber + 1;
                    bookQuery(bookName);
                }
            }
        });

        bookSeachEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the enter key triggers a search, and an empty field is ignored; returning
                // false lets the EditText handle the key as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    bookName = bookSeachEt.getText().toString();
                    if (!TextUtils.isEmpty(bookName)) {
                        AppUtil.hideKeyboard(BookSeachActivity.this, bookSeachEt);
                        pageNumber = 1;
                        bookQuery(bookName);
                    }
                }
                return false;
            }
        });
    }

    @OnClick({R.id.book_seach_imgleft, R.id.book_seach_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.book_seach_imgleft:
                finish();
                break;
            case R.id.book_seach_tv:
                // Tapping the search text does the same as enter: empty input returns early,
                // otherwise the results restart at page 1.
                bookName = bookSeachEt.getText().toString();
                if (TextUtils.isEmpty(bookName)) return;
                pageNumber = 1;
                bookQuery(bookName);
                break;
        }
    }

    private void bookQuery(String name) {
        final int page = pageNumber;
        new BookNet()
                .bookQuery(new BookQueryModel("", name, pageNumber, pageSize), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.i("******获取图书列表******" + response.toString());
                        // The page captured at request time is compared with the current
                        // pageNumber so that a reply to an older page is dropped. Example: page 2
                        // is pending when a new search resets pageNumber to 1; the page 2 reply
                        // fails the 2 != 1 check and is ignored.
                        if (page != pageNumber) {//重新搜索或刷新前请求的页，已不再需要
                            return;
                        }
                        BookTabListBean bookBagListBean = GsonUtil.jsonToBean(response.toString(), BookTabListBean.class);
                        if (bookBagListBean.getCode() == 200) {
                            lastPage = bookBagListBean.getData().isLastPage();
                            // Page 1 replaces the adapter data and ends the refresh spinner; later
                            // pages are appended.
                            if (pageNumber == 1) {
                                bookSeachRefresh.setRefreshing(false);
                                bookTabListAdapter.setDatas(bookBagListBean.getData().getList());
                            } else {
                                bookTabListAdapter.addDatas(bookBagListBean.getData().getList());
                            }
                        } else if (bookBagListBean.getCode() == 304) {
                            // A 304 code sends the user to LoginActivity and closes the search.
                            startActivity(new Intent(con, LoginActivity.class));
                            finish();
                        } else {
                            bookSeachRefresh.setRefreshing(false);
                            showToast(bookBagListBean.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast("请求失败");
                        bookSeachRefresh.setRefreshing(false);
                        // A failed later page is rolled back: at pageNumber 3 a failure sets it to
                        // 2 and clears lastPage, so the next scroll to the bottom requests page 3
                        // again.
                        if (pageNumber > 1) {//失败的页在下次滑到底部时重新请求
                            pageNumber--;
                            lastPage = false;
                        }
                    }
                });
    }

    /**
     * 判断是否滑到了底部
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        Logger.i("huadon1:" + recyclerView.computeVerticalScrollExtent());
        Logger.i("huadon2:" + recyclerView.computeVerticalScrollOffset());
        Logger.i("huadon3:" + recyclerView.computeVerticalScrollRange());
        // True when extent plus offset reaches the range; for example, 600 + 400 >= 1000.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;

        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_seach;
    }

}
