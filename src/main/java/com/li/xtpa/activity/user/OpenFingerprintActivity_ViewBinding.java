/*
 * Connects OpenFingerprintActivity to its layout. It fills the two text-field references and sends
 * clicks from the bind and "other" buttons to onViewClicked. Both buttons are kept so unbind can
 * detach their listeners, and unbind may run only once.
 */
package com.li.xtpa.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class OpenFingerprintActivity_ViewBinding implements Unbinder {
  private OpenFingerprintActivity target;

  private View btLoginBindWechatView;

  private View btLoginOtherView;

  /**
   * Uses the window's decor view, so the activity's content view must be set first.
   */
  public OpenFingerprintActivity_ViewBinding(OpenFingerprintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenFingerprintActivity_ViewBinding(final OpenFingerprintActivity target, View source) {
    this.target = target;

    View view;
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    // Neither button has a field in the activity; only the binder holds them, for unbind.
    view = Utils.findRequiredView(source, R.id.bt_login_bind_wechat, "method 'onViewClicked'");
    btLoginBindWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_other, "method 'onViewClicked'");
    btLoginOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OpenFingerprintActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginName = null;
    target.etLoginPassword = null;

    btLoginBindWechatView.setOnClickListener(null);
    btLoginBindWechatView = null;
    btLoginOtherView.setOnClickListener(null);
    btLoginOtherView = null;
  }
}
