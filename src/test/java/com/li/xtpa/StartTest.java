/*
 * Robolectric tests of app start-up and the account screens, run against the test server held by
 * the base class. They cover the first-run notice, the permission flow, password login and its
 * refusals, the about page, the version-update dialog, the tap-to-show-version gesture, activation
 * and password recovery. Each test checks toasts, started intents and server-side state. The
 * static helpers click, type and openLogin are shared across tests. State that outlives a test,
 * such as the server's version record, the "xtpa.api" system property and the security manager, is
 * restored in finally blocks. Static flags such as MyApplication.hasShowUpdateRemind,
 * BaiuduTTS.params and the first-install preference are set directly by tests.
 */
package com.li.xtpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.li.xtpa.activity.DownloadFragmentDialog;
import com.li.xtpa.activity.WelcomeActivity;
import com.li.xtpa.activity.book.TableActivity;
import com.li.xtpa.activity.home.IndexActivity;
import com.li.xtpa.activity.user.ActivationActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.activity.user.UpdatePsdActivity;
import com.li.xtpa.util.SharePreferenceManager;
import com.mob.MobSDK;
import com.zalroTo.BaiuduTTS;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

import backend.State;

public class StartTest extends AppTestBase {

    /**
     * These are the runtime permissions the welcome screen checks; tests grant or deny them all at
     * once.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    /**
     * Idling the main looper after the click runs the work it posted, such as dialogs, activity
     * starts and handler callbacks, before the caller asserts.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly; the id must name an EditText or the cast throws.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The login screen with its permissions granted, once its version check has answered. */
    static LoginActivity openLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The version check answers asynchronously and ends one of two ways: it sets the
        // update-remind flag for a newer version, or it shows the "already latest" toast.
        waitFor(() -> MyApplication.hasShowUpdateRemind || "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        return login;
    }

