/*
 * Wires LoginActivity to its layout by looking up two text fields and eight clickable views by id.
 * Four of the clickable views are also stored in the activity's fields. Every click is routed to
 * the single handler onViewClicked, which has to branch on the view id. The binder keeps its own
 * reference to each clickable view so unbind can detach the listeners later. Binding happens once
 * in the constructor, and unbind reverses it exactly once.
 */
package com.li.xtpa.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings have already been released.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view also lands in the activity's
   * btLoginLogin field.
   */
  private View btLoginLoginView;

  private View btLoginActivationView;

  private View btLoginUpdatepwdView;

  private View loginViewView;

  private View loginAboutView;

  /**
   * This view, like the about view and the other two layouts, has no field in the activity, so the
   * binder's reference is the only one left for detaching its listener.
   */
  private View layoutOnekeyView;

  private View layoutWeixinView;

  private View layoutZhiweiView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws with the quoted
   * description and stops binding. For example, if bt_login_login is absent, the exception names
   * "field 'btLoginLogin' and method 'onViewClicked'".
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login_login, "field 'btLoginLogin' and method 'onViewClicked'");
    target.btLoginLogin = Utils.castView(view, R.id.bt_login_login, "field 'btLoginLogin'", Button.class);
    btLoginLoginView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_activation, "field 'btLoginActivation' and method 'onViewClicked'");
    target.btLoginActivation = Utils.castView(view, R.id.bt_login_activation, "field 'btLoginActivation'", Button.class);
    btLoginActivationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_updatepwd, "field 'btLoginUpdatepwd' and method 'onViewClicked'");
    target.btLoginUpdatepwd = Utils.castView(view, R.id.bt_login_updatepwd, "field 'btLoginUpdatepwd'", Button.class);
    btLoginUpdatepwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_view, "field 'loginView' and method 'onViewClicked'");
    // Stored as a plain View with no cast, so any widget type with this id is accepted.
    target.loginView = view;
    loginViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_about, "method 'onViewClicked'");
    loginAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_onekey, "method 'onViewClicked'");
    layoutOnekeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weixin, "method 'onViewClicked'");
    layoutWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_zhiwei, "method 'onViewClicked'");
    layoutZhiweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the activity fields first, then the listeners. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginName = null;
    target.etLoginPassword = null;
    target.btLoginLogin = null;
    target.btLoginActivation = null;
    target.btLoginUpdatepwd = null;
    target.loginView = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // the views stop holding it.
    btLoginLoginView.setOnClickListener(null);
    btLoginLoginView = null;
    btLoginActivationView.setOnClickListener(null);
    btLoginActivationView = null;
    btLoginUpdatepwdView.setOnClickListener(null);
    btLoginUpdatepwdView = null;
    loginViewView.setOnClickListener(null);
    loginViewView = null;
    loginAboutView.setOnClickListener(null);
    loginAboutView = null;
    layoutOnekeyView.setOnClickListener(null);
    layoutOnekeyView = null;
    layoutWeixinView.setOnClickListener(null);
    layoutWeixinView = null;
    layoutZhiweiView.setOnClickListener(null);
    layoutZhiweiView = null;
  }
}
