/*
 * Links an account to a social login whose data arrives as a map under "WechatMap". The user
 * enters a phone number and password. bindWechatlogin sends these, together with the map's openid
 * and headimgurl, through UserNet.bindWechat. On code 200 the returned UserBean is stored in
 * MyApplication and SharedPreferences, and the app moves to IndexActivity. Any other code, or a
 * request error, shows a toast instead. The second button simply closes the screen.
 */
package com.li.xtpa.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

/**
 * 绑定用户到微信
 */
public class BindWeChatActivity extends BaseXdActivity {

    @BindView(R.id.et_login_name)
    EditText etLoginName;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.bt_login_bind_wechat)
    Button btLoginBindWechat;
    @BindView(R.id.bt_login_other)
    Button btLoginOther;
    private UserNet userNet;


    //页面参数设置
    public static void jumpTo(Context context, HashMap<String, Object> map) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, and
        // CLEAR_TOP removes activities above an existing instance.
        Intent intent = new Intent();
        intent.setClass(context, BindWeChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The map travels as a Serializable extra, so its values must be serializable. The key
        // must match the one read in bindWechatlogin.
        intent.putExtra("WechatMap", map);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.li_activity_bind_wechat;
    }

    @Override
    public void initView() {
        // The title bar is hidden on this screen.
        setTitleVisible(false);
        userNet = new UserNet();

    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.bt_login_bind_wechat, R.id.bt_login_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login_bind_wechat:
                String userName = etLoginName.getText().toString();
                String pass = etLoginPassword.getText().toString();
                // The account is checked before the password, and only the first empty field is
                // reported.
                if (TextUtils.isEmpty(userName)) {
                    showToast("账号不能为空");
                    break;
                }
                if (TextUtils.isEmpty(pass)) {
                    showToast("密码不能为空");
                    break;
                }
                bindWechatlogin(userName, pass);
                break;
            case R.id.bt_login_other:
                this.finish();
                break;
        }
    }


    //绑定微信登录
    private void bindWechatlogin(String userName, String pass) {

        //获取微信返回的数据
        Bundle bundle = getIntent().getExtras();
        // The unchecked cast expects the same HashMap that jumpTo put into the extras.
        HashMap<String, Object> map = (HashMap<String, Object>) bundle.get("WechatMap");

        //参数设置
        Map<String, Object> param = new HashMap<>();
        // These are the server's field names. Map values are forwarded as they are, so a missing
        // map key is sent as null.
        param.put("phone", userName);
        param.put("password", pass);
        param.put("open_id", map.get("openid"));
        param.put("wx_img", map.get("headimgurl"));

        userNet.bindWechat(param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //响应中含有token，只记录返回码
                Log.i("微信登录 ", "code: " + response.optInt("code"));
                UserBean user = GsonUtil.jsonToBean(response.toString(), UserBean.class);
                // Only code 200 counts as success; anything else shows the server's message.
                if (user.getCode() == 200) {
                    showToast("登录成功");

                    // The phone number and tokenCode from the top level are copied into the data
                    // object before saving, so the stored copy carries both.
                    user.getData().setName(user.getPhone());//插入手机号作为名字
                    user.getData().setTokenCode(user.getTokenCode());//插入tokenCode
                    //Application中保存用户信息并保存到本地
                    MyApplication.setUserBean(user);
                    // The whole bean is saved as JSON under "XT_key_user", and the phone number is
                    // also saved under its own key.
                    String userJson = GsonUtil.objectToString(user);
                    SharedPreferencesUtils.put(BindWeChatActivity.this, "XT_key_user", userJson);
                    SharedPreferencesUtils.put(BindWeChatActivity.this,"XT_KEY_PHONE ",user.getPhone());

                    //页面跳转、关闭当前Activity
                    IndexActivity.jumpTo(BindWeChatActivity.this, 0);
                    MyApplication.exixActivity("IndexActivity");//关闭登陆页
                    BindWeChatActivity.this.finish();
                } else {
                    showToast(user.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is logged before the generic toast is shown.
                Log.e("微信登录失败", error.toString());
                showToast("请求失败");
            }
        });

    }
}
