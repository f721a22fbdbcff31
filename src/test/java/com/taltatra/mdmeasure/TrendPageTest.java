/*
 * Drives the trend page through Robolectric, either inside the home activity or as an AdapterView2
 * built on a bare activity, after seeding LitePal with TiwenBean readings (temperatures in
 * hundredths of a degree, times in milliseconds) and the stub server with care records. Text
 * checks read TextViews of the page held in trend. Curve checks redraw the curve view onto a
 * recording Canvas and sort its lines by paint colour. Every test starts from TestEnv.reset(), and
 * all times are offsets from a single now, so the expected HH:mm labels match what the page
 * formats.
 */
package com.taltatra.mdmeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltatra.device.Thermometer;
import com.taltatra.mdmain.SidebarNavigationDrawerActivity;
import com.taltatra.mdmeasure.View.AdapterView2;
import com.taltatra.mdmeasure.View.QuxianView;
import com.taltatra.mdmeasure.View.WPoint;
import com.taltatra.rhbase.bean.LookRecordBean;
import com.taltatra.rhbase.bean.LookRecordDao;
import com.taltatra.rhbase.bean.TiwenBean;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.bizlogic.SyncService;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The trend page (record summary and 24 h curve), and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class TrendPageTest {

    /**
     * Millisecond units for the offsets from now that every saved reading and expected label uses.
     */
    private static final long MIN = 60000L, HOUR = 60 * MIN;
    /**
     * JUnit builds a new instance per test, so each test reads the clock once and its saved times
     * and hhmm labels share one reference instant.
     */
    private final long now = System.currentTimeMillis();
    /**
     * The page the text and drawn helpers search; set by openTrend, or taken from the home
     * fragment in the full-flow test.
     */
    private View trend;

    @Before
    public void reset() {
        TestEnv.reset();
    }

    @Test
    public void trendPageShowsMaxChangeLatestRecordsAndCurve() throws Exception {
        UserBean user = TestEnv.registerUser();
        SimpleDateFormat uploaded = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Two care records on the server, two hours and one hour old, with mode codes "1,2" and
        // "2"; they reach the page only after the download service has run.
        TestEnv.uploadRecord(user, uploaded.format(now - 2 * HOUR), 38.6f, "1,2");
        TestEnv.uploadRecord(user, uploaded.format(now - HOUR), 38.0f, "2");
        GlobalVar.setLoginData(user);
        // Local readings at -3 h (38.6), -35 min (37.0) and -15 min (37.5); the -3 h one is the 24
        // h maximum.
        save(user.getUserId(), 3860, now - 3 * HOUR);
        save(user.getUserId(), 3700, now - 35 * MIN);
        save(user.getUserId(), 3750, now - 15 * MIN);
        // The thermometer reports 37.8, which the measurement started below saves as the newest
        // reading.
        Thermometer.install();
        Thermometer.setTemperature(37.8f);

        SidebarNavigationDrawerActivity activity =
                Robolectric.buildActivity(SidebarNavigationDrawerActivity.class).setup().get();
        TestEnv.settle();
        MsHomeFragment fragment = (MsHomeFragment) activity.getFragmentManager().findFragmentById(R.id.fl_home_content);
        trend = fragment.adapterView;
        activity.findViewById(R.id.circle_x_layout).performClick();
        run(1000);
        activity.findViewById(R.id.iv_ms_start).performClick(); // measuring: 37.8 is saved now
        run(0);
        activity.findViewById(R.id.layout_qushi).performClick();
        run(1000);
        // The filled change text is the sign that the page has finished loading.
        TestEnv.waitFor(() -> !text(R.id.tv_dis).isEmpty());
        assertEquals("38.6℃", text(R.id.tv_max_tiwen));
        assertEquals("(" + hhmm(now - 3 * HOUR) + ")", text(R.id.tv_max_time));
        // The change is taken against the first reading of the last 40 minutes, 37.0 at -35 min:
        // 37.8 - 37.0 = 0.8, a rise, and because the two readings are at least 30 minutes apart
        // the text says half an hour rather than naming a time.
        assertEquals("当前温度比半个小时前升高", text(R.id.tv_dis));
        assertEquals("0.8℃", text(R.id.tv_now_tiwen));
        // No care record is stored locally yet, so the record rows stay hidden.
        assertEquals(View.GONE, trend.findViewById(R.id.rl_chuli1).getVisibility());

        // no care record here yet: the logged-in user's records are downloaded, and shown on the next visit
        Intent download = null;
        // Drains every service the application started and keeps the last one whose action ends in
        // the look-record download action; the loop ends when the queue returns null.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getAction() != null && i.getAction().endsWith("SYNCER_LOOKRECORDDOWNLOAD")) download = i;
        }
        // Runs that download by hand: the service is created and handed the intent with flags 0
        // and start id 1.
        Robolectric.buildService(SyncService.class, download).create().startCommand(0, 1);
        TestEnv.waitFor(() -> new LookRecordDao().queryLatest24h(2).size() == 2);
        // Leaves the trend page and opens it again, so that it loads the records now stored.
        trend.findViewById(R.id.iv_main).performClick();
        run(1000);
        activity.findViewById(R.id.layout_qushi).performClick();
        run(1000);
        TestEnv.waitFor(() -> trend.findViewById(R.id.rl_chuli2).getVisibility() == View.VISIBLE);
        // Row 1 holds the newer record (-1 h, 38.0) and row 2 the older one (-2 h, 38.6).
        assertEquals("38.0℃", text(R.id.tv_record_tiwen1));
        assertEquals(modes("2"), text(R.id.tv_record_state1));
        assertEquals(hhmm(now - HOUR), text(R.id.tv_record_time1));
        assertEquals("38.6℃", text(R.id.tv_record_tiwen2));
        assertEquals(modes("1,2"), text(R.id.tv_record_state2));
        assertEquals(View.GONE, trend.findViewById(R.id.tv_no).getVisibility());

        // the curve tab: the day's readings, joined where at most 30 min apart, with the alarm line
        trend.findViewById(R.id.rb2).performClick();
        // The tab hides its loading image once its data is in; a further 100 ms of looper time
        // lets it draw.
        TestEnv.waitFor(() -> trend.findViewById(R.id.iv_loading).getVisibility() == View.GONE);
        run(100);
        List<float[]> curve = drawn(R.color.color10);
        assertEquals(3, curve.size()); // -35 -> -15 min -> now -> the live point; not 3 h -> 35 min
        // The alarm line is the only line drawn in color_fcd9c8.
        assertEquals(1, drawn(R.color.color_fcd9c8).size());
        // The scroll view has moved off its left edge.
        assertTrue(((android.widget.HorizontalScrollView) trend.findViewById(R.id.hs)).getScrollX() > 0);
    }

    @Test
    public void maximumIsTheHighestOfThisUsersLast24Hours() {
        openTrend();
        assertEquals(View.GONE, trend.findViewById(R.id.ll_max).getVisibility());
        assertEquals(View.VISIBLE, trend.findViewById(R.id.tv_no).getVisibility());

        // The 40.1 reading lies outside the 24 h window, and the 39.9 belongs to user 123456, so
        // of this user's readings 38.7 at -23 h is the highest.
        save("", 4010, now - 25 * HOUR);
        save("", 3870, now - 23 * HOUR);
        save("", 3790, now - 2 * HOUR);
        save("123456", 3990, now - HOUR);
        refresh();
        assertEquals(View.VISIBLE, trend.findViewById(R.id.ll_max).getVisibility());
        assertEquals("38.7℃", text(R.id.tv_max_tiwen));
        assertEquals("(" + hhmm(now - 23 * HOUR) + ")", text(R.id.tv_max_time));
        assertEquals(View.GONE, trend.findViewById(R.id.tv_no).getVisibility());
    }

    @Test
    public void changeIsAgainstTheFirstReadingOfTheLast40MinutesWhileMeasuring() {
        // The reading at -50 min (39.0) lies outside the 40-minute window; -35 min (38.2) is the
        // first inside it and -1 min (37.6) is the latest.
        save("", 3900, now - 50 * MIN);
        save("", 3820, now - 35 * MIN);
        save("", 3760, now - MIN);
        openTrend();
        assertEquals(View.GONE, trend.findViewById(R.id.ll_now).getVisibility());

        // The home view's static measuring flag is what makes the change row appear.
        MsHomeView.isCeliangIng = true;
        refresh();
        assertEquals(View.VISIBLE, trend.findViewById(R.id.ll_now).getVisibility());
        // 38.2 to 37.6 is a fall of 0.6, and the two readings are 34 minutes apart, so the
        // half-hour wording is used.
        assertEquals("当前温度比半个小时前降低", text(R.id.tv_dis));
        assertEquals("0.6℃", text(R.id.tv_now_tiwen));

        // under 30 minutes apart, the earlier reading's time is named
        DataSupport.deleteAll(TiwenBean.class);
        save("", 3700, now - 20 * MIN);
        save("", 3750, now - 5 * MIN);
        refresh();
        // 37.0 at -20 min to 37.5 at -5 min: 15 minutes apart and a rise of 0.5, so the text names
        // the earlier reading's HH:mm.
        assertEquals("当前温度比" + hhmm(now - 20 * MIN) + "升高", text(R.id.tv_dis));
        assertEquals("0.5℃", text(R.id.tv_now_tiwen));
    }

    @Test
    public void curveLeavesGapsOfMoreThanHalfAnHourOpen() {
        save("", 3700, now - 2 * HOUR);
        save("", 3750, now - 110 * MIN); // 10 min: joined
        save("", 3800, now - HOUR);      // 50 min: gap
        save("", 3850, now - 30 * MIN);  // exactly 30 min: joined
        openTrend();
        trend.findViewById(R.id.rb2).performClick();
        TestEnv.waitFor(() -> trend.findViewById(R.id.iv_loading).getVisibility() == View.GONE);

        List<float[]> curve = drawn(R.color.color10);
        // The segments run from -120 to -110 min and from -60 to -30 min; nothing is drawn across
        // the 50-minute step between them.
        assertEquals(2, curve.size());
        // The first segment's end x (index 2) lies left of the second segment's start x (index 0),
        // which leaves a gap.
        assertTrue(curve.get(0)[2] < curve.get(1)[0]);
        // the alarm line sits (alarm value - 35) degrees above the baseline
        View view = trend.findViewById(R.id.quxianview2);
        int h = view.getHeight();
        // The baseline is at h - 50 and each degree is h / 7 - 20 pixels, with h / 7 in integer
        // division; for h = 700 and an alarm value of 38.5 this gives 650 - 3.5 * 80 = 370.
        float alarmY = (h - 50) - (GlobalVar.getTemperatureAlarmValue() - 35) * (h / 7 - 20);
        float[] alarm = drawn(R.color.color_fcd9c8).get(0);
        assertEquals(alarmY, alarm[1], 0.1f);
        assertEquals(alarmY, alarm[3], 0.1f);
    }

    @Test
    public void curveAndScaleDrawUnderACommaDecimalLocale() {
        Locale locale = Locale.getDefault();
        // German formatting uses a comma as decimal separator; the page must still show a dot and
        // draw without failing.
        Locale.setDefault(Locale.GERMANY);
        try {
            save("", 3700, now - 20 * MIN);
            save("", 3750, now - 5 * MIN);
            openTrend();
            assertEquals("37.5℃", text(R.id.tv_max_tiwen));
            trend.findViewById(R.id.rb2).performClick();
            TestEnv.waitFor(() -> trend.findViewById(R.id.iv_loading).getVisibility() == View.GONE);
            assertEquals(1, drawn(R.color.color10).size());
            // The scale is the first child of the scroll view's grandparent; drawing it onto a
            // bitmap must not throw.
            View scale = ((ViewGroup) trend.findViewById(R.id.hs).getParent().getParent()).getChildAt(0);
            scale.draw(new Canvas(Bitmap.createBitmap(scale.getWidth(), scale.getHeight(), Bitmap.Config.ARGB_8888)));
        } finally {
            // Restores the default locale so later tests format as before.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void readingsSitOnTheirHourLabels() throws Exception {
        SimpleDateFormat toHour = new SimpleDateFormat("yyyy-MM-dd HH");
        // Formatting to the hour and parsing back drops minutes and seconds, which gives the start
        // of the hour one hour ago.
        long hour = toHour.parse(toHour.format(now - HOUR)).getTime(); // the third label from the right
        save("", 3700, hour);
        save("", 3750, hour + 20 * MIN);
        openTrend();
        trend.findViewById(R.id.rb2).performClick();
        TestEnv.waitFor(() -> trend.findViewById(R.id.iv_loading).getVisibility() == View.GONE);
        List<float[]> hourLines = drawn(R.color.color_f2f2f2);
        assertEquals(24, hourLines.size());
        // The 24 hour lines are drawn left to right in color_f2f2f2, so index 21 is the third from
        // the right; the first curve segment starts on its x.
        assertEquals(hourLines.get(21)[0], drawn(R.color.color10).get(0)[0], 0.1f);
    }

    @Test
    public void oldCurveViewPlotsReadingsAtTheirDegrees() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuxianView view = new QuxianView(activity);
        view.layout(0, 0, 480, 700);
        ArrayList<WPoint> points = new ArrayList<>();
        // WPoint x is in seconds, not milliseconds, and y is in hundredths of a degree: two
        // readings of 38.0 an hour apart.
        for (long seconds : new long[]{now / 1000 - 2 * 3600, now / 1000 - 3600}) {
            WPoint point = new WPoint();
            point.setX(seconds);
            point.setY(3800);
            points.add(point);
        }
        view.setData(points);
        final List<Path> paths = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(480, 700, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                paths.add(path);
            }
        });
        RectF bounds = new RectF();
        // A flat path at 38 has both its top and its bottom at calcy(38), within a pixel.
        paths.get(0).computeBounds(bounds, true);
        assertEquals(view.calcy(38f), bounds.top, 1f); // 38 ℃ on the 35-42 scale
        assertEquals(view.calcy(38f), bounds.bottom, 1f);
    }

    // ---- helpers ----

    private void openTrend() {
        // Builds the page directly on a bare activity, outside the home screen, and gives the
        // looper 100 ms to start the first load.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdapterView2 page = new AdapterView2(activity, null);
        trend = page;
        activity.setContentView(page);
        run(100);
        // the first load has drawn: the maximum, or the placeholder when there is nothing
        TestEnv.waitFor(() -> !text(R.id.tv_max_tiwen).isEmpty()
                || trend.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
    }

    private void refresh() {
        // tv_no is made INVISIBLE first, so the wait below cannot end on the state left by the
        // previous load.
        trend.findViewById(R.id.tv_no).setVisibility(View.INVISIBLE);
        ((AdapterView2) trend).refreshData();
        // drawn once tv_no is shown or hidden again
        TestEnv.waitFor(() -> trend.findViewById(R.id.tv_no).getVisibility() != View.INVISIBLE);
    }


    private String text(int id) {
        return ((TextView) trend.findViewById(id)).getText().toString();
    }

    private static void run(long ms) {
        // Advances the paused main looper's clock by ms and runs the tasks that fall due; run(0)
        // runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String hhmm(long time) {
        // Uses the default time zone, so the labels match the page's local times.
        return new SimpleDateFormat("HH:mm").format(time);
    }

    private static void save(String userId, int tiwen, long time) {
        TiwenBean bean = new TiwenBean();
        bean.setUserId(userId);
        bean.setTiwen(tiwen);
        bean.setTime(time);
        // Asserting LitePal's boolean result stops a test from running on a reading that was not
        // stored.
        assertTrue(bean.save());
    }

    /** How a record's processing modes are shown: the first two, comma-joined. */
    private static String modes(String codes) {
        LookRecordBean bean = new LookRecordBean();
        bean.setProcessing_mode(codes);
        String[] m = bean.getProcessingMode();
        // With codes "1,2" this gives the first two names joined by a comma; with one code, the
        // single name.
        return m.length >= 2 ? m[0] + "," + m[1] : m[0];
    }

    /** The lines the curve view draws in the given colour: {x0, y0, x1, y1}. */
    private List<float[]> drawn(int color) {
        View view = trend.findViewById(R.id.quxianview2);
        // Resolves the colour resource to the ARGB value the paint carries.
        final int argb = view.getResources().getColor(color);
        final List<float[]> lines = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                // Only drawLine calls are filtered; any other drawing still reaches the bitmap.
                if (paint.getColor() == argb) lines.add(new float[]{x0, y0, x1, y1});
            }
        };
        view.draw(canvas);
        return lines;
    }
}
