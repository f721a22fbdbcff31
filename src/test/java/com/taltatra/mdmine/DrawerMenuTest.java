package com.taltatra.mdmine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatra.mdmine.activity.login.CompleteBabyInforActivity;
import com.taltatra.mdmine.activity.login.LoginActivity;
import com.taltatra.mdmine.activity.login.RegisterActivity;
import com.taltatra.mdmine.activity.setting.AboutUsActivity;
import com.taltatra.mdmine.activity.setting.AccountSettingActivity;
import com.taltatra.mdmine.activity.setting.AdviceFeedbackActivity;
import com.taltatra.mdmine.activity.setting.CareSettingActivity;
import com.taltatra.rhbase.bean.BabyInfoBean;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.AppUtil;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.yly.AgeCaculate;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The drawer shows the baby, the new-version dot and the login row, and every row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    private static Intent click(ActivityController<Activity> host, View drawer, int row) {
        drawer.findViewById(row).performClick();
        return shadowOf(host.get()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static int icon(View drawer) {
        return shadowOf(((ImageView) drawer.findViewById(R.id.iv_gender)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View drawer, int id) {
        return ((TextView) drawer.findViewById(id)).getText().toString();
    }

    @Test
    public void ageCountsOnlyFullMonths() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar born = Calendar.getInstance();
        born.add(Calendar.MONTH, -5);
        born.add(Calendar.DATE, 1); // a day short of 5 months
        BabyInfoBean baby = new BabyInfoBean();
        baby.setBirthday(day.format(born.getTime()));
        GlobalVar.setBabyInfoBean(baby);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class);
        View drawer = SettingsTestSupport.drawer(host).getView();
        assertEquals("4个月", text(drawer, R.id.tv_age));

        born = Calendar.getInstance();
        born.add(Calendar.YEAR, -1);
        born.add(Calendar.DATE, 1); // a day short of 1 year
        baby.setBirthday(day.format(born.getTime()));
        GlobalVar.setBabyInfoBean(baby);
        host.pause().resume();
        assertEquals("11个月", text(drawer, R.id.tv_age));
    }

    @Test
    public void showsTheBabyAndOpensEveryRow() throws Exception {
        BabyInfoBean baby = new BabyInfoBean();
        baby.setNickname("豆豆");
        baby.setSex("F");
        baby.setBirthday("2021-03-08");
        GlobalVar.setBabyInfoBean(baby);
        CacheUtil.putVersionFlag(Constants.spKeyForHasNewVersion, true);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class);
        View drawer = SettingsTestSupport.drawer(host).getView();

        assertEquals("豆豆", text(drawer, R.id.tv_nickname));
        assertEquals(R.drawable.slidingmenu_female_select, icon(drawer));
        assertEquals(AgeCaculate.getAge("2021-03-08"), text(drawer, R.id.tv_age));
        assertEquals("V " + AppUtil.getAppVersion(), text(drawer, R.id.tv_current_version_no));
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.iv_version_flag).getVisibility());
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.rl_slidingmenu_login_register).getVisibility());

        Intent babyInfo = click(host, drawer, R.id.ll_baby_info);
        assertEquals(CompleteBabyInforActivity.class.getName(), screen(babyInfo));
        assertEquals("modify", babyInfo.getStringExtra("type"));
        assertEquals("com.taltatra.mdnote.lookrecord", click(host, drawer, R.id.rl_care_record).getAction());
        assertEquals(CareSettingActivity.class.getName(), screen(click(host, drawer, R.id.rl_care_setting)));
        assertEquals(LoginActivity.class.getName(), screen(click(host, drawer, R.id.tv_account_setting)));
        assertEquals(AdviceFeedbackActivity.class.getName(), screen(click(host, drawer, R.id.tv_advice_feedback)));
        assertEquals(AboutUsActivity.class.getName(), screen(click(host, drawer, R.id.tv_about_us)));
        Intent login = click(host, drawer, R.id.tv_login);
        assertEquals(LoginActivity.class.getName(), screen(login));
        assertEquals("from", login.getStringExtra("from"));
        Intent register = click(host, drawer, R.id.tv_register);
        assertEquals(RegisterActivity.class.getName(), screen(register));
        assertEquals("from", register.getStringExtra("from"));

        // back from logging in: the header follows the user's profile and the login row goes
        SettingsTestSupport.login();
        UserBean user = GlobalVar.getUser();
        user.setNickname("乐乐");
        user.setSex("M");
        user.setBirthday("2022-05-01 00:00:00");
        host.pause().resume();
        assertEquals("乐乐", text(drawer, R.id.tv_nickname));
        assertEquals(R.drawable.slidingmenu_male_select, icon(drawer));
        assertEquals(AgeCaculate.getAge("2022-05-01"), text(drawer, R.id.tv_age));
        assertEquals(View.INVISIBLE, drawer.findViewById(R.id.rl_slidingmenu_login_register).getVisibility());
        assertEquals(AccountSettingActivity.class.getName(), screen(click(host, drawer, R.id.tv_account_setting)));
    }
}
