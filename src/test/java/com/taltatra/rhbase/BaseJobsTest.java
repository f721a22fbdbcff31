/*
 * Tests jobs the base library runs on its own: the forced sign-out when the server rejects a
 * session, the list of open screens, page and event statistics, the crash log and the push alias.
 * Each test starts from TestEnv.reset and sets any session straight through GlobalVar, using a
 * user parsed from JSON. It then checks the effects on preferences, the local database, toasts,
 * started activities, log output or rows the stub server recorded.
 */
package com.taltatra.rhbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltatra.rhbase.bean.BabyInfoBean;
import com.taltatra.rhbase.bean.TiwenBean;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.pulltorefresh.PullToRefreshActivity;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.template.QuesWebviewActivity;
import com.taltatra.rhbase.template.ShareWebviewActivity;
import com.taltatra.rhbase.utils.MediaPlayeUtils;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The base library's own jobs: forced re-login, statistics, crash log, push alias. */
@RunWith(RobolectricTestRunner.class)
public class BaseJobsTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    /**
     * Builds a UserBean from JSON with Gson, so a test sets only the fields it needs.
     */
    private static UserBean user(String json) {
        return new Gson().fromJson(json, UserBean.class);
    }

    /**
     * Returns the server's appOperRec rows for one page code, in stored order, skipping rows
     * without a pageCode. Tests count the rows before an action and read the new row at that old
     * count as its index.
     */
    private static List<JsonObject> stats(String pageCode) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : TestEnv.server().rows("appOperRec")) {
            if (row.has("pageCode") && pageCode.equals(row.get("pageCode").getAsString())) found.add(row);
        }
        return found;
    }

    @Test
    public void replyWithCode50ClearsTheSessionClosesScreensAndOpensWelcome() {
        // 服务器不认识的会话（已在其他设备登录）
        GlobalVar.setLoginData(user("{\"userId\":\"99999\",\"token\":\"stale\",\"account\":\"13800000000\",\"recordInternal\":\"5\"}"));
        // A saved reading for user 99999 lets the test check that the sign-out deletes that user's
        // readings.
        TiwenBean reading = new TiwenBean();
        reading.setUserId("99999");
        reading.setTime(System.currentTimeMillis());
        reading.setTiwen(3850);
        assertTrue(reading.save());
        Intent intent = new Intent().putExtra("params", "about:blank");
        Activity screen = Robolectric.buildActivity(QuesWebviewActivity.class, intent).setup().get();

        // saveBabyInfo sends the stale token, and the rejection takes effect later. The test
        // therefore waits for the open screen to finish before checking.
        GlobalVar.saveBabyInfo("13800000000");
        TestEnv.waitFor(screen::isFinishing);

        // After the sign-out, the session is gone and the record interval falls back from 5 to 3.
        // Renh_SP is empty, and the next screen is started by the welcome screen's action string.
        assertFalse(GlobalVar.isLogin());
        assertEquals("", GlobalVar.getToken());
        assertEquals(3, GlobalVar.getTemperatureRecordInternal());
        assertTrue(screen.getSharedPreferences("Renh_SP", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(TiwenBean.where("userId = ?", "99999").find(TiwenBean.class).isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("其他设备登录"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.taltatra.mdmain.Welcome", next.getAction());
    }

    @Test
    public void aClosedScreenLeavesTheListOfOpenScreens() {
        ActivityController<QuesWebviewActivity> screen = Robolectric.buildActivity(QuesWebviewActivity.class,
                new Intent().putExtra("params", "about:blank")).setup();
        // Setup adds the screen to BaseActivity.activityList, and destroy must remove it again.
        assertTrue(BaseActivity.activityList.contains(screen.get()));
        screen.pause().stop().destroy();
        assertFalse(BaseActivity.activityList.contains(screen.get()));
    }

    @Test
    public void theDemoPullToRefreshScreenOpensWithAnEmptyList() {
        PullToRefreshActivity screen = Robolectric.buildActivity(PullToRefreshActivity.class).setup().get();
        PullToRefreshListView list = screen.findViewById(R.id.userDefinedList_pull_refresh_list);
        // Data rows are the ListView count minus its header and footer views, and the demo screen
        // must have none.
        assertEquals(0, list.getRefreshableView().getCount() - list.getRefreshableView().getHeaderViewsCount()
                - list.getRefreshableView().getFooterViewsCount());
    }

    /**
     * The baby info set before logout belongs to user 10001. After user 10002 logs in,
     * saveBabyInfo must keep that user's own nickname.
     */
    @Test
    public void pendingBabyInfoOfALoggedOutUserIsNotSavedForTheNextOne() {
        GlobalVar.setLoginData(user("{\"userId\":\"10001\",\"token\":\"t1\"}"));
        BabyInfoBean pending = new BabyInfoBean();
        pending.setNickname("前一个宝宝");
        GlobalVar.setBabyInfoBean(pending);
        GlobalVar.logout();

        GlobalVar.setLoginData(user("{\"userId\":\"10002\",\"token\":\"t2\",\"nickname\":\"小宝\"}"));
        GlobalVar.saveBabyInfo("13800000002");
        assertEquals("小宝", GlobalVar.getUser().getNickname());
    }

    @Test
    public void anAlarmToneThatCannotBeOpenedPlaysNothingInsteadOfCrashing() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // 默认闹钟铃声设为一个打不开的文件
        Settings.System.putString(screen.getContentResolver(), Settings.System.ALARM_ALERT, "file:///missing.ogg");
        // The alarm tone points at a file that cannot be opened. startAlarm must leave the static
        // player field null instead of throwing.
        new MediaPlayeUtils(screen).startAlarm(null);
        assertNull(ReflectionHelpers.getStaticField(MediaPlayeUtils.class, "player"));
    }

    @Test
    public void pageAndEventStatisticsArePostedEvenWhenTheDeviceIdIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // API 29+：普通应用读设备号会抛 SecurityException
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // The phone-state permission is refused. Counts of page code 21 and event code 22 are
        // taken first. Opening the tip detail must then add one page row, and the share click one
        // event row.
        int pages = stats("21").size(), events = stats("22").size();
        Intent intent = new Intent().putExtra("title", "退烧").putExtra("contenttitle", "贴士").putExtra("tips_id", "1");
        ShareWebviewActivity screen = Robolectric.buildActivity(ShareWebviewActivity.class, intent).setup().get();
        TestEnv.waitFor(() -> stats("21").size() == pages + 1);

        screen.findViewById(R.id.tv_right).performClick();
        TestEnv.waitFor(() -> stats("22").size() == events + 1);

        // The share click leaves the screen open, and the page row has no mobileSn field.
        assertFalse(screen.isFinishing());
        JsonObject page = stats("21").get(pages);
        assertEquals("健康贴士详情", page.get("pageName").getAsString());
        assertEquals("ykd", page.get("appCode").getAsString());
        assertFalse(page.has("mobileSn"));
        assertEquals("分享", stats("22").get(events).get("pageName").getAsString());
    }

    @Test
    public void anUncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
        // The exception is left uncaught so the process's uncaught-exception handling receives it.
        // join returns only after the thread has ended.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("测试崩溃");
        });
        crashing.start();
        crashing.join();

        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log/crash.log");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The first line must be a timestamp, a tab and the exception line. (?s) lets .* cover the
        // stack trace after it, which names this test class.
        assertTrue(text.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\tjava.lang.IllegalStateException: 测试崩溃\n.*"));
        assertTrue(text.contains("BaseJobsTest"));
    }

    @Test
    public void pushAliasIsSetToTheTokenAndClearedAtLogout() {
        GlobalVar.setLoginData(user("{\"userId\":\"10001\",\"token\":\"tok123\"}"));
        GlobalVar.setAliasAndTags(GlobalVar.getToken());
        GlobalVar.logout();

        // Each alias set is logged under the alias tag: first the token, then an empty string at
        // logout. The last MyApplication entry must report success.
        List<String> aliases = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("alias")) aliases.add(item.msg);
        assertEquals(2, aliases.size());
        assertEquals("tok123", aliases.get(0));
        assertEquals("", aliases.get(1));
        List<ShadowLog.LogItem> results = ShadowLog.getLogsForTag("MyApplication");
        assertEquals("Set tag and alias success", results.get(results.size() - 1).msg);
    }
}
