/*
 * Looks up a book row's cover image and title text by id and stores them in the holder's fields,
 * failing if either view is absent; unbind clears those fields and the stored target so the holder
 * no longer refers to the row's views.
 */
package com.li.xtpa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class BookHomeAdapter$BookHomeHolder_ViewBinding implements Unbinder {
  private BookHomeAdapter.BookHomeHolder target;

  public BookHomeAdapter$BookHomeHolder_ViewBinding(BookHomeAdapter.BookHomeHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.item_book_img, "field 'mImage'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.item_book_tv, "field 'mTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BookHomeAdapter.BookHomeHolder target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTv = null;
  }
}
