/*
 * Connects UpdatePsdActivity to its layout by filling the phone and code fields and casting the
 * get-code and next-step views into the activity's fields. Both clicks are routed to
 * onViewClicked. The binder also keeps those two views so unbind can remove their listeners.
 * unbind nulls all four activity fields and throws if it is called twice.
 */
package com.li.xtpa.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class UpdatePsdActivity_ViewBinding implements Unbinder {
  private UpdatePsdActivity target;

  private View tvGetVerifyView;

  private View btNextStepView;

  /**
   * Binds against the window's decor view, so the content view must already be set or the required
   * lookups throw.
   */
  public UpdatePsdActivity_ViewBinding(UpdatePsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePsdActivity_ViewBinding(final UpdatePsdActivity target, View source) {
    this.target = target;

    View view;
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edVerifycode = Utils.findRequiredViewAsType(source, R.id.ed_verifycode, "field 'edVerifycode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getVerify, "field 'tvGetVerify' and method 'onViewClicked'");
    // The cast throws with the quoted description if the view is not a TextView. This is the view
    // the activity's countdown later relabels and disables.
    target.tvGetVerify = Utils.castView(view, R.id.tv_getVerify, "field 'tvGetVerify'", TextView.class);
    tvGetVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next_step, "field 'btNextStep' and method 'onViewClicked'");
    target.btNextStep = Utils.castView(view, R.id.bt_next_step, "field 'btNextStep'", Button.class);
    btNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePsdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edVerifycode = null;
    target.tvGetVerify = null;
    target.btNextStep = null;

    // Detaching each listener also releases the listener's captured reference to the activity.
    tvGetVerifyView.setOnClickListener(null);
    tvGetVerifyView = null;
    btNextStepView.setOnClickListener(null);
    btNextStepView = null;
  }
}
