/*
 * Launch screen with two paths. On first install it shows a notice page in a WebView with agree
 * and decline buttons. On later launches it requests storage, camera and phone-state permissions
 * before moving on. onCreate picks the path from SharePreferenceManager.isFirstInstall(); agreeing
 * clears that flag, submits the policy grant, initialises the SDK and opens login. On a full
 * grant, speech parameters go into BaiuduTTS.params, then mMainHandler routes to login or the
 * index screen after one second, depending on whether a token exists. A denial shows a dialog
 * offering the settings page (request code 200), and returning from there reruns the permission
 * request.
 */
package com.li.xtpa.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.tts.client.SpeechSynthesizer;
import com.zalroTo.BaiuduTTS;
import com.zalroTo.util.OfflineResource;
import com.cyberia.framework.permission.GfPermission;
import com.cyberia.framework.permission.dialog.RuntimeSettingPage;
import com.cyberia.framework.permission.listener.PermissionCallback;
import com.cyberia.framework.permission.listener.RationaleCallback;
import com.cyberia.framework.permission.source.ContextSource;
import com.li.xtpa.MyApplication;
import com.li.xtpa.R;
import com.li.xtpa.activity.home.IndexActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.util.SharePreferenceManager;
import com.mob.MobSDK;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeActivity extends Activity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tvNoAgree)
    TextView tvNoAgree;
    @BindView(R.id.tvAgree)
    TextView tvAgree;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    @BindView(R.id.viewFirst)
    RelativeLayout viewFirst;

    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before content is set, which is why the window is
        // configured ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏电池条
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Binding fills the @BindView fields, so viewFirst and webView are null until this line
        // has run.
        ButterKnife.bind(this);
        // The first-install path does not request permissions; that only happens on later
        // launches. After agree() stores false, the next launch takes the else branch.
        if (SharePreferenceManager.isFirstInstall()) {
            viewFirst.setVisibility(View.VISIBLE);
            setWebData();
        } else {
            viewFirst.setVisibility(View.GONE);
            getPermissions();//获取权限
        }
    }

    /**
     * Turns on JavaScript and DOM storage and pins text zoom at 100 so system font scaling does
     * not resize the notice page. Then it loads the notice URL and installs a client that handles
     * navigation and errors.
     */
    private void setWebData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 1: 不允许混合内容
            webView.getSettings().setMixedContentMode(1);
        }
        webView.getSettings()
                .setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSavePassword(false);
        webView.setDrawingCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // 图片加载
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setTextZoom(100);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        webView.loadUrl("https://xtapp.example/xcx/notice");
        // The client keeps every link inside this WebView by loading it itself and returning true.
        // A load error replaces the page with the 404 page bundled in assets.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("setWebViewClient", "shouldOverrideUrlLoading " + url);
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.loadUrl("file:///android_asset/404.html");
            }

            // Any certificate error cancels the load instead of proceeding, after logging it.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e("setWebViewClient", "onReceivedSslError");
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }

        });

    }

    /**
     * Back first steps through the WebView's history; the default back behaviour, which finishes
     * the activity, runs only when there is nothing to go back to. On non-first launches the
     * WebView never loads, so back goes straight to the default.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns true to consume the back key after stepping back one page; without history the key
     * falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ignores the message content. An empty token from MyApplication sends the user to login,
     * otherwise to the index screen with argument 0, and this screen finishes either way.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (TextUtils.isEmpty(MyApplication.getToken())) {
                LoginActivity.jumpTo(WelcomeActivity.this);
            } else {
                IndexActivity.jumpTo(WelcomeActivity.this, 0);
            }
            finish();
        }
    };

    /**
     * Requests four permissions under request code 100. Both a plain denial and the rationale
     * callback lead to the same settings dialog.
     */
    private void getPermissions() {
        GfPermission.with(WelcomeActivity.this)
                .setPermissions("使用应用需要存储、相机等权限", 100, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE).setPermissionCallback(new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode, List<String> grantPermissions) {
                // Parameters are built before the delayed message is posted, so BaiuduTTS.params
                // is set by the time navigation happens.
                BaiuduTTS.params = getParams(MyApplication.getContext());
                // The one-second delay keeps the welcome screen visible; onDestroy removes the
                // pending message so a destroyed activity cannot navigate or finish again.
                mMainHandler.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
                getShowGoSetting();
            }
        }).rationale(new RationaleCallback() {
            @Override
            public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
                getShowGoSetting();
            }
        }).request();
    }


    /**
     * The dialog is built once and reused. The isShowing check stops a second show while it is
     * already visible, for example when the permission request reruns after returning from
     * settings.
     */
    private void getShowGoSetting() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("权限申请")
                    .setCancelable(false)
                    .setMessage("使用应用需要存储、相机等权限")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the app's settings page with request code 200, which
                            // onActivityResult matches in order to retry the permission request.
                            RuntimeSettingPage page = new RuntimeSettingPage(new ContextSource(WelcomeActivity.this));
                            page.start(200);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Cancelling skips the permissions and navigates the same way mMainHandler
                    // does, but the speech parameters are never built on this path.
                    if (TextUtils.isEmpty(MyApplication.getToken())) {
                        LoginActivity.jumpTo(WelcomeActivity.this);
                    } else {
                        IndexActivity.jumpTo(WelcomeActivity.this, 0);
                    }
                    finish();
                }
            }).create();
        }
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Builds synthesizer settings as string values: speaker 0, volume 9, speed 5 and pitch 5, plus
     * a mix-mode constant. Model file paths are added only when the offline resource can be
     * created; if copying from assets fails, the map still holds those five settings.
     */
    protected Map<String, String> getParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        // 发音人
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 合成的音量
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 合成的语速
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        // 合成的语调
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");

        params.put(SpeechSynthesizer.PARAM_MIX_MODE,
                SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
        // 离线资源文件，从assets目录中复制

        OfflineResource offlineResource = createOfflineResource(context, "F");
        // 声学模型文件路径 (离线引擎使用)

        if (null != offlineResource) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
        }
        return params;
    }

    /**
     * 创建离线资源文件
     */
    protected OfflineResource createOfflineResource(Context context, String voiceType) {
        // Returns null instead of throwing when the constructor fails with IOException, after
        // logging the message; callers must check for null, as getParams does.
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(context, voiceType);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("baiduTTS", "【error】:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }

    /**
     * Only request code 200 is handled, and the result code is ignored, so permissions are
     * requested again whatever the user did in settings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {//从设置页返回，重新检查权限
            getPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed navigation so it cannot start a screen or call finish after
        // destruction.
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Declining leaves the first-install flag untouched, so the notice appears again on the next
     * launch.
     */
    @OnClick(R.id.tvNoAgree)
    void noAgree() {
        viewFirst.setVisibility(View.GONE);
        finish();
    }

    /**
     * The flag is stored as false before navigating, so later launches take the permission path.
     * The policy grant is submitted before SDK initialisation. This path opens login directly and
     * skips both the permission request and the speech parameters.
     */
    @OnClick(R.id.tvAgree)
    void agree() {
        viewFirst.setVisibility(View.GONE);
        SharePreferenceManager.setFirstInstall(false);
        MobSDK.submitPolicyGrantResult(true);
        MobSDK.init(this);
        LoginActivity.jumpTo(WelcomeActivity.this);
        finish();
    }


}
