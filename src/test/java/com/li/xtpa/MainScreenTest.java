/*
 * Robolectric tests of the two main screens: IndexActivity, with one web view switched by radio
 * buttons, and HomeActivity, with four tab fragments that each hold a web view. A test logs in,
 * builds a screen, and drives it mostly by handing crafted links to the web view client's
 * shouldOverrideUrlLoading. It then reads the last loaded address from the platform WebView's
 * shadow, or checks which activity, toast or view state followed. Some tests use reflection on
 * private fields to capture WeChat and ShareSDK calls, point the app at another server, or turn
 * System.exit into an exception. The version number and API address that two tests change are set
 * back in finally blocks.
 */
package com.li.xtpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.li.xtpa.activity.book.BookHomeActivity;
import com.li.xtpa.activity.home.HomeActivity;
import com.li.xtpa.activity.home.IndexActivity;
import com.li.xtpa.activity.home.fragment.TabFragmentFour;
import com.li.xtpa.activity.home.fragment.TabFragmentOne;
import com.li.xtpa.activity.home.fragment.TabFragmentThree;
import com.li.xtpa.activity.home.fragment.TabFragmentTwo;
import com.li.xtpa.activity.published.HomePublishedActivity;
import com.li.xtpa.activity.published.SelectTypeActivtiy;
import com.li.xtpa.activity.step.StepHomeActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.statistic.Constants;
import com.li.xtpa.step.service.StepService;
import com.mob.MobSDK;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

// Robolectric's own TabHost shadow keeps tabs in a list without their views; the real TabHost runs here
@Config(shadows = {MainScreenTest.RealTabHost.class, MainScreenTest.RealTabSpec.class})
public class MainScreenTest extends AppTestBase {
    // An @Implements class with no methods replaces Robolectric's built-in shadow for that type.
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // Host the app's pages are expected to load from; each expected address adds the page path and
    // ?tokenCode= with the logged-in token.
    private static final String BASE = "https://app.example/";

