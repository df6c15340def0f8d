/*
 * Robolectric checks on shared app plumbing: the book download folder and its size test, the table
 * screen's two ways of filling its web view, BaseActivity's toast helpers and static screen
 * tracking, and MyApplication's list of open activities. Each test builds its screen with
 * Robolectric and reads the result from shadows or from static fields.
 */
package com.li.xtpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.li.xtpa.activity.book.ReadActivity;
import com.li.xtpa.activity.book.TableActivity;
import com.cyberia.framework.base.BaseActivity;
import com.li.xtpa.util.FileUtil;
import com.li.xtpa.util.StepUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class FrameworkTest extends AppTestBase {

    @Test
    public void bookFolderHoldsCompleteFilesOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(FileUtil.getBokFileDownload(context));
        // The folder is expected at "xtpa/book" under external storage, and asking for the path is
        // expected to have created it, as the directory check shows.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "xtpa/book").getPath(), dir.getPath());
        assertTrue(dir.isDirectory());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.txt"))) {
            out.write(new byte[10]);
        }
        // A book counts as present only when its file length equals the size asked for: the 10
        // bytes written here pass for 10 and fail for 11.
        assertTrue(FileUtil.isFileBookExist(context, "a.txt", 10));
        assertFalse(FileUtil.isFileBookExist(context, "a.txt", 11));
    }

    @Test
    public void tableShowsHtmlOrAddressUnderItsTitle() {
        // With type 1 the "url" extra is HTML text, which reaches the web view through
        // loadDataWithBaseURL; with type 2 it is an address that the web view loads.
        Intent html = new Intent(RuntimeEnvironment.getApplication(), TableActivity.class)
                .putExtra("type", 1).putExtra("title", "目录").putExtra("url", "<p>第一章</p>");
        TableActivity table = Robolectric.buildActivity(TableActivity.class, html).setup().get();
        // The title extra is expected in the framework bar's centre button.
        assertEquals("目录", ((TextView) table.findViewById(com.cyberia.framework.R.id.btn_center)).getText().toString());
        WebView web = table.findViewById(R.id.table_web);
        assertEquals("<p>第一章</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        Intent address = new Intent(RuntimeEnvironment.getApplication(), TableActivity.class)
                .putExtra("type", 2).putExtra("title", "关于").putExtra("url", server.getBaseUrl() + "app/about");
        table = Robolectric.buildActivity(TableActivity.class, address).setup().get();
        assertEquals(server.getBaseUrl() + "app/about", shadowOf((WebView) table.findViewById(R.id.table_web)).getLastLoadedUrl());
    }

    @Test
    public void baseActivityToastsThroughTheApplication() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.showToast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        activity.closeToast();
        // closeToast is expected to cancel the toast just shown rather than show another.
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        // doubleToString keeps two decimals, so 0.5 becomes "0.50".
        assertEquals("0.50", StepUtil.doubleToString(0.5));
    }

    @Test
    public void baseActivityTracksPreviousScreenAndForeground() {
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        // The calls follow a real screen switch: the first screen pauses, the second resumes, then
        // the first stops, so con must name the second and previousCon the first.
        first.pause();
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        first.stop();
        assertEquals(second.get(), BaseActivity.con);
        assertEquals(first.get(), BaseActivity.previousCon);
        assertTrue(BaseActivity.isForeground);
        // Once the last screen has stopped, nothing is in front and isForeground turns false.
        second.pause().stop();
        assertFalse(BaseActivity.isForeground);
    }

    @Test
    public void readScreenOpensWithoutLayout() {
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class).setup().get();
        // ReadActivity is expected to add itself to MyApplication.activityList during setup.
        assertTrue(MyApplication.activityList.contains(read));
    }
}
