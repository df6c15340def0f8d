/*
 * Connects BindWeChatActivity to its layout. The two-argument constructor finds the name and
 * password fields and both buttons by id, stores them in the activity, and sends clicks on either
 * button to onViewClicked. A required id that is absent makes the lookup throw, with the field
 * named in the message. unbind clears the fields and listeners, and may be called only once.
 */
package com.li.xtpa.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class BindWeChatActivity_ViewBinding implements Unbinder {
    private BindWeChatActivity target;

    /**
     * The button views are kept so that unbind can remove their listeners.
     */
    private View btLoginBindWechatView;
    private View btLoginOtherView;

    public BindWeChatActivity_ViewBinding(BindWeChatActivity target) {
        // Passing the decor view makes the lookups search the activity's entire window.
        this(target, target.getWindow().getDecorView());
    }

    public BindWeChatActivity_ViewBinding(final BindWeChatActivity target, View source) {
        this.target = target;

        target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
        target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
        // The view is found first and cast afterwards, so the same instance gets both the field
        // and the listener.
        btLoginBindWechatView = Utils.findRequiredView(source, R.id.bt_login_bind_wechat, "field 'btLoginBindWechat' and method 'onViewClicked'");
        target.btLoginBindWechat = Utils.castView(btLoginBindWechatView, R.id.bt_login_bind_wechat, "field 'btLoginBindWechat'", Button.class);
        // The debouncing listener ignores a quick second tap, so a repeat press does not send a
        // second bind request.
        btLoginBindWechatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        btLoginOtherView = Utils.findRequiredView(source, R.id.bt_login_other, "field 'btLoginOther' and method 'onViewClicked'");
        target.btLoginOther = Utils.castView(btLoginOtherView, R.id.bt_login_other, "field 'btLoginOther'", Button.class);
        btLoginOtherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindWeChatActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etLoginName = null;
        target.etLoginPassword = null;
        target.btLoginBindWechat = null;
        target.btLoginOther = null;

        // Detaching the listeners drops their reference to the activity.
        btLoginBindWechatView.setOnClickListener(null);
        btLoginBindWechatView = null;
        btLoginOtherView.setOnClickListener(null);
        btLoginOtherView = null;
    }
}
