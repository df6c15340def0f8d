// Stand-in for Mob's SecVerify: one-click login with the device's own line number (TelephonyManager). No number
// (or no permission to read it) fails with VerifyErr.C_NO_SIM; otherwise verify completes at once, as if the user
// confirmed the authorisation page, with token = that number. Answers arrive on the main thread.
package com.mob.secverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.mob.MobSDK;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;

import java.util.UUID;

public class SecVerify {

    private static final String TAG = "SecVerify";
    private static final int PAGE_OPENED = 6119140;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static int timeOut;
    private static boolean debugMode;
    private static UiSettings uiSettings;
    private static OAuthPageEventCallback pageEventCallback;

    /**
     * The timeout is only printed in debug logs and nothing here waits on it, whereas the real SDK
     * fails a request that runs past it.
     */
    public static void setTimeOut(int millis) {
        timeOut = millis;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * The settings are kept but never read, as no page is drawn; the real SDK styles its
     * authorisation page with them.
     */
    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
        pageEventCallback = callback;
    }

    // The page is never left open (verify completes at once).
    public static void finishOAuthPage() {
    }

    public static void preVerify(final PreVerifyCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                String number = lineNumber();
                if (number == null) {
                    callback.onFailure(failure());
                } else {
                    callback.onComplete(null);
                }
            }
        });
    }

    public static void verify(final PageCallback pageCallback, final GetTokenCallback tokenCallback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                String number = lineNumber();
                if (number == null) {
                    tokenCallback.onFailure(failure());
                    return;
                }
                OAuthPageEventCallback.OAuthPageEventResultCallback events = new OAuthPageEventCallback.OAuthPageEventResultCallback();
                if (pageEventCallback != null) {
                    pageEventCallback.initCallback(events);
                }
                pageCallback.pageCallback(PAGE_OPENED, "拉起授权页成功");
                if (events.pageOpened != null) {
                    events.pageOpened.handle();
                }
                if (events.loginBtnClicked != null) {
                    // The login-button handler fires without any tap, since no page is shown; the
                    // real SDK waits for the user to press it.
                    events.loginBtnClicked.handle();
                }
                String operator = MobSDK.getContext().getSystemService(TelephonyManager.class).getSimOperatorName();
                if (TextUtils.isEmpty(operator)) {
                    operator = "UNKNOWN";
                }
                tokenCallback.onComplete(new VerifyResult(UUID.randomUUID().toString(), number, operator));
                if (events.pageClosed != null) {
                    events.pageClosed.handle();
                }
            }
        });
    }

    /** The device's line number, or null without MobSDK.init, a number or the permission to read it. */
    private static String lineNumber() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return null;
        }
        String number = null;
        try {
            number = context.getSystemService(TelephonyManager.class).getLine1Number();
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to read the line number", e);
        }
        if (debugMode) {
            Log.d(TAG, "line number: " + number + ", timeout " + timeOut + " ms");
        }
        return TextUtils.isEmpty(number) ? null : number;
    }

    private static VerifyException failure() {
        return new VerifyException(MobSDK.getContext() == null ? VerifyErr.C_INIT_FAILED : VerifyErr.C_NO_SIM);
    }
}
