package com.li.xtpa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.li.xtpa.activity.published.ArticleActivity;
import com.li.xtpa.activity.published.HomePublishedActivity;
import com.li.xtpa.activity.published.ImageViewPageActivity;
import com.li.xtpa.activity.published.PhotoActivity;
import com.li.xtpa.activity.published.SelectTypeActivtiy;
import com.li.xtpa.activity.published.VideoActivity;
import com.li.xtpa.activity.published.fragment.ArtcleFragment;
import com.li.xtpa.activity.published.fragment.VidoFragment;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.recorder.RecorderActivity;
import com.li.xtpa.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.State;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.adapter.PhotoPagerAdapter;

public class PublishTest extends AppTestBase {

    private static String png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void write(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void menu(Activity activity) {
        activity.findViewById(com.cyberia.framework.R.id.btn_right).performClick();
        idle();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView grid(View root) {
        RecyclerView rv = root.findViewById(R.id.photo_rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static View tile(View root, int position) {
        return grid(root).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers the picker the activity opened from the add tile with the given paths, returning what it was given. */
    private static Intent pick(Activity activity, View root, String... paths) {
        RecyclerView rv = grid(root);
        tile(root, rv.getAdapter().getItemCount() - 1).performClick();
        Intent req = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), req.getComponent().getClassName());
        shadowOf(activity).receiveResult(req, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
        idle();
        return req;
    }

    private static State.Post lastPost() {
        return server.data().posts.get(server.data().posts.size() - 1);
    }

    private static byte[] bytes(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    @Test
    public void homeTabsShowArticleAndVideoForms() {
        HomePublishedActivity home = Robolectric.buildActivity(HomePublishedActivity.class).setup().get();
        idle();
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals("图文", pager.getAdapter().getPageTitle(0));
        assertTrue(fragment(home, ArtcleFragment.class).getView().isShown());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tablayout)).getChildAt(0);
        assertEquals("视频", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(fragment(home, VidoFragment.class).getView().findViewById(R.id.video_btn_two).isShown());
    }

    @Test
    public void selectTypeOpensEditorsAndRecordsVideo() throws Exception {
        SelectTypeActivtiy select = Robolectric.buildActivity(SelectTypeActivtiy.class).setup().get();
        select.findViewById(R.id.select_photography).performClick();
        nextStarted(PhotoActivity.class);
        assertFalse(select.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        select.findViewById(R.id.select_video).performClick();
        Intent ask = shadowOf(select).getNextStartedActivityForResult().intent;
        shadowOf(select).receiveResult(ask, Activity.RESULT_OK, null);
        waitForToast("录制视频需要相机和录音权限");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        select.findViewById(R.id.select_video).performClick();
        Intent record = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(RecorderActivity.class.getName(), record.getComponent().getClassName());
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, record).setup().get();
        Intent camera = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        assertEquals(15, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        String clip = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        assertEquals(FileUtil.getVideoFileDownload(recorder), new File(clip).getParent());
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        shadowOf(select).receiveResult(record, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        assertEquals(clip, nextStarted(VideoActivity.class).getStringExtra("url"));

        select.findViewById(R.id.select_article).performClick();
        nextStarted(ArticleActivity.class);
        assertTrue(select.isFinishing());
    }

    @Test
    public void articleIsPublishedOrSendsToLogin() {
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        write(article.getWindow().getDecorView(), R.id.article_tv_title, "标题");
        write(article.getWindow().getDecorView(), R.id.article_tv_msg, "内容");
        menu(article);
        waitFor(article::isFinishing);
        nextStarted(LoginActivity.class);

        loginAs("13800000001");
        article = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        write(article.getWindow().getDecorView(), R.id.article_tv_title, "春游");
        write(article.getWindow().getDecorView(), R.id.article_tv_msg, "公园");
        menu(article);
        waitForToast("发布成功");
        assertTrue(article.isFinishing());
        assertEquals("春游", lastPost().title);
        assertEquals("13800000001", lastPost().phone);
    }

    @Test
    public void articleTabPublishesTextOnly() {
        loginAs("13800000002");
        HomePublishedActivity home = Robolectric.buildActivity(HomePublishedActivity.class).setup().get();
        idle();
        View form = fragment(home, ArtcleFragment.class).getView();
        write(form, R.id.article_tv_title, "读书会");
        write(form, R.id.article_tv_msg, "周六");
        int uploads = server.data().uploads.size();
        form.findViewById(R.id.vido_btn_ok).performClick();
        waitForToast("发布成功");
        assertTrue(home.isFinishing());
        assertEquals("读书会", lastPost().title);
        assertEquals("", lastPost().fileId);
        assertEquals(uploads, server.data().uploads.size());
    }

    @Test
    public void photoPostUploadsTwoPicturesThenSubmitsTheirIds() throws Exception {
        loginAs("13800000001");
        String a = png("a.png"), b = png("b.png");
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        View root = photo.getWindow().getDecorView();
        Intent req = pick(photo, root, a, b);
        assertTrue(req.getStringArrayListExtra("default_list").isEmpty());
        assertEquals(9, req.getIntExtra("max_select_count", 0));
        assertEquals(3, grid(root).getAdapter().getItemCount());
        assertEquals(Arrays.asList(a, b), pick(photo, root, a, b).getStringArrayListExtra("default_list"));

        write(root, R.id.article_tv_title, "风景");
        write(root, R.id.article_tv_msg, "湖边");
        int before = server.data().uploads.size();
        menu(photo);
        waitForToast("发布成功");
        List<State.Upload> uploads = server.data().uploads;
        assertEquals(before + 2, uploads.size());
        assertEquals("a.png", uploads.get(before).fileName);
        assertArrayEquals(bytes(b), uploads.get(before + 1).bytes);
        assertEquals(uploads.get(before).fileId + "," + uploads.get(before + 1).fileId, lastPost().fileId);
        assertTrue(photo.isFinishing());
    }

    @Test
    public void articleTabPicturesPreviewDeleteAndUpload() throws Exception {
        loginAs("13800000004");
        HomePublishedActivity home = Robolectric.buildActivity(HomePublishedActivity.class).setup().get();
        idle();
        View form = fragment(home, ArtcleFragment.class).getView();
        String[] nine = new String[9];
        for (int i = 0; i < 9; i++) nine[i] = png("p" + i + ".png");
        pick(home, form, nine);
        assertEquals(9, grid(form).getAdapter().getItemCount());

        tile(form, 0).performClick();
        Intent preview = nextStarted(ImageViewPageActivity.class);
        assertEquals(9, preview.getStringArrayListExtra("infoList").size());
        ImageViewPageActivity pages = Robolectric.buildActivity(ImageViewPageActivity.class, preview).setup().get();
        ViewGroup banner = pages.findViewById(R.id.ph_details_banner);
        assertEquals(9, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        tile(form, 0).performLongClick();
        idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(9, grid(form).getAdapter().getItemCount());
        assertEquals(Arrays.asList(nine).subList(1, 9), pick(home, form, nine[1]).getStringArrayListExtra("default_list"));

        write(form, R.id.article_tv_title, "合影");
        write(form, R.id.article_tv_msg, "留念");
        int before = server.data().uploads.size();
        form.findViewById(R.id.vido_btn_ok).performClick();
        waitForToast("发布成功");
        assertEquals(before + 1, server.data().uploads.size());
        assertEquals(server.data().uploads.get(before).fileId, lastPost().fileId);
    }

    @Test
    public void videoScreenUploadsTheRecordedClip() throws Exception {
        loginAs("13800000001");
        String clip = png("clip.mp4");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("url", clip)).setup().get();
        write(video.getWindow().getDecorView(), R.id.article_tv_title, "运动会");
        write(video.getWindow().getDecorView(), R.id.article_tv_msg, "跑步");
        int before = server.data().uploads.size();
        menu(video);
        waitForToast("发布成功");
        assertEquals("clip.mp4", server.data().uploads.get(before).fileName);
        assertEquals(server.data().uploads.get(before).fileId, lastPost().fileId);
    }

    @Test
    public void videoTabRecordsOrLinks() throws Exception {
        loginAs("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HomePublishedActivity home = Robolectric.buildActivity(HomePublishedActivity.class).setup().get();
        idle();
        View form = fragment(home, VidoFragment.class).getView();
        write(form, R.id.article_tv_title, "比赛");
        write(form, R.id.article_tv_msg, "决赛");
        form.findViewById(R.id.fl_video_pre).performClick();
        Intent record = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RecorderActivity.class.getName(), record.getComponent().getClassName());
        String clip = png("v.mp4");
        shadowOf(home).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("url", clip));
        idle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.img_vedio_bf).getVisibility());
        int before = server.data().uploads.size();
        form.findViewById(R.id.vido_btn_ok).performClick();
        waitFor(() -> server.data().posts.size() > 0 && "决赛".equals(lastPost().content));
        assertEquals(server.data().uploads.get(before).fileId, lastPost().fileId);

        TextView one = form.findViewById(R.id.video_btn_one), two = form.findViewById(R.id.video_btn_two);
        int white = ContextCompat.getColor(home, R.color.white), red = ContextCompat.getColor(home, R.color.red_EC2300);
        two.performClick();
        assertEquals(white, two.getCurrentTextColor());
        assertEquals(red, one.getCurrentTextColor());
        assertEquals(R.drawable.vido_qiehuan_right_up, shadowOf(two.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.vido_qiehuan_left_amxia, shadowOf(one.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, form.findViewById(R.id.fl_video_pre).getVisibility());
        form.findViewById(R.id.vido_btn_ok).performClick();
        waitForToast("请输入URL地址");
        write(form, R.id.video_et_url, "https://example.com/v.mp4");
        before = server.data().uploads.size();
        form.findViewById(R.id.vido_btn_ok).performClick();
        waitFor(() -> "https://example.com/v.mp4".equals(lastPost().fileUrl));
        assertEquals("", lastPost().fileId);
        assertEquals(before, server.data().uploads.size());

        one.performClick();
        assertEquals(white, one.getCurrentTextColor());
        assertEquals(R.drawable.vido_qiehuan_left_up, shadowOf(one.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.vido_qiehuan_right_amxia, shadowOf(two.getBackground()).getCreatedFromResId());
    }

    @Test
    public void publishingRefusals() {
        loginAs("13800000001");
        int posts = server.data().posts.size();
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        menu(article);
        waitForToast("标题不能为空");
        write(article.getWindow().getDecorView(), R.id.article_tv_title, "标题");
        menu(article);
        waitForToast("内容不能为空");

        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        write(photo.getWindow().getDecorView(), R.id.article_tv_title, "标题");
        write(photo.getWindow().getDecorView(), R.id.article_tv_msg, "内容");
        menu(photo);
        waitForToast("请先选择文件");

        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        write(video.getWindow().getDecorView(), R.id.article_tv_title, "标题");
        write(video.getWindow().getDecorView(), R.id.article_tv_msg, "内容");
        menu(video);
        waitForToast("视频地址丢失");

        HomePublishedActivity home = Robolectric.buildActivity(HomePublishedActivity.class).setup().get();
        idle();
        View form = fragment(home, VidoFragment.class).getView();
        write(form, R.id.article_tv_title, "标题");
        write(form, R.id.article_tv_msg, "内容");
        form.findViewById(R.id.vido_btn_ok).performClick();
        waitForToast("视频地址丢失");
        assertEquals(posts, server.data().posts.size());
    }

    @Test
    public void pickerSelectsUpToTheLimitAndTakesPhotos() throws Exception {
        String a = png("m1.png"), b = png("m2.png"), c = png("m3.png");
        RoboCursor media = new RoboCursor();
        media.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        media.setResults(new Object[][]{{a}, {b}, {c}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
                .putExtra("show_camera", true).putExtra("max_select_count", 3)
                .putStringArrayListExtra("default_list", new ArrayList<>(Arrays.asList(a)));
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, start).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) layout.getChildAt(0);
        assertEquals(4, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        grid.performItemClick(null, 3, 3);
        grid.performItemClick(null, 4, 4);
        waitForToast("最多只能选择3张图片");
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 4, 4);
        layout.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(shot, b, c), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void photoPagerShowsEachPictureOrItsSmallOne() throws Exception {
        String big = png("big.png"), small = png("small.png");
        ViewPager container = new ViewPager(RuntimeEnvironment.getApplication());
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(big, ""), Arrays.asList(small, small));
        assertEquals(2, adapter.getCount());
        View first = (View) adapter.instantiateItem(container, 0);
        View second = (View) adapter.instantiateItem(container, 1);
        for (View page : new View[]{first, second}) {
            ImageView full = page.findViewById(me.nereo.multi_image_selector.R.id.iv_pager);
            waitFor(() -> full.getVisibility() == View.VISIBLE && full.getDrawable() != null);
            assertEquals(View.GONE, page.findViewById(me.nereo.multi_image_selector.R.id.img_small).getVisibility());
        }
        assertEquals(2, container.getChildCount());
    }
}
