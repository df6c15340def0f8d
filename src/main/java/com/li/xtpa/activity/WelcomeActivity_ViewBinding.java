/*
 * Wires WelcomeActivity's annotated fields and click handlers to views found under a root view,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * that root. Each required lookup throws, with a message naming the field, if the id is missing or
 * the view has the wrong type. The two buttons get debouncing listeners that call noAgree() and
 * agree().
 */
package com.li.xtpa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;
import com.tencent.smtt.sdk.WebView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View tvNoAgreeView;

  private View tvAgreeView;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tvNoAgree, "field 'tvNoAgree' and method 'noAgree'");
    target.tvNoAgree = Utils.castView(view, R.id.tvNoAgree, "field 'tvNoAgree'", TextView.class);
    // Kept so unbind() can remove this listener; the target's own field is cleared separately.
    tvNoAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgree, "field 'tvAgree' and method 'agree'");
    target.tvAgree = Utils.castView(view, R.id.tvAgree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    target.viewFirst = Utils.findRequiredViewAsType(source, R.id.viewFirst, "field 'viewFirst'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvNoAgree = null;
    target.tvAgree = null;
    target.llButton = null;
    target.viewFirst = null;

    tvNoAgreeView.setOnClickListener(null);
    tvNoAgreeView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
