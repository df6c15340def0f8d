package com.li.xtpa.net;

import com.android.volley.Response;
import com.li.xtpa.sendmodel.VersionModel;
import com.li.xtpa.statistic.Constants;

import org.json.JSONObject;

/**
 * 系统：版本检测
 */
public class SysNet {

    public void getVersion(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_XCX_UPDATE, new VersionModel("android"), listener, errorListener);
    }
}
