/*
 * Binds TabFragmentTwo's WebView and ProgressBar from the fragment's root view and clears them on
 * unbind; the lookup fails if either id is absent or is a different view type.
 */
package com.li.xtpa.activity.home.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class TabFragmentTwo_ViewBinding implements Unbinder {
  private TabFragmentTwo target;

  @UiThread
  public TabFragmentTwo_ViewBinding(TabFragmentTwo target, View source) {
    this.target = target;

    target.tabTwoWeb = Utils.findRequiredViewAsType(source, R.id.tab_one_web, "field 'tabTwoWeb'", WebView.class);
    target.tabOnePb = Utils.findRequiredViewAsType(source, R.id.tab_one_pb, "field 'tabOnePb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFragmentTwo target = this.target;
    // unbind may run once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTwoWeb = null;
    target.tabOnePb = null;
  }
}
