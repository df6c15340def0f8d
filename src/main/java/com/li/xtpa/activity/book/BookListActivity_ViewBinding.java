/*
 * Binds BookListActivity's recycler view and refresh layout by id and clears both fields on
 * unbind. No click handlers are attached, so no views are kept here. A missing id throws during
 * construction, and a second unbind throws IllegalStateException.
 */
package com.li.xtpa.activity.book;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.li.xtpa.R;

/**
 * Provides unbinding functionality to BookListActivity
 */
public class BookListActivity_ViewBinding implements Unbinder {
  private BookListActivity target;

  /**
   * Binds against the activity's decor view.
   */
  public BookListActivity_ViewBinding(BookListActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Sets up the fields for BookListActivity marked with @BindView.
   */
  public BookListActivity_ViewBinding(BookListActivity target, View source) {
    this.target = target;

    target.bookListRv = Utils.findRequiredViewAsType(source, R.id.book_list_rv, "field 'bookListRv'", RecyclerView.class);
    target.bookListRefresh = Utils.findRequiredViewAsType(source, R.id.book_list_refresh, "field 'bookListRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BookListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind call fail at the null check above.
    this.target = null;

    target.bookListRv = null;
    target.bookListRefresh = null;
  }
}
