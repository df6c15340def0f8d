/*
 * Looks up the search screen's back image, search text view, input field, result list and refresh
 * layout in a root view and stores them on the activity's fields. Clicks on the image and the text
 * view go to the activity's onViewClicked. The constructor must run before the activity touches
 * those fields. unbind nulls the fields again and detaches both listeners.
 */
package com.li.xtpa.activity.book;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class BookSeachActivity_ViewBinding implements Unbinder {
  private BookSeachActivity target;

  private View bookSeachImgleftView;

  private View bookSeachTvView;

  @UiThread
  public BookSeachActivity_ViewBinding(BookSeachActivity target) {
    // Uses the window's decor view as the root, so every id below must be found somewhere inside
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSeachActivity_ViewBinding(final BookSeachActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying this description if the id is
    // absent, and castView fails the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.book_seach_imgleft, "field 'bookSeachImgleft' and method 'onViewClicked'");
    target.bookSeachImgleft = Utils.castView(view, R.id.book_seach_imgleft, "field 'bookSeachImgleft'", ImageView.class);
    // Kept only so unbind can detach this listener later.
    bookSeachImgleftView = view;
    // The debouncing listener ignores clicks on any bound view until the re-enable step posted by
    // the previous click has run, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_seach_tv, "field 'bookSeachTv' and method 'onViewClicked'");
    target.bookSeachTv = Utils.castView(view, R.id.book_seach_tv, "field 'bookSeachTv'", TextView.class);
    bookSeachTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bookSeachEt = Utils.findRequiredViewAsType(source, R.id.book_seach_et, "field 'bookSeachEt'", EditText.class);
    target.bookSeachRv = Utils.findRequiredViewAsType(source, R.id.book_seach_rv, "field 'bookSeachRv'", RecyclerView.class);
    target.bookSeachRefresh = Utils.findRequiredViewAsType(source, R.id.book_seach_refresh, "field 'bookSeachRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSeachActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookSeachImgleft = null;
    target.bookSeachTv = null;
    target.bookSeachEt = null;
    target.bookSeachRv = null;
    target.bookSeachRefresh = null;

    // Clearing the listeners drops the anonymous classes' reference to the activity.
    bookSeachImgleftView.setOnClickListener(null);
    bookSeachImgleftView = null;
    bookSeachTvView.setOnClickListener(null);
    bookSeachTvView = null;
  }
}
