/*
 * Finds the tab screen's tab strip, pager, home button, overlay list and overlay text view in a
 * root view and assigns them to the activity. Clicks on five views go to the activity's single
 * onViewClicked, which tells them apart by id. Three of those views, the back image, the search
 * row and the tab button, are not stored on the activity; this binder keeps them only to remove
 * their listeners. unbind nulls the five fields and clears all five listeners, and may be called
 * once.
 */
package com.li.xtpa.activity.book;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.li.xtpa.R;

public class BookTabActivity_ViewBinding implements Unbinder {
  private BookTabActivity target;

  private View bookBtnHomeView;

  private View bookTabImgleftView;

  private View bookBtnTabView;

  private View bookTabRlView;

  private View tabTvView;

  @UiThread
  public BookTabActivity_ViewBinding(BookTabActivity target) {
    // Binds against the decor view, so all ids must lie inside the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookTabActivity_ViewBinding(final BookTabActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups throw, with the quoted field name
    // in the message.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.book_btn_home, "field 'bookBtnHome' and method 'onViewClicked'");
    target.bookBtnHome = Utils.castView(view, R.id.book_btn_home, "field 'bookBtnHome'", Button.class);
    bookBtnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabRv = Utils.findRequiredViewAsType(source, R.id.tab_rv, "field 'tabRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tab_tv_view, "field 'tabView' and method 'onViewClicked'");
    target.tabView = Utils.castView(view, R.id.tab_tv_view, "field 'tabView'", TextView.class);
    tabTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the method is bound here, so the view is checked to exist but is neither cast nor
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.book_tab_imgleft, "method 'onViewClicked'");
    bookTabImgleftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_tab_rl, "method 'onViewClicked'");
    bookTabRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_btn_tab, "method 'onViewClicked'");
    bookBtnTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookTabActivity target = this.target;
    // The target is cleared first, so a repeated call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewPager = null;
    target.bookBtnHome = null;
    target.tabRv = null;
    target.tabView = null;

    // Removing each listener breaks the link from the views back to the activity through the
    // anonymous classes.
    bookBtnHomeView.setOnClickListener(null);
    bookBtnHomeView = null;
    tabTvView.setOnClickListener(null);
    tabTvView = null;
    bookTabImgleftView.setOnClickListener(null);
    bookTabImgleftView = null;
    bookTabRlView.setOnClickListener(null);
    bookTabRlView = null;
    bookBtnTabView.setOnClickListener(null);
    bookBtnTabView = null;
  }
}
