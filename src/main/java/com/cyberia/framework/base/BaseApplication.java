/*
 * Holds one toast for the whole application, so a new message from any screen cancels the previous
 * one instead of queuing behind it.
 */
package com.cyberia.framework.base;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public abstract class BaseApplication extends Application {
    private static Toast msgToast;

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * Built on the context passed in; BaseActivity passes the application context.
     */
    public static void showToast(Context context, String msg) {
        closeToast();
        msgToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        msgToast.show();
    }

    public static void closeToast() {
        if (msgToast != null) {
            msgToast.cancel();
        }
    }

}
