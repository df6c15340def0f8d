/*
 * Finds the fragment's RecyclerView and SwipeRefreshLayout in the inflated view and stores them in
 * its fields, then clears them on unbind. A view that is missing or of the wrong type makes
 * binding fail.
 */
package com.li.xtpa.activity.book.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class BookTabFragment_ViewBinding implements Unbinder {
  private BookTabFragment target;

  public BookTabFragment_ViewBinding(BookTabFragment target, View source) {
    this.target = target;

    target.bookTabRl = Utils.findRequiredViewAsType(source, R.id.book_tab_rl, "field 'bookTabRl'", RecyclerView.class);
    target.layoutSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'layoutSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BookTabFragment target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookTabRl = null;
    target.layoutSwipeRefresh = null;
  }
}
