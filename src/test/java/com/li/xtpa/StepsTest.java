/*
 * Tests the step screens (home, ranking list and statistics) under Robolectric against the shared
 * test server of AppTestBase, whose step reports each test seeds through server.data(). The
 * @Before method registers a step-counter sensor and one StepService instance that every bind to
 * that service gets. step() then feeds counter readings to the registered listeners, and connect()
 * does the system's part of starting the service and connecting it. Expected texts come from the
 * seeded reports and from the profile of ME. Tests that point the app at a refusing server put the
 * xtpa.api property back in a finally block.
 */
package com.li.xtpa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyberia.framework.utils.SharedPreferencesUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.li.xtpa.activity.step.StepHomeActivity;
import com.li.xtpa.activity.step.StepListActivity;
import com.li.xtpa.activity.step.StepStatisticsActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.step.service.StepService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.LocalDate;
import java.util.List;

public class StepsTest extends AppTestBase {
    /**
     * Phone number of the user most tests log in as; the assertions expect this user to be 张三 of
     * 城关街道工会, organisation 1.
     */
    private static final String ME = "13800000001";
    /**
     * Read once per test, so the seeded reports and the dates expected on screen use the same day.
     */
    private final LocalDate today = LocalDate.now();
    private Application app;
    private SensorManager sensors;
    private Sensor counter;
    private StepService service;

    /** The device has a step counter; StepService runs and is what binding to it gives. */
    @Before
    public void stepService() {
        app = RuntimeEnvironment.getApplication();
        // Reports are cleared first, so the sums each test sees come only from its own report()
        // calls.
        server.data().steps.clear();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // Adding the counter to the shadow SensorManager lets code that looks up the step counter
        // find it, and gives step() a sensor to send events from.
        shadowOf(sensors).addSensor(counter);
        service = Robolectric.buildService(StepService.class).create().get();
        // Binding to the StepService component anywhere in the app returns this instance's binder,
        // so the screens and the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), service.onBind(null));
    }

    private static StepHomeActivity home() {
        return Robolectric.buildActivity(StepHomeActivity.class).setup().get();
    }

