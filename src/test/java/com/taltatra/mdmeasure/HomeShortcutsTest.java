/*
 * Hosts MsHomeView and AdapterView2 side by side in a plain Activity and clicks their shortcuts.
 * For each started intent it checks the action and, through the manifest's intent filters, the
 * screen that action resolves to. The care shortcut passes an openEdit extra that makes
 * CareSettingActivity show a dialog at once. The care-record shortcut carries the live fever
 * reading and its time only once the thermometer is connected and measuring. Intents whose extras
 * are needed are peeked first and then consumed by opened().
 */
package com.taltatra.mdmeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.taltatra.device.Thermometer;
import com.taltatra.mdmeasure.View.AdapterView2;
import com.taltatra.mdmine.activity.setting.CareSettingActivity;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The shortcuts of the measuring home and of the trend page's title bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeShortcutsTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    /** The screen the started implicit intent opens, as the manifest resolves it. */
    private static String opened(Activity from, String action) {
        // Consumes the next started intent, unlike the peeks used before calls to this method.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        // Resolution goes through the manifest's filters, so an action no filter declares makes
        // resolveActivity return null and the test fail.
        return from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void shortcutsOpenCareSettingsCareRecordTipsAndQuestions() throws Exception {
        // The thermometer is installed before the views are built.
        Thermometer.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsHomeView home = new MsHomeView(activity, null);
        AdapterView2 trend = new AdapterView2(activity, null);
        // One LinearLayout holds both views, so a single content view carries the home shortcuts
        // and the trend shortcuts.
        LinearLayout pages = new LinearLayout(activity);
        pages.addView(home);
        pages.addView(trend);
        activity.setContentView(pages);
        // Idling lets any work the views posted while attaching run before the clicks.
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.ms_alert_layout).performClick();
        // Peeked rather than taken, so opened() can still consume the intent and the same intent
        // can then start CareSettingActivity.
        Intent settings = shadowOf(activity).peekNextStartedActivity();
        assertEquals("AlertValue", settings.getStringExtra("openEdit"));
        assertEquals(CareSettingActivity.class.getName(),
                opened(activity, "com.taltatra.mdmine.activity.setting.caresetting"));
        // Building the settings screen with that intent shows the alarm-value dialog straight
        // away.
        Robolectric.buildActivity(CareSettingActivity.class, settings).setup();
        Dialog alarmValue = ShadowDialog.getLatestDialog();
        assertTrue(alarmValue != null && alarmValue.isShowing());

        // a fever reading while measuring leads to the care record with that reading
        Thermometer.setTemperature(38.2f);
        // The first tap on the circle starts finding and connecting; one second lets the link come
        // up.
        home.findViewById(R.id.circle_x_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Starting a measurement takes the 38.2 reading.
        home.findViewById(R.id.iv_ms_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time is taken before the tap, so the record's currTime can be checked as not older
        // than it.
        long before = System.currentTimeMillis();
        // While measuring, the same circle opens the care record instead of connecting.
        home.findViewById(R.id.circle_x_layout).performClick();
        Intent record = shadowOf(activity).peekNextStartedActivity();
        // Floats are compared with a 0.001 tolerance.
        assertEquals(38.2f, record.getFloatExtra("tem", 0), 0.001f);
        assertTrue(record.getLongExtra("currTime", 0) >= before);
        assertEquals("com.taltatra.mdnote.activity.HotRecordActivity", opened(activity, "com.taltatra.mdnote.hotrecord"));

        // The tips and questions shortcuts exist on both views and must resolve to the same two
        // screens.
        home.findViewById(R.id.layout_tieshi).performClick();
        assertEquals("com.taltatra.mdnote.activity.HotDealActivity", opened(activity, "com.taltatra.mdnote.hotdeal"));
        home.findViewById(R.id.layout_zixun).performClick();
        assertEquals("com.taltatra.mdnote.activity.BbsActivity", opened(activity, "com.taltatra.mdnote.bbs"));
        trend.findViewById(R.id.iv_tieshi).performClick();
        assertEquals("com.taltatra.mdnote.activity.HotDealActivity", opened(activity, "com.taltatra.mdnote.hotdeal"));
        trend.findViewById(R.id.iv_zixun).performClick();
        assertEquals("com.taltatra.mdnote.activity.BbsActivity", opened(activity, "com.taltatra.mdnote.bbs"));
    }
}
