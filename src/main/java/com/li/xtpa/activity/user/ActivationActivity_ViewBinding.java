/*
 * Connects ActivationActivity to its layout. The two-argument constructor finds each view by id,
 * stores it in the activity's fields, and sends clicks on the code, next-step and charter views to
 * onViewClicked. A required id that is absent makes the lookup throw, with the field named in the
 * message. unbind reverses all of this exactly once.
 */
package com.li.xtpa.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class ActivationActivity_ViewBinding implements Unbinder {
    private ActivationActivity target;

    /**
     * These views are kept here so that unbind can detach their listeners later.
     */
    private View tvGetVerifyView;
    private View btNextStepView;
    private View activationTvView;

    public ActivationActivity_ViewBinding(ActivationActivity target) {
        // Using the window's decor view as the root searches the activity's entire view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public ActivationActivity_ViewBinding(final ActivationActivity target, View source) {
        this.target = target;

        target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
        target.edVerifycode = Utils.findRequiredViewAsType(source, R.id.ed_verifycode, "field 'edVerifycode'", EditText.class);
        // The view is found first and cast afterwards, so the same View instance can also receive
        // the click listener.
        tvGetVerifyView = Utils.findRequiredView(source, R.id.tv_getVerify, "field 'tvGetVerify' and method 'onViewClicked'");
        target.tvGetVerify = Utils.castView(tvGetVerifyView, R.id.tv_getVerify, "field 'tvGetVerify'", TextView.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
        // requests.
        tvGetVerifyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        btNextStepView = Utils.findRequiredView(source, R.id.bt_next_step, "field 'btNextStep' and method 'onViewClicked'");
        target.btNextStep = Utils.castView(btNextStepView, R.id.bt_next_step, "field 'btNextStep'", Button.class);
        btNextStepView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edId = Utils.findRequiredViewAsType(source, R.id.ed_id, "field 'edId'", EditText.class);
        target.edPsd = Utils.findRequiredViewAsType(source, R.id.ed_psd, "field 'edPsd'", EditText.class);
        target.edPsd2 = Utils.findRequiredViewAsType(source, R.id.ed_psd2, "field 'edPsd2'", EditText.class);
        // The checkbox is bound only as a field; its listener is attached in initData.
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.activation_checkbox,"field 'mCheckBox'",CheckBox.class);
        // The charter text has no field and is bound only for its click.
        activationTvView = Utils.findRequiredView(source, R.id.activation_tv, "method 'onViewClicked'");
        activationTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivationActivity target = this.target;
        // Calling unbind a second time throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edPhone = null;
        target.edVerifycode = null;
        target.tvGetVerify = null;
        target.btNextStep = null;
        target.edId = null;
        target.edPsd = null;
        target.edPsd2 = null;
        target.mCheckBox = null;

        // Removing the listeners stops the views from holding the anonymous listeners, and through
        // them the activity.
        tvGetVerifyView.setOnClickListener(null);
        tvGetVerifyView = null;
        btNextStepView.setOnClickListener(null);
        btNextStepView = null;
        activationTvView.setOnClickListener(null);
        activationTvView = null;
    }
}
