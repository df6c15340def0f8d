/*
 * Wraps every subclass's content in a shared frame that has a top bar with a back image, title,
 * center text and right-hand menu button, and keeps one progress dialog and one toast per screen.
 * onCreate inflates the frame, looks up the bar views and installs the frame as the real content,
 * so it must run before any setContentView or addContentView call. Those overrides then place the
 * subclass's view inside the inner content frame instead of replacing the whole window. Lifecycle
 * callbacks log each step and report it to ActivityManager, and the loading helpers check that the
 * screen is still alive before they touch the dialog.
 */
package com.cyberia.framework.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyberia.framework.R;
import com.cyberia.framework.helper.ActivityManager;
import com.cyberia.framework.utils.LogUtils;
import com.cyberia.framework.utils.NetUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class BaseActionBarActivity extends AppCompatActivity {

    /**
     * Simple class name of the runtime subclass, used as the log tag in the lifecycle callbacks.
     */
    public String TAG = getClass().getSimpleName();
    public Toast msgToast;
    public ProgressDialog progressDialog;
    public Intent intent = null;
    /**
     * Points at this screen; the toast and loading helpers use it as their Context, and
     * isValidContext casts it to Activity.
     */
    public Context con = this;

    RelativeLayout mRootView;// 整个布局根元素
    ImageView img_left;//顶部返回按钮
    TextView btn_right;
    //顶部标题
    TextView tvw_title;
    //顶部
    TextView btn_center;
    RelativeLayout layout_top;

    FrameLayout mContentView;//内容区元素

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        con = this;
        // The frame is inflated without a parent, so it takes its size from the window once it is
        // passed to super.setContentView below.
        mRootView = (RelativeLayout) View.inflate(this,
                R.layout.action_bar_activity, null);
        mContentView = mRootView.findViewById(R.id.content_view);
        layout_top = mRootView.findViewById(R.id.layout_top);
        img_left = mRootView.findViewById(R.id.img_left);
        btn_right = mRootView.findViewById(R.id.btn_right);
        tvw_title = mRootView.findViewById(R.id.tvw_title);
        btn_center = mRootView.findViewById(R.id.btn_center);
        // Calls the superclass directly, because the overridden setContentView would route the
        // frame into its own content area.
        super.setContentView(mRootView);
        ActivityManager.instance().onCreate(this);
        // Turns on a translucent status bar, then tints it and the top bar with the same color so
        // they read as one strip.
        setTranslucentStatus(true);
        setStatusBarBack(R.color.black2b2);
        setTitleBack(R.color.black2b2);

        // Created once per screen and reused by showLoading and closeLoading; a touch outside it
        // does not close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * GONE rather than INVISIBLE, so the bar takes no space and the content frame can use that
     * room.
     */
    public void setTitleVisible(boolean flag) {
        if (flag) {
            layout_top.setVisibility(View.VISIBLE);
        } else {
            layout_top.setVisibility(View.GONE);
        }
    }

    public void setStatusBarBack(int color) {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(color);
    }

    /**
     * Sets or clears only the translucent-status bit and leaves every other window flag as it was;
     * when on is false, the flags are ANDed with the inverted bit.
     */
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
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout's own root params are dropped and the
        // match-parent params below apply.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        buildContentView(contentView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT), false);
    }

    @Override
    public void setContentView(View view) {

        buildContentView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT), false);
    }

    @Override
    public void setContentView(View view,
                               ViewGroup.LayoutParams params) {

        buildContentView(view, params, false);
    }

    /**
     * Passes keepExisting as true, so the view is appended beside earlier content instead of
     * replacing it.
     */
    @Override
    public void addContentView(View view,
                               ViewGroup.LayoutParams params) {

        buildContentView(view, params, true);
    }

    /**
     * color is a color resource id, which is resolved here through the resources.
     */
    public void setTitleBack(int color) {
        layout_top.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * textColor is a color resource id and is resolved before it is set.
     */
    public void setTitle(CharSequence title, int textColor) {
        if (this.tvw_title != null) {
            this.tvw_title.setVisibility(View.VISIBLE);
            this.tvw_title.setText(title);
            this.tvw_title.setTextColor(getResources().getColor(textColor));
        }
    }

    public void setCenterTitle(CharSequence sequence, int textColor) {
        if(btn_center != null){
            btn_center.setVisibility(View.VISIBLE);
            btn_center.setText(sequence);
            btn_center.setTextColor(getResources().getColor(textColor));
        }
    }

    /**
     * Unlike the CharSequence overload, this passes textColor straight to setTextColor, so it must
     * be a color value, not a resource id.
     */
    public void setTitle(int resId, int textColor) {
        if (this.tvw_title != null) {
            this.tvw_title.setVisibility(View.VISIBLE);
            this.tvw_title.setText(getResources().getString(resId));
            this.tvw_title.setTextColor(textColor);
        }
    }

    /**
     * textSize is read in scaled pixels, so 14 gives 14sp and follows the user's font scale. The
     * button stays hidden until this method is called.
     */
    public void setMenuText(CharSequence text, int textColor, int textSize,
                            View.OnClickListener ocl) {
        if (this.btn_right != null) {
            this.btn_right.setText(text);
            this.btn_right.setTextColor(getResources().getColor(textColor));
            this.btn_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            this.btn_right.setOnClickListener(ocl);
            this.btn_right.setVisibility(View.VISIBLE);
        }
    }

    public void setMenuBackgroundResource(int resid) {
        if (this.btn_right != null) {
            this.btn_right.setBackgroundResource(resid);
        }
    }

    /**
     * color is a color resource id, not a color value.
     */
    public void setMenuBackgroundColor(int color) {
        if (this.btn_right != null) {
            this.btn_right.setBackgroundColor(getResources().getColor(color));
        }
    }

    /**
     * keepExisting set to true keeps the existing children of the content frame. If tvw_title is
     * null, nothing is attached and the view is returned unchanged.
     */
    private View buildContentView(View view,
                                  ViewGroup.LayoutParams params, boolean keepExisting) {
        // tvw_title is set in onCreate, so a call made before onCreate falls to the else branch
        // and attaches nothing.
        if (this.tvw_title != null) {
            if (!keepExisting)
                try {

                    this.mContentView.removeAllViews();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            // A null view only clears the frame, and only when keepExisting is false.
            if (view != null)
                this.mContentView.addView(view, params);
            return this.mRootView;
        } else {
            return view;
        }
    }

    /**
     * Changes only the image; the button stays hidden until displayBackButton makes it visible.
     */
    public void setBackImg(int drawable) {
        img_left.setImageResource(drawable);
    }

    /**
     * With a null listener, tapping the back image finishes this screen.
     */
    public void displayBackButton(View.OnClickListener ocl) {
        if (this.img_left != null) {
            this.img_left.setVisibility(View.VISIBLE);
            if (ocl != null) {
                img_left.setOnClickListener(ocl);
            } else {
                img_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Cancels any toast this screen is showing first, so repeated calls replace the message
     * instead of queuing it.
     */
    public void showToast(String mString) {
        closeToast();
        msgToast = Toast.makeText(con, mString, Toast.LENGTH_SHORT);
        msgToast.show();
    }

    public void closeToast() {
        if (msgToast != null) {
            msgToast.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume");
        // Each lifecycle step is reported to ActivityManager, matching the calls made in onCreate
        // and onDestroy.
        ActivityManager.instance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG, "onPause");
        ActivityManager.instance().onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        // closeLoading does nothing once finishing, so a dialog still showing is dismissed here.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            // Exceptions thrown by the superclass teardown are discarded, so the log line and the
            // ActivityManager report below still run.
            super.onDestroy();
        } catch (Exception e) {
        }
        LogUtils.e(TAG, "onDestroy");

        ActivityManager.instance().onDestroy(this);
    }

    /**
     * When NetUtils reports no connection, this shows nothing and hides any dialog already up.
     * Otherwise it updates the message and shows the dialog if it is not already showing. After
     * that, the back key cannot cancel it.
     */
    public void showLoading(String msg) {
        if (!isValidContext()) {
            return;
        }

        boolean connected = NetUtils.isConnected(con);
        if (!connected) {
            closeLoading();
            return;
        }
        progressDialog.setMessage(msg);
        if (!isValidContext()) {
            return;
        }

        if(!progressDialog.isShowing()){
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Does nothing once the screen is finishing or destroyed.
     */
    public void closeLoading() {
        if (!isValidContext()) {
            return;
        }
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * True only while the screen is neither destroyed nor finishing, so the dialog is never shown
     * or dismissed on a dead window.
     */
    private boolean isValidContext() {
        Activity activity = (Activity) con;
        return !activity.isDestroyed() && !activity.isFinishing();
    }

}