    /**
     * The id must name a TextView in the activity's layout, or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sends one event whose single value is the counter reading; step counter readings are running
     * totals, so tests send rising values and check the difference.
     */
    private void step(int counterValue) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{counterValue}).build());
    }

    /** Waits for the screen to start and bind StepService, then does what the system does: starts it with that
     *  intent and connects the screen's own connection to it. */
    private Intent connect() {
        // Polls until a screen has asked to start a service, then takes that intent off the queue,
        // so a later connect() sees the next start.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(StepService.class.getName(), start.getComponent().getClassName());
        // The screen's own intent is passed so the service gets its extras, such as nowStepNum, as
        // it would on a device.
        service.onStartCommand(start, 0, 1);
        List<ServiceConnection> conns = shadowOf(app).getBoundServiceConnections();
        // The last connection is used because earlier screens of the same test may also have
        // bound; it belongs to the screen opened most recently.
        conns.get(conns.size() - 1).onServiceConnected(start.getComponent(), service.onBind(start));
        return start;
    }

    /** A server answering every request with code 500, to be stopped for failures. */
    private static HttpServer refusingServer() throws Exception {
        // Same code and message shape as the backend's error answers; callers stop the returned
        // server when they want connection failures instead.
        return serverAnswering("{\"code\":500,\"message\":\"系统繁忙\"}");
    }

    private static long notices() {
        // Counts every dialog shown so far in the test except progress dialogs, such as the list
        // screen's progressDialog, so only notices remain.
        return ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof ProgressDialog)).count();
    }

    @Test
    public void whitelistNoticeShowsUntilConfirmed() {
        loginAs(ME);
        home();
        // XT_key_step is not set yet, so the first home screen shows the whitelist notice.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" 用户该功能需要加入白名单才可以正常使用", shadowOf(notice).getMessage().toString());
        home();
        // A second screen opened before the notice is confirmed shows it again, which makes two.
        assertEquals(2, notices());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click handler, which stores "true" under XT_key_step.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", SharedPreferencesUtils.get(app, "XT_key_step", ""));
        home();
        // With the flag stored, a third screen adds no notice and the count stays at 2.
        assertEquals(2, notices());
    }

    @Test
    public void homeShowsProfileAndLiveCountAndReportsStepsAheadOfServer() throws Exception {
        // 1200 steps for today exist before login, so the screen's walk info starts at 1200.
        server.data().report(ME, today, 1200);
        loginAs(ME);
        // Setting the flag first keeps the whitelist notice out of this test.
        SharedPreferencesUtils.put(app, "XT_key_step", "true");
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, StepService.class));
        StepHomeActivity home = home();
        // The start intent carries the server's count for today as nowStepNum, the base to which
        // the service adds live steps.
        assertEquals("1200", connect().getStringExtra("nowStepNum"));
        assertEquals("1200步", text(home, R.id.setp_tv_current));
        assertEquals("张三", text(home, R.id.tv_my_username));
        assertEquals("城关街道工会", text(home, R.id.tv_my_usertag));
        // 8800 is the 10000-step goal minus 1200; the next two values are 1200 × 0.7 / 1000 = 0.84
        // km and 1200 / 100 = 12.
        assertEquals("今日还差8800步达标", text(home, R.id.step_tv_suchas));
        assertEquals("1200", text(home, R.id.tv_myweibo));
        assertEquals("0.84", text(home, R.id.tv_myfollow));
        assertEquals("12", text(home, R.id.tv_myfollowed));
        // organisation 1 has one active walker: the other two slots are hidden
        assertEquals(View.VISIBLE, home.findViewById(R.id.step_ri_03).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.step_ri_02).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.step_ri_01).getVisibility());

        step(5000);
        step(5003);
        // The first reading gives the service its starting point and the second is 3 higher, so
        // the screen shows 1200 + 3 = 1203.
        assertEquals("1203步", text(home, R.id.setp_tv_current));
        // Live steps are not reported at once, so the server still holds 1200.
        assertEquals(1200, server.data().sum(ME, today, today));

        // opened again while the service is ahead of the server: the count is reported and the profile reloaded
        StepHomeActivity again = home();
        // The new screen binds with its own connection, so it has to be connected again.
        connect();
        // 8797 is 10000 minus 1203 and appears only after the screen has reported 1203 and
        // reloaded the profile.
        waitFor(() -> "今日还差8797步达标".equals(text(again, R.id.step_tv_suchas)));
        assertEquals(1203, server.data().sum(ME, today, today));
        assertEquals("1203步", text(again, R.id.setp_tv_current));
        step(5004);
        // The service keeps its last reading, 5003, so 5004 adds one step: 1204.
        assertEquals("1204步", text(again, R.id.setp_tv_current));
    }

    @Test
    public void rankingViewsOpenTheOrganisationsListAndStatisticsItsScreen() {
        loginAs(ME);
        StepHomeActivity home = home();
        // Waits for the profile, because the list intent takes its orgId and name from it.
        waitFor(() -> "张三".equals(text(home, R.id.tv_my_username)));
        // Both ranking views must open the same list for the user's organisation.
        for (int id : new int[]{R.id.step_rl_ranking, R.id.step_ll_ranking}) {
            home.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent list = nextStarted(StepListActivity.class);
            assertEquals("1", list.getStringExtra("orgId"));
            assertEquals("城关街道工会", list.getStringExtra("name"));
        }
        home.findViewById(R.id.step_ll_statistics).performClick();
        // The statistics view opens its screen; no extras are checked.
        nextStarted(StepStatisticsActivity.class);
    }

    @Test
    public void homeSendsExpiredLoginToLoginAndShowsRefusalsAndFailure() throws Exception {
        StepHomeActivity home = home();
        // With nobody logged in, the screen finishes and starts LoginActivity.
        waitFor(home::isFinishing);
        nextStarted(LoginActivity.class);

        loginAs(ME);
        HttpServer other = refusingServer();
        try {
            home();
            // The refusing server's 500 answer reaches the user as a toast with its message.
            waitForToast("系统繁忙");
            other.stop(0);
            home();
            // Once stopped, the server no longer answers, and the screen shows its own failure
            // text.
            waitForToast("获取信息失败");
        } finally {
            // Pointing xtpa.api back at the shared server keeps a failure here from aiming later
            // tests at the stopped one.
            System.setProperty("xtpa.api", server.getBaseUrl());
        }
    }

    private static TextView cell(RecyclerView rows, int position, int id) {
        // The list is measured and laid out at 480 × 1600 because a RecyclerView binds no view
        // holders before layout, and findViewHolderForAdapterPosition would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Opens the menu behind the button, checks its items, picks one and waits for the reload. */
    private static void pick(StepListActivity a, int button, int which, String... items) {
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        String[] shown = new String[menu.getItems().length];
        // Items are compared after trimming, so whitespace around the menu texts does not matter.
        for (int i = 0; i < shown.length; i++) shown[i] = menu.getItems()[i].toString().trim();
        assertArrayEquals(items, shown);
        menu.clickOnItem(which);
        // The reload is finished when the list screen's progress dialog closes; the caller's next
        // assertions depend on this.
        waitFor(() -> !a.progressDialog.isShowing());
    }

    @Test
    public void rankingListsTheCallersOrganisationTodayAndMenusReload() {
        server.data().report(ME, today, 12000);
        server.data().report(ME, today.minusDays(1), 500);
        // ME has 12000 today and 500 yesterday; the third user has 3000 today and is expected as
        // 赵六 later.
        server.data().report("13800000004", today, 3000);
        loginAs(ME);
        Intent intent = new Intent(app, StepListActivity.class).putExtra("orgId", "1").putExtra("name", "城关街道工会");
        StepListActivity list = Robolectric.buildActivity(StepListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.li_list_rlv);
        // Only ME appears in organisation 1 for the day.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("当天", text(list, R.id.btn_right1));
        assertEquals("城关街道工会", text(list, R.id.btn_right2));
        assertEquals("1", cell(rows, 0, R.id.li_item_id).getText().toString());
        assertEquals("张三", cell(rows, 0, R.id.li_item_name).getText().toString());
        assertEquals("城关街道工会", cell(rows, 0, R.id.li_item_address).getText().toString());
        assertEquals("12000步", cell(rows, 0, R.id.li_item_step).getText().toString());
        // 12000 is shown in yellow, while the 3000 row further down is green.
        assertEquals(ContextCompat.getColor(app, R.color.yellow_FFA873), cell(rows, 0, R.id.li_item_step).getCurrentTextColor());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a row toasts that member's name.
        waitForToast("张三");

        pick(list, R.id.btn_right2, 0, "全部", "城关街道工会", "开发区总工会");
        // "全部" lists every organisation: 3 rows sorted by steps, with 12000 first and 赵六's 3000 at
        // position 1.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("全部", text(list, R.id.btn_right2));
        assertEquals("赵六", cell(rows, 1, R.id.li_item_name).getText().toString());
        assertEquals("3000步", cell(rows, 1, R.id.li_item_step).getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.green_22712C), cell(rows, 1, R.id.li_item_step).getCurrentTextColor());

        pick(list, R.id.btn_right1, 3, "当天", "本周", "本月", "本年");
        // The year's sum is taken from the server, so the check holds on 1 January (12000) as well
        // as on other days (12500).
        assertEquals(server.data().sum(ME, today.withDayOfYear(1), today) + "步", cell(rows, 0, R.id.li_item_step).getText().toString());
        assertEquals("本年", text(list, R.id.btn_right1));

        pick(list, R.id.btn_right2, 2, "全部", "城关街道工会", "开发区总工会");
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("开发区总工会", text(list, R.id.btn_right2));
        assertEquals("赵六", cell(rows, 0, R.id.li_item_name).getText().toString());
        // Changing the organisation to 开发区总工会 keeps the 本年 period and lists its two members, with
        // 赵六 first.
        assertEquals("本年", text(list, R.id.btn_right1));
    }

    @Test
    public void statisticsChartsEachReportAsABarLabelledByDate() {
        int[] steps = {3000, 8000, 12000};
        // Reports 3000 two days ago, 8000 yesterday and 12000 today, so bar i belongs to today
        // minus (2 - i) days.
        for (int i = 0; i < 3; i++) server.data().report(ME, today.minusDays(2 - i), steps[i]);
        loginAs(ME);
        StepStatisticsActivity stats = Robolectric.buildActivity(StepStatisticsActivity.class).setup().get();
        BarChart chart = stats.findViewById(R.id.statistics_chart);
        waitFor(() -> chart.getData() != null);
        IBarDataSet bars = chart.getData().getDataSetByIndex(0);
        assertEquals(3, bars.getEntryCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(steps[i], bars.getEntryForIndex(i).getY(), 0f);
            // The label is the ISO date with its year and first dash cut off, leaving "MM-dd".
            assertEquals(today.minusDays(2 - i).toString().substring(5),
                    chart.getXAxis().getValueFormatter().getFormattedValue(bars.getEntryForIndex(i).getX(), chart.getXAxis()));
        }
        assertEquals("23000", text(stats, R.id.statistics_tv_num));
        assertEquals("230", text(stats, R.id.statistics_tv_date));
        // The total is 23000; 230 is 23000 / 100, and 16.1 km is 23000 × 0.7 / 1000, formatted
        // with %.2f in the default locale.
        assertEquals(String.format("%.2f", 16.1), text(stats, R.id.statistics_tv_distance));
    }

    @Test
    public void listAndStatisticsSendExpiredLoginToLoginAndStatisticsShowsFailure() throws Exception {
        StepListActivity list = Robolectric.buildActivity(StepListActivity.class).setup().get();
        waitFor(list::isFinishing);
        // Opened without a login, the list screen and then the statistics screen each finish and
        // hand over to LoginActivity.
        nextStarted(LoginActivity.class);
        StepStatisticsActivity stats = Robolectric.buildActivity(StepStatisticsActivity.class).setup().get();
        waitFor(stats::isFinishing);
        nextStarted(LoginActivity.class);

        loginAs(ME);
        // A server that is started and then stopped at once leaves nothing answering at the app's
        // API address, so loading the statistics fails.
        refusingServer().stop(0);
        try {
            Robolectric.buildActivity(StepStatisticsActivity.class).setup();
            waitForToast("获取数据失败");
        } finally {
            System.setProperty("xtpa.api", server.getBaseUrl());
        }
    }
}
