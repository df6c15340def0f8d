/*
 * Binds HomePublishedActivity's tab layout and ViewPager to their views and releases them on
 * unbind. By default it looks them up under the window's decor view.
 */
package com.li.xtpa.activity.published;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.li.xtpa.R;

public class HomePublishedActivity_ViewBinding implements Unbinder {
  private HomePublishedActivity target;

  @UiThread
  public HomePublishedActivity_ViewBinding(HomePublishedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePublishedActivity_ViewBinding(HomePublishedActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the expected type.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePublishedActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewPager = null;
  }
}
