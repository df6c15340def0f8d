/*
 * Handles password recovery: the user asks for an SMS code for a phone number, then submits the
 * phone and the received code. onViewClicked validates the input and starts one of two
 * asynchronous requests through userNet. Each request shows a loading dialog and closes it in both
 * its success and error callbacks. A successful code request starts a 60-second countdown on the
 * get-code view that blocks clicks until it ends, and the countdown is cancelled when the activity
 * is destroyed.
 */
package com.li.xtpa.activity.user;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.framework.utils.GsonUtil;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.bean.XTBaseBean;
import com.li.xtpa.bean.user.ValidCodeBean;
import com.li.xtpa.net.UserNet;
import com.li.xtpa.sendmodel.RetrievalModel;
import com.li.xtpa.sendmodel.ValidCodeModel;
import com.li.xtpa.util.Logger;

import org.json.JSONObject;

public class UpdatePsdActivity extends BaseXdActivity {
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_verifycode)
    EditText edVerifycode;
    @BindView(R.id.tv_getVerify)
    TextView tvGetVerify;
    @BindView(R.id.bt_next_step)
    Button btNextStep;
    /**
     * The current countdown, or null before the first successful code request.
     */
    private TimeCount time;
    /**
     * Holds the code string the server returned on the last successful code request.
     */
    private String validCode;
    private UserNet userNet;

    @Override
    public int getLayoutId() {
        return R.layout.li_activity_updatepsd;
    }

    @Override
    public void initView() {
        displayBackButton(null);
        setCenterTitle("找回密码", R.color.whitefff);
        setTitleBack(R.color.red_e51423);
        userNet = new UserNet();
    }

    @Override
    public void initData() {

    }



    @OnClick({R.id.tv_getVerify, R.id.bt_next_step})
    public void onViewClicked(View view) {
        // The phone is read once for both buttons, so both paths validate the same text.
        String phone = edPhone.getText().toString();
        switch (view.getId()) {
            case R.id.tv_getVerify:
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空");
                    return;
                }
                validCode(phone);
                break;
            case R.id.bt_next_step:
                String verify = edVerifycode.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空");
                    return;
                }else if (TextUtils.isEmpty(verify)) {
                    showToast("短信码不能为空");
                    return;
                }
                retrieval(phone, verify);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void validCode(String phone) {
        showLoading("请稍等...");
        userNet.validCode(new ValidCodeModel(phone, 2), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ValidCodeBean validCodeBean = GsonUtil.jsonToBean(response.toString(), ValidCodeBean.class);
                Logger.i("******获取验证码*******" + validCodeBean.getCode());
                if (validCodeBean.getCode() == 200) {
                    showToast("短信码发送成功");
                    validCode = validCodeBean.getData().getValidCode();
                    // Any earlier countdown is cancelled first so two timers never write to the
                    // same view. A new successful request with 30 s left restarts the display from
                    // 60 s.
                    if (time != null) {
                        time.cancel();
                    }
                    // 60000 ms in total with 1000 ms ticks gives a countdown of about 60 steps.
                    time = new TimeCount(UpdatePsdActivity.this, 60000, 1000, tvGetVerify);
                    time.start();
                } else {
                    showToast(validCodeBean.getMessage());
                }
                // Runs after both branches, so the dialog closes whatever code the server returns.
                closeLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("请求失败");
                closeLoading();
            }
        });

    }

    /**
     * 找回密码
     */
    private void retrieval(String phone, String verifCode) {
        showLoading("正在找回,请稍等...");
        userNet.retrieval(new RetrievalModel(phone, verifCode), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.i("******获取验证码*******" + response.toString());
                XTBaseBean baseBean = GsonUtil.jsonToBean(response.toString(), XTBaseBean.class);
                // On success the screen closes and the user has to log in again; on failure it
                // stays open with the server's message.
                if (baseBean.getCode() == 200) {
                    showToast("密码找回成功，请重新登录");
                    finish();
                } else {
                    showToast(baseBean.getMessage());
                }
                closeLoading();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("请求失败");
                closeLoading();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the view after the activity is gone.
        if (time != null) {//离开页面时停止倒计时
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Static nested, so it holds no implicit reference to the activity, only the view and context
     * passed in.
     */
    private static class TimeCount extends CountDownTimer {
        TextView ensure_text;
        private Context context;

        TimeCount(Context context, long millisInFuture, long countDownInterval, TextView ensure_text) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            this.ensure_text = ensure_text;
            this.context = context;
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores clickability and the themed background so the user can request a new code.
            ensure_text.setClickable(true);
            ensure_text.setBackground(ContextCompat.getDrawable(context, R.drawable.bt_round_themcolor_selector));
            ensure_text.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            ensure_text.setClickable(false);
            ensure_text.setBackgroundResource(R.drawable.roundbackground_gray_chat_item);
            // Integer division floors the remaining time, so 59,400 ms left shows "59s".
            ensure_text.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
