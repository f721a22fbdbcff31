/*
 * Logs in through SettingsTestSupport, then checks that the account screen shows the phone number
 * and that the password row opens the reset screen. It then checks that logging out clears the
 * in-memory session and the cached login, finishes the screen and starts Welcome by its action.
 */
package com.taltatra.mdmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.taltatra.mdmine.activity.setting.AccountSettingActivity;
import com.taltatra.mdmine.activity.setting.ResetPasswordActivity;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account settings show the account, open the password change, and log out to Welcome. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    @Test
    public void logoutClearsTheSessionAndOpensWelcome() throws Exception {
        String phone = SettingsTestSupport.login();
        AccountSettingActivity activity = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertEquals(phone, ((TextView) activity.findViewById(R.id.tv_phone_value)).getText().toString());
        activity.findViewById(R.id.rl_change_password).performClick();
        assertEquals(ResetPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btn_login_out).performClick();
        // Logout empties the token and the user id rather than nulling them, and removes the
        // cached user bean and login flag.
        assertFalse(GlobalVar.isLogin());
        assertEquals("", GlobalVar.getToken());
        assertEquals("", GlobalVar.getUserId());
        assertNull(CacheUtil.getObject(Constants.spKeyForUserBean));
        assertFalse(CacheUtil.getIsLogin(Constants.spKeyForIsLogin, false));
        assertTrue(activity.isFinishing());
        // Welcome is started by its action name, so the check reads the action and not a
        // component.
        assertEquals("com.taltatra.mdmain.Welcome", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
