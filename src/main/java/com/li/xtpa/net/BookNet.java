package com.li.xtpa.net;

import com.android.volley.Response;
import com.li.xtpa.sendmodel.BookDetailsModel;
import com.li.xtpa.sendmodel.BookDownloadModel;
import com.li.xtpa.sendmodel.BookQueryModel;
import com.li.xtpa.sendmodel.BookTabListModel;
import com.li.xtpa.statistic.Constants;

import org.json.JSONObject;

/**
 * 活页（读书）
 */
public class BookNet {

    public void bookTab(BookTabListModel model, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_BOOK_TAB, model, listener, errorListener);
    }

    public void bookQuery(BookQueryModel model, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_BOOK_QUERY, model, listener, errorListener);
    }

    public void getInfo(BookDetailsModel model, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_BOOK_GET_INFO, model, listener, errorListener);
    }

    public void bookDownload(BookDownloadModel model, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        BaseNet.post(Constants.XT_BOOK_DOWNLIAD, model, listener, errorListener);
    }
}
