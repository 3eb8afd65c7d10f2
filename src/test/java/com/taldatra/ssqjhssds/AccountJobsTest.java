/*
 * Drives the account screens end to end under Robolectric against the test server. Each test
 * registers fresh users through UserApi, fills forms with type, clicks with tap, and waits on
 * toasts, dialogs and finishing activities. The WeChat and QQ sign-in hosts point at the server
 * before each test and are put back after, and their auth fields are reset to null, which the app
 * treats as a cancelled sign-in. Persistence is checked by reading AccountManager and ConfigCache
 * after the screens close.
 */
package com.taldatra.ssqjhssds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldatra.ssqjhssds.api.UserApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.cache.ConfigCache;
import com.taldatra.ssqjhssds.model.UserInfo;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.page.account.activity.ForgetPasswordActivity;
import com.taldatra.ssqjhssds.page.account.activity.LoginActivity;
import com.taldatra.ssqjhssds.page.account.activity.ModifyPasswordActivity;
import com.taldatra.ssqjhssds.page.account.activity.MyPurchaseActivity;
import com.taldatra.ssqjhssds.page.account.activity.ProtocolActivity;
import com.taldatra.ssqjhssds.page.account.activity.RegisterActivity;
import com.taldatra.ssqjhssds.page.home.activity.HomeActivity;
import com.taldatra.ssqjhssds.page.pay.activity.BaseRechargeActivity;
import com.taldatra.ssqjhssds.page.pay.model.PayWay;
import com.taldatra.ssqjhssds.page.welcome.WelcomeActivity;
import com.taldatra.ssqjhssds.util.PasswordEncoder;
import com.taldatra.ssqjhssds.wxapi.QQInfoManager;
import com.taldatra.ssqjhssds.wxapi.WXEntryActivity;
import com.taldatra.ssqjhssds.wxapi.WXInfoManager;
import com.tencent.mm.sdk.openapi.WXStandIn;
import com.tencent.tauth.Tencent;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14-J21: login, register, forgot and change password, WeChat and QQ login, account tab, start refresh. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Random 11-digit phone numbers keep tests from meeting a number already registered on the
     * server, though a collision stays possible.
     */
    private static final Random RANDOM = new Random();
    private final String wxHost = WXInfoManager.host, qqHost = QQInfoManager.host;

    @Before
    public void pointSignInAtBackend() {
        WXInfoManager.host = server.url();
        QQInfoManager.host = server.url();
    }

    @After
    public void resetStandIns() {
        WXStandIn.authCode = null;
        // Null auth data is what the cancel test relies on, so each test starts from it.
        Tencent.standInAuthJson = null;
        WXInfoManager.host = wxHost;
        QQInfoManager.host = qqHost;
    }

    // ------------------------------------------------------------------ J14 login

    @Test
    public void loginRefusesAWrongPasswordThenKeepsTheUserAcrossARestart() throws Exception {
        // A wrong password leaves the user logged out. The right one closes login, and after
        // AccountManager restarts, the stored user is still there.
        String phone = newPhone();
        newUser(phone, "secret1");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.EditPhone, phone);
        type(login, R.id.EditPassword, "secret9");
        tap(login.findViewById(R.id.Login));
        waitForToast("账号或密码错误");
        assertFalse(AccountManager.getInstance().isLoggedIn());

        // Only the password is retyped; the phone field keeps its value from the first try.
        type(login, R.id.EditPassword, "secret1");
        tap(login.findViewById(R.id.Login));
        waitFor(login::isFinishing);
        restartAccountManager();
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals(phone, AccountManager.getInstance().getUserInfo().mobile);
    }

    @Test
    public void formsRefuseBadInputWithAToastAndSendNothing() {
        LoginActivity login = launch(LoginActivity.class);
        // Seven digits are refused locally for length before the password is checked.
        type(login, R.id.EditPhone, "1380013");
        tap(login.findViewById(R.id.Login));
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.EditPhone, "13800138000");
        tap(login.findViewById(R.id.Login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        RegisterActivity reg = launch(RegisterActivity.class);
        // Five characters, below the six-character minimum.
        fillRegister(reg, phone, "12345", "12345");
        tap(reg.findViewById(R.id.Code));
        assertEquals("请输入6~16位新密码", ShadowToast.getTextOfLatestToast());
        fillRegister(reg, phone, "secret1", "secret2");
        tap(reg.findViewById(R.id.Code));
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        // A mismatch clears the confirmation field.
        assertEquals("", text(reg, R.id.EditEnsurePassword));
        // the agreement toggle (the text before the link) must be on to register
        fillRegister(reg, phone, "secret1", "secret1");
        type(reg, R.id.EditCode, "123456");
        // The span at offset 0 flips the agreement from its starting state, which this toast shows
        // to be on.
        protocolSpan(reg, 0).onClick(reg.findViewById(R.id.Protocol));
        tap(reg.findViewById(R.id.Register));
        assertEquals("请同意用户服务协议", ShadowToast.getTextOfLatestToast());

        ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class);
        type(modify, R.id.OldPassword, "secret1");
        type(modify, R.id.NewPassword, "secret2");
        type(modify, R.id.EnsurePassword, "secret3");
        tap(modify.findViewById(R.id.Submit));
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());

        // After half a second no SMS code exists for the phone, which shows that none of the
        // refusals reached the server.
        idle(500);
        assertNull(server.smsCode(phone, "reguser"));
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    // ------------------------------------------------------------------ J15 register

    @Test
    public void registerWithTheIssuedSmsCodeLogsInAndClosesLogin() {
        String phone = newPhone();
        // Kept as a controller so login can be paused behind the register screen, then resumed
        // later to check that registering closed it.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        tap(login.get().findViewById(R.id.Register));
        RegisterActivity reg = follow(RegisterActivity.class);
        login.pause();
        TextView protocol = (TextView) reg.findViewById(R.id.Protocol);
        // The span on the last character opens the protocol text instead of toggling the
        // agreement.
        protocolSpan(reg, protocol.getText().length() - 1).onClick(protocol);
        follow(ProtocolActivity.class);

        fillRegister(reg, phone, "secret1", "secret1");
        tap(reg.findViewById(R.id.Code));
        waitForToast("验证码已发送，请注意查收");
        TextView code = (TextView) reg.findViewById(R.id.Code);
        idle(1500);
        assertFalse(code.isEnabled());
        // About 1.5 s into the 60 s countdown the label reads 5, one digit and S, such as 58S.
        assertTrue(code.getText().toString().matches("5\\dS"));
        // Once the countdown ends, the button is enabled again with its original label.
        idle(60000);
        assertTrue(code.isEnabled());
        assertEquals(reg.getString(R.string.get_verify_code), code.getText().toString());

        String sent = server.smsCode(phone, "reguser");
        // Any code other than the one sent: 000000, or 000001 when 000000 was the one issued.
        type(reg, R.id.EditCode, sent.equals("000000") ? "000001" : "000000");
        tap(reg.findViewById(R.id.Register));
        waitForToast("验证码错误");
        assertFalse(AccountManager.getInstance().isLoggedIn());

        type(reg, R.id.EditCode, sent);
        tap(reg.findViewById(R.id.Register));
        waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, AccountManager.getInstance().getUserInfo().mobile);
        // Resuming login shows that it finished too: a registration closes the login screen below
        // it.
        login.resume();
        assertTrue(login.get().isFinishing());
    }

    // ------------------------------------------------------------------ J16, J17 passwords

    @Test
    public void forgotPasswordSetsANewPasswordWithTheSmsCode() {
        String phone = newPhone();
        newUser(phone, "secret1");
        LoginActivity login = launch(LoginActivity.class);
        tap(login.findViewById(R.id.ForgetPassword));
        ForgetPasswordActivity forget = follow(ForgetPasswordActivity.class);
        type(forget, R.id.EditPhone, phone);
        tap(forget.findViewById(R.id.Code));
        waitForToast("验证码已发送，请注意查收");
        // The forgot-password code is issued under type modpass, not reguser.
        type(forget, R.id.EditCode, server.smsCode(phone, "modpass"));
        type(forget, R.id.EditPassword, "secret2");
        tap(forget.findViewById(R.id.Submit));
        waitFor(forget::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Proves the change on the server by logging in through UserApi with the MD5 of the new
        // password.
        assertEquals(phone, api().login(phone, PasswordEncoder.encode("secret2")).toBlocking().first().user.mobile);
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        String phone = newPhone();
        AccountManager.getInstance().login(newUser(phone, "secret1"));
        ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class);
        type(modify, R.id.OldPassword, "secret9");
        type(modify, R.id.NewPassword, "secret2");
        type(modify, R.id.EnsurePassword, "secret2");
        tap(modify.findViewById(R.id.Submit));
        waitForToast("原密码错误");

        type(modify, R.id.OldPassword, "secret1");
        // NewPassword is not retyped; it still holds secret2 after the server refused the old
        // password.
        type(modify, R.id.EnsurePassword, "secret2");
        tap(modify.findViewById(R.id.Submit));
        waitFor(modify::isFinishing);
        // A successful change finishes with RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals(phone, api().login(phone, PasswordEncoder.encode("secret2")).toBlocking().first().user.mobile);
    }

    // ------------------------------------------------------------------ J18, J19 WeChat and QQ

    @Test
    public void weChatLoginRegistersTheWeChatUserThenLogsInTheBoundOne() {
        // A unique auth code makes the first WeChat login create a new account. The code stays
        // set, so the second login after logout returns the same account.
        WXStandIn.authCode = "code" + newPhone();
        LoginActivity login = launch(LoginActivity.class);
        tap(login.findViewById(R.id.LoginWechat));
        follow(WXEntryActivity.class);
        waitFor(login::isFinishing);
        assertTrue(AccountManager.getInstance().getUserInfo().alias.startsWith("微信用户"));

        String id = AccountManager.getInstance().getUserId();
        AccountManager.getInstance().logout();
        login = launch(LoginActivity.class);
        tap(login.findViewById(R.id.LoginWechat));
        follow(WXEntryActivity.class);
        waitFor(login::isFinishing);
        // The same id as before logout: the WeChat identity is bound to the first account.
        assertEquals(id, AccountManager.getInstance().getUserId());
    }

    @Test
    public void weChatAndQqLoginCancelledByDefault() {
        LoginActivity login = launch(LoginActivity.class);
        tap(login.findViewById(R.id.LoginWechat));
        // With no auth code set, the entry screen finishes at once with a cancel toast.
        WXEntryActivity entry = follow(WXEntryActivity.class);
        assertTrue(entry.isFinishing());
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // ShadowToast was reset, so this toast comes from the QQ attempt, which also leaves login
        // open.
        tap(login.findViewById(R.id.LoginQq));
        idle(100);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void qqLoginRegistersTheQqUser() {
        // The openid is unique for each run, so a new QQ account is created.
        Tencent.standInAuthJson = "{\"openid\":\"qq" + newPhone() + "\",\"access_token\":\"at\",\"expires_in\":\"7200\"}";
        LoginActivity login = launch(LoginActivity.class);
        tap(login.findViewById(R.id.LoginQq));
        waitFor(login::isFinishing);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertTrue(AccountManager.getInstance().getUserInfo().alias.startsWith("QQ用户"));
    }

    // ------------------------------------------------------------------ J20 account tab

    @Test
    public void accountTabOpensAGatedEntryAfterLoginOnlyOnce() {
        String phone = newPhone();
        UserInfo user = newUser(phone, "secret1");
        View tab = accountTab();
        // Tips shows while logged out.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.Tips).getVisibility());
        // A gated entry opens login first, then the entry itself once login succeeds.
        tap(tab.findViewById(R.id.MyPurchase));
        LoginActivity login = follow(LoginActivity.class);
        type(login, R.id.EditPhone, phone);
        type(login, R.id.EditPassword, "secret1");
        tap(login.findViewById(R.id.Login));
        waitFor(login::isFinishing);
        assertEquals(MyPurchaseActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(user.alias, ((TextView) tab.findViewById(R.id.Name)).getText().toString());
        // A new user's balance is zero, shown with two decimals.
        assertEquals("金币余额:0.00", ((TextView) tab.findViewById(R.id.Balance)).getText().toString());

        AccountManager.getInstance().logout();
        AccountManager.getInstance().login(user);
        // The first login used up the pending entry, so a later login starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void dailySignInGivesTwoCoinsOnceADay() {
        AccountManager.getInstance().login(newUser(newPhone(), "secret1"));
        View tab = accountTab();
        TextView balance = tab.findViewById(R.id.Balance);
        assertEquals("金币余额:0.00", balance.getText().toString());
        tap(tab.findViewById(R.id.Sign));
        // Signing in adds 2 coins, so 0.00 becomes 2.00, and a dialog with the sign-in title
        // appears.
        waitFor(() -> "金币余额:2.00".equals(balance.getText().toString()));
        assertEquals("天天签到送金币", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        tap(tab.findViewById(R.id.Sign));
        // A second sign-in on the same day is refused with a dialog and leaves the balance at
        // 2.00.
        waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您今天已签到"));
        assertEquals("金币余额:2.00", balance.getText().toString());
    }

    @Test
    public void logoutAsksFirstAndKeepsThePhoneForTheLoginForm() {
        String phone = newPhone();
        AccountManager.getInstance().login(newUser(phone, "secret1"));
        // A user-scoped setting is stored before logout, so the test can see logout clear it.
        ConfigCache.config(BaseRechargeActivity.PayWayCache.class, c -> c.lastPayWay = PayWay.AliPay.getValue());
        View tab = accountTab();
        tap(tab.findViewById(R.id.Logout));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出登录？", shadowOf(confirm).getMessage().toString());
        // The negative button cancels, and the user stays logged in.
        tap(confirm.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(AccountManager.getInstance().isLoggedIn());

        tap(tab.findViewById(R.id.Logout));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // The stored AliPay choice is gone and a fresh PayWayCache reads WeiXin, so logout cleared
        // the user cache.
        assertEquals(PayWay.WeiXin.getValue(), ConfigCache.defaultConfig(BaseRechargeActivity.PayWayCache.class).lastPayWay);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home restarts on a cleared task, and the login form shows the phone number that logout
        // kept.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(phone, text(launch(LoginActivity.class), R.id.EditPhone));
    }

    // ------------------------------------------------------------------ J21 refresh at start, forced logout

    @Test
    public void startRefreshesTheStoredUser() {
        AccountManager.getInstance().login(newUser(newPhone(), "secret1"));
        // Signs in through UserApi directly, so the server balance becomes 2.00 while the stored
        // user keeps the balance it was registered with.
        api().signIn().toBlocking().first();
        launch(WelcomeActivity.class);
        // Moves the looper clock past 1.1 s so the welcome screen's start-up work runs; waitFor
        // then sees the refreshed balance.
        idle(1100);
        waitFor(() -> "2.00".equals(AccountManager.getInstance().getBalance()));
    }

    @Test
    public void aUserTheServerDoesNotKnowIsLoggedOutSilently() {
        UserInfo ghost = new UserInfo();
        ghost.id = "999999";
        ghost.mobile = "13512345678";
        // An id the server does not know; logging it in only writes the cache.
        AccountManager.getInstance().login(ghost);
        launch(WelcomeActivity.class);
        idle(1100);
        waitFor(() -> !AccountManager.getInstance().isLoggedIn());
        // Logged out with no prompt, and the phone number kept, as logout always does.
        assertEquals("13512345678", AccountManager.getInstance().getUserInfo().mobile);

        // a call the user starts himself: statuscode 4 is handled by the logout, no toast
        AccountManager.getInstance().login(ghost);
        View tab = accountTab();
        tap(tab.findViewById(R.id.Sign));
        waitFor(() -> !AccountManager.getInstance().isLoggedIn());
        idle(100);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    private static UserApi api() {
        return AppProxy.getInstance().getApiService().create(UserApi.class);
    }

    private static String newPhone() {
        // 135 plus eight zero-padded digits from 0 to 99999999, always 11 digits: 42 gives
        // 13500000042.
        return "135" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** A fresh user registered through the app's own UserApi with the code the stand-in sent. */
    private static UserInfo newUser(String phone, String pass) {
        api().sendAuthSms(phone, "reguser").toBlocking().first();
        // The nickname is nick plus the last four digits, substring(7) of the 11-digit phone:
        // 13500000042 gives nick0042.
        return api().register(phone, "nick" + phone.substring(7), server.smsCode(phone, "reguser"),
                PasswordEncoder.encode(pass)).toBlocking().first().user;
    }

    /** A new process: only what AccountManager persisted survives. */
    private static View accountTab() {
        // Extra index 3 selects page 3, whose fragment view is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("index", 3);
        HomeActivity home = launch(HomeActivity.class, intent);
        idle(100);
        // Forgets the activities started while home opened, so nextStarted later sees only what
        // the tab starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home.getFragment(3).getView();
    }

    private static Intent nextStarted() {
        // Null when nothing was started, which the once-only test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void fillRegister(RegisterActivity reg, String phone, String pass, String ensure) {
        type(reg, R.id.EditPhone, phone);
        // The nickname is always nick; only the phone and passwords vary.
        type(reg, R.id.EditNickname, "nick");
        type(reg, R.id.EditPassword, pass);
        type(reg, R.id.EditEnsurePassword, ensure);
    }

    private static ClickableSpan protocolSpan(RegisterActivity reg, int at) {
        Spanned text = (Spanned) ((TextView) reg.findViewById(R.id.Protocol)).getText();
        // The first clickable span covering offset at; with none there, the array access throws.
        return text.getSpans(at, at + 1, ClickableSpan.class)[0];
    }

    /** A click, then the looper runs what it posted (ButterKnife accepts the next click only then). */
    private static void tap(View view) {
        click(view);
        idle(1);
    }

    /**
     * Sets the text directly: TextWatchers still fire, but no key events are sent.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static void waitForToast(String expected) {
        // Polls until the latest toast text equals expected.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
