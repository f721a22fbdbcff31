/*
 * Drives MainActivity in two ways. With the guide flag set, it checks which screen the delayed
 * start route opens for a guest, for a guest with local baby info, and for logged-in users whose
 * profiles are complete or lack a sex. With the flag cleared, it pages through the guide, checks
 * the indicator dots, and leaves by the start button or the skip link. The flag is written to the
 * "guide" preferences before each activity is built, because the activity reads it during setup.
 */
package com.taltatra.mdmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.taltatra.mdmine.activity.login.CompleteBabyInforActivity;
import com.taltatra.rhbase.bean.BabyInfoBean;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start route of StartupHandler and the first-run guide pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void reset() {
        // Runs before every test, so each test starts from the shared baseline that TestEnv
        // provides.
        TestEnv.reset();
    }

    private static void guideShown(boolean shown) {
        // commit() writes synchronously rather than in the background as apply() does, so the flag
        // is stored before the next activity's setup reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("guide", Context.MODE_PRIVATE)
                .edit().putBoolean("guideShown", shown).commit();
    }

    /** Starts MainActivity after the guide was seen and returns the screen it routes to. */
    private static String route() {
        // Marks the guide as seen, so MainActivity skips the guide and goes on to its delayed
        // route.
        guideShown(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Right after setup nothing has been started: the route only runs once the main looper's
        // clock advances.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Three seconds of simulated time are enough for the delayed task to choose and start the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Routing must also finish MainActivity; the caller gets back only the target's class
        // name.
        assertTrue(activity.isFinishing());
        return next.getComponent().getClassName();
    }

    /**
     * Builds a profile with only nickname, sex and birthday set; the two logged-in cases below
     * differ only in an empty sex.
     */
    private static UserBean user(String nickname, String sex, String birthday) {
        UserBean user = new UserBean();
        user.setNickname(nickname);
        user.setSex(sex);
        user.setBirthday(birthday);
        return user;
    }

    @Test
    public void routesToWelcomeHomeOrBabyInfo() {
        // With no login and no baby info, the route ends on WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), route());

        // a guest with local baby info goes home
        BabyInfoBean baby = new BabyInfoBean();
        baby.setNickname("豆豆");
        GlobalVar.setBabyInfoBean(baby);
        assertEquals(SidebarNavigationDrawerActivity.class.getName(), route());

        // logged in: a complete profile goes home, one without sex completes the baby info first
        GlobalVar.setBabyInfoBean(null);
        // Baby info is cleared first, so the logged-in cases depend on the user profile alone.
        GlobalVar.setLogin(true);
        GlobalVar.setUser(user("豆豆", "M", "2015-03-08"));
        assertEquals(SidebarNavigationDrawerActivity.class.getName(), route());
        GlobalVar.setUser(user("豆豆", "", "2015-03-08"));
        assertEquals(CompleteBabyInforActivity.class.getName(), route());
    }

    /**
     * Compares every dot's background resource: the dot at index checked must use the checked
     * drawable and all others the normal one; the message names the failing index.
     */
    private static void assertDots(MainActivity activity, int checked) {
        for (int i = 0; i < activity.dotImages.length; i++) {
            assertEquals("dot " + i, i == checked ? R.drawable.guideview_point_check : R.drawable.guideview_point_normal,
                    shadowOf(activity.dotImages[i].getBackground()).getCreatedFromResId());
        }
    }

    private static View pageView(MainActivity activity, int position, int id) {
        // Guide pages are looked up as fragments tagged "guide:" plus their position, e.g.
        // "guide:2" for the third page.
        return activity.getFragmentManager().findFragmentByTag("guide:" + position).getView().findViewById(id);
    }

    @Test
    public void firstRunShowsGuideWithDotsUntilTapped() {
        // With the flag cleared, the guide layer is shown instead of the route starting.
        guideShown(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_guide).getVisibility());
        // Three pages give three dots, with the first checked at start.
        assertEquals(3, activity.dotImages.length);
        assertDots(activity, 0);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_guide);
        // Jumping from page 0 straight to page 2 must move the check to the third dot without
        // visiting page 1.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertDots(activity, 2);
        pager.setCurrentItem(1);
        assertDots(activity, 1);

        // the guide waits for the user; only the last page offers "立即体验"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds pass, longer than the three seconds route() needs, yet nothing starts while
        // the guide waits.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The start button exists on page 1 but is hidden there.
        assertEquals(View.GONE, pageView(activity, 1, R.id.btn_guide_start).getVisibility());

        // With no user or baby info set, the start button leads to WelcomeActivity, the same
        // screen a guest gets from route().
        pageView(activity, 2, R.id.btn_guide_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // once seen, the next start shows the splash only
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click stored the guide as seen, so this second activity hides the guide layer.
        assertEquals(View.GONE, again.findViewById(R.id.rl_guide).getVisibility());

        // "跳过" on the first page starts the app as well
        guideShown(false);
        MainActivity skipped = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Taps the skip link on page 0; the test checks that the activity finishes rather than
        // which screen it starts.
        pageView(skipped, 0, R.id.tv_guide_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(skipped.isFinishing());
    }
}
