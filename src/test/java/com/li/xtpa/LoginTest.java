/*
 * Robolectric tests of the login screen's routes: one-key login from the SIM number, WeChat open
 * id, fingerprint with a stored touch code, and the two bind screens that tie a WeChat id or a
 * fingerprint to a phone and password. Tests prepare the device through shadows and shared
 * preferences and the test server through its tokens, openIds and touchCodes maps. They then click
 * through the screens. A successful route is judged by loggedIn: the expected toast, a server
 * token mapped to the phone, IndexActivity started and the login screen finishing. MobSDK is
 * initialised before every test, with the policy grant submitted first.
 */
package com.li.xtpa;

import static com.li.xtpa.StartTest.click;
import static com.li.xtpa.StartTest.openLogin;
import static com.li.xtpa.StartTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cyberia.framework.utils.SharedPreferencesUtils;
import com.li.xtpa.activity.home.IndexActivity;
import com.li.xtpa.activity.user.BindWeChatActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.activity.user.OpenFingerprintActivity;
import com.mob.MobSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginTest extends AppTestBase {
    /**
     * Set afresh before each test by initMob.
     */
    private Application app;

    @Before
    public void initMob() {
        app = RuntimeEnvironment.getApplication();
        MobSDK.submitPolicyGrantResult(true);
        MobSDK.init(app);
    }

    private void loggedIn(LoginActivity login, String toast, String phone) {
        // The check shared by every successful route: the app's current token must be one the
        // server issued for this phone.
        waitForToast(toast);
        assertEquals(phone, server.data().tokens.get(MyApplication.getToken()));
        nextStarted(IndexActivity.class);
        assertTrue(login.isFinishing());
    }

    private void simNumber(String number) {
        // The one-key route depends on this number: once set, it is used to log in; while unset,
        // the first click fails with a toast.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(number);
    }

    private Object preVerified() {
        // Flag the login screen writes after its pre-check; reads false until written.
        return SharedPreferencesUtils.get(app, "XT_key_miaoyan", false);
    }

    @Test
    public void oneKeyLoginWithSimNumber() {
        simNumber("13800000001");
        LoginActivity login = openLogin();
        // The pre-check runs after the screen opens, so the main looper is advanced a second
        // before the flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(true, preVerified());
        click(login.findViewById(R.id.layout_onekey));
        loggedIn(login, "登录成功", "13800000001");
    }

    @Test
    public void oneKeyLoginWithoutSimOrWithUnknownNumber() {
        LoginActivity login = openLogin();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Without a number the pre-check leaves the flag false.
        assertEquals(false, preVerified());
        // The first click still fails with a toast but sets the flag, so the second click reaches
        // the server, which has no account for 13900000000 and leaves the token empty.
        simNumber("13900000000");
        click(login.findViewById(R.id.layout_onekey));
        assertEquals("获取电话号码失败,请插入手机卡或开启移动数据后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(true, preVerified());
        click(login.findViewById(R.id.layout_onekey));
        waitForToast("该号码未登记");
        assertEquals("", MyApplication.getToken());
    }

    private void wechatOpenId(String openId) {
        // The open id is stored in the "sharesdk_wechat" preferences so the WeChat route has an id
        // to send without the WeChat app.
        app.getSharedPreferences("sharesdk_wechat", 0).edit().putString("openid", openId).commit();
    }

    @Test
    public void wechatBoundOpenIdLogsIn() {
        wechatOpenId("oid-1");
        server.data().openIds.put("oid-1", "13800000002");
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.layout_weixin));
        loggedIn(login, "登录成功", "13800000002");
    }

    @Test
    public void wechatUnboundOpenIdIsBoundThenLogsIn() {
        wechatOpenId("oid-2");
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.layout_weixin));
        // The bind screen starts only after the server has answered, so the test waits before
        // taking its intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = nextStarted(BindWeChatActivity.class);
        BindWeChatActivity bind = Robolectric.buildActivity(BindWeChatActivity.class, intent).setup().get();
        type(bind, R.id.et_login_name, "13800000002");
        type(bind, R.id.et_login_password, "123456");
        click(bind.findViewById(R.id.bt_login_bind_wechat));
        // Binding completes the login started on the original screen, so the login screen finishes
        // and the server now maps oid-2 to the phone.
        loggedIn(login, "登录成功", "13800000002");
        assertEquals("13800000002", server.data().openIds.get("oid-2"));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void fingerprintWithoutTouchCodeBindsAndLogsIn() {
        LoginActivity login = openLogin();
        // With no touch code stored, the fingerprint button goes straight to
        // OpenFingerprintActivity instead of asking for a finger.
        click(login.findViewById(R.id.layout_zhiwei));
        Intent intent = nextStarted(OpenFingerprintActivity.class);
        OpenFingerprintActivity open = Robolectric.buildActivity(OpenFingerprintActivity.class, intent).setup().get();
        type(open, R.id.et_login_name, "13800000001");
        type(open, R.id.et_login_password, "123456");
        click(open.findViewById(R.id.bt_login_bind_wechat));
        loggedIn(login, "指纹绑定成功", "13800000001");
        // The touch code kept on the device must be one the server maps to the phone, and the
        // phone is kept under its own key.
        String touchCode = (String) SharedPreferencesUtils.get(app, "XT_key_TOUCH_CODE ", "");
        assertEquals("13800000001", server.data().touchCodes.get(touchCode));
        assertEquals("13800000001", SharedPreferencesUtils.get(app, "XT_KEY_PHONE ", ""));
        assertTrue(open.isFinishing());
    }

    private ShadowFingerprintManager fingerprintDevice(String touchCode, boolean hardware) {
        // Prepares a device that was bound before, with a stored touch code and phone and the
        // given hardware flag; callers set the lock screen and enrolled fingers themselves.
        SharedPreferencesUtils.put(app, "XT_key_TOUCH_CODE ", touchCode);
        SharedPreferencesUtils.put(app, "XT_KEY_PHONE ", "13800000001");
        ShadowFingerprintManager sfm = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sfm.setIsHardwareDetected(hardware);
        return sfm;
    }

    private void secure() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void fingerprintCheckLogsIn() {
        server.data().touchCodes.put("tc-1", "13800000001");
        ShadowFingerprintManager sfm = fingerprintDevice("tc-1", true);
        secure();
        // Hardware, a secure lock screen and one enrolled finger are all present, so the click
        // shows the verification dialog and a successful touch logs in with tc-1.
        sfm.setDefaultFingerprints(1);
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.layout_zhiwei));
        assertEquals("指纹验证", shadowOf(latestDialog()).getTitle().toString());
        sfm.authenticationSucceeds();
        loggedIn(login, "指纹验证成功", "13800000001");
    }

    @Test
    public void fingerprintCheckRefusals() {
        // One device is walked through each refusal in turn, and each step removes the reason for
        // the previous one.
        ShadowFingerprintManager sfm = fingerprintDevice("tc-unknown", false);
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.layout_zhiwei));
        assertEquals("您的设备不支持指纹", ShadowToast.getTextOfLatestToast());

        sfm.setIsHardwareDetected(true);
        click(login.findViewById(R.id.layout_zhiwei));
        // With hardware but no secure lock screen, a dialog offers the security settings and its
        // positive button opens them.
        assertEquals("您还未录屏幕锁保护，是否现在开启?", shadowOf(latestDialog()).getMessage().toString());
        click(latestDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        secure();
        click(login.findViewById(R.id.layout_zhiwei));
        // With a lock screen but no enrolled finger, a second dialog asks to enrol one.
        assertEquals("您还未录入指纹信息，是否现在录入?", shadowOf(latestDialog()).getMessage().toString());

        // tc-unknown is not on the server, so after a successful touch the app sends the user to
        // bind the fingerprint again instead of logging in.
        sfm.setDefaultFingerprints(1);
        click(login.findViewById(R.id.layout_zhiwei));
        sfm.authenticationSucceeds();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        nextStarted(OpenFingerprintActivity.class);

        // Enrolling a second finger after the previous check makes the next click refuse with a
        // toast, and no token was ever set.
        sfm.setDefaultFingerprints(2);
        click(login.findViewById(R.id.layout_zhiwei));
        assertEquals("指纹数据已经发生变化", ShadowToast.getTextOfLatestToast());
        assertEquals("", MyApplication.getToken());
    }

    @Test
    public void bindScreensRefuseMissingOrWrongAccount() {
        // BindWeChatActivity gets an empty WechatMap extra and OpenFingerprintActivity no extras;
        // both use the same view ids, so one loop checks both screens.
        Intent wechat = new Intent(app, BindWeChatActivity.class).putExtra("WechatMap", new java.util.HashMap<String, Object>());
        android.app.Activity[] screens = {Robolectric.buildActivity(BindWeChatActivity.class, wechat).setup().get(),
                Robolectric.buildActivity(OpenFingerprintActivity.class).setup().get()};
        for (android.app.Activity screen : screens) {
            type(screen, R.id.et_login_name, "");
            click(screen.findViewById(R.id.bt_login_bind_wechat));
            assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
            type(screen, R.id.et_login_name, "13800000001");
            click(screen.findViewById(R.id.bt_login_bind_wechat));
            assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
            type(screen, R.id.et_login_password, "000000");
            click(screen.findViewById(R.id.bt_login_bind_wechat));
            // 000000 is not the password that the successful tests use (123456), and the server's
            // refusal arrives as a toast.
            waitForToast("手机号或密码错误");
            // bt_login_other closes the screen.
            click(screen.findViewById(R.id.bt_login_other));
            assertTrue(screen.isFinishing());
        }
        assertEquals("", MyApplication.getToken());
    }
}
