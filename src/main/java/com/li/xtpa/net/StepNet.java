package com.li.xtpa.net;

import com.android.volley.Response;
import com.li.xtpa.sendmodel.ReportGetHistoryModel;
import com.li.xtpa.sendmodel.ReportGetRankModel;
import com.li.xtpa.sendmodel.ReportWalkInfoModel;
import com.li.xtpa.sendmodel.ReportWalkModel;
import com.li.xtpa.statistic.Constants;

import org.json.JSONObject;

/**
 * 健步走
 */
public class StepNet {

    public void walkInfo(ReportWalkInfoModel model, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_URL_WALKINFO, model, listener, errorListener);
    }

    public void getRank(ReportGetRankModel model, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_URL_GETRANK, model, listener, errorListener);
    }

    public void getHistory(ReportGetHistoryModel model, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_URL_GETHISTORY, model, listener, errorListener);
    }

    public void reportWalk(ReportWalkModel model, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_URL_REPORTWALK, model, listener, errorListener);
    }
}
