/*
 * Exercises the home screen as a guest with complete baby info, which is set before every test.
 * Each test first sets the server's latest-version answer. One test opens and closes the left
 * drawer by drawing frames, checks that the action bar stays hidden, and looks for a row with page
 * code 9 among the server's appOperRec rows. The others check the new-version flag, its indicator
 * view, the update dialog and the download intent. They also check that an optional prompt is not
 * repeated on a second start, while a forced prompt appears for each home screen and its cancel
 * finishes them all.
 */
package com.taltatra.mdmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltatra.rhbase.bean.BabyInfoBean;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The home screen's drawer, and the automatic version check against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SidebarNavigationDrawerActivityTest {

    @Before
    public void guest() {
        TestEnv.reset();
        BabyInfoBean baby = new BabyInfoBean();
        baby.setNickname("豆豆");
        baby.setSex("M");
        baby.setBirthday("2015-03-08");
        // Stored as global state, so every activity built by home() sees a guest with this baby
        // profile.
        GlobalVar.setBabyInfoBean(baby);
    }

    private static SidebarNavigationDrawerActivity home() {
        SidebarNavigationDrawerActivity activity =
                Robolectric.buildActivity(SidebarNavigationDrawerActivity.class).setup().get();
        // Every test relies on this settle step before it reads the version flag, the dialogs or
        // the server rows.
        TestEnv.settle();
        return activity;
    }

    /** One second of screen frames: the drawer slides as its window is drawn. */
    private static void frames(SidebarNavigationDrawerActivity activity) {
        // Draws the decor view, so the whole window, drawer included, is rendered on each frame.
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup() having laid out
        // the window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty steps of 16 ms give about 0.96 s, with a draw after each step so the slide
        // animation advances.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    @Test
    public void drawerOpensAndCloses() {
        // Version 1.0 with flag 1 and no notes or link is an up-to-date answer, so no prompt
        // covers the drawer.
        TestEnv.server().setLatestVersion("1.0", "1", "", "");
        SidebarNavigationDrawerActivity activity = home();
        DrawerLayout drawer = activity.drawerLayout;
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        drawer.openDrawer(GravityCompat.START);
        frames(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The action bar is hidden while the drawer is open.
        assertFalse(activity.getActionBar().isShowing());
        // Settles again, so the statistic sent on opening reaches the server before its rows are
        // read.
        TestEnv.settle();
        boolean reported = false;
        for (JsonObject row : TestEnv.server().rows("appOperRec")) {
            // A row counts only if it has a pageCode equal to "9"; the has() check skips rows
            // without it instead of failing on a null from get().
            reported |= row.has("pageCode") && "9".equals(row.get("pageCode").getAsString());
        }
        assertTrue("drawer page statistic", reported);

        drawer.closeDrawer(GravityCompat.START);
        frames(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The action bar stays hidden after the drawer closes too.
        assertFalse(activity.getActionBar().isShowing());
    }

    private static Dialog prompt() {
        // Returns only a dialog that is still showing; a dismissed latest dialog gives null, as
        // does no dialog at all.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void upToDateClearsTheDotAndAsksNothing() {
        // The flag starts true, so the test shows that an up-to-date answer clears it, not merely
        // that it was never set.
        CacheUtil.putVersionFlag(Constants.spKeyForHasNewVersion, true);
        TestEnv.server().setLatestVersion("1.0", "1", "", "");
        SidebarNavigationDrawerActivity activity = home();
        // Reads with a default of true, so a missing key would fail here too; the key must exist
        // and be false.
        assertFalse(CacheUtil.getVersionFlag(Constants.spKeyForHasNewVersion, true));
        assertNull(prompt());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void optionalUpdateShowsTheDotAndAsksOncePerDay() {
        // Version 1.1 with flag 1 is a newer optional release that comes with notes and a download
        // link.
        TestEnv.server().setLatestVersion("1.1", "1", "修复了一些问题", "http://127.0.0.1/ykd-1.1.apk");
        SidebarNavigationDrawerActivity activity = home();
        assertTrue(CacheUtil.getVersionFlag(Constants.spKeyForHasNewVersion, false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_version_flag).getVisibility());
        Dialog dialog = prompt();
        // The title is the app name followed directly by the version, e.g. the app name then
        // "1.1".
        assertEquals(activity.getString(R.string.app_name) + "1.1",
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        // Confirming starts an ACTION_VIEW intent for the download link and leaves the activity
        // open.
        dialog.findViewById(R.id.ll_affirm).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/ykd-1.1.apk", download.getDataString());
        assertFalse(activity.isFinishing());

        // the same day the optional prompt is not shown again
        home();
        // A second home screen in the same test shows no new dialog, so the latest dialog is still
        // the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateAsksEveryTimeAndCancelClosesTheApp() {
        // Flag 0 with version 2.0 marks a forced update.
        TestEnv.server().setLatestVersion("2.0", "0", "必须升级", "http://127.0.0.1/ykd-2.0.apk");
        SidebarNavigationDrawerActivity first = home();
        Dialog firstPrompt = prompt();
        SidebarNavigationDrawerActivity second = home();
        Dialog secondPrompt = prompt();
        assertTrue(firstPrompt != null && secondPrompt != null);
        // Each home screen shows its own prompt.
        assertNotSame(firstPrompt, secondPrompt);

        // Cancelling the second prompt finishes both home screens, not only the one that owns the
        // prompt.
        secondPrompt.findViewById(R.id.ll_cancel).performClick();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
