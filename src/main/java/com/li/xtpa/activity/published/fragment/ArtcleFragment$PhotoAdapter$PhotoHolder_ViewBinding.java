/*
 * Binds a photo tile's image and label views from the inflated item layout into the holder's
 * fields, and clears them again on unbind.
 */
package com.li.xtpa.activity.published.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class ArtcleFragment$PhotoAdapter$PhotoHolder_ViewBinding implements Unbinder {
  private ArtcleFragment.PhotoAdapter.PhotoHolder target;

  public ArtcleFragment$PhotoAdapter$PhotoHolder_ViewBinding(ArtcleFragment.PhotoAdapter.PhotoHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from the layout or the view has a
    // different type.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.item_book_img, "field 'mImage'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.item_book_tv, "field 'mTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ArtcleFragment.PhotoAdapter.PhotoHolder target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTv = null;
  }
}