    /** The main screen, once its version check at start has been answered. */
    private static IndexActivity index() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The shared server answers the start-up check as up to date while its appVersionNo is
        // 151.
        waitForToast("已是最新版本");
        return index;
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.tab_one_web);
    }

    private static String loaded(Activity a) {
        // The layout holds a com.tencent.smtt.sdk.WebView; getView() gives the platform WebView
        // whose shadow records the last loaded address.
        return shadowOf((android.webkit.WebView) web(a).getView()).getLastLoadedUrl();
    }

    private static boolean link(Activity a, String url) {
        // Calls the page client as a tapped link would: true means the app took the link, false
        // leaves the web view to load it.
        return web(a).getWebViewClient().shouldOverrideUrlLoading(web(a), url);
    }

    private static void click(View v) {
        v.performClick();
        // Idling the main looper runs whatever the click posted before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(Activity a) {
        // Only onKeyDown is called, so the screen sees a back press without a key-up.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsLoadTheirPagesWithTokenOrOfflinePage() {
        // loginAs gives the token the server issued, which every page address is expected to
        // carry.
        String token = loginAs("13800000001");
        IndexActivity a = index();
        assertEquals(BASE + "app/news?tokenCode=" + token, loaded(a));
        // The page web view must refuse mixed secure and insecure content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((android.webkit.WebView) web(a).getView()).getSettings().getMixedContentMode());
        // ids[i] pairs with pages[i], so index_rb_fives loads the welfare page; clicking
        // index_rb_one last brings the news page back.
        int[] ids = {R.id.index_rb_two, R.id.index_rb_three, R.id.index_rb_four, R.id.index_rb_fives, R.id.index_rb_one};
        String[] pages = {"app/culturalsquare", "app/member", "app/basic/labour", "app/basic/welfare", "app/news"};
        for (int i = 0; i < ids.length; i++) {
            click(a.findViewById(ids[i]));
            assertEquals(BASE + pages[i] + "?tokenCode=" + token, loaded(a));
        }
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next tab loads the bundled 404 page, and so does a freshly
        // opened index screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(a.findViewById(R.id.index_rb_three));
        assertEquals("file:///android_asset/404.html", loaded(a));
        assertEquals("file:///android_asset/404.html", loaded(index()));
    }

    @Test
    public void linksOpenBooksPublishingAndLogout() {
        loginAs("13800000001");
        IndexActivity a = index();
        // Book and publishing links open their screens, and doExit clears the token, opens login
        // and finishes the index screen.
        assertTrue(link(a, BASE + "app/news?appStartBook"));
        nextStarted(BookHomeActivity.class);
        assertTrue(link(a, BASE + "app/news?publishInfo"));
        nextStarted(HomePublishedActivity.class);
        assertTrue(link(a, BASE + "app/doExit"));
        nextStarted(LoginActivity.class);
        assertEquals("", MyApplication.getToken());
        assertTrue(a.isFinishing());
    }

    @Test
    public void pageLinksToggleBarsAddTokenPlayVideoOrLoadInPlace() {
        String token = loginAs("13800000001");
        IndexActivity a = index();
        View bar = a.findViewById(R.id.index_tab_rl);
        View tip = a.findViewById(R.id.index_tip);
        // The menu links only change the tab bar and tip, then return false so the page still
        // loads.
        assertFalse(link(a, BASE + "app/page?appHidenMenu"));
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(link(a, BASE + "app/page?appShowMenuTip"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertFalse(link(a, BASE + "app/page?appClearMenuTip"));
        assertEquals(View.GONE, tip.getVisibility());

        // On the app's own host the placeholder appendToken is replaced by the real token and the
        // page is loaded in place.
        assertTrue(link(a, BASE + "app/detail?tokenCode=appendToken"));
        assertEquals(BASE + "app/detail?tokenCode=" + token, loaded(a));
        // another host keeps its text and the web view loads it itself
        assertFalse(link(a, "https://other.example/x?t=appendToken"));
        assertEquals(BASE + "app/detail?tokenCode=" + token, loaded(a));
        // The progress bar is expected to show after the other-host link is handed on.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tab_one_pb).getVisibility());

        // A video file link is taken by the app but only shows the not-supported toast; no player
        // activity starts.
        assertTrue(link(a, BASE + "files/film.mp4"));
        waitForToast("暂不支持");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void walkLinkSendsMiniProgramRequestAndShareLinkShares() throws Exception {
        String token = loginAs("13800000001");
        MobSDK.submitPolicyGrantResult(true);
        MobSDK.init(RuntimeEnvironment.getApplication());
        IndexActivity a = index();
        List<Object> sent = new ArrayList<>();
        Field api = IndexActivity.class.getDeclaredField("api");
        api.setAccessible(true);
        // The private api field is swapped for a proxy of IWXAPI that records each sendReq
        // argument; boolean methods answer true and all others null, so no WeChat app is needed.
        api.set(a, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("sendReq")) sent.add(args[0]);
                    return m.getReturnType() == boolean.class ? true : null;
                }));
        assertTrue(link(a, BASE + "app/appStartWalk"));
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) sent.get(0);
        assertEquals(Constants.wx_xcx_id, req.userName);
        // The mini program is opened with the configured id and a path that carries the token
        // followed by a ver parameter.
        assertTrue(req.path.startsWith("pages/index/index?tokenCode=" + token + "&ver="));

        List<Platform.ShareParams> shared = new ArrayList<>();
        Field platforms = ShareSDK.class.getDeclaredField("platforms");
        platforms.setAccessible(true);
        ((Map<String, Platform>) platforms.get(null)).put(WechatMoments.NAME, new WechatMoments(RuntimeEnvironment.getApplication()) {
            @Override
            public void share(ShareParams params) {
                shared.add(params);
                super.share(params);
            }
        });
        assertTrue(link(a, BASE + "sharesns?shareToMp=2&title=%E6%A0%87%E9%A2%98&content=c&imageUrl=http://i/a.png"
                + "&webUrl=http://w/p?id=3&from=app"));
        waitForToast("分享成功");
        Field url = Platform.ShareParams.class.getDeclaredField("url");
        url.setAccessible(true);
        assertEquals("http://w/p?id=3&from=app", url.get(shared.get(0)));
        // An empty title, and then a link with no content, image or web address, both end in the
        // failure toast.
        assertTrue(link(a, BASE + "sharesns?shareToMp=1&title=&content=c&imageUrl=i&webUrl=w&x=1"));
        assertEquals("分享失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(link(a, BASE + "sharesns?shareToMp=1&title=t"));
        assertEquals("分享失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckAtStartAndFromUpdateLink() {
        loginAs("13800000001");
        IndexActivity a = index();
        // A server version above the app's makes the update link open the download dialog and set
        // hasShowUpdateRemind; 151 is put back so that later index() calls still get the
        // up-to-date answer.
        server.data().version.appVersionNo = 152;
        try {
            assertTrue(link(a, a.getString(R.string.app_update_html)));
            waitFor(() -> a.getFragmentManager().findFragmentByTag("DownloadFragmentDialog") != null);
            assertTrue(MyApplication.hasShowUpdateRemind);
        } finally {
            server.data().version.appVersionNo = 151;
        }
    }

    @Test
    public void fileChooserResultReachesPage() {
        loginAs("13800000001");
        IndexActivity a = index();
        List<Uri[]> got = new ArrayList<>();
        // The chooser callback is the list's add, so each Uri array the page receives is kept in
        // order.
        web(a).getWebChromeClient().onShowFileChooser(web(a), got::add, null);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        // The page's request is started for a result as an ACTION_CHOOSER wrapping
        // ACTION_GET_CONTENT, and answering it with one Uri hands that Uri to the page.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, got.get(0)[0]);

        web(a).getWebChromeClient().onShowFileChooser(web(a), got::add, null);
        // A cancelled chooser still answers the page, with an empty array.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, got.get(1).length);
    }

    @Test
    public void stepReportStartsAndBindsStepService() throws Exception {
        loginAs("13800000001");
        // Today's count of 4321 is on the server, so the index screen starts StepService with
        // "4321" as nowStepNum and binds to it once.
        server.data().report("13800000001", LocalDate.now(), 4321);
        IndexActivity a = index();
        waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(StepService.class.getName(), started.getComponent().getClassName());
        assertEquals("4321", started.getStringExtra("nowStepNum"));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        // an answer that does not fit the bean counts as no step info: the service starts from 0
        HttpServer other = serverAnswering("{\"code\":\"x\"}");
        try {
            // Earlier starts are cleared, so the next started service is the one from the second
            // screen.
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
            Robolectric.buildActivity(IndexActivity.class).setup();
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
            assertEquals("0", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("nowStepNum"));
        } finally {
            other.stop(0);
            // The other server is stopped and xtpa.api points back at the shared server for later
            // tests.
            System.setProperty("xtpa.api", server.getBaseUrl());
        }
    }

    @Test
    public void backOnTopPageTwiceLeaves() {
        loginAs("13800000001");
        IndexActivity a = index();
        // The first back press only warns; the second is expected to finish the screen and call
        // System.exit(0).
        back(a);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        SecurityManager old = System.getSecurityManager();
        // This manager allows every permission except exit, so the exit call becomes a
        // SecurityException that carries its status and the JVM keeps running; the old manager is
        // restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission p) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back(a);
            // Reached only if the second back press returned without exiting.
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(a.isFinishing());
    }

    private static Fragment tab(HomeActivity h, String name) {
        // HomeActivity tags each tab fragment with its tab title.
        return h.getSupportFragmentManager().findFragmentByTag(name);
    }

    private static String tabUrl(Fragment f) {
        return shadowOf((android.webkit.WebView) f.getView().findViewById(R.id.tab_one_web)).getLastLoadedUrl();
    }

    @Test
    public void homeWithoutTokenOpensLogin() {
        // Without a token the home screen opens login and finishes at once.
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        nextStarted(LoginActivity.class);
        assertTrue(h.isFinishing());
    }

    @Test
    public void homeShowsFourWebTabsAndJumpsToOne() {
        String token = loginAs("13800000001");
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FragmentTabHost host = h.findViewById(android.R.id.tabhost);
        assertEquals(4, host.getTabWidget().getTabCount());
        String[] names = {"首页", "互动", "站段", "我的"};
        // types and pages follow the tab order, in which the third tab is TabFragmentFour and the
        // fourth is TabFragmentThree.
        Class<?>[] types = {TabFragmentOne.class, TabFragmentTwo.class, TabFragmentFour.class, TabFragmentThree.class};
        String[] pages = {"app/news", "app/culturalsquare", "app/basic/labour", "app/member"};
        // Going from the last tab to the first makes each click a change of tab and ends on the
        // first.
        for (int i = 3; i >= 0; i--) {
            click(host.getTabWidget().getChildTabViewAt(i));
            Fragment f = tab(h, names[i]);
            assertEquals(types[i], f.getClass());
            assertEquals(BASE + pages[i] + "?tokenCode=" + token, tabUrl(f));
        }

        // jumpTo starts a new HomeActivity, and a screen built from that intent opens on the tab
        // at index 2.
        HomeActivity.jumpTo(h, 2);
        Intent jump = nextStarted(HomeActivity.class);
        HomeActivity h2 = Robolectric.buildActivity(HomeActivity.class, jump).setup().get();
        assertEquals(TabFragmentFour.class, tab(h2, "站段").getClass());

        // The home screen also needs two back presses; the second finishes it.
        back(h2);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(h2.isFinishing());
        back(h2);
        assertTrue(h2.isFinishing());
    }

    @Test
    public void homeTabLinksAndFileChooser() {
        loginAs("13800000001");
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(host(h).getTabWidget().getChildTabViewAt(1));
        Fragment f = tab(h, "互动");
        android.webkit.WebView w = f.getView().findViewById(R.id.tab_one_web);
        android.webkit.WebViewClient client = shadowOf(w).getWebViewClient();
        // In the home tabs the walk link opens StepHomeActivity and publishInfo opens
        // SelectTypeActivtiy, unlike on the index screen.
        assertTrue(client.shouldOverrideUrlLoading(w, BASE + "appStartWalk"));
        nextStarted(StepHomeActivity.class);
        assertTrue(client.shouldOverrideUrlLoading(w, BASE + "appStartBook"));
        nextStarted(BookHomeActivity.class);
        assertTrue(client.shouldOverrideUrlLoading(w, BASE + "publishInfo"));
        nextStarted(SelectTypeActivtiy.class);
        // Here the menu links return true: the fragment loads the address itself while the tab
        // host is hidden or shown.
        assertTrue(client.shouldOverrideUrlLoading(w, BASE + "page?appHidenMenu"));
        assertEquals(View.GONE, host(h).getVisibility());
        assertEquals(BASE + "page?appHidenMenu", shadowOf(w).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(w, BASE + "page?appShowMenu"));
        assertEquals(View.VISIBLE, host(h).getVisibility());

        List<Uri[]> got = new ArrayList<>();
        shadowOf(w).getWebChromeClient().onShowFileChooser(w, got::add, null);
        Intent chooser = shadowOf(h).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/2");
        shadowOf(h).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, got.get(0)[0]);
        // a result with no chooser waiting leaves the page alone
        f.onActivityResult(TabFragmentTwo.INPUT_FILE_REQUEST_CODE, Activity.RESULT_OK, null);
        // The extra result adds nothing, so the list still holds one answer.
        assertEquals(1, got.size());

        // doExit behaves as on the index screen: the token is cleared, login opens and the home
        // screen finishes.
        assertTrue(client.shouldOverrideUrlLoading(w, BASE + "doExit"));
        nextStarted(LoginActivity.class);
        assertEquals("", MyApplication.getToken());
        assertTrue(h.isFinishing());
    }

    private static FragmentTabHost host(HomeActivity h) {
        return h.findViewById(android.R.id.tabhost);
    }
}
