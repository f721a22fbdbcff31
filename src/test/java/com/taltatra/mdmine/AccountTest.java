/*
 * Drives the login, quick-login, register, find-password and reset-password screens against
 * TestEnv's stub server, which records the SMS codes it sends and holds each account's profile and
 * token. Screens opened through start() have their controllers destroyed after the test. Local
 * input checks raise a toast during the click, while server replies come after it, so the helpers
 * either read the toast at once or wait for it. Login is checked both in GlobalVar and in the
 * cached data. Screens that open the baby info close with the result code their caller expects.
 */
package com.taltatra.mdmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.taltatra.mdmine.activity.login.CompleteBabyInforActivity;
import com.taltatra.mdmine.activity.login.FindPasswordActivity;
import com.taltatra.mdmine.activity.login.LoginActivity;
import com.taltatra.mdmine.activity.login.QuickLoginActivity;
import com.taltatra.mdmine.activity.login.RegisterActivity;
import com.taltatra.mdmine.activity.setting.ResetPasswordActivity;
import com.taltatra.rhbase.bean.BabyInfoBean;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.testutil.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** Password login, quick login, register, find password and reset password against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The toast shown once the server accepts an SMS code request.
     */
    private static final String SENT = "获取成功，请注意手机短信！";
    /**
     * Controllers of the screens opened by start(), destroyed in close().
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void reset() {
        TestEnv.reset();
    }

    /** Stops the countdown timers of the screens the test opened. */
    @After
    public void close() {
        for (ActivityController<?> screen : screens) screen.destroy();
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through creation to resume before it is returned and recorded.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** A registered account with password abc123, logged out again; with a baby profile, login answers 0, else 102. */
    private static String account(boolean withBaby) throws Exception {
        String phone = SettingsTestSupport.login();
        if (withBaby) {
            BabyInfoBean baby = new BabyInfoBean();
            baby.setNickname("豆豆");
            baby.setSex("F");
            baby.setBirthday("2021-03-08");
            GlobalVar.setBabyInfoBean(baby);
            // Stores the baby profile under the phone on the server; the wait ends once the
            // server's profile shows the nickname.
            GlobalVar.saveBabyInfo(phone);
            TestEnv.waitFor(() -> "豆豆".equals(TestEnv.server().profile(phone).get("nickname").getAsString()));
        }
        // Logs out locally, so each test signs in on its own.
        GlobalVar.clearData();
        return phone;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Clicks and returns the toast it shows at once. */
    private static String clickForToast(Activity screen, int id) {
        // Resetting first makes a null result mean the click raised no toast.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and waits for the server's reply toast. */
    private static String clickForReply(Activity screen, int id) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the login button; the screen drops clicks within 500 ms of the previous one. */
    private static void clickLogin(Activity screen) throws InterruptedException {
        // 600 ms is past the 500 ms window, so every call counts as a fresh click, even right
        // after the previous one.
        Thread.sleep(600);
        screen.findViewById(R.id.btn_login).performClick();
    }

    /** Asks for the SMS code: the countdown starts at once, then the code the server logged is typed in. */
    private static void getCode(Activity screen, String phone) {
        Button button = screen.findViewById(R.id.btn_get_verification_code);
        assertEquals(SENT, clickForReply(screen, R.id.btn_get_verification_code));
        // The button stays disabled while it counts down.
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString(), button.getText().toString().matches("\\d+秒后重新获取"));
        // The code typed is the one the stub server recorded for this phone.
        type(screen, R.id.et_verify_code, TestEnv.server().smsCode(phone));
    }

    private static String wrong(String code) {
        // Any six-digit code but the real one: 000000, or 000001 when the real code is 000000.
        return code.equals("000000") ? "000001" : "000000";
    }

    private static void assertLoggedIn(String phone) {
        assertTrue(GlobalVar.isLogin());
        assertEquals(phone, GlobalVar.getUser().getAccount());
        // The session token must be the one the server holds in the profile.
        assertEquals(TestEnv.server().profile(phone).get("token").getAsString(), GlobalVar.getToken());
        assertTrue(CacheUtil.getIsLogin(Constants.spKeyForIsLogin, false));
        // Both the user id and the user bean must also be in the cache, not only in memory.
        assertEquals(GlobalVar.getUserId(), CacheUtil.getUserId(Constants.spKeyForUserId, ""));
        assertEquals(phone, ((UserBean) CacheUtil.getObject(Constants.spKeyForUserBean)).getAccount());
    }

    /** The baby info was opened for a result: its 111 closes the screen with the code that closes the welcome screen under it. */
    private static void closesWithTheBabyInfo(Activity screen, int result) {
        IntentForResult babyInfo = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CompleteBabyInforActivity.class.getName(), babyInfo.intent.getComponent().getClassName());
        assertEquals(0, babyInfo.requestCode);
        // Delivering 111 for the baby info must make the screen set its own result code and
        // finish.
        shadowOf(screen).receiveResult(babyInfo.intent, 111, null);
        assertEquals(result, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** Logs in through the login screen (opened with a caller) and tells whether it succeeded. */
    private boolean logsIn(String phone, String password) throws InterruptedException {
        // A from extra marks a caller; success is read from GlobalVar and not from the screen.
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("from", "BbsActivity"));
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, password);
        ShadowToast.reset();
        clickLogin(login);
        // The screen finishes on success or shows a toast on failure; whichever comes first ends
        // the wait.
        TestEnv.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return GlobalVar.isLogin();
    }

    @Test
    public void passwordLoginOpensHomeOrBabyInfo() throws Exception {
        String phone = account(true);
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, "abc123");
        clickLogin(login);
        TestEnv.waitFor(login::isFinishing);
        assertLoggedIn(phone);
        // With a baby profile, login finishes with 101 and starts home by its action.
        assertEquals(101, shadowOf(login).getResultCode());
        assertEquals("com.taltatra.mdmain.SidebarNavigationDrawerActivity", shadowOf(login).getNextStartedActivity().getAction());

        // a profile without the baby goes on to the baby info
        String noBaby = account(false);
        LoginActivity again = start(LoginActivity.class, new Intent());
        type(again, R.id.et_account, noBaby);
        type(again, R.id.et_password, "abc123");
        clickLogin(again);
        // Without a baby, the screen opens the baby info for a result instead of finishing.
        TestEnv.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertLoggedIn(noBaby);
        closesWithTheBabyInfo(again, 101);
    }

    @Test
    public void loginChecksPhoneAndPasswordThenTheServer() throws Exception {
        String phone = account(false);
        LoginActivity login = start(LoginActivity.class, new Intent());
        // These checks run before any request, so their toasts are read straight after the click:
        // 12345 is not a phone number.
        type(login, R.id.et_account, "12345");
        type(login, R.id.et_password, "abc123");
        ShadowToast.reset();
        clickLogin(login);
        assertEquals(string(R.string.invalid_phone_number), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, phone);
        // A password with Chinese characters fails the character rule; then three characters fail
        // the length rule.
        type(login, R.id.et_password, "密码123456");
        clickLogin(login);
        assertEquals(string(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "abc");
        clickLogin(login);
        assertEquals(string(R.string.invalid_password_length), ShadowToast.getTextOfLatestToast());

        // A well-formed but wrong password reaches the server, which rejects it; the user stays
        // logged out and the screen stays open.
        type(login, R.id.et_password, "abc124");
        ShadowToast.reset();
        clickLogin(login);
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalVar.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void quickLoginWithSmsCodeReturnsToTheCaller() throws Exception {
        String phone = account(true);
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("from", "BbsActivity"));
        login.findViewById(R.id.tv_quick_login).performClick();
        // Quick login is opened for a result and passes on the caller's from extra.
        IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("BbsActivity", opened.intent.getStringExtra("from"));
        QuickLoginActivity quick = start(QuickLoginActivity.class, opened.intent);

        // Seven digits are rejected before any request is sent.
        type(quick, R.id.et_account, "1371234");
        assertEquals(string(R.string.invalid_phone_number), clickForToast(quick, R.id.btn_get_verification_code));
        type(quick, R.id.et_account, phone);
        getCode(quick, phone);
        TextView countdown = quick.findViewById(R.id.btn_get_verification_code);
        // Waits for a countdown label of 0 to 59 seconds.
        TestEnv.waitFor(() -> countdown.getText().toString().matches("[1-5]?\\d秒后重新获取"));

        String code = TestEnv.server().smsCode(phone);
        // The server rejects a wrong code, and nobody is logged in.
        type(quick, R.id.et_verify_code, wrong(code));
        assertEquals("验证码错误或已过期", clickForReply(quick, R.id.btn_verify_login));
        assertFalse(GlobalVar.isLogin());

        type(quick, R.id.et_verify_code, code);
        quick.findViewById(R.id.btn_verify_login).performClick();
        TestEnv.waitFor(quick::isFinishing);
        assertLoggedIn(phone);
        // Quick login closes with 102; handed that result, the login screen closes with 101 in
        // turn.
        assertEquals(102, shadowOf(quick).getResultCode());
        shadowOf(login).receiveResult(opened.intent, 102, null);
        assertEquals(101, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithSmsCodeOnceTheAgreementIsTicked() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        String phone = TestEnv.newPhone();
        type(register, R.id.et_account, phone);
        type(register, R.id.et_set_password, "abc123");
        type(register, R.id.et_affirm_password, "abc123");
        CheckBox agree = register.findViewById(R.id.cb_user_protocol);
        // Unticked, the box shows radio_unselect, and the next step is refused with a toast before
        // any request.
        agree.setChecked(false);
        assertEquals(R.drawable.radio_unselect, shadowOf(agree.getButtonDrawable()).getCreatedFromResId());
        type(register, R.id.et_verify_code, "123456");
        assertEquals("请先阅读《用户协议》", clickForToast(register, R.id.btn_next));
        agree.setChecked(true);

        // Once the box is ticked, the real SMS code completes registration and logs the new
        // account in.
        getCode(register, phone);
        register.findViewById(R.id.btn_next).performClick();
        TestEnv.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertLoggedIn(phone);
        // Registration closes with 112 after the baby info.
        closesWithTheBabyInfo(register, 112);
    }

    @Test
    public void registerChecksInputsTheCodeAndTakenAccounts() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("from", "from"));
        String phone = TestEnv.newPhone();
        // With its first digit replaced by 2, the phone is refused by both the code request and
        // the next step.
        type(register, R.id.et_account, "2" + phone.substring(1));
        type(register, R.id.et_set_password, "abc");
        type(register, R.id.et_affirm_password, "abd");
        type(register, R.id.et_verify_code, "123456");
        assertEquals(string(R.string.invalid_phone_number), clickForToast(register, R.id.btn_get_verification_code));
        assertEquals(string(R.string.invalid_phone_number), clickForToast(register, R.id.btn_next));
        type(register, R.id.et_account, phone);
        // Once the phone is valid, the three-character password fails the length check, and then
        // the differing confirmation fails.
        assertEquals(string(R.string.invalid_password_length), clickForToast(register, R.id.btn_next));
        type(register, R.id.et_set_password, "abc123");
        assertEquals(string(R.string.password_not_same), clickForToast(register, R.id.btn_next));

        type(register, R.id.et_affirm_password, "abc123");
        // With valid inputs, the wrong code reaches the server, which rejects it.
        getCode(register, phone);
        String code = TestEnv.server().smsCode(phone);
        type(register, R.id.et_verify_code, wrong(code));
        assertEquals("验证码错误或已过期", clickForReply(register, R.id.btn_next));
        assertFalse(GlobalVar.isLogin());

        // an account already taken: the dialog offers the login, for the same caller
        RegisterActivity taken = start(RegisterActivity.class, new Intent().putExtra("from", "from"));
        // account(false) registers this number first, so the code request is refused with a
        // dialog.
        type(taken, R.id.et_account, account(false));
        ShadowDialog.reset();
        taken.findViewById(R.id.btn_get_verification_code).performClick();
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该手机号已注册，请直接登录", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The dialog's button opens login for a result with the same from extra, and the register
        // screen sets 112.
        dialog.findViewById(R.id.ll_btn).performClick();
        Intent login = shadowOf(taken).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("from", login.getStringExtra("from"));
        assertEquals(112, shadowOf(taken).getResultCode());
    }

    /** A rejection with a code other than 110 shows the server's message too. */
    @Test
    @SuppressWarnings("unchecked")
    public void registerShowsEveryRejectionOfTheServer() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        // The handler class is looked up by name in the register screen's package and built with
        // the screen as its only argument; onSuccess is then given code 1, a message and no data.
        RequestOneHandler<BaseBean> handler = (RequestOneHandler<BaseBean>) ReflectionHelpers.callConstructor(
                Class.forName(RegisterActivity.class.getPackage().getName() + ".RegisterResultHandler"),
                ClassParameter.from(RegisterActivity.class, register));
        ShadowToast.reset();
        handler.onSuccess(1, "验证码错误或已过期", null);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalVar.isLogin());
    }

    @Test
    public void findPasswordWhenLoggedOut() throws Exception {
        String phone = account(false);
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_forget_password).performClick();
        // The forgot-password link's intent opens the find-password screen.
        FindPasswordActivity find = start(FindPasswordActivity.class, shadowOf(login).getNextStartedActivity());

        type(find, R.id.et_account, phone);
        type(find, R.id.et_set_password, "new123");
        type(find, R.id.et_affirm_password, "new124");
        getCode(find, phone);
        // The code is requested first; the mismatch is then caught locally.
        assertEquals(string(R.string.password_not_same), clickForToast(find, R.id.btn_next));
        type(find, R.id.et_affirm_password, "new123");
        assertEquals("修改密码成功", clickForReply(find, R.id.btn_next));
        assertTrue(find.isFinishing());

        // Each logsIn opens a fresh login screen: the old password now fails and the new one
        // succeeds.
        assertFalse(logsIn(phone, "abc123"));
        assertTrue(logsIn(phone, "new123"));
    }

    @Test
    public void resetPasswordWhenLoggedIn() throws Exception {
        String phone = SettingsTestSupport.login();
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, new Intent());
        type(reset, R.id.et_set_password, "new 123");
        type(reset, R.id.et_affirm_password, "new 123");
        getCode(reset, phone);
        // A password containing a space fails the password rule, even after a code has been sent.
        assertEquals(string(R.string.invalid_password), clickForToast(reset, R.id.btn_next));
        type(reset, R.id.et_set_password, "new123");
        type(reset, R.id.et_affirm_password, "new123");
        assertEquals("重置密码成功", clickForReply(reset, R.id.btn_next));
        assertTrue(reset.isFinishing());
        assertTrue("the session stays", GlobalVar.isLogin());

        // After a local logout, logging in with the new password shows that the server stored it.
        GlobalVar.clearData();
        assertTrue(logsIn(phone, "new123"));
    }

    @Test
    public void drawerAccountRowLogsInForTheDrawer() throws Exception {
        String phone = account(true);
        GlobalVar.setBabyInfoBean(new BabyInfoBean());
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class);
        View drawer = SettingsTestSupport.drawer(host).getView();
        drawer.findViewById(R.id.tv_account_setting).performClick();
        // The drawer's account row opens login for a result, marked with the from extra.
        Intent intent = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        assertEquals("from", intent.getStringExtra("from"));
        shadowOf(host.get()).getNextStartedActivity();

        // A login started from the drawer logs in and finishes without starting a home screen.
        LoginActivity login = start(LoginActivity.class, intent);
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, "abc123");
        clickLogin(login);
        TestEnv.waitFor(login::isFinishing);
        assertLoggedIn(phone);
        assertNull("no second home screen", shadowOf(login).getNextStartedActivity());
    }
}
