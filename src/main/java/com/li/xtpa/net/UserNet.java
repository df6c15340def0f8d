package com.li.xtpa.net;

import com.android.volley.Response;
import com.li.xtpa.sendmodel.AtivateUserModel;
import com.li.xtpa.sendmodel.LoginModel;
import com.li.xtpa.sendmodel.RetrievalModel;
import com.li.xtpa.sendmodel.ValidCodeModel;
import com.li.xtpa.statistic.Constants;

import org.json.JSONObject;

import java.util.Map;

/**
 * 用户：登录、验证码、激活、找回密码、微信/指纹/一键登录
 */
public class UserNet {

    public void login(LoginModel model, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_URL_LOGIN, model, listener, errorListener);
    }

    public void validCode(ValidCodeModel model, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_URL_VALIDCODE, model, listener, errorListener);
    }

    public void activateUser(AtivateUserModel model, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_URL_ACTIVATE, model, listener, errorListener);
    }

    public void retrieval(RetrievalModel model, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_URL_RETRIEVAL, model, listener, errorListener);
    }

    public void loginWX(Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_URL_LOGIN_WX, params, listener, errorListener);
    }

    public void bindWechat(Map<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_URL_LOGIN_WX_BUDING, params, listener, errorListener);
    }

    public void openFingerPrintLogin(Map<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_URL_LOGIN_APPTOUCH, params, listener, errorListener);
    }

    public void appTouchLogin(Map<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_URL_LOGIN_TOUCHLOGIN, params, listener, errorListener);
    }

    public void oneKeyLogin(Map<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_URL_LOGIN_onekey, params, listener, errorListener);
    }
}
