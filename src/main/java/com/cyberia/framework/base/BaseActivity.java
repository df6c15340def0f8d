/*
 * Base screen that keeps static pointers to the current and previous screens, a static foreground
 * flag and a per-screen progress dialog, and hands toasts to the shared toast in BaseApplication.
 * The constructor, onCreate and onResume each move the old con into previousCon and make this
 * screen con. The exception is an old con that is a ScanCardActivity, which is never kept as
 * previousCon. onStop clears isForeground only for the current screen. Every lifecycle step is
 * logged, and most are reported to ActivityManager.
 */
package com.cyberia.framework.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cyberia.framework.helper.ActivityManager;
import com.cyberia.framework.utils.LogUtils;
import com.cyberia.framework.utils.NetUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.HashMap;

/**
 * Static con and previousCon track the current and previous screens across every instance, and
 * are released when their screen is destroyed.
 */
public class BaseActivity extends AppCompatActivity {
    public String TAG = getClass().getSimpleName();
    public ProgressDialog progressDialog;

    public Intent intent;
    public static Context previousCon;
    public static Context con;
    public static boolean isForeground;
    public static byte[] LANDI_PROTOCOL_ID;
    public HashMap<String, String> hm_param;

    /**
     * A shared request code offered to subclasses; it is static and not final, so any screen can
     * change it.
     */
    public static int bluetooth_request_code = 9000;

    /**
     * Set to false in onCreate and to true at the end of onDestroy, so subclasses can tell whether
     * the screen has been torn down.
     */
    protected boolean isDestroy;
    public BaseActivity() {
        // Skipping ScanCardActivity means that leaving it keeps the screen before it in
        // previousCon.
        if (BaseActivity.con != null && !((Activity) con).getClass().getSimpleName().equals("ScanCardActivity")) {
            BaseActivity.previousCon = con;
        }
        BaseActivity.con = this;
    }

    public void showToast(String msg) {
        BaseApplication.showToast(getApplicationContext(), msg);
    }

    public void closeToast() {
        BaseApplication.closeToast();
    }

    /**
     * Shows nothing when NetUtils reports network type -1. The dialog is built on the static con,
     * which is the most recently created or resumed screen. Any earlier dialog of this instance is
     * closed first, so only one is kept.
     */
    public void showDialog(String msg) {
        int networkType = NetUtils.getNetworkType(con);
        if (networkType == -1)
            return;
        closeDialog();
        progressDialog = ProgressDialog.show(con, "", msg);
    }

    public void closeDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("BaseActivity+" + TAG, "onCreate");
        isDestroy = false;
        // The con != this check stops a screen that its own constructor already made con from
        // becoming its own previous screen.
        if (con != null && con != this && !((Activity) con).getClass().getSimpleName().equals("ScanCardActivity")) {
            previousCon = con;
        }
        con = this;
        ActivityManager.instance().onCreate(this);
    }

    public void setStatusBarBack(int color) {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(color);
    }

    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e(TAG, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.e(TAG, "onStart");
        // This is a static flag shared by all instances.
        isForeground = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same handover as in onCreate: returning to a screen makes it con, and the screen it
        // covered becomes previousCon.
        if (con != null && con != this && !((Activity) con).getClass().getSimpleName().equals("ScanCardActivity")) {
            previousCon = con;
        }
        con = this;
        ActivityManager.instance().onResume(this);
        LogUtils.e(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager.instance().onPause(this);
        LogUtils.e(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e(TAG, "onStop");
        // Only the current screen going to the background clears the flag; a screen covered by the
        // one it started is no longer con.
        if (con == this) {
            isForeground = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy, so its window goes away before the
        // screen's.
        closeDialog();
        if (con == this) {
            con = null;
        }
        if (previousCon == this) {
            previousCon = null;
        }
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        isDestroy = true;
        ActivityManager.instance().onDestroy(this);
    }

}
