/*
 * Hosts one X5 WebView that shows one of five server pages picked from a bottom radio-button bar,
 * and acts as the native side for those pages. Each link the page follows passes through
 * getShouldOverrideUrlLoading. There, marker substrings toggle the tab bar and tip dot, put in the
 * login token, or start a WeChat mini program, a ShareSDK share, other screens, an external viewer
 * or a version check. Page file uploads are kept as pending callbacks in fields and settled in
 * onActivityResult. At start the screen reports walk info, which starts and binds StepService, and
 * asks for version info, which may open a download dialog.
 */
package com.li.xtpa.activity.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.framework.utils.AppUtils;
import com.cyberia.framework.utils.GsonUtil;
import com.cyberia.framework.utils.NetUtils;
import com.cyberia.framework.utils.SharedPreferencesUtils;
import com.koolearn.android.util.LogUtil;
import com.li.xtpa.MyApplication;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.activity.DownloadFragmentDialog;
import com.li.xtpa.activity.book.BookHomeActivity;
import com.li.xtpa.activity.published.HomePublishedActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.bean.UpdateBean;
import com.li.xtpa.bean.step.WalkInfoBean;
import com.li.xtpa.net.StepNet;
import com.li.xtpa.net.SysNet;
import com.li.xtpa.sendmodel.ReportWalkInfoModel;
import com.li.xtpa.statistic.Constants;
import com.li.xtpa.step.service.StepService;
import com.li.xtpa.util.AppUtil;
import com.li.xtpa.util.FileUtil;
import com.li.xtpa.util.ImageFilePath;
import com.li.xtpa.util.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.TbsVideo;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

public class IndexActivity extends BaseXdActivity {


    /**
     * These views are injected by ButterKnife from R.layout.activity_index. Clicks on the five
     * radio buttons are routed to onViewClicked.
     */
    @BindView(R.id.index_rb_one)
    RadioButton indexRbOne;
    @BindView(R.id.index_rb_two)
    RadioButton indexRbTwo;
    @BindView(R.id.index_rb_three)
    RadioButton indexRbThree;
    @BindView(R.id.index_rb_four)
    RadioButton indexRbFour;
    @BindView(R.id.index_rb_fives)
    RadioButton indexRbFives;
    @BindView(R.id.index_rg)
    RadioGroup radioGroup;
    @BindView(R.id.tab_one_pb)
    ProgressBar tabOnePb;
    @BindView(R.id.tab_one_web)
    WebView tabOneWeb;
    /**
     * Container of the bottom tab bar. showTab toggles it when a visited or returned-to URL
     * carries a menu marker.
     */
    @BindView(R.id.index_tab_rl)
    LinearLayout indexTab;
    /**
     * Tip indicator. It is shown or hidden by the appShowMenuTip and appClearMenuTip markers, both
     * when a link is followed and when going back.
     */
    @BindView(R.id.index_tip)
    View indexTup;

    /**
     * onActivityResult uses the request code to tell the two choosers apart: 1 is the multi-URI
     * chooser from onShowFileChooser, and 2 is the single-URI chooser from the openFileChooser
     * variants.
     */
    public static final int INPUT_FILE_REQUEST_CODE = 1;
    private static final int FILECHOOSER_RESULTCODE = 2;
    /**
     * Pending single-URI upload callback. It stays set until onActivityResult hands it a URI or an
     * empty one, and is then set back to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Camera output file as a "file:" URI string, set in onShowFileChooser. onActivityResult uses
     * it when the result comes back with no intent.
     */
    private String mCameraPhotoPath;


