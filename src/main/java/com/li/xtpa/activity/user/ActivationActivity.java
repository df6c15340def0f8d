/*
 * Activates an existing user account in two steps: the user requests an SMS code for a phone
 * number, then submits the phone, the code, an ID number and a password typed twice. Clicks arrive
 * at onViewClicked, which checks the input and passes it to validCode or activateUser. Each of
 * those posts through UserNet, parses the JSON reply into ValidCodeBean and treats code 200 as
 * success. A successful code request starts a 60-second TimeCount, held in the time field, that
 * blocks the resend view while it runs. onDestroy cancels that timer.
 */
package com.li.xtpa.activity.user;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.li.xtpa.activity.book.TableActivity;
import com.li.xtpa.bean.user.ValidCodeBean;
import com.li.xtpa.net.UserNet;
import com.li.xtpa.sendmodel.AtivateUserModel;
import com.li.xtpa.sendmodel.ValidCodeModel;
import com.li.xtpa.util.Logger;

import org.json.JSONObject;

/**
 * 激活已有用户
 */
public class ActivationActivity extends BaseXdActivity {

    /**
     * These view fields are assigned by ActivationActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_verifycode)
    EditText edVerifycode;
    @BindView(R.id.tv_getVerify)
    TextView tvGetVerify;
    @BindView(R.id.bt_next_step)
    Button btNextStep;
    @BindView(R.id.ed_id)
    EditText edId;
    @BindView(R.id.ed_psd)
    EditText edPsd;
    @BindView(R.id.ed_psd2)
    EditText edPsd2;
    @BindView(R.id.activation_checkbox)
    CheckBox mCheckBox;
    /**
     * Created in initView and shared by both requests.
     */
    private UserNet userNet;
    /**
     * Overwritten by each successful code request with the code from the response data;
     * activateUser sends the code the user typed.
     */
    private String validCode;


    @Override
    public int getLayoutId() {
        return R.layout.li_activity_activation;
    }

    @Override
    public void initView() {
        displayBackButton(null);
        setCenterTitle("激活用户", R.color.whitefff);
        setTitleBack(R.color.red_e51423);

        userNet = new UserNet();
    }

