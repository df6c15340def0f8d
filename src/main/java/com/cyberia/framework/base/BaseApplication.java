package com.cyberia.framework.base;

import android.app.Application;
import android.content.Context;

/**
 * BaseActivity routes its showToast and closeToast through these static helpers.
 */
public abstract class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }


    public static void showToast(Context context, String msg) {
        closeToast();

    }

    public static void closeToast() {
    }

}
