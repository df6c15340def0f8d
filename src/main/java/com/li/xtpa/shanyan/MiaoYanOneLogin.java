/*
 * Runs a one-tap phone login through the SecVerify SDK in three stages. preVerify warms up the SDK
 * with a five-second timeout and, on success, installs the custom authorization-page UI and stores
 * true under XT_KEY_MIAOYAN in shared preferences. verify shows a progress dialog, registers
 * logging-only page event callbacks and opens the authorization page. When a token arrives,
 * tokenToPhone posts it with the operator data through UserNet and passes the JSON reply to
 * ICallBack, while token failures end in showExceptionMsg. The stored Activity backs every dialog,
 * toast and preference write, so it must still be alive when callbacks fire.
 */
package com.li.xtpa.shanyan;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.framework.utils.SharedPreferencesUtils;
import com.li.xtpa.MyApplication;
import com.li.xtpa.net.UserNet;
import com.li.xtpa.statistic.Constants;
import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.PageCallback;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.UiLocationHelper;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.ui.component.CommonProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MiaoYanOneLogin {

    private final static String TAG = MiaoYanOneLogin.class.getName();
    private Activity mAcitvity;
    /**
     * When true, turns on SDK debug mode and shows raw codes, messages and cause details in toasts
     * and logs; when false, most failures are silent or reduced to short user-facing text.
     */
    private final boolean devMode;
    /**
     * Set just before SecVerify.verify so the page-open callback can log how many milliseconds the
     * page took to appear.
     */
    private long starttime;
    private int defaultUi;

    /**
     * Reset to false at the start of every preVerify and on its failure; set true only after the
     * UI settings and the preference flag are in place.
     */
    private boolean isPreVerifyDone;
    private ICallBack iCallBack;
    private UserNet userNet;

    /**
     * Stores the collaborators and calls nothing in the SDK; work starts only with preVerify or
     * verify. pICallBack may be null, in which case a successful login reply is dropped.
     */
    public MiaoYanOneLogin(Activity activity, boolean pDevMode, UserNet pUserNet, ICallBack pICallBack){
        this.mAcitvity = activity;
        this.devMode = pDevMode;
        this.iCallBack = pICallBack;
        this.userNet = pUserNet;
    }

    public void preVerify(){
        // Cleared first so that a repeated call reads as not done until this attempt succeeds.
        isPreVerifyDone = false;
        // Five seconds expressed in milliseconds, set before preVerify starts so it applies to
        // this attempt.
        SecVerify.setTimeOut(5 * 1000);
        if (devMode) {
            SecVerify.setDebugMode(true);
        }
        SecVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                // UI settings are applied only here, so if pre-verify never completed, verify
                // opens the page without them.
                customizeUi(mAcitvity);
                if (devMode) {
                    Toast.makeText(mAcitvity, "预登录成功", Toast.LENGTH_SHORT).show();
                }

                // Marks in shared preferences that pre-verify has succeeded; nothing in this class
                // sets it back to false when a later attempt fails.
                SharedPreferencesUtils.put(mAcitvity, Constants.XT_KEY_MIAOYAN, true);
                isPreVerifyDone = true;
            }

            @Override
            public void onFailure(VerifyException e) {
                isPreVerifyDone = false;
                // The SDK exception may wrap a lower-level cause, whose message is appended as a
                // third line only when it is non-empty.
                Throwable cause = e.getCause();
                String innerMsg = null;
                if (cause != null) {
                    innerMsg = cause.getMessage();
                }
                // Outside dev mode a failed pre-verify is silent: no log and no toast.
                if (devMode){
                    Log.e(TAG, "preVerify failed", e);
                    String msg = "错误码: " + e.getCode() + "\n错误信息: " + e.getMessage();
                    if (!TextUtils.isEmpty(innerMsg)) {
                        msg += "\n详细信息: " + innerMsg;
                    }
                    Log.e(TAG, msg);
                    Toast.makeText(mAcitvity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Opens the authorization page. The progress dialog shown here is closed by pageCallback for
     * any code except 6119140, by tokenToPhone once a token arrives, or by showExceptionMsg on
     * failure.
     */
    public void verify(){
        CommonProgressDialog.showProgressDialog(mAcitvity);

        // Event callbacks are registered before SecVerify.verify is called so they are in place
        // when the page opens; every handler only logs.
        SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
            @Override
            public void initCallback(OAuthPageEventResultCallback oAuthPageEventResultCallback) {
                // 页面打开的回调
                oAuthPageEventResultCallback.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " pageOpened");
                        // Elapsed time from the request in verify to the page appearing, e.g.
                        // started at 1000 and opened at 1450 logs 450ms.
                        Log.e(TAG, System.currentTimeMillis() - starttime + "ms is the time pageOpen take ");
                    }
                });
                // 页面点击登录按钮的回调
                oAuthPageEventResultCallback.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " loginBtnClicked");
                    }
                });
                // 协议页面关闭的回调
                oAuthPageEventResultCallback.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " agreementPageClosed");
                    }
                });
                // 点击协议并打开协议页面的回调
                oAuthPageEventResultCallback.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " agreementPageOpened");
                    }
                });
                // 点击自定义协议1的回调
                oAuthPageEventResultCallback.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " cusAgreement1ClickedCallback");
                    }
                });
                // 点击自定义协议2的回调
                oAuthPageEventResultCallback.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " cusAgreement2ClickedCallback");
                    }
                });
                // 点击复选框后回调
                oAuthPageEventResultCallback.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                    @Override
                    public void handle(boolean checked) {
                        Log.i(TAG, System.currentTimeMillis() + " current status is " + checked);
                    }
                });
                // 登录页面关闭后回调
                oAuthPageEventResultCallback.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " pageClosed");
                        // 获取自定义View的信息
                        HashMap<String, List<Integer>> viewLocations = UiLocationHelper.getInstance().getViewLocations();
                        if (viewLocations == null) {
                            return;
                        }
                        for (String viewTag : viewLocations.keySet()) {
                            List<Integer> ints = viewLocations.get(viewTag);
                            if (ints != null && ints.size() > 0) {
                                for (int xywh : ints) {
                                    Log.i(TAG, xywh + " xywh");
                                }
                            }

                        }
                    }
                });
            }
        });
        // 拉起授权页
        starttime = System.currentTimeMillis();
        // pageCallback reports the page's status code and message; getTokenCallback reports the
        // token outcome and drives the rest of the login.
        SecVerify.verify(new PageCallback() {
            @Override
            public void pageCallback(int code, String msg) {
                Log.e(TAG, code + " " + msg);
                // 6119140 keeps the progress dialog open
                if ( code != 6119140) {
                    CommonProgressDialog.dismissProgressDialog();
                    if (devMode){
                        Toast.makeText(mAcitvity, code + " " + msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new GetTokenCallback() {
            @Override
            public void onComplete(VerifyResult data) {
                // 获取token成功，用token换取手机号登录
                tokenToPhone(data);
            }

            @Override
            public void onFailure(VerifyException e) {
                // 获取token失败
                showExceptionMsg(e);
            }
        });
    }

    /**
     * Closes the verify dialog, then, if a result is present, opens a new one for the server call.
     * The request carries opToken, operator, token and reqtime, the current time in milliseconds.
     * A null result leaves no dialog open and never reaches iCallBack.
     */
    private void tokenToPhone(VerifyResult data){
        CommonProgressDialog.dismissProgressDialog();
        if (data!=null){
            Log.d(TAG,"operator: " + data.getOperator());
            CommonProgressDialog.showProgressDialog(mAcitvity);
            Map<String,Object> pMap = new HashMap<>();
            pMap.put("opToken",data.getOpToken());
            pMap.put("operator",data.getOperator());
            pMap.put("token",data.getToken());
            pMap.put("reqtime",System.currentTimeMillis());
            // On success the dialog is closed and the raw JSON goes to iCallBack; on error it is
            // closed and a generic failure toast is shown.
            userNet.oneKeyLogin (pMap, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    CommonProgressDialog.dismissProgressDialog();
                    Log.d(TAG,"一键登录成功");
                    if (iCallBack!=null){
                        iCallBack.onBack(response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // networkResponse is null when Volley gets no HTTP reply, such as on a
                    // timeout, and is then logged as null.
                    Log.d(TAG,"一键登录失败 ： " +error.networkResponse);
                    CommonProgressDialog.dismissProgressDialog();
                    MyApplication.showToast(mAcitvity,"请求失败");
                }
            } );
        }
    }
    /**
     * Builds text from the error code, message and optional cause detail. In dev mode that full
     * text is toasted; otherwise only the no-SIM, unsupported-operator and cellular-disabled codes
     * show the SDK message, and every other code shows the unstable-network text.
     */
    public void showExceptionMsg(VerifyException exception) {
        if (defaultUi == 1) {
            SecVerify.finishOAuthPage();
        }
        // Closes the dialog opened in verify so the screen is not left blocked after a token
        // failure.
        CommonProgressDialog.dismissProgressDialog();
        Log.e(TAG, "verify failed", exception);
        int errCode = exception.getCode();
        String errMsg = exception.getMessage();
        String msg;
        Throwable innerT = exception.getCause();
        String innerMsg = null;
        if (innerT != null) {
            innerMsg = innerT.getMessage();
        }
        msg = "错误码: " + errCode + "\n错误信息: " + errMsg;
        if (!TextUtils.isEmpty(innerMsg)) {
            msg += "\n详细信息: " + innerMsg;
        }
        if (!devMode){
            if (errCode == VerifyErr.C_NO_SIM.getCode()){
                msg = errMsg;
            } else if (errCode == VerifyErr.C_UNSUPPORTED_OPERATOR.getCode()){
                msg = errMsg;
            } else if (errCode == VerifyErr.C_CELLULAR_DISABLED.getCode()){
                msg = errMsg;
            } else {
                msg = "当前网络不稳定";
            }
            Toast.makeText(mAcitvity, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mAcitvity, msg, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Installs the settings built by CustomizeUtils.customizeUi0 for the given activity; in this
     * class it is invoked only after a successful pre-verify.
     */
    public void customizeUi(Activity activity) {
        SecVerify.setUiSettings(CustomizeUtils.customizeUi0(activity));
    }

    /**
     * Receives the server's JSON reply after the one-tap login request succeeds.
     */
    public interface ICallBack{
        void onBack(JSONObject jsonObject);
    }
}
