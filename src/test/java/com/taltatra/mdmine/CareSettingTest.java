/*
 * Drives the care-settings screen, where record interval, alarm temperature and alarm frequency
 * are each chosen on a wheel in a dialog. A guest's choice goes straight into GlobalVar and the
 * CacheUtil store. A logged-in user's choice is sent to the test server, and the screen and
 * GlobalVar change once the reply handler runs. A last test calls each reply handler with a
 * failure code to show that the shown and stored values stay at their defaults.
 */
package com.taltatra.mdmine;

import static com.taltatra.mdmine.SettingsTestSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.taltatra.mdmine.activity.setting.CareSettingActivity;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;

/** The care settings change through their wheels; kept locally for a guest, saved to the server when logged in. */
@RunWith(RobolectricTestRunner.class)
public class CareSettingTest {

    /**
     * Runs before every test, so each starts with no login, the default settings and empty server
     * profiles.
     */
    @Before
    public void reset() {
        TestEnv.reset();
    }

    private static String text(CareSettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks the open wheel starts at the shown value, turns it to the given entry and confirms. */
    private static void pick(int array, String shown, String value) {
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        WheelView wheel = (WheelView) dialog.findViewById(R.id.numeric);
        List<String> items = Arrays.asList(dialog.getContext().getResources().getStringArray(array));
        // The wheel has to open at the currently shown value, not at its first entry.
        assertEquals(items.indexOf(shown), wheel.getCurrentItem());
        wheel.setCurrentItem(items.indexOf(value));
        dialog.findViewById(R.id.ll_affirm).performClick();
    }

    @Test
    public void guestKeepsTheRecordIntervalOnTheDevice() {
        CareSettingActivity activity = Robolectric.buildActivity(CareSettingActivity.class).setup().get();
        // Defaults on a fresh start: 3 s, 38.5 ℃ and 30 min.
        assertEquals("3 s", text(activity, R.id.tv_temperature_internal));
        assertEquals("38.5 ℃", text(activity, R.id.tv_alarm_value));
        assertEquals("30 min", text(activity, R.id.tv_alarm_period));

        activity.findViewById(R.id.rl_temperature_internal).performClick();
        pick(R.array.internal_array, "3 s", "10 s");
        assertEquals("10 s", text(activity, R.id.tv_temperature_internal));
        // The picked label "10 s" is stored as the whole number 10, both in GlobalVar and in the
        // cache under its key.
        assertEquals(10, GlobalVar.getTemperatureRecordInternal());
        assertEquals(10, CacheUtil.getInt(Constants.spKeyForTemperatureRecordInternal, 0));
    }

    @Test
    public void loggedInUserSavesAlarmValueAndFrequencyToTheServer() throws Exception {
        String phone = SettingsTestSupport.login();
        // the home screen's shortcut opens the screen straight at the alarm value
        Intent shortcut = new Intent().putExtra("openEdit", "AlertValue");
        CareSettingActivity activity = Robolectric.buildActivity(CareSettingActivity.class, shortcut).setup().get();
        pick(R.array.alarm_value, "38.5 ℃", "39 ℃");
        // The server keeps the alarm value as "39.0". Polling waits for the request to arrive.
        TestEnv.waitFor(() -> "39.0".equals(TestEnv.server().profile(phone).get("hotWarn").getAsString()));
        // The server may have its value before the reply reaches the screen, so the test settles
        // before checking the label, GlobalVar and the toast.
        TestEnv.settle();
        assertEquals("39 ℃", text(activity, R.id.tv_alarm_value));
        assertEquals(39f, GlobalVar.getTemperatureAlarmValue(), 0f);
        assertEquals("修改高温报警成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rl_alarm_period).performClick();
        pick(R.array.alarm_frequency, "30 min", "10 min");
        // The profile key is spelled "warnFruency" by the server, and the test must use it as it
        // stands.
        TestEnv.waitFor(() -> "10".equals(TestEnv.server().profile(phone).get("warnFruency").getAsString()));
        TestEnv.settle();
        assertEquals("10 min", text(activity, R.id.tv_alarm_period));
        assertEquals(10, GlobalVar.getAlarmPeriod());
        // The frequency, like the record interval, is cached as an int: 10 from "10 min".
        assertEquals(10, CacheUtil.getInt(Constants.spKeyForAlarmPeriod, 0));
    }

    /** The server turns each setting down (a code other than 0): the screen and the device keep the old values. */
    @Test
    @SuppressWarnings("unchecked")
    public void settingsTheServerRejectsStayAsTheyWere() throws Exception {
        SettingsTestSupport.login();
        CareSettingActivity activity = Robolectric.buildActivity(CareSettingActivity.class).setup().get();
        // Each row names a reply-handler class in the screen's package and the value it would have
        // applied had the server accepted it.
        String[][] picks = {{"TemperatureRecordIntervalRequestHandler", "10 s"}, {"TemperatureAlarmRequestHandler", "39 ℃"},
                {"AlarmFrequencyRequestHandler", "10 min"}};
        for (String[] pick : picks) {
            // Looks up each handler by name and builds it with the activity and the pending value,
            // the same arguments the screen would pass.
            Class<?> type = Class.forName(CareSettingActivity.class.getPackage().getName() + "." + pick[0]);
            RequestOneHandler<BaseBean> handler = (RequestOneHandler<BaseBean>) ReflectionHelpers.callConstructor(type,
                    ClassParameter.from(CareSettingActivity.class, activity), ClassParameter.from(String.class, pick[1]));
            // Answers with code 1 and an error message, with no network call. Any code other than
            // 0 counts as refused.
            handler.onSuccess(1, "参数格式不正确", null);
        }
        assertEquals("3 s", text(activity, R.id.tv_temperature_internal));
        assertEquals("38.5 ℃", text(activity, R.id.tv_alarm_value));
        assertEquals("30 min", text(activity, R.id.tv_alarm_period));
        assertEquals(3, GlobalVar.getTemperatureRecordInternal());
        assertEquals(38.5f, GlobalVar.getTemperatureAlarmValue(), 0f);
        assertEquals(30, GlobalVar.getAlarmPeriod());
        // The three handlers run in table order, so the last toast comes from the alarm-frequency
        // handler.
        assertEquals("修改报警提示频率失败", ShadowToast.getTextOfLatestToast());
    }
}
