package com.taltatra.mdmine;

import static com.taltatra.mdmine.SettingsTestSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltatra.mdmine.activity.setting.AboutUsActivity;
import com.taltatra.rhbase.bean.BabyInfoBean;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.AppUtil;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The drawer's manual version check: up to date, an optional update, a forced update. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private static final String APK = "http://127.0.0.1/ykd.apk";

    @Before
    public void guestWithABaby() {
        TestEnv.reset();
        BabyInfoBean baby = new BabyInfoBean();
        baby.setNickname("豆豆");
        GlobalVar.setBabyInfoBean(baby);
    }

    /** Taps the version row and returns the dialog the reply opens. */
    private static Dialog check(ActivityController<Activity> host, String versionNo, String updateType) throws Exception {
        TestEnv.server().setLatestVersion(versionNo, updateType, "<b>新版本</b>更稳定", APK);
        Dialog before = latestDialog();
        View drawer = SettingsTestSupport.drawer(host).getView();
        drawer.findViewById(R.id.rl_current_version).performClick();
        TestEnv.waitFor(() -> latestDialog() != before && latestDialog() != null);
        return latestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void upToDateSaysSo() throws Exception {
        Dialog dialog = check(Robolectric.buildActivity(Activity.class), AppUtil.getAppVersion(), "1");
        assertEquals("宝宝体温" + AppUtil.getAppVersion(), text(dialog, R.id.tv_title));
        assertEquals("当前已是最新版本", text(dialog, R.id.tv_content));
    }

    @Test
    public void optionalUpdateOpensTheDownload() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class);
        Dialog dialog = check(host, "99.0", "1");
        assertEquals("宝宝体温99.0", text(dialog, R.id.tv_title));
        assertEquals("新版本更稳定", text(dialog, R.id.tv_content));
        dialog.findViewById(R.id.ll_affirm).performClick();
        Intent download = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(APK, download.getDataString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), CacheUtil.getString(Constants.spKeyForCheckUpdate, null));
    }

    @Test
    public void forcedUpdateCancelledClosesTheApp() throws Exception {
        AboutUsActivity open = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        Dialog dialog = check(Robolectric.buildActivity(Activity.class), "99.0", "0");
        assertEquals("取消", text(dialog, R.id.txt_cancel));
        dialog.findViewById(R.id.ll_cancel).performClick();
        assertTrue(open.isFinishing());
    }
}
