package com.li.xtpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.cyberia.framework.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.li.xtpa.bean.user.UserBean;
import com.li.xtpa.util.FileUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend replacement for each test class and points the app's net layer at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xtpa.api", server.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void deviceStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // FileUtil keeps its folders in static fields; each test has a new device
        for (Field f : FileUtil.class.getDeclaredFields()) {
            if (f.getType() == String.class && f.getName().endsWith("Dir") && !f.getName().equals("CACHE_DIR")
                    && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        // ButterKnife ignores clicks until a task it queued on the last test's main looper has run
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // the request queue outlives a test: answers still due to the last test's screens are dropped
        MyApplication.getRequestQueue().cancelAll(request -> true);
        MyApplication.activityList.clear();
        MyApplication.hasShowUpdateRemind = false;
    }

    /** Points the app at a server answering every request with the given body; the caller stops it. */
    protected static HttpServer serverAnswering(String body) throws Exception {
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        other.start();
        System.setProperty("xtpa.api", "http://127.0.0.1:" + other.getAddress().getPort() + "/");
        return other;
    }

    /** Runs the main looper until the condition holds (answers from the backend arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Stores a logged-in user as the login screen does and gives its token. */
    protected static String loginAs(String phone) {
        String token = server.data().newToken(phone);
        UserBean user = new Gson().fromJson("{\"code\":200,\"phone\":\"" + phone + "\",\"tokenCode\":\"" + token
                + "\",\"data\":{\"tokenCode\":\"" + token + "\"}}", UserBean.class);
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "XT_key_user", new Gson().toJson(user));
        return token;
    }

    /** The activity that was started next, checked to be of the given class. */
    protected static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
