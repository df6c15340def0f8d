/*
 * Finds the cover image and the name, author and description texts of a book list row by id and
 * assigns them to the holder's fields, failing if any view is missing; unbind nulls all four
 * fields and the stored target so the row's views are no longer held.
 */
package com.li.xtpa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class BookTabListAdapter$BookHomeOtherHolder_ViewBinding implements Unbinder {
  private BookTabListAdapter.BookHomeOtherHolder target;

  public BookTabListAdapter$BookHomeOtherHolder_ViewBinding(
      BookTabListAdapter.BookHomeOtherHolder target, View source) {
    this.target = target;

    target.itemBooktabImg = Utils.findRequiredViewAsType(source, R.id.item_booktab_img, "field 'itemBooktabImg'", ImageView.class);
    target.itemBooktabTvName = Utils.findRequiredViewAsType(source, R.id.item_booktab_tv_name, "field 'itemBooktabTvName'", TextView.class);
    target.itemBooktabTvAuthor = Utils.findRequiredViewAsType(source, R.id.item_booktab_tv_author, "field 'itemBooktabTvAuthor'", TextView.class);
    target.itemBooktabTvBrief = Utils.findRequiredViewAsType(source, R.id.item_booktab_tv_brief, "field 'itemBooktabTvBrief'", TextView.class);
  }

  @Override
  public void unbind() {
    BookTabListAdapter.BookHomeOtherHolder target = this.target;
    // Nulling the target below makes a second unbind throw, which guards against clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBooktabImg = null;
    target.itemBooktabTvName = null;
    target.itemBooktabTvAuthor = null;
    target.itemBooktabTvBrief = null;
  }
}
