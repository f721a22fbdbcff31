/*
 * Checks that each of the welcome screen's three buttons starts its target screen for a result,
 * with request code 0 and no "from" extra. It also checks that the welcome screen finishes for
 * result codes 101, 102, 111 and 112 but stays open on a cancel. Each result code gets a freshly
 * built activity after TestEnv.reset().
 */
package com.taltatra.mdmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.taltatra.mdmine.activity.login.CompleteBabyInforActivity;
import com.taltatra.mdmine.activity.login.LoginActivity;
import com.taltatra.mdmine.activity.login.RegisterActivity;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The welcome screen's three buttons, and closing on the results of the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    private static IntentForResult click(WelcomeActivity activity, int button) {
        // The click starts an activity for a result; the shadow hands back that start with its
        // request code.
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void buttonsOpenLoginRegisterAndBabyInfoForAResult() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Buttons and expected screens are parallel arrays matched by index.
        int[] buttons = {R.id.btn_welcome_login, R.id.btn_welcome_register, R.id.btn_welcome_baby_info};
        Class<?>[] screens = {LoginActivity.class, RegisterActivity.class, CompleteBabyInforActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // One activity serves all three clicks; each getNextStartedActivityForResult call
            // consumes one recorded start.
            IntentForResult started = click(activity, buttons[i]);
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            assertEquals(0, started.requestCode);
            // opened from the start route: no "from", so those screens go home themselves
            assertNull(started.intent.getStringExtra("from"));
        }
    }

    @Test
    public void closesOnlyWhenItsScreenReportsDone() {
        for (int resultCode : new int[]{101, 102, 111, 112, Activity.RESULT_CANCELED}) {
            // Builds a fresh activity for each code, because an earlier one may already be
            // finishing.
            WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            IntentForResult started = click(activity, R.id.btn_welcome_login);
            // Delivers the code as the login screen's result, with no data Intent.
            shadowOf(activity).receiveResult(started.intent, resultCode, null);
            // RESULT_CANCELED is the only code here that must leave the welcome screen open.
            if (resultCode == Activity.RESULT_CANCELED) {
                assertFalse(activity.isFinishing());
            } else {
                assertTrue("result " + resultCode, activity.isFinishing());
            }
        }
    }
}
