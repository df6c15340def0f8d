/*
 * Lists books of one type, passed in the launching Intent, with pull-to-refresh and load-more
 * paging against BookNet. pageNumber, pageSize and lastPage are shared by the refresh listener,
 * the scroll listener and the response callbacks. Refresh resets to page 1, reaching the bottom
 * asks for the next page, and each response either replaces the adapter's data (page 1) or appends
 * to it. lastPage also works as an in-flight lock, so one scroll does not fire several page
 * requests.
 */
package com.li.xtpa.activity.book;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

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

import org.json.JSONObject;

public class BookListActivity extends BaseXdActivity {
    private static final String KEY_TYPE = "KEY_type";
    @BindView(R.id.book_list_refresh)
    SwipeRefreshLayout bookListRefresh;
    @BindView(R.id.book_list_rv)
    RecyclerView bookListRv;
    private BookTabListAdapter bookTabListAdapter;
    private String bookType;
    private int pageNumber = 1;// 表示当前页，默认为1，第一页，
    private int pageSize = 10;// 每页的数量，默认为10
    /**
     * Starting at true keeps scrolling from requesting page 2 until the first response reports
     * whether more pages exist.
     */
    private boolean lastPage = true;

    /**
     * Launches the list for a type; the same string becomes the query's type and the screen title.
     */
    public static void jumpBookList(Context context, String type) {
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        bookType = getIntent().getStringExtra(KEY_TYPE);
        displayBackButton(null);
        setCenterTitle(bookType, R.color.red_e51423);
        setBackImg(R.mipmap.break_red);
        setTitleBack(R.color.gray_F8F8F8);
        bookTabListAdapter = new BookTabListAdapter(this);
        bookListRv.setLayoutManager(new LinearLayoutManager(this));
        bookListRv.setAdapter(bookTabListAdapter);
    }

    @Override
    public void initData() {
        bookListRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                bookQuery();
            }
        });
        bookListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (isSlideToBottom(recyclerView) && !lastPage) {
                    // Setting lastPage before the request blocks the many onScrolled calls that
                    // follow while the list stays at the bottom; the response or error handler
                    // reopens paging.
                    lastPage = true;//这一页返回前不再请求下一页
                    pageNumber = pageNumber + 1;
                    bookQuery();
                }
            }
        });
        bookQuery();
    }

    private void bookQuery() {
        final int page = pageNumber;
        new BookNet()
                .bookQuery(new BookQueryModel(bookType, "", pageNumber, pageSize), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("******获取图书列表******", response.toString());
                        // Stale responses are dropped by comparing the captured page with the
                        // current pageNumber. Example: page 3 is in flight and the user pulls to
                        // refresh, so pageNumber becomes 1; when page 3 returns, 3 != 1 and its
                        // data is discarded.
                        if (page != pageNumber) {//下拉刷新前请求的页，已不再需要
                            return;
                        }
                        BookTabListBean bookBagListBean = GsonUtil.jsonToBean(response.toString(), BookTabListBean.class);
                        if (bookBagListBean.getCode() == 200) {
                            lastPage = bookBagListBean.getData().isLastPage();
                            if (pageNumber == 1) {
                                bookListRefresh.setRefreshing(false);
                                bookTabListAdapter.setDatas(bookBagListBean.getData().getList());
                            } else {
                                bookTabListAdapter.addDatas(bookBagListBean.getData().getList());
                            }
                        } else if (bookBagListBean.getCode() == 304) {
                            // Code 304 is handled as a lost login: the user is sent to
                            // LoginActivity and this list closes.
                            startActivity(new Intent(con, LoginActivity.class));
                            finish();
                        } else {
                            bookListRefresh.setRefreshing(false);
                            showToast(bookBagListBean.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast("请求失败");
                        bookListRefresh.setRefreshing(false);
                        // A failed later page is rolled back and paging is reopened, so the next
                        // time the list reaches the bottom it asks for that page again. Example:
                        // page 2 fails, pageNumber goes back to 1 and lastPage becomes false;
                        // scrolling down then requests page 2 once more.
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
        Log.i("huadon1:", recyclerView.computeVerticalScrollExtent() + "");
        Log.i("huadon2:", recyclerView.computeVerticalScrollOffset() + "");
        Log.i("huadon3:", recyclerView.computeVerticalScrollRange() + "");
        // The bottom is reached when the visible extent plus the scroll offset covers the whole
        // range; for example, extent 800 + offset 1200 >= range 2000 gives true.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;

        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_list;
    }
}