    @Override
    public void initData() {

        // Ticking the checkbox gates the next-step button: clickability and background change
        // together, so the button looks grey whenever it cannot be pressed.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                btNextStep.setClickable(isChecked);
                if (isChecked) {//当按钮选中
                    btNextStep.setBackgroundResource(R.drawable.bt_round_themcolor_selector);
                } else {
                    btNextStep.setBackgroundResource(R.drawable.roundbackground_gray_chat_item);//取消选中后恢复灰色背景
                }

            }
        });
    }

    @OnClick({R.id.tv_getVerify, R.id.bt_next_step, R.id.activation_tv})
    public void onViewClicked(View view) {
        // Read once for every branch, though only the code and next-step branches use it.
        String phone = edPhone.getText().toString();

        switch (view.getId()) {
            case R.id.tv_getVerify:
                // The break inside the if leaves the whole switch, so no request is sent for an
                // empty phone.
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空");
                    break;
                }
                validCode(phone);
                break;
            case R.id.bt_next_step:
                // Checks run in the order phone, code, ID, password, match, and the first failure
                // shows its toast and stops. For example, an empty code with an empty ID reports
                // only the code.
                String verify = edVerifycode.getText().toString();
                String id = edId.getText().toString();
                String psd1 = edPsd.getText().toString();
                String psd2 = edPsd2.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空");
                    break;
                }

                if (TextUtils.isEmpty(verify)) {
                    showToast("验证码不能为空");
                    break;
                }
                if (TextUtils.isEmpty(id)) {
                    showToast("身份证不能为空");
                    break;
                }
                if (TextUtils.isEmpty(psd1)) {
                    showToast("密码不能为空");
                    break;
                }
                // equals is exact, so "abc" against "abc " fails. An empty confirmation also fails
                // here, because psd1 is already known to be non-empty.
                if (!psd1.equals(psd2)) {
                    showToast("两次密码不一致");
                    break;
                }
                activateUser(id, phone, psd1, verify);
                break;
            case R.id.activation_tv:

                // Opens TableActivity with a title and page address so the charter text can be
                // read.
                TableActivity.jumpTable(this,"会员章程", "https://api.example/" + "app/about",2);

                break;
        }
    }

    //获取验证码
    private void validCode(String phone) {
        // The dialog is shown before the request, and both listeners close it.
        showLoading("请稍等...");
        userNet.validCode(new ValidCodeModel(phone, 1), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.i("******获取验证码*******" + response.toString());
                ValidCodeBean validCodeBean = GsonUtil.jsonToBean(response.toString(), ValidCodeBean.class);
                // Any code other than 200 shows the server's own message instead.
                if (validCodeBean.getCode() == 200) {
                    ActivationActivity.this.showToast("短信码发送成功");
                    validCode = validCodeBean.getData().getValidCode();

                    //进入获取验证码倒计时
                    if (time != null) {
                        time.cancel();
                    }
                    // 60000 ms in total with a 1000 ms interval gives roughly one tick per second
                    // for a minute.
                    time = new TimeCount(ActivationActivity.this, 60000, 1000, tvGetVerify);
                    time.start();

                } else {
                    ActivationActivity.this.showToast(validCodeBean.getMessage());
                }
                // Runs after either branch, so the dialog closes whether or not the code was sent.
                ActivationActivity.this.closeLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ActivationActivity.this.showToast("请求失败");
                ActivationActivity.this.closeLoading();
            }
        });
    }

    //激活用户
    private void activateUser(String id, String phone, String psd, String verify) {
        showLoading("请稍等...");
        userNet.activateUser(new AtivateUserModel(id, phone, psd, verify), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.i("******用户激活*******" + response.toString());
                // ValidCodeBean is reused here only for its code and message.
                ValidCodeBean validCodeBean = GsonUtil.jsonToBean(response.toString(), ValidCodeBean.class);
                if (validCodeBean.getCode() == 200) {
                    ActivationActivity.this.showToast("密码已找回,请重新登录");
                    // Closing the screen on success returns the user to the previous activity.
                    ActivationActivity.this.finish();
                } else {
                    ActivationActivity.this.showToast(validCodeBean.getMessage());
                }
                ActivationActivity.this.closeLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ActivationActivity.this.showToast("请求失败");
                ActivationActivity.this.closeLoading();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from writing to the view after the screen is gone.
        if (time != null) {//离开页面时停止倒计时
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 定义一个倒计时的内部类
     */
    private static class TimeCount extends CountDownTimer {
        private Context context;
        TextView ensure_text;

        /**
         * The class is static, so it does not hold the activity implicitly; it receives the
         * context and the target view through this constructor.
         */
        TimeCount(Context context, long millisInFuture, long countDownInterval, TextView ensure_text) {
            super(millisInFuture, countDownInterval);

            this.ensure_text = ensure_text;
            this.context = context;

        }

        @Override
        public void onFinish() {
            // When the count ends, the view becomes clickable again, gets the theme background
            // back and offers a retry.
            ensure_text.setClickable(true);
            ensure_text.setBackground(ContextCompat.getDrawable(context, R.drawable.bt_round_themcolor_selector));
            ensure_text.setText("重新获取");

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick blocks the view again and shows the whole seconds left. For example, 42500
            // ms becomes "42s" because integer division drops the fraction.
            ensure_text.setClickable(false);
            ensure_text.setBackgroundResource(R.drawable.roundbackground_gray_chat_item);
            ensure_text.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Null until the first successful code request, which is why both validCode and onDestroy
     * check it before cancelling.
     */
    private TimeCount time;

}