    @Test
    public void firstStartShowsNoticeAgreeOpensLoginDisagreeCloses() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.viewFirst).getVisibility());
        // The SDK WebView wraps a platform WebView, so getView exposes it and lets the shadow read
        // the last URL and the settings.
        View web = ((com.tencent.smtt.sdk.WebView) welcome.findViewById(R.id.webView)).getView();
        assertTrue(shadowOf((android.webkit.WebView) web).getLastLoadedUrl().endsWith("xcx/notice"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((android.webkit.WebView) web).getSettings().getMixedContentMode());
        // Disagreeing finishes the screen and leaves the first-install flag true, so the notice
        // shows again on the next start.
        click(welcome.findViewById(R.id.tvNoAgree));
        assertTrue(welcome.isFinishing());
        assertTrue(SharePreferenceManager.isFirstInstall());

        // Agreeing clears the flag, initialises MobSDK with the application context and moves on
        // to login.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(welcome.findViewById(R.id.tvAgree));
        assertFalse(SharePreferenceManager.isFirstInstall());
        assertEquals(RuntimeEnvironment.getApplication(), MobSDK.getContext());
        nextStarted(LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void laterStartWithPermissionsOpensLoginOrIndexAfterASecond() {
        // On a later start with every permission granted, the notice stays hidden and the speech
        // parameters are set during creation.
        SharePreferenceManager.setFirstInstall(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        BaiuduTTS.params = null;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.GONE, welcome.findViewById(R.id.viewFirst).getVisibility());
        assertNotNull(BaiuduTTS.params);
        // Navigation waits one second: after 900 ms the screen is still open, and the further 100
        // ms reaches 1000 ms, when login starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        nextStarted(LoginActivity.class);
        assertTrue(welcome.isFinishing());

        // With a logged-in user, the same one-second delay leads to IndexActivity instead of
        // login.
        loginAs("13800000001");
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        nextStarted(IndexActivity.class);
    }

    /**
     * Answers the first request the welcome screen started for a result while the permissions are
     * still missing, then expects the permission dialog with that title.
     */
    private static AlertDialog deniedDialog(WelcomeActivity welcome) {
        Intent req = shadowOf(welcome).getNextStartedActivityForResult().intent;
        shadowOf(welcome).receiveResult(req, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("权限申请", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void deniedPermissionsOfferSettingsOrGoOn() {
        SharePreferenceManager.setFirstInstall(false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The positive button opens this package's app-details settings page, again for a result.
        click(deniedDialog(welcome).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(welcome).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.li.xtpa", settings.getDataString());
        // back from the settings page with the permissions granted: checked again, then on to login
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Returning from settings triggers a new check even with RESULT_CANCELED; the permissions
        // are granted now, so login follows after the one-second delay.
        shadowOf(welcome).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        nextStarted(LoginActivity.class);
        assertTrue(welcome.isFinishing());
        // Denied again, so the second welcome screen finds the permissions missing and shows the
        // dialog once more.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);

        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The negative button carries on to login without the permissions.
        click(deniedDialog(welcome).getButton(AlertDialog.BUTTON_NEGATIVE));
        nextStarted(LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void passwordLoginStoresUserAndOpensIndex() {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_name, "13800000001");
        type(login, R.id.et_login_password, "123456");
        click(login.findViewById(R.id.bt_login_login));
        waitForToast("登录成功");
        // The server maps each token it issues to a phone number, so this shows the app stored the
        // token issued for this account.
        assertEquals("13800000001", server.data().tokens.get(MyApplication.getToken()));
        nextStarted(IndexActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginRefusals() throws Exception {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.bt_login_login));
        waitForToast("账号不能为空");
        type(login, R.id.et_login_name, "13800000001");
        click(login.findViewById(R.id.bt_login_login));
        waitForToast("密码不能为空");
        type(login, R.id.et_login_password, "000000");
        click(login.findViewById(R.id.bt_login_login));
        waitForToast("手机号或密码错误");
        int closed;
        // Binds a free ephemeral port and closes it at once, so nothing listens there and the next
        // request fails to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("xtpa.api", "http://127.0.0.1:" + closed + "/");
        try {
            type(login, R.id.et_login_password, "123456");
            click(login.findViewById(R.id.bt_login_login));
            waitForToast("请求失败");
        } finally {
            // Restores the test server's address so later requests in this and other tests reach
            // it.
            System.setProperty("xtpa.api", server.getBaseUrl());
        }
        // After every refusal the token is still empty and the login screen stays open.
        assertEquals("", MyApplication.getToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aboutOpensTableAndBackLeavesApp() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.login_about));
        Intent table = nextStarted(TableActivity.class);
        assertTrue(table.getStringExtra("url").endsWith("app/about"));

        // A one-element array lets the anonymous class below record the exit attempt.
        boolean[] exited = {false};
        // checkPermission allows everything, including clearing the manager afterwards; checkExit
        // records the call and throws, so System.exit cannot stop the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit");
            }
        });
        try {
            // Back on the login screen is expected to attempt a process exit and finish the
            // activity.
            login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(exited[0]);
        assertTrue(login.isFinishing());
    }

    /**
     * The update dialog is added asynchronously once the version check answers, so this waits for
     * its fragment tag first.
     */
    private static DownloadFragmentDialog updateDialog(LoginActivity login) {
        waitFor(() -> login.getFragmentManager().findFragmentByTag("DownloadFragmentDialog") != null);
        return (DownloadFragmentDialog) login.getFragmentManager().findFragmentByTag("DownloadFragmentDialog");
    }

    @Test
    public void newerVersionOpensUpdateDialogOncePerRun() {
        // The server's version record is shared and changed in place; 152 is above the 151
        // restored in finally, so the check sees a newer version.
        State.Version v = server.data().version;
        v.appVersionNo = 152;
        try {
            LoginActivity login = openLogin();
            DownloadFragmentDialog dialog = updateDialog(login);
            assertTrue(dialog.isCancelable());
            click(dialog.getView().findViewById(R.id.update_cancel));
            assertNull(login.getFragmentManager().findFragmentByTag("DownloadFragmentDialog"));

            // The remind flag is still set from the first open, so openLogin returns at once and
            // no second dialog appears in the same run.
            login = openLogin();
            assertNull(login.getFragmentManager().findFragmentByTag("DownloadFragmentDialog"));

            // Clearing the flag allows the dialog again; marking the update as forced makes it
            // non-cancelable and removes the cancel button.
            MyApplication.hasShowUpdateRemind = false;
            v.isForceUpdate = "是";
            login = openLogin();
            dialog = updateDialog(login);
            assertFalse(dialog.isCancelable());
            assertNull(dialog.getView().findViewById(R.id.update_cancel));
            // Download opens the APK URL on the server with ACTION_VIEW, and a forced dialog stays
            // showing afterwards.
            click(dialog.getView().findViewById(R.id.update_download));
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(server.getBaseUrl() + "files/app/xtpa.apk", download.getDataString());
            assertTrue(dialog.getDialog().isShowing());
        } finally {
            v.appVersionNo = 151;
            v.isForceUpdate = "否";
        }
    }

    @Test
    public void elevenTapsOnLogoShowVersion() {
        LoginActivity login = openLogin();
        // Ten taps leave the latest toast unchanged, still the one from the version check; only
        // the eleventh shows the version text.
        for (int i = 0; i < 10; i++) {
            click(login.findViewById(R.id.login_view));
        }
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        click(login.findViewById(R.id.login_view));
        assertEquals("1.5.1:0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activationSendsCodeAndActivates() {
        ActivationActivity act = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        TextView getCode = act.findViewById(R.id.tv_getVerify);
        View submit = act.findViewById(R.id.bt_next_step);
        type(act, R.id.ed_phone, "13800000003");
        // Sending a code starts a countdown at 60s; idling 61 seconds runs it past zero, and the
        // label resets to the retry text.
        click(getCode);
        waitForToast("短信码发送成功");
        assertEquals("60s", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());

        // The agreement checkbox toggles both clickability and the background drawable of the
        // submit button.
        CheckBox agree = act.findViewById(R.id.activation_checkbox);
        agree.setChecked(true);
        assertTrue(submit.isClickable());
        assertEquals(R.drawable.bt_round_themcolor_selector, shadowOf(submit.getBackground()).getCreatedFromResId());
        agree.setChecked(false);
        assertFalse(submit.isClickable());
        assertEquals(R.drawable.roundbackground_gray_chat_item, shadowOf(submit.getBackground()).getCreatedFromResId());

        click(act.findViewById(R.id.activation_tv));
        assertEquals("会员章程", nextStarted(TableActivity.class).getStringExtra("title"));

        // Uses the code the server generated for this phone, so the server accepts the activation.
        type(act, R.id.ed_verifycode, server.data().codes.get("13800000003"));
        type(act, R.id.ed_id, "110101199203031234");
        type(act, R.id.ed_psd, "abc123");
        type(act, R.id.ed_psd2, "abc123");
        agree.setChecked(true);
        click(submit);
        // On success the screen finishes, and the server marks the user active with the new
        // password.
        waitForToast("密码已找回,请重新登录");
        assertTrue(act.isFinishing());
        assertTrue(server.data().user("13800000003").active);
        assertEquals("abc123", server.data().user("13800000003").password);
    }

    @Test
    public void recoverySendsCodeAndResetsPassword() {
        UpdatePsdActivity act = Robolectric.buildActivity(UpdatePsdActivity.class).setup().get();
        type(act, R.id.ed_phone, "13800000004");
        click(act.findViewById(R.id.tv_getVerify));
        waitForToast("短信码发送成功");
        // Recovery needs only the phone and the code; afterwards the stored password no longer
        // equals "654321".
        type(act, R.id.ed_verifycode, server.data().codes.get("13800000004"));
        click(act.findViewById(R.id.bt_next_step));
        waitForToast("密码找回成功，请重新登录");
        assertTrue(act.isFinishing());
        assertFalse("654321".equals(server.data().user("13800000004").password));
    }

    @Test
    public void activationAndRecoveryRefuseIncompleteForms() {
        ActivationActivity act = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        // Each row gives the five field values in the order of fields, then the toast expected.
        // Successive rows fill one more field, so each submit fails at the next validation step.
        String[][] steps = {{"", "", "", "", "", "手机号码不能为空"}, {"13800000003", "", "", "", "", "验证码不能为空"},
                {"13800000003", "1", "", "", "", "身份证不能为空"}, {"13800000003", "1", "110101199203031234", "", "", "密码不能为空"},
                {"13800000003", "1", "110101199203031234", "a", "b", "两次密码不一致"},
                {"13800000003", "1", "110101199203030000", "a", "a", "身份证号与手机号不匹配"}};
        int[] fields = {R.id.ed_phone, R.id.ed_verifycode, R.id.ed_id, R.id.ed_psd, R.id.ed_psd2};
        for (String[] step : steps) {
            for (int i = 0; i < fields.length; i++) {
                type(act, fields[i], step[i]);
            }
            click(act.findViewById(R.id.bt_next_step));
            waitForToast(step[5]);
        }

        // On recovery, an empty phone is refused both when sending a code and when submitting. An
        // empty code and a wrong code are refused next, and the screen stays open.
        UpdatePsdActivity psd = Robolectric.buildActivity(UpdatePsdActivity.class).setup().get();
        click(psd.findViewById(R.id.tv_getVerify));
        waitForToast("手机号码不能为空");
        click(psd.findViewById(R.id.bt_next_step));
        waitForToast("手机号码不能为空");
        type(psd, R.id.ed_phone, "13800000001");
        click(psd.findViewById(R.id.bt_next_step));
        waitForToast("短信码不能为空");
        type(psd, R.id.ed_verifycode, "000000");
        click(psd.findViewById(R.id.bt_next_step));
        waitForToast("验证码错误");
        assertFalse(psd.isFinishing());
    }
}
