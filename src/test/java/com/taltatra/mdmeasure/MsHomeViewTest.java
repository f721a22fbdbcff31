/*
 * Builds a fresh MsHomeView in a plain Activity for each test. Before that, it installs
 * Thermometer and registers the phone's alarm sound with a 3000 ms length, so the alarm can play
 * it. Helpers tap views and run the main looper, read the texts and dialogs the view shows, and
 * read saved readings back through TiwenDao. Tests cover scanning, connecting and reconnecting
 * after a lost link, and a scan that times out. They also cover the battery display and record
 * interval, timed readings with a pause, and the fever alarm shown either in front or as a
 * notification when the app is in the background.
 */
package com.taltatra.mdmeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.taltatra.device.Thermometer;
import com.taltatra.mdmeasure.View.AlarmActivity;
import com.taltatra.mdmeasure.dao.TiwenDao;
import com.taltatra.rhbase.bean.TiwenBean;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.MediaPlayeUtils;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The measuring home screen, against the stand-in thermometer. */
@RunWith(RobolectricTestRunner.class)
public class MsHomeViewTest {

    /**
     * The host activity, rebuilt before every test.
     */
    private Activity activity;
    /**
     * Set only by open(); every test that uses it calls open() first.
     */
    private MsHomeView home;

    @Before
    public void freshManager() {
        TestEnv.reset();
        // Installed before any view exists.
        Thermometer.install();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the phone's alarm sound
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        // Stored as the system alarm sound. ShadowMediaPlayer only plays sources it has media info
        // for, so the same URI is registered with a 3000 ms length and no preparation delay.
        Settings.System.putString(activity.getContentResolver(), Settings.System.ALARM_ALERT, sound.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, sound), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private void open() {
        // Passes a null AttributeSet, as when the view is built in code.
        home = new MsHomeView(activity, null);
        activity.setContentView(home);
        // Idling runs whatever the view posts on attach before any assertion.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap(int id) {
        // Each tap idles afterwards, so posted work such as a dialog is done before the checks.
        home.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void connect() {
        tap(R.id.circle_x_layout);
        // One second after the tap is enough for the scan and the connection to finish.
        run(1000);
    }

    private static String message(Dialog dialog) {
        // The message view belongs to a layout in the rhbase module, hence that module's R class.
        return ((TextView) dialog.findViewById(com.taltatra.rhbase.R.id.dialog_message)).getText().toString();
    }

    private static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private List<String> shownMessages() {
        List<String> shown = new ArrayList<>();
        // Collects every dialog shown in this test, dismissed ones included, in the order they
        // were shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown.add(message(dialog));
        }
        return shown;
    }

    private static List<Integer> savedReadings() {
        List<Integer> readings = new ArrayList<>();
        // Readings are stored as integers in hundredths of a degree for the current user id, e.g.
        // 36.8 °C as 3680.
        for (TiwenBean bean : TiwenDao.findAllTiWen(GlobalVar.getUserId())) {
            readings.add(bean.getTiwen());
        }
        return readings;
    }

    @Test
    public void findsConnectsAndReconnectsAfterALostLink() {
        open();
        // Before connecting, the temperature field holds the connect prompt.
        assertEquals(activity.getString(R.string.msble_connect_pls), text(R.id.tv_tiwen));

        tap(R.id.circle_x_layout);
        assertEquals(activity.getString(R.string.ble_scanning), message(showing()));
        run(1000);
        // Two dialogs were shown in turn, scanning and then connecting, and neither is still
        // showing.
        assertEquals(java.util.Arrays.asList(activity.getString(R.string.ble_scanning),
                activity.getString(R.string.ble_connecting)), shownMessages());
        assertNull(showing());
        assertEquals(activity.getString(R.string.ble_connected), text(R.id.tv_msduration));
        // Connected but not measuring, the temperature field shows placeholders.
        assertEquals("--.-℃", text(R.id.tv_tiwen));

        // Losing the link shows the lost-connection dialog and puts the connect prompt back in the
        // temperature field.
        Thermometer.dropLink();
        idle();
        Dialog lost = showing();
        assertEquals(activity.getString(R.string.ble_missconnect), message(lost));
        assertEquals(activity.getString(R.string.msble_connect_pls), text(R.id.tv_tiwen));

        // Confirming the lost-link dialog starts a new scan at once.
        lost.findViewById(com.taltatra.rhbase.R.id.ble_ok).performClick();
        idle();
        assertEquals(activity.getString(R.string.ble_scanning), message(showing()));
        run(1000);
        assertNull(showing());
        assertEquals(activity.getString(R.string.ble_connected), text(R.id.tv_msduration));
        TestEnv.settle();
        // After two connections, the server holds exactly one statistic row.
        assertEquals(1, TestEnv.server().rows("statistic").size());
    }

    @Test
    public void aScanThatFindsNothingEndsAndCanBeStartedAgain() {
        // Takes the shadow of the device at Thermometer's address, so its advertised name can be
        // changed.
        ShadowBluetoothDevice thermometer = Shadow.extract(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Thermometer.ADDRESS));
        thermometer.setName(""); // nothing named like the thermometer advertises yet
        open();
        tap(R.id.circle_x_layout);
        // Three minutes and half a second pass the scan limit, after which the duration text shows
        // the unconnected message.
        run(3 * 60 * 1000 + 500);
        assertEquals(activity.getString(R.string.msble_ble_unconnect), text(R.id.tv_msduration));

        // Restoring the name alone must not connect; only a new tap does.
        thermometer.setName(Thermometer.NAME);
        run(1000);
        assertFalse(home.bleTemManger.isConn()); // the ended scan no longer listens
        connect();
        assertEquals(activity.getString(R.string.ble_connected), text(R.id.tv_msduration));
    }

