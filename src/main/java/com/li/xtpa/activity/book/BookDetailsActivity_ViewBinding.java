/*
 * Wires BookDetailsActivity's views to its fields and click handler using ButterKnife's lookup
 * helpers, and undoes that wiring in unbind. The constructor finds each view by id inside the
 * source view and stores it on the target. It attaches debouncing click listeners that forward to
 * target.onViewClicked. The two clicked views are also kept in fields here so unbind can detach
 * their listeners later. unbind may run only once: it clears the target reference first, then
 * nulls the activity's fields and removes the listeners.
 */
package com.li.xtpa.activity.book;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;

/**
 * Provides unbinding functionality to BookDetailsActivity
 */
public class BookDetailsActivity_ViewBinding implements Unbinder {
  private BookDetailsActivity target;

  private View bookBtnDownloadView;
  private View bookTvRlTableView;

  /**
   * Binds against the activity's decor view.
   */
  public BookDetailsActivity_ViewBinding(BookDetailsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Sets up the fields for BookDetailsActivity marked with @BindView and
   * methods marked with @OnClick.
   */
  public BookDetailsActivity_ViewBinding(final BookDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description if the id is absent, so a
    // layout without the download button fails as soon as binding is constructed.
    view = Utils.findRequiredView(source, R.id.book_bt_download, "field 'bookBtnDownload' and method 'onViewClicked'");
    target.bookBtnDownload = Utils.castView(view, R.id.book_bt_download, "field 'bookBtnDownload'", Button.class);
    bookBtnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bookBooktabImg = Utils.findRequiredViewAsType(source, R.id.book_booktab_img, "field 'bookBooktabImg'", ImageView.class);
    target.bookTvName = Utils.findRequiredViewAsType(source, R.id.book_tv_name, "field 'bookTvName'", TextView.class);
    target.bookTvNameAuthor = Utils.findRequiredViewAsType(source, R.id.book_tv_name_author, "field 'bookTvNameAuthor'", TextView.class);
    target.bookTvNameTvBrief = Utils.findRequiredViewAsType(source, R.id.book_tv_name_tv_brief, "field 'bookTvNameTvBrief'", TextView.class);
    target.bookTvMsg = Utils.findRequiredViewAsType(source, R.id.book_tv_msg, "field 'bookTvMsg'", TextView.class);
    // This view has no field on the activity; it is looked up only to get a click listener, and
    // the reference kept below is the only way unbind can reach it again.
    view = Utils.findRequiredView(source, R.id.book_tv_rl_table, "method 'onViewClicked'");
    bookTvRlTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookDetailsActivity target = this.target;
    // A second unbind call finds target already null and throws instead of touching views that
    // were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookBtnDownload = null;
    target.bookBooktabImg = null;
    target.bookTvName = null;
    target.bookTvNameAuthor = null;
    target.bookTvNameTvBrief = null;
    target.bookTvMsg = null;

    bookBtnDownloadView.setOnClickListener(null);
    bookBtnDownloadView = null;
    bookTvRlTableView.setOnClickListener(null);
    bookTvRlTableView = null;
  }
}
