/*
 * Runs the login screen, which offers five ways in: account and password, one-key login through
 * MiaoYanOneLogin, Wechat authorization through ShareSDK, fingerprint login through FingerManager,
 * plus links to activation and password reset. Each login path that succeeds parses the reply into
 * a UserBean, stores it in MyApplication and in SharedPreferences under "XT_key_user" and
 * "XT_KEY_PHONE ", then opens IndexActivity and finishes this screen. initView builds the two
 * network helpers, starts the version check and creates the one-key helper. initData then asks for
 * storage, camera and phone-state permissions. When they are granted it sets the speech synthesis
 * parameters and, one second later through mMainHandler, calls preVerify on the one-key helper, so
 * initView must have built that helper by then.
 */
package com.li.xtpa.activity.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.zalroTo.BaiuduTTS;
import com.zalroTo.util.OfflineResource;
import com.cyberia.framework.permission.GfPermission;
import com.cyberia.framework.permission.dialog.RuntimeSettingPage;
import com.cyberia.framework.permission.listener.PermissionCallback;
import com.cyberia.framework.permission.listener.RationaleCallback;
import com.cyberia.framework.permission.source.ContextSource;
import com.cyberia.framework.utils.GsonUtil;
import com.cyberia.framework.utils.LogUtils;
import com.cyberia.framework.utils.SharedPreferencesUtils;
import com.li.xtpa.MyApplication;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.activity.DownloadFragmentDialog;
import com.li.xtpa.activity.book.TableActivity;
import com.li.xtpa.activity.home.IndexActivity;
import com.li.xtpa.bean.UpdateBean;
import com.li.xtpa.bean.user.UserBean;
import com.li.xtpa.net.SysNet;
import com.li.xtpa.net.UserNet;
import com.li.xtpa.sendmodel.LoginModel;
import com.li.xtpa.shanyan.MiaoYanOneLogin;
import com.li.xtpa.util.AppUtil;
import com.tinkerpatch.sdk.TinkerPatch;
import com.wcz.fingerprintrecognitionmanager.FingerManager;
import com.wcz.fingerprintrecognitionmanager.callback.SimpleFingerCallback;
import com.wcz.fingerprintrecognitionmanager.dialog.CommonTipDialog;
import com.wcz.fingerprintrecognitionmanager.util.PhoneInfoCheck;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseXdActivity {

    /**
     * Kept in a field so every permission denial reuses the one dialog that getShowGoSetting
     * creates lazily, instead of stacking new ones.
     */
    private AlertDialog alertDialog;
    @BindView(R.id.login_view)
    View loginView;
    @BindView(R.id.et_login_name)
    EditText etLoginName;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.bt_login_login)
    Button btLoginLogin;
    @BindView(R.id.bt_login_activation)
    Button btLoginActivation;
    @BindView(R.id.bt_login_updatepwd)
    Button btLoginUpdatepwd;

    /**
     * Created in initView; login, weixinLogin and getZhiWeiLogin all send their requests through
     * this instance and assume it is non-null.
     */
    private UserNet userNet;
    /**
     * Created in initView just before getVersionInfo uses it for the update check.
     */
    private SysNet sysNet;

    /**
     * Stays null unless checkVersion chooses a dialog type, and only a non-null builder leads to a
     * dialog being built.
     */
    private DownloadFragmentDialog.DownloadDialogBuilder downloadDialogBuilder;
    /**
     * User info from the last Wechat authorization, saved in onComplete so that a 201 reply in
     * weixinLogin can pass it on to BindWeChatActivity.
     */
    private HashMap<String, Object> hashMapWechat;

    /**
     * NEW_TASK lets callers start this screen from a non-activity context, and CLEAR_TOP removes
     * any activities above an existing LoginActivity in the task.
     */
    public static void jumpTo(Context baseContext) {
        Intent intent = new Intent();
        intent.setClass(baseContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        baseContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.li_activity_login;
    }

    @Override
    public void initView() {
        setTitleVisible(false);

        userNet = new UserNet();
        sysNet = new SysNet();

        // Returns at once if MyApplication already records that an update reminder was shown in
        // this process.
        getVersionInfo();

        // Success handling here matches weixinLogin: code 200 stores the user and leaves the
        // screen, and any other code shows the server message.
        miaoYanOneLogin = new MiaoYanOneLogin(this, false, userNet, new MiaoYanOneLogin.ICallBack() {
            @Override
            public void onBack(JSONObject response) {
                UserBean userBean = GsonUtil.jsonToBean(response.toString(), UserBean.class);
                if (userBean.getCode() == 200) {
                    showToast("登录成功");
                    // Copies the phone and the token from the top level of the reply into the
                    // nested data object before the bean is stored.
                    userBean.getData().setName(userBean.getPhone());
                    userBean.getData().setTokenCode(userBean.getTokenCode());
                    MyApplication.setUserBean(userBean);

                    //保存到本地
                    String userJson = GsonUtil.objectToString(userBean);
                    // These key strings must match their readers exactly, and "XT_KEY_PHONE "
                    // carries a trailing space that getZhiWeiLogin reads back with the same
                    // spelling.
                    SharedPreferencesUtils.put(LoginActivity .this, "XT_key_user", userJson);
                    SharedPreferencesUtils.put(LoginActivity.this, "XT_KEY_PHONE ", userBean.getPhone());

                    // Finishing after the jump keeps the back button on the index screen from
                    // returning here.
                    IndexActivity.jumpTo(LoginActivity.this, 0);
                    LoginActivity.this.finish();

                } else {
                    showToast(userBean.getMessage());
                }

            }
        });

    }

    @Override
    public void initData() {


        getPermissions();


    }


    /**
     * Uses request code 100. A denial reported through the permission callback or through the
     * rationale callback both end in getShowGoSetting.
     */
    private void getPermissions() {

        //权限请求 GfPermission初始化
        GfPermission.with(this)
                .setPermissions("使用应用需要存储、相机等权限", 100, Manifest.permission
                                .READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE)
                .setPermissionCallback(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, List<String> permissions) {

                        // The static params on BaiuduTTS are built from the application context,
                        // so they do not hold this activity.
                        BaiuduTTS.params = getParams(MyApplication.getContext());
                        // The message is processed after 1000 ms by mMainHandler, which runs
                        // miaoYanOneLogin.preVerify.
                        mMainHandler.sendEmptyMessageDelayed(0, 1000);
                    }


                    @Override
                    public void onPermissionDenied(int requestCode, List<String> permissions) {
                        getShowGoSetting();
                    }
                }).rationale(new RationaleCallback() {
            @Override
            public void onPermissionDenied(int requestCode, List<String> permissions) {
                getShowGoSetting();
            }
        })
                .request();
    }

    //权限被拒时提示去设置页开启
    private void getShowGoSetting() {
        // Built only once and cannot be cancelled, so the user has to press Settings or Cancel to
        // close it.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(LoginActivity.this)
                    .setTitle("权限申请")
                    .setCancelable(false)
                    .setMessage("使用应用需要存储、相机等权限")
                    .setPositiveButton("设置",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the system permission page with request code 200, and
                                    // its result reaches onActivityResult, which only forwards to
                                    // super.
                                    new RuntimeSettingPage(new ContextSource(LoginActivity.this))
                                            .start(200);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
        }
        // Both denial callbacks can call this method, and this check stops a second show of a
        // dialog that is already visible.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }


    /**
     * Every value is passed as a string: speaker "0", volume "9", speed "5", pitch "5", with the
     * high-speed mix mode constant. The two model file paths are added only when the offline
     * resource is created. If copying it fails, the map holds just the four voice settings and the
     * mix mode.
     */
    protected Map<String, String> getParams(Context context) {
        Map<String, String> params = new HashMap<>();
        // 设置发音人
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 设置合成的音量
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置合成的语速
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        // 设置合成的语调
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");

        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
        // Asks for voice type "F"; a null result means the offline files could not be prepared.
        OfflineResource offlineResource = createOfflineResource(context, "F");
        // 声学模型文件路径 (离线引擎使用)
        if (offlineResource != null) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
                    offlineResource.getTextFilename());
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                    offlineResource.getModelFilename());
        }
        return params;
    }

    /**
     * Returns null after logging when OfflineResource throws IOException while copying its files
     * from assets, and getParams checks for that null.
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


    /**
     * Created without an explicit Looper, so it binds to the thread that builds the activity. Any
     * message it receives, whatever its what value, triggers preVerify.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            miaoYanOneLogin.preVerify();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Counts taps on login_view. Taps 1 to 10 only raise num from 0 to 10. The 11th tap sees 10,
     * shows the version name and patch version, then raises num to 11, so later taps never show it
     * again.
     */
    int num = 0;
    private MiaoYanOneLogin miaoYanOneLogin;

    @OnClick({R.id.login_view, R.id.bt_login_login, R.id.bt_login_activation, R.id.bt_login_updatepwd ,R.id.layout_onekey ,
            R.id.layout_weixin ,R.id.login_about ,R.id.layout_zhiwei})
    public void onViewClicked(View view) {
        // Dispatches every view bound in @OnClick; the about and fingerprint cases open other
        // screens or checks rather than logging in here.
        switch (view.getId()) {
            case R.id.login_view:
                if (num == 10) {
                    showToast(AppUtil.getAppVersionName(this) +":"+TinkerPatch.with().getPatchVersion());
                }
                num++;

                break;
            case R.id.bt_login_login:
                String phone = etLoginName.getText().toString();
                String password = etLoginPassword.getText().toString();

                // The phone is checked before the password, and either empty field returns before
                // any request is sent.
                if (TextUtils.isEmpty(phone)) {
                    showToast("账号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                    return;
                }
                login(phone, password);

                break;
            // Activation and password reset open their own screens and leave this one on the
            // stack.
            case R.id.bt_login_activation: //激活
                startActivity(new Intent(this, ActivationActivity.class));
                break;
            case R.id.bt_login_updatepwd: //忘记密码
                startActivity(new Intent(this, UpdatePsdActivity.class));
                break;
            case R.id.layout_onekey:             ///一键登录
                // If the one-key helper has not been built yet, the tap does nothing.
                if (miaoYanOneLogin != null) {
                    //获取手机卡是否支持一键登录
                    Boolean canUserNum = (Boolean) SharedPreferencesUtils.get(getApplicationContext()
                            , "XT_key_miaoyan", false);

                    // The flag stored under "XT_key_miaoyan" is false when absent. True starts
                    // verify at once; otherwise a toast is shown and preVerify runs again so a
                    // later tap can succeed.
                    if (canUserNum) {
                        Toast.makeText(getApplicationContext(), "预取成功", Toast.LENGTH_SHORT).show();
                        miaoYanOneLogin.verify();

                    } else {
                        Toast.makeText(getApplicationContext(), "获取电话号码失败,请插入手机卡或开启移动数据后再试", Toast.LENGTH_SHORT).show();
                        miaoYanOneLogin.preVerify();
                    }
                }
                break;
            case R.id.layout_weixin:                   //微信登录
                goToWeixinLog();
                break;
            case R.id.layout_zhiwei:                //指纹登录

                // The key "XT_key_TOUCH_CODE " has a trailing space and must match the key that
                // getZhiWeiLogin reads and writes.
                String touchCode = (String) SharedPreferencesUtils.get(getApplicationContext(),
                        "XT_key_TOUCH_CODE ", "");
                // 如果没有绑定过指纹
                if (TextUtils.isEmpty(touchCode)) {
                    // No stored fingerprint code means this device was never bound, so the user is
                    // sent to enroll first.
                    OpenFingerprintActivity.jumpTo(this);
                    return;
                }

                //检测指纹是否改变
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // If enrolled fingerprints changed since the last record, verification is
                    // refused and only a toast is shown.
                    if (FingerManager.hasFingerprintChang(this)) {
                        showToast("指纹数据已经发生变化");
                    } else {
                        check();
                    }
                }
                break;

            case R.id.login_about:
                TableActivity.jumpTable(this, "关于", "https://app.example/" + "app/about", 2);
                break;
        }
    }


    //检测设备指纹支持情况并开始指纹验证
    private void check() {
        // The fingerprint APIs used below need Android M or newer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // Missing keyguard and missing fingerprints both offer the settings dialog, an unsupported
        // device shows a toast, and only SUPPORT starts listening.
        switch (FingerManager.checkSupport(this)) {
            case DEVICE_UNSUPPORTED:
                showToast("您的设备不支持指纹");
                break;
            case SUPPORT_WITHOUT_KEYGUARD:
                showOpenSettingDialog("您还未录屏幕锁保护，是否现在开启?");
                break;
            case SUPPORT_WITHOUT_DATA:
                showOpenSettingDialog("您还未录入指纹信息，是否现在录入?");

                break;
            case SUPPORT:
                // A successful scan calls getZhiWeiLogin for the server login. onChange records
                // the new fingerprint data and calls check again to restart the whole support
                // check and listening.
                FingerManager.build()
                        .setApplication(getApplication())
                        .setTitle("指纹验证")
                        .setDes("请按下指纹")
                        .setNegativeText("取消")
                        .setFingerCallback(new SimpleFingerCallback() {
                            @Override
                            public void onSucceed() {
                                showToast("验证成功");
                                getZhiWeiLogin();
                            }

                            @Override
                            public void onFailed() {
                                showToast("指纹无法识别");
                            }

                            @Override
                            public void onChange() {
                                FingerManager.updateFingerData(LoginActivity.this);
                                check();
                            }
                        })
                        .create()
                        .startListener(this);
                break;
            default:
                break;
        }
    }


    /**
     * Two-button dialog: confirm calls startFingerprint and cancel only closes it.
     */
    private void showOpenSettingDialog(String message) {
        CommonTipDialog commonTipDialog = new CommonTipDialog(this);
        commonTipDialog.setSingleButton(false);
        commonTipDialog.setContentText(message);
        commonTipDialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
            @Override
            public void onConfirmClick(View view) {
                startFingerprint();

            }

            @Override
            public void onCancelClick(View view) {

            }
        });
        commonTipDialog.show();


    }


    /**
     * 指纹识别
     */
    public void startFingerprint() {
        // The device brand is passed to PhoneInfoCheck, which uses it to start fingerprint
        // handling for that brand.
        String phoneModel = android.os.Build.BRAND;
        Log.d(TAG, "BRAND:" + phoneModel);
        PhoneInfoCheck.getInstance(this, phoneModel).startFingerprint();
    }


    private void goToWeixinLog() {
        // Authorization runs in this order: drop any old grant, attach the listener, then
        // showUser. The listener must be set before showUser so that onComplete is received.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // The client check result is only logged, and the flow goes on whether or not the app is
        // installed.
        platform.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                LogUtils.d("ShareSDK   " + "isClientValid ---->  判定客户端是否可用  " + aBoolean);
            }
        });

        // Removing a still-valid grant forces a fresh authorization, so onComplete brings current
        // user info on each attempt.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }

        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                Log.d("ShareSDK ", "  onComplete ---->  登录成功");
                // Saved before weixinLogin so the 201 branch can forward it to BindWeChatActivity.
                hashMapWechat = hashMap;

                String openId = hashMapWechat.get("openid").toString();
                weixinLogin(openId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareSDK", "onError ---->  登录失败" + throwable.toString());
                Log.d("ShareSDK ", "onError ---->  登录失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", " onError ---->  登录失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareSDK", "  onCancel ---->  登录取消");
            }
        });

        //     SSO授权，传false默认是客户端授权，没有客户端授权或不支持客户端授权会跳web授权
        platform.SSOSetting(false);

        //授权并获取用户信息
            platform.showUser(null);


    }

    //微信登录结果
    private void weixinLogin(String openId) {

        // Sends only the Wechat openid under "open_id".
        Map<String, String> params = new HashMap<>();
        params.put("open_id", openId);
        userNet.loginWX(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("微信登录", "onResponse");
                UserBean userBean = GsonUtil.jsonToBean(response.toString(), UserBean.class);
                if (userBean.getCode() == 200) {
                    showToast("登录成功");
                    userBean.getData().setName(userBean.getPhone());
                    userBean.getData().setTokenCode(userBean.getTokenCode());
                    MyApplication.setUserBean(userBean);

                    //保存到本地
                    String userJson = GsonUtil.objectToString(userBean);
                    SharedPreferencesUtils.put(LoginActivity .this, "XT_key_user", userJson);
                    SharedPreferencesUtils.put(LoginActivity.this, "XT_KEY_PHONE ", userBean.getPhone());

                    IndexActivity.jumpTo(LoginActivity.this, 0);
                    LoginActivity.this.finish();
                } else if (userBean.getCode() == 201) {
                    BindWeChatActivity.jumpTo(LoginActivity.this, hashMapWechat);
                }else {
                    showToast(userBean.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(" 微信登录失败", error.toString());
                showToast("请求失败");
            }
        });
    }


    // 登录

    private void login(String mPhone, String password) {

        // The loading indicator is closed in both the response and the error listener.
        showLoading("正在登录...");

        // LoginModel carries the typed phone and password as the request body.
        LoginModel loginModel = new LoginModel(mPhone, password);
        userNet.login(loginModel, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("登录成功", "onResponse");
                UserBean userBean = GsonUtil.jsonToBean(response.toString(), UserBean.class);
                // Closed before the code check, so the indicator goes away for both success and
                // rejection replies.
                closeLoading();
                if (userBean.getCode() == 200) {
                    showToast("登录成功");
                    // The name is taken from the phone the user typed, not from the reply, and the
                    // same typed phone is stored under "XT_KEY_PHONE ".
                    userBean.getData().setName(mPhone);
                    MyApplication.setUserBean(userBean);

                    //保存到本地
                    String userJson = GsonUtil.objectToString(userBean);
                    SharedPreferencesUtils.put(LoginActivity .this, "XT_key_user", userJson);
                    SharedPreferencesUtils.put(LoginActivity.this, "XT_KEY_PHONE ", mPhone);

                    IndexActivity.jumpTo(LoginActivity.this, 0);
                    LoginActivity.this.finish();
                } else {
                    showToast(userBean.getMessage());
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("登录失败", error.toString());
                closeLoading();
                showToast("请求失败");
            }
        });


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK event (repeat count 0) finishes the screen and calls exixActivity.
        // Any exception there is ignored and the key is still consumed. Held-key repeats and all
        // other keys go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            try {
                finish();
                MyApplication.exixActivity();
            } catch (Exception e) {

            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


    // 检测更新

    private void getVersionInfo() {
        // The flag is set only in checkVersion once a newer version is found, so until then every
        // visit to this screen repeats the check.
        if (MyApplication.hasShowUpdateRemind) {
            return;
        }

        sysNet.getVersion(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("getVersionInfo", response.toString());
                UpdateBean updateBean = GsonUtil.jsonToBean(response.toString(), UpdateBean.class);

                // Called on success and on error although this request opens no loading indicator
                // of its own.
                closeLoading();

                if (updateBean != null) {
                    checkVersion(updateBean);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("getVersionInfo", error.toString());
                closeLoading();
                showToast("请求失败");
            }
        });


    }


    //版本检测更新
    private void checkVersion(UpdateBean updateBean) {

        // Example: installed 5, latest 8, minimum forced 6 gives mustDo. Installed 7, latest 8,
        // forced 6 gives mustDo if isForceUpdate is "是", otherwise remind. Forced 0 skips the
        // minimum check entirely. Installed 8 shows the up-to-date toast and returns.
        int versionNum = AppUtil.getAppVersionCode(getApplicationContext());
        Log.e("getVersionNum", updateBean.getLastVersion().getAppVersionNo() + " " + versionNum);

        //已经是最新版本
        if (versionNum >= updateBean.getLastVersion().getAppVersionNo()) {

            showToast("已是最新版本");
            return;
        }

        // Set before choosing a dialog type, so getVersionInfo skips further checks for the rest
        // of the process.
        MyApplication.hasShowUpdateRemind = true;


        // A forced version of 0 means none is set, and the else branch decides by the latest
        // version's isForceUpdate alone.
        if (updateBean.getLastForceVersion() != 0) { //已经设置强制版本

            // Being below the minimum forced version overrides the latest version's own force
            // flag.
            if (versionNum < updateBean.getLastForceVersion()) { //小于最低强制版本
                downloadDialogBuilder = new DownloadFragmentDialog.DownloadDialogBuilder(DownloadFragmentDialog.DownloadDialogBuilder.Type.mustDo, updateBean);

            } else if (versionNum < updateBean.getLastVersion().getAppVersionNo()) { //小于最新版本

                // The latest version's isForceUpdate string counts as forced only when it equals
                // "是".
                String lastForce = updateBean.getLastVersion().getIsForceUpdate();

                if ("是".equals(lastForce)) {
                    downloadDialogBuilder = new DownloadFragmentDialog.DownloadDialogBuilder(DownloadFragmentDialog.DownloadDialogBuilder.Type.mustDo, updateBean);
                } else {
                    downloadDialogBuilder = new DownloadFragmentDialog.DownloadDialogBuilder(DownloadFragmentDialog.DownloadDialogBuilder.Type.remind, updateBean);
                }
            }

        } else {  //未设置强制版本

            if (versionNum < updateBean.getLastVersion().getAppVersionNo()) { //小于最新版本

                String lastForce = updateBean.getLastVersion().getIsForceUpdate();


                if ("是".equals(lastForce)) {
                    downloadDialogBuilder = new DownloadFragmentDialog.DownloadDialogBuilder(DownloadFragmentDialog.DownloadDialogBuilder.Type.mustDo, updateBean);
                } else {
                    downloadDialogBuilder = new DownloadFragmentDialog.DownloadDialogBuilder(DownloadFragmentDialog.DownloadDialogBuilder.Type.remind, updateBean);
                }

            }
        }


        // The builder is built on a new fragment transaction first and gets its click callback
        // afterwards. Both callback methods are empty, so this screen does nothing extra on
        // download or cancel.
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


    /**
     * Sends the stored fingerprint code and phone to the server. Code 200 stores the user and
     * refreshes both keys from the reply, 201 sends the user to fingerprint enrollment, and any
     * other code shows the server message.
     */
    public void getZhiWeiLogin() {

//        touchCode 指纹码
//        phone 手机号
        Map<String, Object> params = new HashMap<>();
        // Both values default to an empty string when absent, and the onViewClicked path only gets
        // here after checking that the touch code is not empty.
        String touchCode = (String) SharedPreferencesUtils.get(getApplicationContext(), "XT_key_TOUCH_CODE ", "");
        String phone = (String) SharedPreferencesUtils.get(getApplicationContext(), "XT_KEY_PHONE ", "");
        params.put("touchCode", touchCode);
        params.put("phone", phone);
        userNet.appTouchLogin(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("指纹登录", "onResponse");
                UserBean userBean = GsonUtil.jsonToBean(response.toString(), UserBean.class);

                if (userBean.getCode() == 200) {
                    showToast("指纹验证成功");
                    userBean.getData().setName(userBean.getPhone());
                    userBean.getData().setTokenCode(userBean.getTokenCode());
                    MyApplication.setUserBean(userBean);

                    //保存到本地
                    String userJson = GsonUtil.objectToString(userBean);
                    SharedPreferencesUtils.put(LoginActivity .this, "XT_key_user", userJson);

                    // The touch code from the reply replaces the stored one, and the next
                    // fingerprint login sends that new code.
                    SharedPreferencesUtils.put(LoginActivity.this, "XT_key_TOUCH_CODE ",
                            userBean.getTouchCode());
                    SharedPreferencesUtils.put(LoginActivity.this, "XT_KEY_PHONE ",
                            userBean.getPhone());

                    IndexActivity.jumpTo(LoginActivity.this, 0);
                    LoginActivity.this.finish();
                } else if (userBean.getCode() == 201) {  //需要重新录入指纹
                    OpenFingerprintActivity.jumpTo(LoginActivity.this);

                } else {
                    showToast(userBean.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only log and show a toast, and the stored fingerprint binding
                // is left unchanged.
                Log.e(" 指纹登录失败", error.toString());
                showToast("指纹登录失败");
            }
        });
    }

}