    @Test
    public void showsTheBatteryWithTheLowBatteryHint() {
        Thermometer.setBattery(15);
        open();
        connect();
        // A battery level of 15 gives "15 %", and the low-battery hint is visible at that level.
        assertEquals("15 %", text(R.id.tv_dianliang));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_dianliangbuzu).getVisibility());
        assertEquals(activity.getString(R.string.ms_dianliangbuzu), text(R.id.tv_dianliangbuzu));
        // the battery reply passes the care-settings record interval on to the thermometer
        assertEquals(GlobalVar.getTemperatureRecordInternal() * 1000, Thermometer.intervalMs());
        // The last battery level is also cached under SP_NOW_DIANLIANG.
        assertEquals(15, CacheUtil.getInt(Constants.SP_NOW_DIANLIANG, 0));
    }

    @Test
    public void measuresAtTheRecordIntervalSavesReadingsAndPauses() {
        // A five-second record interval reaches the thermometer in milliseconds, as 5000, once
        // connected.
        GlobalVar.setTemperatureRecordInternal(5);
        Thermometer.setTemperature(36.8f);
        open();
        connect();
        assertEquals(5000, Thermometer.intervalMs());

        tap(R.id.iv_ms_start);
        // The first reading appears as soon as measuring starts.
        assertEquals("36.8℃", text(R.id.tv_tiwen));
        assertEquals(activity.getString(R.string.ms_fare2), text(R.id.tv_tiwen_level));

        Thermometer.setTemperature(37.6f);
        // At three seconds the new 37.6 value is not shown yet; by four seconds it is.
        run(3000);
        assertEquals("36.8℃", text(R.id.tv_tiwen));
        run(1000);
        assertEquals("37.6℃", text(R.id.tv_tiwen));
        assertEquals(activity.getString(R.string.ms_fare3), text(R.id.tv_tiwen_level));
        // Both readings are saved in hundredths: 3680 and 3760.
        assertEquals(java.util.Arrays.asList(3680, 3760), savedReadings());

        tap(R.id.iv_ms_start);
        // isCeliangIng is static, so its value is shared by every MsHomeView.
        assertFalse(MsHomeView.isCeliangIng);
        assertEquals("--.-℃", text(R.id.tv_tiwen));
        Thermometer.setTemperature(38.0f);
        // Ten paused seconds, two record intervals, take no reading: the display stays blank and
        // the saved count stays at 2.
        run(10000);
        assertEquals("--.-℃", text(R.id.tv_tiwen));
        assertEquals(2, savedReadings().size());
    }

    @Test
    public void feverAlarmOpensAlarmScreenOncePerPeriodAndLeadsToTheCareRecord() {
        // 39.2 is above the 38.5 alarm value checked later, so starting a measurement raises the
        // alarm.
        Thermometer.setTemperature(39.2f);
        open();
        connect();
        tap(R.id.iv_ms_start);
        assertEquals(activity.getString(R.string.ms_fare5), text(R.id.tv_tiwen_level));

        // In the foreground, the alarm starts AlarmActivity explicitly.
        Intent alarm = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
        // The alarm screen is built from that intent and must show the 39.2 reading.
        ActivityController<AlarmActivity> screen = Robolectric.buildActivity(AlarmActivity.class, alarm).setup();
        assertEquals("宝宝当前温度为39.2摄氏度", ((TextView) screen.get().findViewById(R.id.tv_tiwen)).getText().toString());
        assertEquals("高热", ((TextView) screen.get().findViewById(R.id.tv_state)).getText().toString());
        // By now the alarm sound is playing and the phone is vibrating.
        assertTrue(playing());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // The handling link starts the care record by action, with the reading and a time, and
        // closes the alarm screen.
        screen.get().findViewById(R.id.tv_chuli).performClick();
        Intent record = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals("com.taltatra.mdnote.hotrecord", record.getAction());
        assertEquals(39.2f, record.getFloatExtra("tem", 0), 0.001f);
        assertTrue(record.getLongExtra("currTime", 0) > 0);
        assertTrue(screen.get().isFinishing());
        // The controller goes through pause, stop and destroy, so the alarm screen's teardown runs
        // within the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void alarmNeedsTheAlarmValueAndAnElapsedPeriod() {
        open();
        // Every call below uses the same reading time; only the value and the cached last alarm
        // time decide the outcome.
        long now = System.currentTimeMillis();
        home.alarmTiwen(3844, now); // 38.4 below 38.5
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 3850 is exactly 38.5 and is enough: the threshold includes the alarm value itself.
        home.alarmTiwen(3850, now);
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        home.alarmTiwen(3900, now); // within the 30 minutes
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Moving the cached alarm time back 30 minutes and 1 s lets the next call raise the alarm
        // again.
        CacheUtil.putData(Constants.ALARMTIME, System.currentTimeMillis() - 30 * 60 * 1000L - 1000);
        home.alarmTiwen(3900, now);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void alarmInTheBackgroundPostsANotificationWithSoundAndVibration() {
        open();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // A single running process for this package, marked as background, makes the app look
        // hidden.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), 1, new String[]{activity.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));

        long time = System.currentTimeMillis();
        // In the background no screen is started; notification id 1 carries the alarm instead.
        home.alarmTiwen(3920, time);
        assertNull(shadowOf(activity).getNextStartedActivity());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(1);
        assertEquals("宝宝当前温度为39.2摄氏度(高热)", shadowOf(notification).getContentText().toString());
        // The notification's PendingIntent wraps the care-record action with the same reading
        // time.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.taltatra.mdnote.hotrecord", open.getAction());
        assertEquals(time, open.getLongExtra("currTime", 0));
        // Sound and vibration run here as well.
        assertTrue(playing());
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    private static boolean playing() {
        try {
            // The player is a private static field, so it is read by reflection; a null player
            // counts as not playing.
            Field field = MediaPlayeUtils.class.getDeclaredField("player");
            field.setAccessible(true);
            MediaPlayer player = (MediaPlayer) field.get(null);
            return player != null && player.isPlaying();
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or read, the test fails with an AssertionError rather
            // than a checked exception.
            throw new AssertionError(e);
        }
    }
}
