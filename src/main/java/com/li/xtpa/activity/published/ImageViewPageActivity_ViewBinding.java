/*
 * Binds ImageViewPageActivity's Banner to its view and releases it on unbind. By default it looks
 * the view up under the window's decor view.
 */
package com.li.xtpa.activity.published;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.li.xtpa.R;
import com.youth.banner.Banner;

public class ImageViewPageActivity_ViewBinding implements Unbinder {
  private ImageViewPageActivity target;

  @UiThread
  public ImageViewPageActivity_ViewBinding(ImageViewPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewPageActivity_ViewBinding(ImageViewPageActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a Banner.
    target.phDetailsBanner = Utils.findRequiredViewAsType(source, R.id.ph_details_banner, "field 'phDetailsBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewPageActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phDetailsBanner = null;
  }
}
