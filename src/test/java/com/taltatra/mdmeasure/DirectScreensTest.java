/*
 * Starts three screens directly. ChuliActivity receives a reading and a time through extras and is
 * checked for its texts and check boxes: cb4 clears the others, and cb1 clears cb4.
 * BleTestActivity is driven button by button against Thermometer, through scan, connect, battery,
 * a single reading, timed polling, logged queries of saved readings, vibration, and the button
 * that starts the home screen by action. TestActivity only has to open without finishing or
 * starting anything.
 */
package com.taltatra.mdmeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltatra.device.Thermometer;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The screens only started directly - ChuliActivity, BleTestActivity, TestActivity. */
@RunWith(RobolectricTestRunner.class)
public class DirectScreensTest {

    @Before
    public void reset() {
        // Runs before each test, so each test starts from TestEnv's baseline.
        TestEnv.reset();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chuliShowsTheGivenReadingItsLevelAndExclusiveChoices() {
        // 600000 ms is ten minutes before now, so the screen must show the time it was given, not
        // the current time.
        long time = System.currentTimeMillis() - 600000L;
        Intent intent = new Intent().putExtra("tem", 38.6f).putExtra("currTime", time);
        ChuliActivity activity = Robolectric.buildActivity(ChuliActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.chuli_name), text(activity, R.id.titleTv));
        // The float extra 38.6 is shown with one decimal and a °C suffix.
        assertEquals("38.6°C", text(activity, R.id.tv_tiwen));
        // The expected text uses the same pattern in the default locale and time zone, at minute
        // precision.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time), text(activity, R.id.tv_time));
        assertEquals("中高热", text(activity, R.id.tv_state));

        CheckBox cb1 = activity.findViewById(R.id.cb1), cb2 = activity.findViewById(R.id.cb2),
                cb4 = activity.findViewById(R.id.cb4);
        // cb1 and cb2 can be checked together.
        cb1.performClick();
        cb2.performClick();
        assertTrue(cb1.isChecked() && cb2.isChecked());
        cb4.performClick(); // "no treatment" excludes the others
        assertTrue(cb4.isChecked());
        assertFalse(cb1.isChecked() || cb2.isChecked());
        // Checking cb1 again unchecks cb4, so the exclusion works both ways.
        cb1.performClick();
        assertFalse(cb4.isChecked());

        // The title bar's left button finishes the screen.
        activity.findViewById(R.id.leftImgBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bleTestButtonsDriveTheThermometer() throws Exception {
        Thermometer.install();
        // The log is cleared, so the saved-reading counts below include only lines from this test.
        ShadowLog.clear();

        BleTestActivity activity = Robolectric.buildActivity(BleTestActivity.class).setup().get();
        activity.findViewById(R.id.btn_scanle).performClick();
        // A progress dialog shows while the scan runs.
        assertTrue(activity.progressDialog.isShowing());
        // Four seconds of simulated time let the scan find the device; the latest toast then holds
        // the connecting text.
        run(4000);
        assertEquals("正在连接", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_conn).performClick();
        // One second after the connect button, the dialog is gone and the state text ends with a
        // newline.
        run(1000);
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("连接成功\n", text(activity, R.id.tv_conn_state));

        Thermometer.setBattery(60);
        activity.findViewById(R.id.btn_dianliang).performClick();
        run(100);
        // The battery reply is shown as the raw percentage, 60.
        assertEquals("现有电量 60\n", text(activity, R.id.tv_dianliang));

        Thermometer.setTemperature(37.2f);
        activity.findViewById(R.id.btn_tiwen).performClick();
        run(100);
        // 37.2 °C is shown as the raw integer 3720, in hundredths of a degree, without formatting.
        assertEquals("体温 3720\n", text(activity, R.id.tv_tiwen));
        assertEquals("体温过高", text(activity, R.id.tv_result_status));
        // Even though the reading is flagged as high, this screen starts no alarm screen of its
        // own.
        assertNull("no alarm screen of its own", shadowOf(activity).getNextStartedActivity());

        // polling: one reading at once, then one every 10 s until stopped
        activity.findViewById(R.id.btn_start).performClick();
        // After 10.5 s, with readings at 0 s and 10 s, the time label reads 20 seconds.
        run(10500);
        assertEquals("停止测量", text(activity, R.id.btn_start));
        assertEquals("测量时间20秒", text(activity, R.id.tv_ms_time));
        activity.findViewById(R.id.btn_start).performClick();
        // Stopping resets the time label to 0 seconds at once.
        assertEquals("测量时间0秒", text(activity, R.id.tv_ms_time));
        // Thirty more seconds leave the label at 0, so polling ends when it is stopped.
        run(30000);
        assertEquals("测量时间0秒", text(activity, R.id.tv_ms_time));

        activity.findViewById(R.id.btn_find_all).performClick();
        // Three readings were saved in this test, the single one and the two polled ones, and the
        // find-all button logs each of them.
        assertEquals(3, savedLogged().size());
        // Clears the log again, so the next count covers only the find-max output.
        ShadowLog.clear();
        activity.findViewById(R.id.btn_find_max).performClick();
        assertEquals(1, savedLogged().size());
        // Every saved reading is 3720, so the single logged maximum must contain it.
        assertTrue(savedLogged().get(0).contains("tiwen=3720"));

        activity.findViewById(R.id.btn_vibrator).performClick();
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        activity.findViewById(R.id.btn1).performClick();
        // The last button starts the home screen through an implicit action equal to that
        // activity's class name.
        assertEquals("com.taltatra.mdmain.SidebarNavigationDrawerActivity", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void testActivityOpens() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // TestActivity starts nothing on its own.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void run(long ms) {
        // idleFor moves the main looper's clock forward and runs every task that falls due within
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The saved readings BleTestActivity's list buttons wrote to the log. */
    private static List<String> savedLogged() {
        // Keeps only messages under the tag tiWen that begin with the bean's toString prefix,
        // dropping other lines logged under that tag.
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tiWen")) {
            if (item.msg.startsWith("TiwenBean{")) out.add(item.msg);
        }
        return out;
    }
}