    public static void jumpTo(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, IndexActivity.class);
        context.startActivity(intent);
    }

    /**
     * WeChat API handle, created in initView from Constants.wx_appId. Only the appStartWalk branch
     * uses it, to send a mini program launch request.
     */
    private IWXAPI api;

    /**
     * Passed to bindService in setupService. Both callbacks only log, and the binder is not kept.
     */
    ServiceConnection conn = new ServiceConnection() {
        /** 获取服务对象时的操作 */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.i("---------onServiceConnected---------------");
        }

        /** 无法获取到服务对象时的操作 */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.i("--onServiceDisconnected----------------------");
        }
    };

    /**
     * Besides returning the layout, this sets window options: a translucent pixel format, and a
     * soft keyboard that resizes the window and starts hidden.
     */
    @Override
    public int getLayoutId() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_index;
    }

    /**
     * Sets up web settings, then sends two network requests: the walk-info report and the version
     * check.
     */
    @Override
    public void initView() {
        api = WXAPIFactory.createWXAPI(this, Constants.wx_appId);
        setTitleVisible(false);
        tabOnePb.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tabOneWeb.getSettings().setMixedContentMode(1);//1：不允许混合内容
        }
        tabOneWeb.getSettings().setPluginState(WebSettings.PluginState.ON);//使用插件
        tabOneWeb.getSettings().setSavePassword(false);
        tabOneWeb.getSettings().setDomStorageEnabled(true);//设置是否开启DOM存储
        tabOneWeb.setDrawingCacheEnabled(true);//开启绘图缓存
        walkInfo();
        // sysNet must be assigned before getVersionInfo, which calls sysNet.getVersion without a
        // null check. walkInfo runs first because it builds its own StepNet.
        sysNet = new SysNet();
        getVersionInfo();
    }


    /**
     * Turns on JavaScript, sets up the web and chrome clients, stores the base url, and loads the
     * news tab with the current token. When offline it loads the bundled 404 page instead.
     */
    @Override
    public void initData() {
        //支持javascript
        tabOneWeb.getSettings().setJavaScriptEnabled(true);
        tabOneWeb.getSettings().setBlockNetworkImage(false);//加载HTML中的图像
        tabOneWeb.getSettings().setDomStorageEnabled(true);
        tabOneWeb.getSettings().setTextZoom(100);//放大缩小webview文本大小
        tabOneWeb.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // Page scripts reach this activity through the global name android.
        tabOneWeb.addJavascriptInterface(this,  "android");//添加js监听 这样html就能调用客户端
        tabOneWeb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link navigation goes through this call. Returning true means the app
                // handled the URL; returning false lets the WebView load it.
                return getShouldOverrideUrlLoading(tabOneWeb, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the progress bar that initData, onViewClicked and
                // getShouldOverrideUrlLoading show. This also runs when the finished page is the
                // bundled 404 page.
                tabOnePb.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On any load error the bundled 404 page replaces the content.
                tabOneWeb.loadUrl("file:///android_asset/404.html");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
                Log.e("setWebViewClient", "onReceivedSslError");
                super.onReceivedSslError(view, handler, e);
            }

        });


        tabOneWeb.setWebChromeClient(new WebChromeClient() {
            View myNormalView;
            View myVideoView;
            IX5WebChromeClient.CustomViewCallback callback;


            @Override
            public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
                // The alert is confirmed at once and true is returned, so no dialog appears. Only
                // the page URL is logged; the alert text is not.
                LogUtil.i("**********" + url);
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // A title containing "error" in any letter case, or the Chinese "resource not
                // found" phrase, counts as a failed load. For example, a title of "404 Error"
                // leads to the bundled 404 page.
                if (!TextUtils.isEmpty(title) && (title.toLowerCase().contains("error")
                        || title.toLowerCase().contains("无法找到资源"))) {
                    tabOneWeb.loadUrl("file:///android_asset/404.html");
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A chooser callback still pending is answered with null before the new one is
                // stored, so only one multi-URI callback is held at a time.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                // A camera option is set up only when some app can handle image capture. It writes
                // to cache.jpg in the image download directory, and mCameraPhotoPath records that
                // file for onActivityResult.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(con.getPackageManager()) != null) {
                    File photoFile = new File(FileUtil.getImageDownloadDir(con), "cache.jpg");
                    takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                }
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("*/*");
                Intent[] intentArray = new Intent[]{takePictureIntent};
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "请选择");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                // The pick comes back in onActivityResult under INPUT_FILE_REQUEST_CODE. Returning
                // true tells the WebView that this activity now owns filePathCallback.
                startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
                return true;
            }

            /**
             * 5.0以前 调起文件选择
             */
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                mUploadMessage = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "请选择"), FILECHOOSER_RESULTCODE);
            }

            // Works like the one-argument variant. acceptType is not read, and every file type is
            // offered.
            public void openFileChooser(ValueCallback uploadFile, String acceptType) {
                mUploadMessage = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "请选择"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                mUploadMessage = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "请选择"), FILECHOOSER_RESULTCODE);
            }

            // For fullscreen video: the WebView is removed from its parent and the video view is
            // added to that parent. Both views and the callback are kept so onHideCustomView can
            // undo the swap, and the screen is forced to landscape.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                FrameLayout normalView = tabOneWeb;
                ViewGroup viewGroup = (ViewGroup) normalView.getParent();
                viewGroup.removeView(normalView);
                viewGroup.addView(view);
                myVideoView = view;
                myNormalView = normalView;
                callback = customViewCallback;
                switchScreen(true);
            }


            @Override
            public void onHideCustomView() {
                // The callback is notified once and then cleared, so a second hide does not notify
                // again.
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                // Puts the WebView back in the video view's parent and returns to portrait. This
                // runs only if a custom view was shown earlier.
                if (myVideoView != null) {
                    ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
                    viewGroup.removeView(myVideoView);
                    viewGroup.addView(myNormalView);
                    switchScreen(false);
                }
            }



        });

        // Base address for the tab pages; each tab appends a path and the token. isTokenTarget
        // also compares link host and scheme against it.
        url = "https://app.example/";

        if (NetUtils.isConnected(this)) {
            // The token is read from MyApplication at load time, so the page gets the value
            // current right now.
            tabOneWeb.loadUrl(url + String.format("app/news?tokenCode=%s", MyApplication.getToken()));
        } else {
            tabOneWeb.loadUrl("file:///android_asset/404.html");
        }

    }


    private void switchScreen(boolean landSpace) {
        if (landSpace) {//横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {//竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    private String url;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri[] results = null;
        Uri result = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FILECHOOSER_RESULTCODE) {//上传文件
                if (null == mUploadMessage)
                    return;
                if (null != intent && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                if (result != null) {
                    // When no path is found, the original content URI is passed on unchanged.
                    String path = ImageFilePath.getPath(this, result);
                    if (!TextUtils.isEmpty(path)) {
                        result = Uri.parse("file:///" + path);
                    }
                }
                if (mUploadMessage != null && result != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            } else if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
                String dataString = null;
                // With EXTRA_OUTPUT set, a camera capture can return no intent, so the saved
                // camera path is used as the single result.
                if (intent == null) {
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                if (mFilePathCallback != null && results != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mFilePathCallback.onReceiveValue(results);
                    } else {
                        mUploadMessage.onReceiveValue(Uri.parse(dataString));
                    }
                    mFilePathCallback = null;
                }
            }
        }
        // Fallback when nothing was chosen or the result was not OK: the single-URI callback gets
        // an empty Uri and is cleared.
        if (mUploadMessage != null && result == null) {
            mUploadMessage.onReceiveValue(Uri.parse(""));
            mUploadMessage = null;
        }
        // Same fallback for the multi-URI callback: it gets an empty array and is cleared. An
        // exception from the callback is caught and dropped.
        if (mFilePathCallback != null && results == null) {
            try {
                mFilePathCallback.onReceiveValue(new Uri[]{});
                mFilePathCallback = null;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Each tab reloads its page with the token read at click time: one is news, two
     * culturalsquare, three member, four basic/labour, five basic/welfare. When offline, the
     * bundled 404 page loads instead.
     */
    @OnClick({R.id.index_rb_one, R.id.index_rb_two, R.id.index_rb_three, R.id.index_rb_four, R.id.index_rb_fives})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.index_rb_one:
                tabOnePb.setVisibility(View.VISIBLE);
                if (NetUtils.isConnected(this)) {//及时更新token
                    tabOneWeb.loadUrl(url + String.format("app/news?tokenCode=%s", MyApplication.getToken()));
                } else {
                    tabOneWeb.loadUrl("file:///android_asset/404.html");
                }
                break;
            case R.id.index_rb_two:
                tabOnePb.setVisibility(View.VISIBLE);
                if (NetUtils.isConnected(this)) {//及时更新token
                    tabOneWeb.loadUrl(url + String.format("app/culturalsquare?tokenCode=%s", MyApplication.getToken()));
                } else {
                    tabOneWeb.loadUrl("file:///android_asset/404.html");
                }
                break;
            case R.id.index_rb_three:
                tabOnePb.setVisibility(View.VISIBLE);
                if (NetUtils.isConnected(this)) {//及时更新token
                    tabOneWeb.loadUrl(url + String.format("app/member?tokenCode=%s", MyApplication.getToken()));
                } else {
                    tabOneWeb.loadUrl("file:///android_asset/404.html");
                }
                break;
            case R.id.index_rb_four:
                tabOnePb.setVisibility(View.VISIBLE);
                if (NetUtils.isConnected(this)) {//及时更新token
                    tabOneWeb.loadUrl(url + String.format("app/basic/labour?tokenCode=%s", MyApplication.getToken()));
                } else {
                    tabOneWeb.loadUrl("file:///android_asset/404.html");
                }
                break;
            case R.id.index_rb_fives:
                tabOnePb.setVisibility(View.VISIBLE);
                if (NetUtils.isConnected(this)) {//及时更新token
                    tabOneWeb.loadUrl(url + String.format("app/basic/welfare?tokenCode=%s", MyApplication.getToken()));
                } else {
                    tabOneWeb.loadUrl("file:///android_asset/404.html");
                }
                break;


        }
        // getUrl is read right after loadUrl starts, so the logged address may still be the page
        // being left.
        Logger.i("加载地址：" + tabOneWeb.getUrl());
    }


    /**
     * Called from the menu markers in getShouldOverrideUrlLoading and onKeyDown. GONE removes the
     * bar from layout, so it does not just hide it.
     */
    public void showTab(boolean isShow) {
        if (isShow) {
            indexTab.setVisibility(View.VISIBLE);
        } else {
            indexTab.setVisibility(View.GONE);
        }
    }


    /**
     * Acts only on the first back event (repeat count 0), so holding the key does not trigger more
     * steps. Formatting with "" gives fragments such as "app/news?tokenCode=". A URL containing
     * any of the five tab fragments counts as a root page and goes to exit(). Otherwise the
     * WebView steps back in history, or calls exit() when there is none. Other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (tabOneWeb.getUrl().contains(String.format("app/news?tokenCode=%s", ""))
                    || tabOneWeb.getUrl().contains(String.format("app/culturalsquare?tokenCode=%s", ""))
                    || tabOneWeb.getUrl().contains(String.format("app/member?tokenCode=%s", ""))
                    || tabOneWeb.getUrl().contains(String.format("app/basic/labour?tokenCode=%s", ""))
                    || tabOneWeb.getUrl().contains(String.format("app/basic/welfare?tokenCode=%s", ""))
            ) {
                exit();
                return true;
            } else {
                if (tabOneWeb.canGoBack()) {
                    // goBack 是异步的，按将要返回的页面地址设置菜单
                    WebBackForwardList history = tabOneWeb.copyBackForwardList();
                    // The index is current minus one. That entry exists because canGoBack returned
                    // true.
                    String backUrl = history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl();
                    tabOneWeb.goBack();
                    // These checks are substring matches and do not exclude each other.
                    // "appShowMenuTip" also contains "appShowMenu", so a URL with the tip marker
                    // shows the tab bar too.
                    if (backUrl.contains("appShowMenu")) {//显示菜单栏
                        showTab(true);
                    }
                    if (backUrl.contains("appHidenMenu")) {//隐藏菜单栏
                        showTab(false);
                    }

                    if (backUrl.contains("appShowMenuTip")) {//左上角显示通知
                        indexTup.setVisibility(View.VISIBLE);
                        return true;
                    }

                    if (backUrl.contains("appClearMenuTip")) {//左上角隐藏通知
                        indexTup.setVisibility(View.GONE);
                        return true;
                    }

                } else {
                    exit();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Time of the last back press that showed the exit prompt. It starts at 0, so the first press
     * always shows the prompt.
     */
    private long mExitTime;

    /**
     * Needs two calls within 2000 ms. Example: a press at t shows the toast and stores t. A second
     * press at t+1500 finishes the activity, calls MyApplication.exixActivity and ends the process
     * with System.exit(0). A second press at t+2500 shows the toast again and stores the new time
     * instead.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            MyApplication.exixActivity();
            System.exit(0);// 正常退出程序
        }
    }


    /**
     * 处理网页内的链接跳转
     */
    private boolean getShouldOverrideUrlLoading(WebView webView, String url) {
        Log.d("点击===", url);
        // The last four characters are compared exactly, so ".../a.mp4" opens in the TBS player.
        // ".MP4" or ".mp4?x=1" falls through to the checks below.
        Log.d("点击===", url.substring(url.length() - 4));

        if (url.substring(url.length() - 4).equals(".mp4")) {
            boolean canUseTbsPlayer = TbsVideo.canUseTbsPlayer(this);
            Log.i("canUseTbsPlayer:", canUseTbsPlayer + "");
            if (canUseTbsPlayer) {
                TbsVideo.canUseYunbo(this);
                TbsVideo.openVideo(this, url);
            } else {
                showToast("暂不支持");
            }
            return true;
        }
        // These marker checks do not return. The same URL goes on to the checks below and may
        // still be loaded.
        if (url.contains("appShowMenu")) {//显示菜单栏
            showTab(true);
        }
        if (url.contains("appHidenMenu")) {//隐藏菜单栏
            showTab(false);
        }
        if (url.contains("appShowMenuTip")) {//左上角显示通知
            indexTup.setVisibility(View.VISIBLE);
        }

        if (url.contains("appClearMenuTip")) {//左上角隐藏通知
            indexTup.setVisibility(View.GONE);
        }

        // Marks a URL whose token placeholder was replaced. The rewritten URL must then be loaded
        // by hand, because returning false would let the WebView load the original URL with the
        // placeholder still in it.
        boolean only = false;
        // The placeholder is swapped only for payment URLs or links with the base url's host and
        // scheme. For example, "tokenCode=appendToken" on the same host becomes "tokenCode=" plus
        // the real token.
        if (url.contains("appendToken") && isTokenTarget(url)) {
            url = url.replace("appendToken", MyApplication.getToken());
            Logger.i("替换后的Token:" + url);
            only = true;
        }

        if (url.contains("appStartWalk")) {//启动微信步数公益

            // The mini program path carries the token and the app version name, for example
            // "pages/index/index?tokenCode=abc&ver=1.2". The link is then consumed by returning
            // true.
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = Constants.wx_xcx_id;
            req.path = "pages/index/index" + "?tokenCode=" + MyApplication.getToken() + "&ver=" + AppUtils.getVersionName(MyApplication.getContext());
            req.miniprogramType = Constants.miniprogramType;
            api.sendReq(req);
            return true;
        }

        if (url.contains("sharesns")) {//启动自定义分享

            String[] strings = URLDecoder.decode(url).split("&");
            if (strings != null && strings.length == 6) {


                String shareToMp = strings[0].substring(strings[0].length() - 1);//微信分享到
                String shareToMpTitle = ""; // 分享标题
                // Only the text after the first "=" is used, so "=" inside the value is kept. A
                // missing or empty value leaves "", which triggers the failure toast below.
                if (strings[1].contains("=") && !strings[1].endsWith("=")) {
                    shareToMpTitle = strings[1].split("=", 2)[1];
                }
                String shareToMpContent = ""; // 分享内容
                if (strings[2].contains("=") && !strings[2].endsWith("=")) {
                    shareToMpContent = strings[2].split("=", 2)[1];
                }
                String shareToMpImageUrl = "";// 分享图片
                if (strings[3].contains("=") && !strings[3].endsWith("=")) {
                    shareToMpImageUrl = strings[3].split("=", 2)[1];
                }
                String shareToMpWebUrl = "";// 分享链接
                if (strings[4].contains("=") && !strings[4].endsWith("=")) {
                    shareToMpWebUrl = strings[4].split("=", 2)[1] + "&" + strings[5];
                }

                if (TextUtils.isEmpty(shareToMpTitle) || TextUtils.isEmpty(shareToMpContent)
                        || TextUtils.isEmpty(shareToMpImageUrl) || TextUtils.isEmpty(shareToMpWebUrl)) {
                    Toast.makeText(this, "分享失败，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    share(shareToMp, shareToMpTitle, shareToMpContent, shareToMpImageUrl, shareToMpWebUrl);
                }


            } else {
                Toast.makeText(this, "分享失败，请重试", Toast.LENGTH_SHORT).show();
            }
            return true;
        }


        if (url.contains("appStartBook")) {//启动课本
            startActivity(new Intent(con, BookHomeActivity.class));
            return true;
        }

        if (url.contains("publishInfo")) {// 发布
            startActivity(new Intent(con, HomePublishedActivity.class));
            return true;
        }

        // Logging out clears the stored user entry, opens the login screen and closes this one.
        if (url.contains("doExit")) {//退出
            SharedPreferencesUtils.put(con, "XT_key_user", "");
            LoginActivity.jumpTo(con);
            finish();
            return true;
        }

        // App-store links are handed to whichever app handles ACTION_VIEW, instead of loading in
        // the page.
        if (url.contains("http://m.appchina.com/app")) {//跳转应用商店
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        }

        // Clearing the flag lets getVersionInfo run past its early return, so the check is redone
        // on request.
        if (url.contains(getString(R.string.app_update_html))) {
            MyApplication.hasShowUpdateRemind = false;
            getVersionInfo();
            return true;
        }


        // Token-rewritten URLs: payment schemes are opened externally, and a missing handler is
        // only logged. Other URLs load the rewritten address in this WebView, and true stops the
        // original from loading.
        if (only) {
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay")) {
                try {
                    Log.e("OverrideUrlLoading", "wap/pay");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("OverrideUrlLoading", "wap/pay " + e.getMessage());
                }
                return true;
            }
            webView.loadUrl(url);
            return true;
        } else {
            // Without a rewrite, a missing payment handler shows a prompt to install WeChat Pay.
            // Other URLs return false so the WebView loads them, with the progress bar shown until
            // onPageFinished.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "请下载微信支付", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            tabOnePb.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * Payment URLs always qualify. Otherwise host and scheme must match the base url, ignoring
     * case. A null base url, or a target on the same host over http instead of https, gives false.
     */
    private boolean isTokenTarget(String target) {
        if (target.startsWith("weixin://wap/pay?") || target.startsWith("http://weixin/wap/pay")) {
            return true;
        }
        if (this.url == null) {
            return false;
        }
        Uri base = Uri.parse(this.url);
        Uri uri = Uri.parse(target);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme());
    }

    /**
     * 微信分享，shareToMp 为 "2" 时分享到朋友圈
     */
    private void share(String shareToMp, String shareToMpTitle, String shareToMpContent, String shareToMpImageUrl, String webUrl) {

        // Shared as a web page card built from the four parsed values.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(shareToMpTitle);
        shareParams.setText(shareToMpContent);
        shareParams.setImageUrl(shareToMpImageUrl);
        shareParams.setUrl(webUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        // The chat platform is the default. Only "2" switches to moments, so "1" or any other
        // value stays on chat.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if ("2".equals(shareToMp)) {//朋友圈
            wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        }
        if (wechat == null) {
            Toast.makeText(this, "分享失败,请重试", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // A new listener is set on each share and replaces the one from the last share on that
            // platform. Its only effect is a result toast.
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                    Toast.makeText(IndexActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    Toast.makeText(IndexActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Platform platform, int action, Throwable t) {
                    Toast.makeText(IndexActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
        wechat.share(shareParams);
    }


    /* 仅供更新用*/
    private SysNet sysNet;

    @Override
    public void onConfigurationChanged(Configuration newConfig) { //屏幕旋转时
        try {
            super.onConfigurationChanged(newConfig);
            if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                int orientation = this.getResources().getConfiguration().orientation;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取版本信息
    private void getVersionInfo() {
        if (MyApplication.hasShowUpdateRemind) {
            return;
        }
        sysNet.getVersion(new Response.Listener<JSONObject>() {
                              @Override
                              public void onResponse(JSONObject response) {
                                  Logger.i("******onResponse*******" + response.toString());
                                  UpdateBean bean = GsonUtil.jsonToBean(response.toString(), UpdateBean.class);
                                  closeLoading();
                                  if (bean != null) {//更新
                                      checkVersion(bean);
                                  }
                              }
                          }, new Response.ErrorListener() {
                              @Override
                              public void onErrorResponse(VolleyError error) {
                                  Logger.i("******onErrorResponse*******" + error.toString());
                                  closeLoading();
                                  showToast("请求失败");
                              }
                          }
        );
    }


    private DownloadFragmentDialog.DownloadDialogBuilder downloadDialogBuilder;

    /**
     * An installed version code equal to or above the latest one only shows a toast. Otherwise the
     * flag is set and a dialog type is chosen. A non-zero lastForceVersion above the installed
     * code forces the update. In every other case the latest version's isForceUpdate decides: "是"
     * (yes) forces, anything else only reminds. Example: installed 5, latest 8, force 6 gives
     * mustDo; installed 7, latest 8, force 6, not "是" gives remind.
     */
    private void checkVersion(UpdateBean bean) {
        int versionNum = AppUtil.getAppVersionCode(getApplicationContext());

        Log.e("getVersionNum", bean.getLastVersion().getAppVersionNo() + " " + versionNum);

        if (versionNum >= bean.getLastVersion().getAppVersionNo()) {//已是最新版
            showToast("已是最新版本");
            return;
        }
        MyApplication.hasShowUpdateRemind = true;

        if (bean.getLastForceVersion() != 0) {
            if (versionNum < bean.getLastForceVersion()) {//强制升级
                downloadDialogBuilder = new DownloadFragmentDialog.DownloadDialogBuilder(DownloadFragmentDialog.DownloadDialogBuilder.Type.mustDo, bean);
            } else if (versionNum < bean.getLastVersion().getAppVersionNo()) {
                if ("是".equals(bean.getLastVersion().getIsForceUpdate())) {
                    downloadDialogBuilder = new DownloadFragmentDialog.DownloadDialogBuilder(DownloadFragmentDialog.DownloadDialogBuilder.Type.mustDo, bean);
                } else {
                    downloadDialogBuilder = new DownloadFragmentDialog.DownloadDialogBuilder(DownloadFragmentDialog.DownloadDialogBuilder.Type.remind, bean);
                }
            }
        } else {
            if (versionNum < bean.getLastVersion().getAppVersionNo()) {
                if ("是".equals(bean.getLastVersion().getIsForceUpdate())) {
                    downloadDialogBuilder = new DownloadFragmentDialog.DownloadDialogBuilder(DownloadFragmentDialog.DownloadDialogBuilder.Type.mustDo, bean);
                } else {
                    downloadDialogBuilder = new DownloadFragmentDialog.DownloadDialogBuilder(DownloadFragmentDialog.DownloadDialogBuilder.Type.remind, bean);
                }
            }
        }
        // Builds the dialog into a new fragment transaction. The download and cancel callbacks do
        // nothing here.
        if (downloadDialogBuilder != null) {
            downloadDialogBuilder.build(getFragmentManager().beginTransaction());
            downloadDialogBuilder.setChooseCallBack(new DownloadFragmentDialog.OnDownLoadDialogClickListener() {
                @Override
                public void onDownload() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }


    //开启步数公益服务
    private void setupService(String nowStepNum) {
        Intent intent = new Intent(this, StepService.class).putExtra("nowStepNum", nowStepNum);
        startService(intent);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    //发送步数公益例行报告
    private void walkInfo() {
        new StepNet().walkInfo(new ReportWalkInfoModel(), new Response.Listener<JSONObject>() {
                              @Override
                              public void onResponse(JSONObject response) {
                                  Logger.i("******健步走个人信息*******" + response.toString());
                                  WalkInfoBean bean = GsonUtil.jsonToBean(response.toString(), WalkInfoBean.class);
                                  if (bean == null) {
                                      setupService("0");
                                      return;
                                  }
                                  if(bean.getCode() == 304 ){
                                      return;
                                  }
                                  if (bean.getCode() == 200) {
                                      setupService(bean.getData().getNowStepNum());
                                  } else {
                                      setupService("0");
                                      showToast(bean.getMessage());
                                  }
                              }
                          }, new Response.ErrorListener() {
                              @Override
                              public void onErrorResponse(VolleyError error) {
                                  setupService("0");
                              }
                          }
        );

    }

}
