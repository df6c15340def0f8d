/*
 * Lets the user switch on fingerprint login by sending a phone number and password to the server.
 * On success it stores the returned user, opens the home screen and closes itself. Clicks reach
 * onViewClicked through view binding; the bind button validates the two fields, then
 * bindFingerprintlogin posts the request and handles the reply asynchronously. initView has to
 * create userNet before any click, because the request goes through it.
 */
package com.li.xtpa.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.framework.utils.GsonUtil;
import com.cyberia.framework.utils.SharedPreferencesUtils;
import com.li.xtpa.MyApplication;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.activity.home.IndexActivity;
import com.li.xtpa.bean.user.UserBean;
import com.li.xtpa.net.UserNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OpenFingerprintActivity extends BaseXdActivity {
    private UserNet userNet;

    @BindView(R.id.et_login_name)
    EditText etLoginName;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;

    /**
     * NEW_TASK lets a non-activity context launch this screen. CLEAR_TOP closes the activities
     * above an existing instance in the task.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OpenFingerprintActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.li_activity_bind_fingerprint;
    }

    @Override
    public void initView() {
        setTitleVisible(false);
        userNet = new UserNet();

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.bt_login_other, R.id.bt_login_bind_wechat})
    public void onViewClicked(View view) {
        // The "other" button just closes this screen; only the bind button sends a request.
        switch (view.getId()) {
            case R.id.bt_login_other:
                finish();
                break;
            case R.id.bt_login_bind_wechat:
                String name = etLoginName.getText().toString();
                String psd = etLoginPassword.getText().toString();
                // The name is checked before the password, so when both are empty only the
                // account-empty toast appears.
                if (TextUtils.isEmpty(name)) {
                    showToast("账号不能为空");
                    return;
                } else if (TextUtils.isEmpty(psd)) {
                    showToast("密码不能为空");
                    return;
                }
                bindFingerprintlogin(name, psd);
                break;
        }
    }

    /**
     * 绑定指纹
     */
    private void bindFingerprintlogin(String phone, String password) {
        // The phone and password keys form the request body handed to UserNet.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        userNet.openFingerPrintLogin(map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                UserBean userBean = GsonUtil.jsonToBean(response.toString(), UserBean.class);
                Log.i("指纹绑定登录 ", String.valueOf(userBean.getCode()));
                // Only code 200 counts as success; any other code shows the server's message and
                // leaves the screen open.
                if (userBean.getCode() == 200) {
                    showToast("指纹绑定成功");
                    // Copies the top-level phone and token into the nested data object before the
                    // bean is shared app-wide and serialized.
                    userBean.getData().setName(userBean.getPhone());
                    userBean.getData().setTokenCode(userBean.getTokenCode());
                    MyApplication.setUserBean(userBean);
                    String user = GsonUtil.objectToString(userBean);
                    // Persists the user JSON, the touch code and the phone under three preference
                    // keys so they survive a restart.
                    SharedPreferencesUtils.put(OpenFingerprintActivity.this, "XT_key_user", user);
                    SharedPreferencesUtils.put(OpenFingerprintActivity.this, "XT_key_TOUCH_CODE ", userBean.getTouchCode());
                    SharedPreferencesUtils.put(OpenFingerprintActivity.this, "XT_KEY_PHONE ", userBean.getPhone());
                    IndexActivity.jumpTo(OpenFingerprintActivity.this, 0);
                    MyApplication.exixActivity("IndexActivity");
                    OpenFingerprintActivity.this.finish();
                } else {
                    showToast(userBean.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only logs and shows a toast; nothing is stored and the
                // screen stays open.
                Log.e("指纹绑定失败", error.toString());
                showToast("指纹绑定");
            }
        });
    }
}
