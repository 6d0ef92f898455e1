/*
 * Opens the report tab over a running service with 2500 steps today and an extra 1000-step row
 * written two days back before the service starts. The first child of the report fragment is the
 * DataItemFragment holding the chart; its WebView gets the page-finished callback by hand, after
 * which chart data arrive as javascript:loadEcharts URLs whose JSON the tests inspect. Totals are
 * compared through total, and assertEnd checks the in_the_end toast at either end of paging. Week
 * and month results depend on where today falls, so the tests compute which case applies rather
 * than fixing the date.
 */
package com.calvevia.step;

import static com.calvevia.step.StepScreens.app;
import static com.calvevia.step.StepScreens.click;
import static com.calvevia.step.StepScreens.text;
import static com.calvevia.step.StepScreens.walk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.calvevia.baselib.utils.TimeUtil;
import com.calvevia.step.fragment.DataItemFragment;
import com.calvevia.step.func.RunMetrics;
import com.calvevia.step.func.StepCountService;
import com.prirato.strategy.base.step.StepDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The report tab: today's panel and the day, week and month charts with paging to the ends. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * Milliseconds in a day, used to step the clock back and to shift the time zone.
     */
    private static final long DAY = 86400000L;
    /**
     * Key of the day two days before now, taken in the default zone when the test object is built.
     */
    private final int twoDaysAgo = StepCountService.getDayKey(System.currentTimeMillis() - 2 * DAY);
    private View report;
    private View chart;
    private WebView web;
    /**
     * Saved default zone, restored in close because one test replaces it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void openReport() throws Exception {
        StepScreens.freshDevice(2500, 900);
        // Written before startService so the service starts with this history already in the
        // database.
        StepDatabaseHelper.getInstance(app()).insertStepData(twoDaysAgo, 1000, 300, 0, 0);
        StepScreens.startService();
        Fragment fragment = StepScreens.show("/step/ReportFragment", true);
        report = fragment.getView();
        DataItemFragment item = (DataItemFragment) fragment.getChildFragmentManager().getFragments().get(0);
        chart = item.getView();
        web = chart.findViewById(R.id.lineChart);
        assertEquals("file:///android_asset/echarts/chart.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric does not render the page, so the finish callback is fired here; the tests
        // expect chart data only after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    @After
    public void close() throws Exception {
        StepScreens.closeAll();
        TimeZone.setDefault(zone);
    }

    private String total(float value) {
        return app().getString(R.string.totals, value);
    }

    /**
     * Resets the toast shadow first so the toast read back belongs to this click.
     */
    private void assertEnd(int arrow) {
        ShadowToast.reset();
        click(chart.findViewById(arrow));
        assertEquals(app().getString(R.string.in_the_end), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void todayPanelAndDayChartInEachMeasure() throws Exception {
        // The chart page's script ships with the app.
        app().getAssets().open("echarts/echarts.common.min.js").close();
        assertEquals("2500", text(report, R.id.tv_steps_value));
        assertEquals("15m 0s", text(report, R.id.tv_time_value));
        assertEquals(app().getString(R.string.day), text(chart, R.id.tv_chart_title));
        assertEquals(total(2500), text(chart, R.id.tv_total_value));
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:loadEcharts('{"));
        assertTrue(call, call.contains("\"showMinLabel\": false"));
        assertTrue(call, call.contains("\"offset\": 4"));

        click(chart.findViewById(R.id.tv_calorie));
        // Calories use weight 60 and step length 70.55 over 2500 steps.
        float kcal = RunMetrics.roundTwoDecimals(RunMetrics.calcCalories(60f, 170 * 0.415f, 2500));
        assertEquals(total(kcal), text(chart, R.id.tv_total_value));
        click(chart.findViewById(R.id.tv_time));
        // The 900 seconds of today's time are totalled as 15 minutes.
        assertEquals(total(15f), text(chart, R.id.tv_total_value));
        click(chart.findViewById(R.id.tv_dis));
        // 2500 steps at 70.55 give 176375, which toKilometers turns into the 1.76 shown.
        assertEquals(total(1.76f), text(chart, R.id.tv_total_value));
    }

    @Test
    public void dayPagesStopAtTheFirstAndLastRecordedDays() {
        // Today is the last day, so next stops at once; back one day is yesterday with no row and
        // a total of 0, back again is the 1000-step day, and going further back is refused because
        // nothing was recorded before it.
        assertEnd(R.id.iv_next);
        click(chart.findViewById(R.id.iv_pre));
        assertEquals(total(0), text(chart, R.id.tv_total_value));
        click(chart.findViewById(R.id.iv_pre));
        assertEquals(total(1000), text(chart, R.id.tv_total_value));
        assertEnd(R.id.iv_pre);
        assertEquals(total(1000), text(chart, R.id.tv_total_value));
    }

    @Test
    public void weekAndMonthSumTheirDays() {
        // Today minus (weekday index − 1) days is the first day of this week; with index 3 it lies
        // two days back, so the 1000-step day falls in the week.
        long weekStart = System.currentTimeMillis() - (TimeUtil.getWeekdayIndex() - 1) * DAY;
        boolean sameWeek = twoDaysAgo >= StepCountService.getDayKey(weekStart);
        // Dividing a day key by 100 drops its last two digits; the rest must match today's for the
        // row to share this month.
        boolean sameMonth = twoDaysAgo / 100 == StepCountService.getTodayDayKey() / 100;

        click(report.findViewById(R.id.tv_week));
        assertEquals(app().getString(R.string.week), text(chart, R.id.tv_chart_title));
        // The week holds 3500 when both rows share it, otherwise only today's 2500; its x labels
        // are the seven weekday names starting from Mon.
        assertEquals(total(sameWeek ? 3500 : 2500), text(chart, R.id.tv_total_value));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"Mon\",\"Tue\",\"Wed\",\"Thu\",\"Fri\",\"Sat\",\"Sun\""));
        assertEnd(R.id.iv_next);
        // When the extra row lies in the previous week, one step back reaches it; either way the
        // week before has no data and paging stops.
        if (!sameWeek) {
            click(chart.findViewById(R.id.iv_pre));
            assertEquals(total(1000), text(chart, R.id.tv_total_value));
        }
        assertEnd(R.id.iv_pre);

        click(report.findViewById(R.id.tv_month));
        assertEquals(app().getString(R.string.month), text(chart, R.id.tv_chart_title));
        assertEquals(total(sameMonth ? 3500 : 2500), text(chart, R.id.tv_total_value));
        // Month paging forward also ends at the current month.
        assertEnd(R.id.iv_next);
    }

    @Test
    public void cleanReportShowsTodayFromTheService() {
        // The clean report also reads today's figures from the service.
        View clean = StepScreens.<Fragment>show("/step/ReportFragmentClear", true).getView();
        assertEquals("2500", text(clean, R.id.tv_steps_value));
        assertEquals(app().getString(R.string.km_step, RunMetrics.toKilometers(2500 * (170 * 0.415f))),
                text(clean, R.id.tv_distance_value));
    }

    /**
     * Calories for a step count at weight 60 and step length 70.55, rounded as the chart shows
     * them.
     */
    private static float kcal(int steps) {
        return RunMetrics.roundTwoDecimals(RunMetrics.calcCalories(60f, 170 * 0.415f, steps));
    }

    @Test
    public void aDayBegunUnderTheRunningServiceHasKcalAndKm() throws Exception {
        // The zone moves a day ahead while the service runs: the next ten steps begin the next
        // day, the ten after them count on it.
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + (int) DAY, "a day ahead"));
        walk(20);
        click(chart.findViewById(R.id.tv_calorie));
        // The day chart now shows the shifted day, which holds only the last ten steps.
        assertEquals(total(kcal(10)), text(chart, R.id.tv_total_value));
        click(chart.findViewById(R.id.tv_dis));
        assertEquals(total(RunMetrics.roundTwoDecimals(RunMetrics.toKilometers(10 * 170 * 0.415f))), text(chart, R.id.tv_total_value));
        click(chart.findViewById(R.id.tv_step));
        assertEquals(total(10), text(chart, R.id.tv_total_value));

        click(report.findViewById(R.id.tv_week));
        click(chart.findViewById(R.id.tv_calorie));
        int weekday = TimeUtil.getWeekdayIndex();
        // Under the shifted zone the old today is yesterday and the extra row is three days back,
        // so each counts only when the week reaches it; with weekday index 4 the week spans four
        // days and holds all three.
        float week = kcal(10) + (weekday >= 2 ? kcal(2500) : 0) + (weekday >= 4 ? kcal(1000) : 0);
        assertEquals(total(week), text(chart, R.id.tv_total_value));
    }
}
