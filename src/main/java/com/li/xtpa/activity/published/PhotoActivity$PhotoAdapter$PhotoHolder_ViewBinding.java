/*
 * Copies the photo grid item's image view and text view into the holder's fields when constructed,
 * and nulls them again on unbind. The holder is kept as the target only so that unbind can reach
 * it, and unbind clears it too.
 */
package com.li.xtpa.activity.published;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class PhotoActivity$PhotoAdapter$PhotoHolder_ViewBinding implements Unbinder {
  private PhotoActivity.PhotoAdapter.PhotoHolder target;

  public PhotoActivity$PhotoAdapter$PhotoHolder_ViewBinding(PhotoActivity.PhotoAdapter.PhotoHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.item_book_img, "field 'mImage'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.item_book_tv, "field 'mTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoActivity.PhotoAdapter.PhotoHolder target = this.target;
    // Unbind clears the target before returning, so a second call finds it null and throws; each
    // binding may be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTv = null;
  }
}
