/*
 * Robolectric tests for the book screens: the category tabs with their overlay, a type's list,
 * search, details with download, and the home list of downloaded books, all against the backend
 * replacement. Before each test the first category is padded to twelve books, so its lists show
 * ten rows and then a second page of two. The helpers do by hand what a device would: lay views
 * out at 480×800, click and idle the main looper, read the next started activity, and confirm the
 * latest dialog. The three paging lists share pagesAndRefreshes, which checks a failed page load,
 * a single next-page query and pull-to-refresh back to page one. Tests point the xtpa.api property
 * at dead or fake servers and restore it in finally blocks.
 */
package com.li.xtpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cyberia.framework.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.koolearn.android.kooreader.KooReader;
import com.li.xtpa.activity.book.BookDetailsActivity;
import com.li.xtpa.activity.book.BookHomeActivity;
import com.li.xtpa.activity.book.BookListActivity;
import com.li.xtpa.activity.book.BookSeachActivity;
import com.li.xtpa.activity.book.BookTabActivity;
import com.li.xtpa.activity.book.TableActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.bean.book.BookListData;
import com.li.xtpa.bean.book.LocalBookBean;
import com.li.xtpa.util.FileUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.State;

public class BooksTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    /** ButterKnife ignores clicks until its re-enable task has run; one lost with an earlier test's looper leaves it off. */
    /** 国学经典 gets twelve books, so its lists have two pages. */
    @Before
    public void twoPagesOfClassics() {
        // Holds the State object's monitor while changing its list, so any other code that locks
        // the same object cannot read it half-changed.
        synchronized (server.data()) {
            List<State.Book> books = server.data().categories.get(0).books;
            // Counts up from the current size, so existing books are kept and only enough are
            // added to reach twelve. With two already present, i runs from 2 to 11 and adds ids
            // 1002 to 1011. Because the server lives for the whole class, later tests find twelve
            // books already and add none.
            for (int i = books.size(); i < 12; i++) {
                State.Book b = new State.Book();
                b.bookId = 1000 + i;
                b.bookName = "国学读本" + i;
                b.author = b.bookDesc = "";
                // Copies the cover and the file from the first book, so the category must not be
                // empty or get(0) throws.
                b.image = books.get(0).image;
                b.file = books.get(0).file;
                books.add(b);
            }
        }
    }

    /**
     * Idles first so posted adapter updates are applied before measuring. An exact 480×800 pass is
     * needed because views get no size here otherwise, and RecyclerView only creates view holders
     * during layout, which row() and page() depend on.
     */
    private static void layout(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int i) {
        // Returns null for a position that has not been laid out, which surfaces here as a
        // NullPointerException; callers therefore run layout() first.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the activity's own shadow, unlike AppTestBase.nextStarted, which reads the
     * application's. Each read removes that start, so calls must follow the order in which screens
     * were started.
     */
    private static Intent started(Activity a, Class<? extends Activity> type) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void okDialog(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Only the most recent dialog is examined, and its message must match exactly before the
        // positive button is clicked.
        assertEquals(message, shadowOf(d).getMessage().toString());
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void toastAfter(String text, Runnable action) {
        // The reset stops an older toast with the same text from satisfying waitForToast before
        // the action has produced its own.
        ShadowToast.reset();
        action.run();
        waitForToast(text);
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advances the main looper's clock past the long-press timeout while the finger is down,
        // so the posted long-press check fires before ACTION_UP arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View page(BookTabActivity a, int i) {
        // Pager fragments are tagged "android:switcher:<pager id>:<position>". The lookup gives
        // null until the page exists, so it needs the pager laid out first.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getView();
    }

    /** Book queries sent and not yet answered on the main thread. */
    private static int queries() {
        int[] n = {0};
        // The filter counts matching requests and always returns false, so cancelAll just visits
        // the queued requests without cancelling any. The counter is an array because a lambda
        // cannot assign to a local variable.
        MyApplication.getRequestQueue().cancelAll(r -> {
            if (r.getUrl().endsWith("app/book/query")) n[0]++;
            return false;
        });
        return n[0];
    }

    /** The list moved up a little and back to the bottom. */
    private static void wiggle(RecyclerView rv) {
        // Nudging up one pixel and back fires the bottom-reached scroll callbacks again, without
        // the list really leaving the end.
        rv.scrollBy(0, -1);
        rv.scrollBy(0, 1);
    }

    /**
     * Ten rows, the next page when scrolled to the bottom (once, however often the list moves before it comes;
     * again after it failed), page 1 again when pulled down.
     */
    private static void pagesAndRefreshes(Activity a, RecyclerView rv, SwipeRefreshLayout refresh) throws Exception {
        waitFor(() -> rows(rv) == 10);
        layout(a);
        // Nothing listens on port 1, so the page-2 request fails with 请求失败. The finally restores
        // the real backend even when the toast never comes.
        System.setProperty("xtpa.api", "http://127.0.0.1:1/");
        try {
            toastAfter("请求失败", () -> rv.scrollBy(0, 100000));
        } finally {
            System.setProperty("xtpa.api", server.getBaseUrl());
        }
        layout(a);
        // Reaching the bottom again after the failure must send page 2 once more. The two wiggles
        // that follow must not add a second query while that one is still unanswered.
        rv.scrollBy(0, 100000);
        wiggle(rv);
        wiggle(rv);
        assertEquals(1, queries());
        // Ten rows plus the two remaining books of the padded category.
        waitFor(() -> rows(rv) == 12);
        rv.scrollToPosition(0);
        layout(a);
        // The drag runs from y 10 through 40 to 600, well past the refresh trigger. The list must
        // already be at the top, hence scrollToPosition and layout above, or the RecyclerView
        // would consume the drag itself.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 40, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(refresh.isRefreshing());
        // The gesture only starts the spinner; the listener is called in its place.
        refreshed(refresh);
        // A refresh reloads page one, so the list goes back from twelve rows to ten instead of
        // growing.
        waitFor(() -> rows(rv) == 10);
        assertFalse(refresh.isRefreshing());
    }

    /** What the end of the spinner's animation does (views are not drawn here, so it never ends by itself). */
    private static void refreshed(SwipeRefreshLayout refresh) throws Exception {
        // Reaches the private listener field by name, so this breaks if the library renames that
        // field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private static Intent details(int bookId, String name) {
        // Only bookId and bookName are set, and the name is spliced into JSON unescaped, so it
        // must not contain a quote.
        BookListData book = new Gson().fromJson("{\"bookId\":" + bookId + ",\"bookName\":\"" + name + "\"}", BookListData.class);
        return new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("KEY_book", book);
    }

    private static Intent list(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), BookListActivity.class).putExtra("KEY_type", type);
    }

    @Test
    public void categoriesBecomeTabsEachListingItsBooks() {
        loginAs("13800000001");
        ActivityController<BookTabActivity> screen = Robolectric.buildActivity(BookTabActivity.class).setup();
        BookTabActivity a = screen.get();
        RecyclerView overlay = a.findViewById(R.id.tab_rv);
        // The overlay lists one row per category, three in the backend's data.
        waitFor(() -> rows(overlay) == 3);
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Pager titles follow the category order, so page 1 is the second category.
        assertEquals("法律法规", pager.getAdapter().getPageTitle(1));
        layout(a);
        RecyclerView second = page(a, 1).findViewById(R.id.book_tab_rl);
        // The second category has just two books, fewer than a page, so nothing more loads.
        waitFor(() -> rows(second) == 2);
        layout(a);
        assertEquals("劳动法常识", ((TextView) row(second, 0).findViewById(R.id.item_booktab_tv_name)).getText().toString());

        click(a.findViewById(R.id.book_btn_tab));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The tab layout's child 0 is its strip of tab views, so child 1 is the second tab.
        // Selecting it must switch the pager and close the overlay.
        click(((ViewGroup) ((ViewGroup) a.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, overlay.getVisibility());

        // recreated by the system (a rotation): the restored pages still list their own category
        screen.recreate();
        waitFor(() -> rows((RecyclerView) screen.get().findViewById(R.id.tab_rv)) == 3);
        layout(screen.get());
        RecyclerView restored = page(screen.get(), 1).findViewById(R.id.book_tab_rl);
        waitFor(() -> rows(restored) == 2);
    }

    @Test
    public void tabPagePullsToRefreshAndPagesToTheEnd() throws Exception {
        loginAs("13800000001");
        BookTabActivity a = Robolectric.buildActivity(BookTabActivity.class).setup().get();
        waitFor(() -> rows((RecyclerView) a.findViewById(R.id.tab_rv)) == 3);
        layout(a);
        pagesAndRefreshes(a, page(a, 0).findViewById(R.id.book_tab_rl), page(a, 0).findViewById(R.id.layout_swipe_refresh));
    }

    @Test
    public void overlayRowsAndButtonsOpenTheOtherScreens() {
        loginAs("13800000001");
        BookTabActivity a = Robolectric.buildActivity(BookTabActivity.class).setup().get();
        RecyclerView overlay = a.findViewById(R.id.tab_rv);
        waitFor(() -> rows(overlay) == 3);
        layout(a);
        click(a.findViewById(R.id.book_btn_tab));
        layout(a);
        // Row 0's category, padded to twelve books, shows its third slot; row 1's category has two
        // books and hides it.
        assertEquals(View.VISIBLE, row(overlay, 0).findViewById(R.id.item_booktab_ll_three).getVisibility());
        View law = row(overlay, 1);
        assertEquals(View.GONE, law.findViewById(R.id.item_booktab_ll_three).getVisibility());
        assertEquals("安全生产手册", ((TextView) law.findViewById(R.id.item_booktab_tv_two)).getText().toString());
        click(law.findViewById(R.id.item_booktab_ll_one));
        // The first slot of the row opens details, carrying that book's BookListData as KEY_book;
        // it is checked by id.
        assertEquals(201, ((BookListData) started(a, BookDetailsActivity.class).getSerializableExtra("KEY_book")).getBookId());
        click(law.findViewById(R.id.item_booktab_rl_type));
        assertEquals("法律法规", started(a, BookListActivity.class).getStringExtra("KEY_type"));
        click(a.findViewById(R.id.tab_tv_view));
        assertEquals(View.GONE, overlay.getVisibility());

        // The search bar opens search, and the home button opens home and finishes this screen.
        click(a.findViewById(R.id.book_tab_rl));
        started(a, BookSeachActivity.class);
        click(a.findViewById(R.id.book_btn_home));
        started(a, BookHomeActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void typeListPullsToRefreshAndPagesToTheEnd() throws Exception {
        loginAs("13800000001");
        BookListActivity a = Robolectric.buildActivity(BookListActivity.class, list("国学经典")).setup().get();
        assertEquals("国学经典", ((TextView) a.findViewById(com.cyberia.framework.R.id.btn_center)).getText().toString());
        pagesAndRefreshes(a, a.findViewById(R.id.book_list_rv), a.findViewById(R.id.book_list_refresh));
    }

    @Test
    public void searchByButtonOrEnterIgnoringEmptyText() throws Exception {
        loginAs("13800000001");
        BookSeachActivity a = Robolectric.buildActivity(BookSeachActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.book_seach_rv);
        EditText name = a.findViewById(R.id.book_seach_et);
        name.setText("健康");
        // Searches by the button with 健康, expecting one match, then by the Enter key with 选读,
        // expecting two.
        click(a.findViewById(R.id.book_seach_tv));
        waitFor(() -> rows(rv) == 1);
        name.setText("选读");
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> rows(rv) == 2);
        layout(a);
        assertEquals("诗经选读", ((TextView) row(rv, 0).findViewById(R.id.item_booktab_tv_name)).getText().toString());

        // With empty text neither the button nor Enter may send a query. The sleep gives any stray
        // answer time to arrive before idling, and the list must still hold its two rows.
        name.setText("");
        click(a.findViewById(R.id.book_seach_tv));
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(rv));

        // 读 has to match exactly twelve books, ten and then two, for pagesAndRefreshes.
        name.setText("读");
        click(a.findViewById(R.id.book_seach_tv));
        pagesAndRefreshes(a, rv, a.findViewById(R.id.book_seach_refresh));
    }

    @Test
    public void detailsContentsDownloadAndOpenInReader() throws Exception {
        loginAs("13800000001");
        BookDetailsActivity a = Robolectric.buildActivity(BookDetailsActivity.class, details(101, "诗经选读")).setup().get();
        TextView author = a.findViewById(R.id.book_tv_name_author);
        // The author arrives with the backend's details answer, which is what this waits for.
        waitFor(() -> "佚名".equals(author.getText().toString()));
        click(a.findViewById(R.id.book_tv_rl_table));
        Intent table = started(a, TableActivity.class);
        // The contents screen gets type 1 and a url string holding the HTML list of chapters.
        assertEquals(1, table.getIntExtra("type", 0));
        assertTrue(table.getStringExtra("url").contains("<li>第"));

        // The button turns to 打开图书 once the download has finished. The file is named after the
        // book with .epub, its size must equal the served file's, and the stored record keeps both
        // the path and the size.
        click(a.findViewById(R.id.book_bt_download));
        waitFor(() -> "打开图书".equals(((TextView) a.findViewById(R.id.book_bt_download)).getText().toString()));
        File file = new File(FileUtil.getBokFileDownload(app), "诗经选读.epub");
        byte[] served = Files.readAllBytes(BackendServer.FILES.resolve("books/shijing.txt"));
        assertEquals(served.length, file.length());
        LocalBookBean stored = stored().get(0);
        assertEquals(file.getPath(), stored.getLocalUrl());
        assertEquals(String.valueOf(served.length), stored.getDownloadSize());
        // The finished dialog's OK button leads on to the home screen.
        okDialog("图书已下载完成");
        started(a, BookHomeActivity.class);

        // A new details screen finds the stored record, so its button offers opening at once and
        // hands the file's path to the reader.
        BookDetailsActivity again = Robolectric.buildActivity(BookDetailsActivity.class, details(101, "诗经选读")).setup().get();
        TextView button = again.findViewById(R.id.book_bt_download);
        assertEquals("打开图书", button.getText().toString());
        click(button);
        assertEquals(file.getPath(), started(again, KooReader.class).getStringExtra(KooReader.BOOK_PATH_KEY));
    }

    /** Stores books as the details screen does; files exist for the given sizes, none for a negative one. */
    private List<LocalBookBean> storeBooks(int... sizes) throws Exception {
        List<LocalBookBean> books = new ArrayList<>();
        for (int i = 0; i < sizes.length; i++) {
            File f = new File(FileUtil.getBokFileDownload(app), "book" + i + ".epub");
            if (sizes[i] >= 0) {
                try (FileOutputStream out = new FileOutputStream(f)) {
                    out.write(new byte[sizes[i]]);
                }
            }
            BookListData data = new Gson().fromJson("{\"bookId\":" + i + ",\"bookName\":\"书" + i + "\"}", BookListData.class);
            // Math.abs lets a record without a file still claim a size: -10 stores "10".
            books.add(new LocalBookBean(f.getPath(), "", String.valueOf(Math.abs(sizes[i])), f.getName(), data));
        }
        SharedPreferencesUtils.put(app, "XT_key_book", new Gson().toJson(books));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return books;
    }

    private List<LocalBookBean> stored() {
        return BookHomeActivity.jsonToBean((String) SharedPreferencesUtils.get(app, "XT_key_book", "[]"));
    }

    @Test
    public void myBooksOpenInReaderAndLongPressDeletes() throws Exception {
        // Two books whose files hold 10 and 20 bytes.
        List<LocalBookBean> books = storeBooks(10, 20);
        BookHomeActivity a = Robolectric.buildActivity(BookHomeActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.book_rv);
        layout(a);
        assertEquals(2, rows(rv));
        click(row(rv, 0));
        assertEquals(books.get(0).getLocalUrl(), started(a, KooReader.class).getStringExtra(KooReader.BOOK_PATH_KEY));

        // A long press must open no reader, only a confirmation. Confirming deletes the file, the
        // stored record and the row.
        longPress(row(rv, 1));
        assertNull(shadowOf(a).getNextStartedActivity());
        okDialog("确定删除");
        assertFalse(new File(books.get(1).getLocalUrl()).exists());
        assertEquals(1, stored().size());
        assertEquals(1, rows(rv));

        // The tab button opens the tab screen and finishes home.
        click(a.findViewById(R.id.book_btn_tab));
        started(a, BookTabActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void damagedBookRemovesOnlyItsOwnEntry() throws Exception {
        // The first record has no file, so opening it reports 该书已被破坏. Only that record goes: the
        // stored JSON must equal books 1 and 2 serialized in order.
        List<LocalBookBean> books = storeBooks(-10, 20, 30);
        BookHomeActivity a = Robolectric.buildActivity(BookHomeActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.book_rv);
        layout(a);
        click(row(rv, 0));
        okDialog("该书已被破坏");
        assertEquals(2, rows(rv));
        assertEquals(new Gson().toJson(books.subList(1, 3)), new Gson().toJson(stored()));
    }

    @Test
    public void lostLoginGoesToLoginAndFailuresToast() throws Exception {
        // no token: every book request answers 304
        Activity[] screens = {
                Robolectric.buildActivity(BookTabActivity.class).setup().get(),
                Robolectric.buildActivity(BookListActivity.class, list("国学经典")).setup().get(),
                Robolectric.buildActivity(BookDetailsActivity.class, details(101, "诗经选读")).setup().get()};
        // Each screen must finish by itself once its first request is refused, and start the login
        // screen.
        for (Activity screen : screens) {
            waitFor(screen::isFinishing);
            started(screen, LoginActivity.class);
        }
        // Search only queries once text is entered and sent, so it needs a click before it can hit
        // the refusal.
        BookSeachActivity search = Robolectric.buildActivity(BookSeachActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.book_seach_et)).setText("选读");
        click(search.findViewById(R.id.book_seach_tv));
        waitFor(search::isFinishing);
        started(search, LoginActivity.class);

        // a token lost after the categories came: the tab page goes to login
        String token = loginAs("13800000001");
        BookTabActivity tabs = Robolectric.buildActivity(BookTabActivity.class).setup().get();
        waitFor(() -> rows((RecyclerView) tabs.findViewById(R.id.tab_rv)) == 3);
        layout(tabs);
        // The token is removed from the backend after the categories loaded, then page 0's reload
        // is triggered directly.
        server.data().tokens.remove(token);
        refreshed(page(tabs, 0).findViewById(R.id.layout_swipe_refresh));
        waitFor(tabs::isFinishing);
        started(tabs, LoginActivity.class);

        // refusals show the server's message, a download address refused too
        loginAs("13800000001");
        // An unknown id is refused with the server's message, both on load and for the download
        // address. The progress dialog must be gone afterwards, and the contents button must start
        // nothing.
        BookDetailsActivity unknown = Robolectric.buildActivity(BookDetailsActivity.class, details(999, "无")).setup().get();
        waitForToast("图书不存在");
        toastAfter("图书不存在", () -> click(unknown.findViewById(R.id.book_bt_download)));
        assertFalse(unknown.progressDialog.isShowing());
        // Drops starts left from the earlier screens, so the assertNull below only sees what the
        // contents click did.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(unknown.findViewById(R.id.book_tv_rl_table));
        assertNull(shadowOf(unknown).getNextStartedActivity());

        // the book file unreachable: not recorded as downloaded, the button offers the download again
        HttpServer other = serverAnswering("{\"code\":200,\"data\":{\"fileStorePath\":\"http://127.0.0.1:1/b.epub\"}}");
        try {
            BookDetailsActivity broken = Robolectric.buildActivity(BookDetailsActivity.class, details(102, "论语选读")).setup().get();
            toastAfter("下载失败", () -> click(broken.findViewById(R.id.book_bt_download)));
            assertEquals("下载", ((TextView) broken.findViewById(R.id.book_bt_download)).getText().toString());
            // No record was written, so the key is still absent.
            assertEquals("", SharedPreferencesUtils.get(app, "XT_key_book", ""));
        } finally {
            // Stops the fake server at once and points the app back at the class's backend.
            other.stop(0);
            System.setProperty("xtpa.api", server.getBaseUrl());
        }

        // the backend unreachable: 请求失败
        System.setProperty("xtpa.api", "http://127.0.0.1:1/");
        try {
            // Each screen must report the unreachable backend. Details reports it once on load and
            // again when download is clicked, and the reset before building it lets waitForToast
            // wait for its own toast.
            toastAfter("请求失败", () -> Robolectric.buildActivity(BookTabActivity.class).setup());
            toastAfter("请求失败", () -> Robolectric.buildActivity(BookListActivity.class, list("国学经典")).setup());
            ShadowToast.reset();
            BookDetailsActivity d = Robolectric.buildActivity(BookDetailsActivity.class, details(101, "诗经选读")).setup().get();
            waitForToast("请求失败");
            toastAfter("请求失败", () -> click(d.findViewById(R.id.book_bt_download)));
        } finally {
            System.setProperty("xtpa.api", server.getBaseUrl());
        }
    }
}
