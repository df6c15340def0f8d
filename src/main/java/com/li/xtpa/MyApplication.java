/*
 * Sets up the app process and holds static state that the rest of the app shares. onCreate stores
 * the application context, restores the cached user from preferences, and starts the SDKs,
 * patching and crash reporting. Static helpers then work from that state: a registry of open
 * activities that can be finished in bulk, user and token lookups that re-parse the stored JSON on
 * each call, a lazily built Volley queue, and one reusable toast. The context must be set before
 * any helper that reads preferences or builds the queue runs.
 */
package com.li.xtpa;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.tts.client.SpeechSynthesizer;
import com.zalroTo.util.OfflineResource;
import com.cyberia.framework.utils.GsonUtil;
import com.cyberia.framework.utils.LogUtils;
import com.cyberia.framework.utils.SharedPreferencesUtils;
import com.koolearn.klibrary.ui.android.library.ZLAndroidApplication;
import com.li.xtpa.bean.user.UserBean;
import com.li.xtpa.util.Logger;
import com.li.xtpa.util.SharePreferenceManager;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tinker.lib.service.PatchResult;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;
import com.tinkerpatch.sdk.tinker.callback.ResultCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends ZLAndroidApplication {

    /**
     * Filled by setActivity and walked by the exit and finish helpers; entries are compared by
     * reference.
     */
    public static List<Activity> activityList = new ArrayList<Activity>();
    public static Context applicationContext;
    private static RequestQueue mRequestQueue;

    /**
     * Set to true by the patch result callback in initTinker.
     */
    public static boolean isTinker = false;
    public static boolean hasShowUpdateRemind = false;

    /**
     * Holds the toast last shown by showToast so the next call can cancel it.
     */
    public static Toast msgToast;
    private static UserBean userBean;

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtils.flag = false;
        // Must come before the preferences read below, because that read goes through getContext.
        MyApplication.applicationContext = getApplicationContext();
        String xt_key_user = (String) SharedPreferencesUtils.get(MyApplication.getContext(), "XT_key_user", "");
        try {
            // Any exception from parsing is swallowed, so startup continues with userBean left as
            // it was.
            userBean = GsonUtil.jsonToBean(xt_key_user, UserBean.class);
        } catch (Exception e) {

        }
        SharePreferenceManager.init(this, "xtpa");
        // The Mob SDK gets its policy grant and starts only when this is not the first install.
        if (!SharePreferenceManager.isFirstInstall()) {
            MobSDK.submitPolicyGrantResult(true);
            MobSDK.init(this);
        }

        // 搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(this, cb);

        initTinker();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

    }

    public static void setActivity(Activity mActivity) {
        boolean hasA = false;
        // Linear scan by reference: registering the same instance twice leaves one entry, while
        // two instances of the same class both stay.
        for (Activity activity : activityList) {
            //如果要添加的activity已经存在于集合中，则不重复添加
            if (activity == mActivity) {
                hasA = true;
                break;
            }
        }
        if (!hasA) {
            activityList.add(mActivity);
        }
    }

    /**
     * Finishes every registered activity whose local class name does not contain "IndexActivity",
     * then ends the process with status 0, so nothing after this call runs. An exception from one
     * activity is skipped and the loop goes on.
     */
    public static void exixActivity() {
        for (Activity activity : activityList) {
            try {
                Logger.i("----" + activity.getLocalClassName());
                if (!activity.getLocalClassName().contains("IndexActivity")) {
                    activity.finish();
                }
            } catch (Exception e) {
            }
        }
        System.exit(0);
    }

    /**
     * Same loop without exiting. It keeps activities whose local class name contains activitName
     * as a substring and finishes the rest; for example, "Main" keeps both MainActivity and
     * MainTabActivity.
     */
    public static void exixActivity(String activitName) {
        for (Activity activity : activityList) {
            try {
                Logger.i("----" + activity.getLocalClassName());
                if (!activity.getLocalClassName().contains(activitName)) {
                    activity.finish();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same filter as exixActivity(), but the process keeps running.
     */
    public static void finishActivity() {
        for (Activity activity : activityList) {
            try {
                Logger.i("----" + activity.getLocalClassName());
                if (!activity.getLocalClassName().contains("IndexActivity")) {
                    activity.finish();
                }
            } catch (Exception e) {

            }
        }
    }

    public static void setUserBean(UserBean userBean) {
        MyApplication.userBean = userBean;
    }

    /**
     * Reads and parses the stored user JSON on every call and overwrites the cached userBean. The
     * token is returned only for a non-empty string that parses to a non-null bean. Any exception,
     * including one thrown while calling getData or getTokenCode, falls through to "".
     */
    public static String getToken() {
        String xt_key_user = (String) SharedPreferencesUtils.get(MyApplication.getContext(), "XT_key_user", "");
        try {
            userBean = GsonUtil.jsonToBean(xt_key_user, UserBean.class);
            if (!TextUtils.isEmpty(xt_key_user) && userBean != null) {
                return userBean.getData().getTokenCode();
            }
        } catch (Exception e) {

        }
        return "";

    }

    /**
     * Same lookup as getToken, but it returns the whole bean, or null when nothing usable is
     * stored.
     */
    public static UserBean getUserBean() {
        String xt_key_user = (String) SharedPreferencesUtils.get(MyApplication.getContext(), "XT_key_user", "");
        try {
            userBean = GsonUtil.jsonToBean(xt_key_user, UserBean.class);
            if (!TextUtils.isEmpty(xt_key_user) && userBean != null) {
                return userBean;
            }
        } catch (Exception e) {

        }
        return null;

    }

    /**
     * Built on the first call from applicationContext, so onCreate must have run first; later
     * calls reuse the same queue.
     */
    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(applicationContext);
        }
        return mRequestQueue;
    }

    public static Context getContext() {
        return applicationContext;
    }

    // 公共Toast
    public static void showToast(Context mContext, String text) {
        // Cancelling first stops rapid calls from queueing toasts one after another.
        MyApplication.closeToast();//关掉以前的
        msgToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        msgToast.show();
    }

    public static void closeToast() {
        if (msgToast != null) {
            msgToast.cancel();
        }
    }

    public  void initTinker() {
        // Patch updates and dynamic config are each fetched on a 3-hour interval.
        TinkerPatch.init(TinkerPatchApplicationLike.getTinkerPatchApplicationLike())
                //是否需要通过反射自动加载补丁
                .reflectPatchLibrary()
                .fetchPatchUpdate(true)

                //单位为小时
                .setFetchPatchIntervalByHours(3)
                .fetchDynamicConfig(new ConfigRequestCallback() {
                                        @Override
                                        public void onSuccess(HashMap<String,String > stringStringHashMap) {
                                            Logger.i("******执行fetchDynamicConfig方法 ");
                                        }

                                        @Override
                                        public void onFail(Exception e) {

                                        }
                                    }
                        ,false)

                .setFetchDynamicConfigIntervalByHours(3)
                .setPatchResultCallback(new ResultCallBack() {
                    @Override
                    public void onPatchResult(PatchResult patchResult) {
                        Logger.i("******执行onPatchResult方法 ");
                        // Set for any result, because patchResult is never inspected.
                        isTinker =true;
                    }//，补丁结果回调

                });
        Logger.i("****补丁版本： " + TinkerPatch.with().getPatchVersion());
    }


    /**
     * Builds speech synthesizer parameters: fixed speaker, volume, speed and pitch strings plus
     * the high-speed Wi-Fi mix mode. Model file paths are added only when the offline resource for
     * voice type "F" could be created; otherwise the map holds only the general settings.
     */
    protected Map<String, String> getParams(Context context) {
        Map<String, String> params = new HashMap<>();
        // 以下参数为通用默认参数
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");

        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
        // 以下参数为离线合成需求
        OfflineResource offlineResource = createOfflineResource(context, "F");
        if (null != offlineResource) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
        }

        return params;
    }

    /**
     * Returns null when the constructor throws IOException, which is logged as a failed copy from
     * assets, so callers must check for null as getParams does.
     */
    protected OfflineResource createOfflineResource(Context context, String voiceType) {
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(context, voiceType);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("baiduTTS", "【error】:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }

    public void initMediaPlayer() {
    }

}
