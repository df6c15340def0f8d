package com.li.xtpa.net;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.li.xtpa.MyApplication;
import com.li.xtpa.statistic.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各接口共用的请求：地址 = 服务器地址（可由系统属性 xtpa.api 指定） + 路径，POST 发送 json
 */
class BaseNet {

    static String url(String path) {
        return System.getProperty("xtpa.api", Constants.MODEMSYS_API_URL_RELEASE) + path;
    }

    static void post(String path, Object body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject json;
        try {
            json = new JSONObject(new Gson().toJson(body));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        MyApplication.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, url(path), json, listener, errorListener));
    }
}
