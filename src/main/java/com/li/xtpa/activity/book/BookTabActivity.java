/*
 * Shows book categories fetched from the server as swipeable tabs, with one fragment per category,
 * plus an overlay list of the same categories that opens over the pager. initView builds the
 * overlay's list and adapter. initData requests the categories with the stored token, fills
 * mTitles and mFagments in matching order, and only then attaches the pager adapter and tab strip.
 * The overlay, made of tabView and tabRv, is always shown or hidden as a pair: selecting a tab,
 * the pager creating a page, or tapping tabView hides it, and the tab button shows it.
 */
package com.li.xtpa.activity.book;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cyberia.framework.utils.GsonUtil;
import com.cyberia.framework.utils.LogUtils;
import com.li.xtpa.MyApplication;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.activity.book.fragment.BookTabFragment;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.adapter.BookTabListPopularAdapter;
import com.li.xtpa.bean.book.BookHomeBean;
import com.li.xtpa.net.BookNet;
import com.li.xtpa.sendmodel.BookTabListModel;
import com.li.xtpa.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

public class BookTabActivity extends BaseXdActivity {


  @BindView(R.id.tablayout)
  SlidingTabLayout tablayout;
  @BindView(R.id.view_pager)
  ViewPager viewPager;

  private BookNet bookNet;

  @BindView(R.id.book_btn_home)
  Button bookBtnHome;

  @BindView(R.id.tab_rv)
  RecyclerView tabRv;
  @BindView(R.id.tab_tv_view)
  TextView tabView;

  private BookTabListPopularAdapter bookTabListPopularAdapter;

  /**
   * One title per category, index-aligned with mFagments, because getPageTitle reads this array by
   * pager position.
   */
  private String[] mTitles;
  private ArrayList<BookTabFragment> mFagments = new ArrayList<>();
  private BookTabPagerAdapter adapter;


  @Override
  public void initView() {
    bookNet = new BookNet();

    setTitleVisible(false);

    tabRv.setLayoutManager(new LinearLayoutManager(this));
    bookTabListPopularAdapter = new BookTabListPopularAdapter(this);
    tabRv.setAdapter(bookTabListPopularAdapter);

  }

  @Override
  public void initData() {
    showLoading("请稍等...");
    new BookNet().bookTab(new BookTabListModel(MyApplication.getToken()), new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject response) {
        Log.i("******获取图书Tab******", response.toString());

        BookHomeBean bookHomeBean = GsonUtil.jsonToBean(response.toString(), BookHomeBean.class);

        // Code 200 builds the tabs, 304 sends the user to the login screen and closes this one,
        // and any other code shows the server's message.
        if (bookHomeBean.getCode() == 200) {


          // Sized to the category count: for three categories the loop fills titles 0 to 2 and
          // adds three fragments, each given the full list and its own entry.
          mTitles = new String[bookHomeBean.getData().size()];
          for (int i = 0; i < bookHomeBean.getData().size(); i++) {
            mTitles[i] = bookHomeBean.getData().get(i).getDicName();

            mFagments.add(BookTabFragment.getInstance(bookHomeBean.getData(), bookHomeBean.getData().get(i)));

          }


          // Attached only after both arrays are filled, because the adapter's count and titles
          // come from them.
          adapter = new BookTabPagerAdapter(getSupportFragmentManager());
          viewPager.setAdapter(adapter);
          tablayout.setViewPager(viewPager, mTitles);

          bookTabListPopularAdapter.setDatas(bookHomeBean.getData());

          tabView.setVisibility(View.VISIBLE);
          tabRv.setVisibility(View.VISIBLE);

        } else if (bookHomeBean.getCode() == 304) {
          startActivity(new Intent(BookTabActivity.this, LoginActivity.class));
          finish();
        } else {
          showToast(bookHomeBean.getMessage());
        }

        // Runs for every code, including after finish() in the 304 branch.
        closeLoading();
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError e) {
        try {
          // The dialog is closed and the toast shown before the status code is read, so an
          // exception from that read, which the catch swallows, does not leave the dialog up.
          closeLoading();
          showToast("请求失败");
          LogUtils.i("errorStatusCode==" + e.networkResponse.statusCode);
        } catch (Exception e1) {

        }
      }
    });

    tablayout.setOnTabSelectListener(new OnTabSelectListener() {

      @Override
      public void onTabSelect(int position) {
        Logger.i("onTabSelect===" + position);

        if (tabView.getVisibility() == View.VISIBLE) {
          tabView.setVisibility(View.GONE);
          tabRv.setVisibility(View.GONE);
        }

      }

      @Override
      public void onTabReselect(int position) {

      }
    });


  }

  @OnClick({R.id.book_tab_imgleft, R.id.book_btn_tab, R.id.book_tab_rl, R.id.book_btn_home, R.id.tab_tv_view})
  public void onViewClicked(View view) {
    // book_btn_home replaces this screen with the home screen, while book_tab_rl opens search on
    // top of it.
    switch (view.getId()) {
      case R.id.book_tab_imgleft:
        finish();
        break;
      case R.id.book_tab_rl:
        startActivity(new Intent(BookTabActivity.this, BookSeachActivity.class));
        break;
      case R.id.book_btn_tab:
        tabView.setVisibility(View.VISIBLE);
        tabRv.setVisibility(View.VISIBLE);
        break;
      case R.id.book_btn_home:
        startActivity(new Intent(BookTabActivity.this, BookHomeActivity.class));
        finish();
        break;
      case R.id.tab_tv_view:
        tabView.setVisibility(View.GONE);
        tabRv.setVisibility(View.GONE);
        break;
    }
  }


  @Override
  public int getLayoutId() {
    return R.layout.activity_book_tab;
  }


  /**
   * Inner class so it can read the activity's fragment list and titles directly.
   */
  private class BookTabPagerAdapter extends FragmentPagerAdapter {

    BookTabPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return mFagments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {

      // Hides the overlay whenever the pager instantiates a page, as the tab listener does on
      // selection.
      if (tabView.getVisibility() == View.VISIBLE) {
        tabView.setVisibility(View.GONE);
        tabRv.setVisibility(View.GONE);
      }

      return mFagments.get(position);
    }
  }

}
