/*
 * Looks up the photo screen's title field, text field and grid by id and assigns them to the
 * activity. Unbind nulls those fields again.
 */
package com.li.xtpa.activity.published;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // With no view given, the views are searched for inside the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoActivity_ViewBinding(PhotoActivity target, View source) {
    this.target = target;

    target.articleTvTitle = Utils.findRequiredViewAsType(source, R.id.article_tv_title, "field 'articleTvTitle'", EditText.class);
    target.articleTvMsg = Utils.findRequiredViewAsType(source, R.id.article_tv_msg, "field 'articleTvMsg'", EditText.class);
    target.photoRv = Utils.findRequiredViewAsType(source, R.id.photo_rv, "field 'photoRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleTvTitle = null;
    target.articleTvMsg = null;
    target.photoRv = null;
  }
}
