/*
 * Robolectric tests of publishing: the tabbed HomePublishedActivity with article and video forms,
 * the separate article, photo and video editors, the type chooser that records video, the
 * multi-image picker and the photo pager. Pictures are small PNG files written to the app's files
 * folder. The picker and the recorder are answered by feeding result Intents back to the screen
 * that asked. Picture grids are measured and laid out by hand so that their tiles exist. Each
 * publish is checked against the test server's lists of posts and uploads: title, content, phone,
 * uploaded names and bytes, and the fileId or fileUrl that the post carries.
 */
package com.li.xtpa;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        // Writes a 4 by 4 PNG under the given name and returns its path; the bytes are PNG
        // whatever the name's extension.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void idle() {
        // Runs queued main-looper work, such as fragment transactions and posted clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The editors and the tab forms share these two field ids; the root is returned so that a
     * button inside it can be clicked next.
     */
    private static View fill(View root, String title, String msg) {
        ((EditText) root.findViewById(R.id.article_tv_title)).setText(title);
        ((EditText) root.findViewById(R.id.article_tv_msg)).setText(msg);
        return root;
    }

    private static View fill(Activity activity, String title, String msg) {
        return fill(activity.findViewById(android.R.id.content), title, msg);
    }

    /** Presses 发布 in the top bar. */
    private static void publish(Activity activity) {
        // The top bar comes from the framework, and its right button publishes.
        activity.findViewById(com.cyberia.framework.R.id.btn_right).performClick();
        idle();
    }

    private static <T extends Fragment> View form(FragmentActivity activity, Class<T> type) {
        // Gives the view of the first attached fragment of the type and fails if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView grid(View root) {
        RecyclerView rv = root.findViewById(R.id.photo_rv);
        // RecyclerView creates no view holders until it is laid out, so the grid is measured at
        // 1080 wide and up to 2000 high, then laid out before tiles are looked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static View tile(View root, int position) {
        // The grid is laid out again on each call, so the tile reflects the adapter's current
        // items.
        return grid(root).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the add tile and answers the picker with the paths; gives the picker's request. */
    private static Intent pick(Activity activity, View root, String... paths) {
        // The add tile is the last item; the looper is idled after the result so the grid shows
        // the new pictures.
        tile(root, grid(root).getAdapter().getItemCount() - 1).performClick();
        Intent req = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), req.getComponent().getClassName());
        shadowOf(activity).receiveResult(req, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
        idle();
        return req;
    }

    private static State.Post lastPost() {
        // The newest post is the last one the server recorded.
        return server.data().posts.get(server.data().posts.size() - 1);
    }

    private static List<State.Upload> uploads() {
        return server.data().uploads;
    }

    private static void looks(TextView button, int colour, int background) {
        // Checks a switch button's style: its text colour from resources and the drawable resource
        // its background was created from.
        assertEquals(button.getContext().getColor(colour), button.getCurrentTextColor());
        assertEquals(background, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    /** ButterKnife's click debouncing is re-enabled through the main looper, for every test alike. */
    @Test
    public void homeTabsShowArticleAndVideoForms() {
        HomePublishedActivity home = Robolectric.buildActivity(HomePublishedActivity.class).setup().get();
        idle();
        // The article tab shows first.
        assertTrue(form(home, ArtcleFragment.class).isShown());
        // The TabLayout's first child holds one view per tab, in tab order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tablayout)).getChildAt(0);
        assertEquals("图文", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("视频", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        idle();
        // Clicking the second tab moves the pager to page 1, where the video form shows.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(form(home, VidoFragment.class).findViewById(R.id.video_btn_two).isShown());
    }

    @Test
    public void selectTypeOpensEditorsAndRecordsVideo() {
        SelectTypeActivtiy select = Robolectric.buildActivity(SelectTypeActivtiy.class).setup().get();
        select.findViewById(R.id.select_photography).performClick();
        idle();
        nextStarted(PhotoActivity.class);
        assertFalse(select.isFinishing());

        // With camera and audio denied, the request started by the video button is answered and
        // only a toast about the permissions follows.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA, RECORD_AUDIO);
        select.findViewById(R.id.select_video).performClick();
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitForToast("录制视频需要相机和录音权限");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
        select.findViewById(R.id.select_video).performClick();
        // With permissions granted, the video button starts RecorderActivity for a result, and the
        // recorder at once asks the camera for a clip of at most 15 seconds in the video download
        // folder.
        Intent record = shadowOf(select).getNextStartedActivityForResult().intent;
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, record).setup().get();
        Intent camera = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        assertEquals(15, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        String clip = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        assertEquals(FileUtil.getVideoFileDownload(recorder), new File(clip).getParent());
        // The camera's answer finishes the recorder; its result, passed back by hand, makes the
        // chooser open VideoActivity with the clip path as url.
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(recorder.isFinishing());
        shadowOf(select).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        assertEquals(clip, nextStarted(VideoActivity.class).getStringExtra("url"));

        // Pending work runs first so that the next click is handled.
        idle();
        select.findViewById(R.id.select_article).performClick();
        nextStarted(ArticleActivity.class);
        // Choosing article opens the editor and, unlike photography, closes the chooser.
        assertTrue(select.isFinishing());
    }

    @Test
    public void articleIsPublishedOrSendsToLogin() {
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        fill(article, "标题", "内容");
        // Without a login, publishing sends the user to LoginActivity and closes the editor.
        publish(article);
        waitFor(article::isFinishing);
        nextStarted(LoginActivity.class);

        loginAs("13800000001");
        article = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        fill(article, "春游", "公园");
        publish(article);
        // Once logged in, the post reaches the server under that phone and the editor closes.
        waitForToast("发布成功");
        assertTrue(article.isFinishing());
        assertEquals("春游", lastPost().title);
        assertEquals("13800000001", lastPost().phone);

        HomePublishedActivity home = Robolectric.buildActivity(HomePublishedActivity.class).setup().get();
        idle();
        // A tab form with no pictures posts without uploading: the upload count stays the same and
        // fileId is empty.
        int files = uploads().size();
        fill(form(home, ArtcleFragment.class), "读书会", "周六").findViewById(R.id.vido_btn_ok).performClick();
        waitFor(home::isFinishing);
        assertEquals("读书会", lastPost().title);
        assertEquals("", lastPost().fileId);
        assertEquals(files, uploads().size());
    }

    @Test
    public void photoPostUploadsTwoPicturesThenSubmitsTheirIds() throws Exception {
        loginAs("13800000001");
        String a = png("a.png"), b = png("b.png");
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        View root = photo.findViewById(android.R.id.content);
        // The first pick has no earlier selection and a limit of 9; two pictures plus the add tile
        // make 3 items, and the next pick passes both paths as default_list.
        Intent req = pick(photo, root, a, b);
        assertTrue(req.getStringArrayListExtra("default_list").isEmpty());
        assertEquals(9, req.getIntExtra("max_select_count", 0));
        assertEquals(3, grid(root).getAdapter().getItemCount());
        assertEquals(Arrays.asList(a, b), pick(photo, root, a, b).getStringArrayListExtra("default_list"));

        fill(photo, "风景", "湖边");
        int before = uploads().size();
        publish(photo);
        waitFor(photo::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Pictures are uploaded in order before the post: a.png first, then b's exact bytes.
        assertEquals(before + 2, uploads().size());
        assertEquals("a.png", uploads().get(before).fileName);
        assertArrayEquals(Files.readAllBytes(new File(b).toPath()), uploads().get(before + 1).bytes);
        // The post's fileId joins the upload ids with a comma, so uploads x and y give "x,y".
        assertEquals(uploads().get(before).fileId + "," + uploads().get(before + 1).fileId, lastPost().fileId);
    }

    @Test
    public void articleTabPicturesPreviewDeleteAndUpload() throws Exception {
        loginAs("13800000004");
        HomePublishedActivity home = Robolectric.buildActivity(HomePublishedActivity.class).setup().get();
        idle();
        View form = form(home, ArtcleFragment.class);
        String[] nine = new String[9];
        for (int i = 0; i < 9; i++) nine[i] = png("p" + i + ".png");
        pick(home, form, nine);
        // At the limit of nine pictures the add tile is gone, leaving exactly 9 items.
        assertEquals(9, grid(form).getAdapter().getItemCount());

        // Tapping a picture opens the pager preview with all nine.
        tile(form, 0).performClick();
        Intent preview = nextStarted(ImageViewPageActivity.class);
        ImageViewPageActivity pages = Robolectric.buildActivity(ImageViewPageActivity.class, preview).setup().get();
        ViewGroup banner = pages.findViewById(R.id.ph_details_banner);
        assertEquals(9, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // A long press asks to delete; the positive button removes the first picture, leaving
        // eight plus the add tile.
        tile(form, 0).performLongClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The next picker request carries the eight remaining paths, and answering with nine[1]
        // alone leaves one picture.
        assertEquals(Arrays.asList(nine).subList(1, 9), pick(home, form, nine[1]).getStringArrayListExtra("default_list"));

        int before = uploads().size();
        fill(form, "合影", "留念").findViewById(R.id.vido_btn_ok).performClick();
        waitForToast("发布成功");
        // So there is exactly one upload, whose id becomes the post's fileId.
        assertEquals(before + 1, uploads().size());
        assertEquals(uploads().get(before).fileId, lastPost().fileId);
    }

    @Test
    public void videoPostsUploadTheClipOrSendTheLink() throws Exception {
        loginAs("13800000002");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("url", png("clip.mp4"))).setup().get();
        fill(video, "运动会", "跑步");
        int before = uploads().size();
        publish(video);
        waitForToast("发布成功");
        assertEquals("clip.mp4", uploads().get(before).fileName);
        assertEquals(uploads().get(before).fileId, lastPost().fileId);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
        HomePublishedActivity home = Robolectric.buildActivity(HomePublishedActivity.class).setup().get();
        idle();
        View form = fill(form(home, VidoFragment.class), "比赛", "决赛");
        // The preview frame starts RecorderActivity; its url answer sets the clip and shows the
        // play icon.
        form.findViewById(R.id.fl_video_pre).performClick();
        Intent record = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RecorderActivity.class.getName(), record.getComponent().getClassName());
        shadowOf(home).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("url", png("v.mp4")));
        idle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.img_vedio_bf).getVisibility());
        before = uploads().size();
        form.findViewById(R.id.vido_btn_ok).performClick();
        // Publishing from the tab form finishes later, so the test waits for the post with this
        // content.
        waitFor(() -> "决赛".equals(lastPost().content));
        assertEquals("v.mp4", uploads().get(before).fileName);
        assertEquals(uploads().get(before).fileId, lastPost().fileId);

        TextView one = form.findViewById(R.id.video_btn_one), two = form.findViewById(R.id.video_btn_two);
        // Button two switches to entering an address: it takes the selected style, button one the
        // unselected style, and the recording preview hides.
        two.performClick();
        idle();
        looks(two, R.color.white, R.drawable.vido_qiehuan_right_up);
        looks(one, R.color.red_EC2300, R.drawable.vido_qiehuan_left_amxia);
        assertEquals(View.GONE, form.findViewById(R.id.fl_video_pre).getVisibility());
        form.findViewById(R.id.vido_btn_ok).performClick();
        // An empty address is refused with a toast.
        waitForToast("请输入URL地址");
        ((EditText) form.findViewById(R.id.video_et_url)).setText("https://example.com/v.mp4");
        before = uploads().size();
        form.findViewById(R.id.vido_btn_ok).performClick();
        // An address post carries it as fileUrl, with an empty fileId and no upload.
        waitFor(() -> "https://example.com/v.mp4".equals(lastPost().fileUrl));
        assertEquals("", lastPost().fileId);
        assertEquals(before, uploads().size());

        // Button one brings back the upload mode's styles.
        one.performClick();
        looks(one, R.color.white, R.drawable.vido_qiehuan_left_up);
        looks(two, R.color.red_EC2300, R.drawable.vido_qiehuan_right_amxia);
    }

    @Test
    public void publishingRefusals() {
        loginAs("13800000001");
        // None of the refusals below may add a post.
        int posts = server.data().posts.size();
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        publish(article);
        // The title is checked before the content.
        waitForToast("标题不能为空");
        fill(article, "标题", "");
        publish(article);
        waitForToast("内容不能为空");

        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        fill(photo, "标题", "内容");
        publish(photo);
        // The photo editor needs at least one picture.
        waitForToast("请先选择文件");

        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        fill(video, "标题", "内容");
        publish(video);
        // The video editor without a url extra, and the tab form before anything is recorded, both
        // refuse.
        waitForToast("视频地址丢失");

        HomePublishedActivity home = Robolectric.buildActivity(HomePublishedActivity.class).setup().get();
        idle();
        fill(form(home, VidoFragment.class), "标题", "内容").findViewById(R.id.vido_btn_ok).performClick();
        waitForToast("视频地址丢失");
        assertEquals(posts, server.data().posts.size());
    }

    @Test
    public void pickerSelectsUpToTheLimitAndTakesPhotos() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<String> media = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, "m" + i + ".png");
            // Rows go into the shadow media store, and the DATA column gives each one a file path,
            // or null if the row can't be read back.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                media.add(c.moveToFirst() ? c.getString(0) : null);
            }
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
                .putExtra("show_camera", true).putExtra("max_select_count", 3)
                .putStringArrayListExtra("default_list", new ArrayList<>(media.subList(0, 1)));
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, start).setup().get();
        // The picker's content holds the grid first and the commit button second.
        ViewGroup layout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) layout.getChildAt(0);
        // With show_camera, a camera tile comes before the three pictures, making 4 items.
        assertEquals(4, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // The taken photo becomes item 1, after the camera tile, and counts towards the limit.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(shot, grid.getAdapter().getItem(1));
        // with the default and the photo: add the second, the third is over the limit; drop the first, add the third
        for (int i : new int[]{1, 2, 0, 2}) {
            // Items are now the camera, the photo and three pictures, so 2 + 3 - 1 = 4 is the last
            // index; scanning down to the wanted path avoids relying on the order the picker lists
            // pictures in.
            int position = 2 + media.size() - 1;
            while (!media.get(i).equals(grid.getAdapter().getItem(position))) position--;
            grid.performItemClick(null, position, position);
            if (i == 2) waitForToast("最多只能选择3张图片");
        }
        // Commit returns RESULT_OK with the kept selection in order: the photo, then the second
        // and third pictures.
        layout.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(shot, media.get(1), media.get(2)),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void photoPagerShowsEachPictureOrItsSmallOne() {
        // Glide reads device files through a file descriptor the test JVM keeps closed; the backend serves pictures
        String big = server.getBaseUrl() + "files/img/cover1.png", small = server.getBaseUrl() + "files/img/cover2.png";
        ViewPager container = new ViewPager(RuntimeEnvironment.getApplication());
        // The second page's big address is empty, so that page must still fill its full view, with
        // the small picture; the small view stays hidden on both pages.
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(big, ""), Arrays.asList(small, small));
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) {
            // Each page is built by instantiateItem, and the picture loads asynchronously, so the
            // test waits until the full view is visible and has a drawable.
            View page = (View) adapter.instantiateItem(container, i);
            ImageView full = page.findViewById(me.nereo.multi_image_selector.R.id.iv_pager);
            waitFor(() -> full.getVisibility() == View.VISIBLE && full.getDrawable() != null);
            assertEquals(View.GONE, page.findViewById(me.nereo.multi_image_selector.R.id.img_small).getVisibility());
        }
    }
}
