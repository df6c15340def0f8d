/*
 * Binds BookHomeActivity's recycler view and its two buttons by id. Both button clicks go through
 * debouncing listeners to the single onViewClicked handler, which tells them apart by view id. The
 * button views are also kept here so unbind can detach their listeners after nulling the
 * activity's fields. unbind works once; a repeat call throws IllegalStateException.
 */
package com.li.xtpa.activity.book;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;

/**
 * Provides unbinding functionality to BookHomeActivity
 */
public class BookHomeActivity_ViewBinding implements Unbinder {
  private BookHomeActivity target;

  private View bookBtnHomeView;
  private View bookBtnTabView;

  /**
   * Binds against the activity's decor view.
   */
  public BookHomeActivity_ViewBinding(BookHomeActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Sets up the fields for BookHomeActivity marked with @BindView and
   * methods marked with @OnClick.
   */
  public BookHomeActivity_ViewBinding(final BookHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the source view, so the layout must contain all
    // three ids.
    target.bookRv = Utils.findRequiredViewAsType(source, R.id.book_rv, "field 'bookRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.book_btn_home, "field 'bookBtnHome' and method 'onViewClicked'");
    target.bookBtnHome = Utils.castView(view, R.id.book_btn_home, "field 'bookBtnHome'", Button.class);
    bookBtnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_btn_tab, "field 'bookBtnTab' and method 'onViewClicked'");
    target.bookBtnTab = Utils.castView(view, R.id.book_btn_tab, "field 'bookBtnTab'", Button.class);
    bookBtnTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind sees null and throws.
    this.target = null;

    target.bookRv = null;
    target.bookBtnHome = null;
    target.bookBtnTab = null;

    // Removing the listeners stops clicks from reaching the activity after its fields are null.
    bookBtnHomeView.setOnClickListener(null);
    bookBtnHomeView = null;
    bookBtnTabView.setOnClickListener(null);
    bookBtnTabView = null;
  }
}
