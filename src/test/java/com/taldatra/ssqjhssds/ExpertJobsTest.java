/*
 * Drives the forecast-buying and expert screens end to end under Robolectric, registering a fresh
 * user per test through the app's own APIs and the inherited server object, which reports SMS
 * codes and marks orders paid. Each test starts screens through open or next, and both record
 * their controllers in opened so closeScreens can tear them down newest first. next consumes the
 * app's next start request, checks its target and launches it with that intent. The list helpers
 * shift every position past header views, so tests address data rows from zero.
 */
package com.taldatra.ssqjhssds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldatra.ssqjhssds.api.ExpertApi;
import com.taldatra.ssqjhssds.api.PayApi;
import com.taldatra.ssqjhssds.api.UserApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.cache.ConfigCache;
import com.taldatra.ssqjhssds.enums.ForecastType;
import com.taldatra.ssqjhssds.model.Forecast;
import com.taldatra.ssqjhssds.model.UserInfo;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.page.account.activity.LoginActivity;
import com.taldatra.ssqjhssds.page.account.activity.MyFollowActivity;
import com.taldatra.ssqjhssds.page.account.activity.MyPurchaseActivity;
import com.taldatra.ssqjhssds.page.home.activity.ExpertForecastNewActivity;
import com.taldatra.ssqjhssds.page.home.activity.HomeActivity;
import com.taldatra.ssqjhssds.page.home.fragment.ExpertForecastFragment;
import com.taldatra.ssqjhssds.page.home.fragment.ExpertMilitaryFragment;
import com.taldatra.ssqjhssds.page.home.fragment.ForecastFragment;
import com.taldatra.ssqjhssds.page.pay.activity.BalanceRechargeActivity;
import com.taldatra.ssqjhssds.page.pay.activity.BaseRechargeActivity;
import com.taldatra.ssqjhssds.page.pay.activity.ExpertPackageRechargeActivity;
import com.taldatra.ssqjhssds.page.pay.activity.RechargeActivity;
import com.taldatra.ssqjhssds.util.PasswordEncoder;
import com.taldatra.ssqjhssds.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXStandIn;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J6-J10 and J27: buy a forecast, expert page, follow, praise, expert package, my purchases. */
public class ExpertJobsTest extends AppTestBase {

    /**
     * Controllers of every activity this test launched, in launch order; closeScreens walks it
     * backwards so later screens close before the screens that started them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            // A controller whose activity has already finished may throw when driven again; it is
            // skipped so the remaining screens still close.
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    /**
     * The controller is recorded before setup runs create, start, resume and visible, so a screen
     * that throws during setup is still closed after the test.
     */
    private <T extends Activity> T open(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Matches by identity, so only an activity started through open can be found; a test uses the
     * controller to drive that screen's lifecycle directly.
     */
    private ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    /** Page loads of an expert's forecasts, as ExpertForecastFragment logs them. */
    private static int forecastLoads() {
        int n = 0;
        // Counts the messages under this tag that start with ExpertForecastModel; tests compare
        // the count before and after an event to see how many page loads that event caused.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("lotterydev")) {
            n += item.msg.startsWith("ExpertForecastModel") ? 1 : 0;
        }
        return n;
    }

    /** The activity the app asked to start next, started and kept for closing. */
    private <T extends Activity> T next(Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so each call sees a later
        // start request; the same intent then builds the activity, so its extras reach the new
        // screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /**
     * Builds a client from the app's own API service, so test requests use the same service setup
     * as the screens.
     */
    private static <T> T api(Class<T> clazz) {
        return AppProxy.getInstance().getApiService().create(clazz);
    }

    /** A fresh user registered with the code the stand-in sent, logged in, holding coins from a paid order. */
    private static void login(int coins) {
        // A fixed prefix plus eight zero-padded random digits gives an 11-digit phone, so runs
        // rarely register the same phone twice; for example nextInt returning 42 gives
        // 15500000042.
        String phone = "155" + String.format("%08d", new Random().nextInt(100000000));
        UserApi users = api(UserApi.class);
        // The SMS request must come first, because the registration below passes the code the
        // server recorded for this phone and purpose.
        users.sendAuthSms(phone, "reguser").toBlocking().first();
        // The registered user goes straight to AccountManager, so the app is logged in without
        // passing through the login screen.
        AccountManager.getInstance().login(users.register(phone, phone, server.smsCode(phone, "reguser"),
                PasswordEncoder.encode("pw1234")).toBlocking().first().user);
        if (coins > 0) {
            // coins bought the way the app buys them, the order marked paid by this test
            server.markPaid(api(PayApi.class).payBalance("0001", coins).toBlocking().first().rechargeOrder.payId);
            // The balance is reloaded, and the wait lasts until it leaves 0.00, so callers start
            // with the new coins already in AccountManager.
            AccountManager.getInstance().refreshUserInfo();
            waitFor(() -> !"0.00".equals(AccountManager.getInstance().getBalance()));
        }
    }

    /** A click, then the main looper turn that lets ButterKnife take the next click. */
    private static void tap(View view) {
        click(view);
        idle(1);
    }

    private static ListView list(View root) {
        return (ListView) root.findViewById(R.id.list);
    }

    private static int rows(View root) {
        ListView list = list(root);
        // Header and footer views count toward getCount, so they are subtracted; a list with no
        // adapter yet counts as zero, which lets waitFor poll before the first load arrives.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(View root, int position) {
        ListView list = list(root);
        // Asks the adapter for a fresh row with no convert view, so the row reflects the item's
        // current data; the position is shifted past the headers.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static void clickRow(View root, int position) {
        ListView list = list(root);
        // The shifted position and an id of 0 are passed, so the list's item-click listener sees
        // the same index a real tap would give.
        list.performItemClick(row(root, position), position + list.getHeaderViewsCount(), 0);
    }

    private static Forecast item(View root, int position) {
        ListView list = list(root);
        // The cast means this works only on lists whose adapters hold Forecast items.
        return (Forecast) list.getItemAtPosition(position + list.getHeaderViewsCount());
    }

    private static Object field(Object target, String name) {
        try {
            // getDeclaredField sees only fields declared by that exact class, so the lookup goes
            // to BaseRechargeActivity, and target must be an instance of it.
            Field f = BaseRechargeActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test instead of yielding null.
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent intent(Class<?> clazz) {
        return new Intent(RuntimeEnvironment.getApplication(), clazz);
    }

    /** The toolbar's action text view (follow / unfollow). */
    private static TextView action(ExpertForecastNewActivity page) {
        // The toolbar's first child is taken as a ViewGroup and its last child as the action text,
        // so this depends on the toolbar's view order.
        ViewGroup bar = (ViewGroup) page.getToolbarWrapper().getToolbar().getChildAt(0);
        return (TextView) bar.getChildAt(bar.getChildCount() - 1);
    }

    /** The expert page as a list row opens it, with its forecasts tab loaded. */
    private ExpertForecastNewActivity expertPage(String expertId) {
        // The page is opened with a Forecast that carries only expertId, passed in the
        // expertForecast extra.
        Forecast row = new Forecast();
        row.expertId = expertId;
        ExpertForecastNewActivity page = open(ExpertForecastNewActivity.class,
                intent(ExpertForecastNewActivity.class).putExtra("expertForecast", row));
        // Returns only once the forecasts tab shows a row, so callers can read item 0 at once.
        waitFor(() -> rows(tab(page, 0)) > 0);
        return page;
    }

    private static View tab(ExpertForecastNewActivity page, int index) {
        // Index 0 maps to ExpertForecastFragment and any other index to ExpertMilitaryFragment;
        // the result is that fragment's root view.
        return fragment(page, index == 0 ? ExpertForecastFragment.class : ExpertMilitaryFragment.class).getView();
    }

    private static Fragment fragment(FragmentActivity activity, Class<?> clazz) {
        // Top-level fragments are checked first, and a match there is returned as is; a child
        // fragment must also have a view and be the user-visible one, so a kept-alive neighbouring
        // page is not picked.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (clazz.isInstance(f)) {
                return f;
            }
            // Null fragments and null child lists are skipped.
            if (f != null && f.getChildFragmentManager().getFragments() != null) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (clazz.isInstance(child) && child.getView() != null && child.getUserVisibleHint()) {
                        return child;
                    }
                }
            }
        }
        throw new AssertionError("no " + clazz.getSimpleName());
    }

    @Test
    public void buyForecastFromForecastTabAfterLoginShowsNumbersAndLowersBalance() {
        // With index 1 the home screen shows the tab holding ForecastFragment.
        HomeActivity home = open(HomeActivity.class, intent(HomeActivity.class).putExtra("index", 1));
        View tab = fragment(home, ForecastFragment.class).getView();
        waitFor(() -> rows(tab) > 0);
        // A row tap while logged out must open login; after login the list reloads, which is why
        // the rows are awaited again.
        clickRow(tab, 0);
        next(LoginActivity.class);

        login(10);
        waitFor(() -> rows(tab) > 0);
        Forecast bought = item(tab, 0);
        assertFalse(bought.isPurchased());
        // an unbought row shows no numbers
        assertEquals(View.GONE, row(tab, 0).findViewById(R.id.MyGridView).getVisibility());
        clickRow(tab, 0);
        RechargeActivity recharge = next(RechargeActivity.class);
        // The balance option is chosen before paying, and the order screen finishes once the
        // purchase completes.
        tap(recharge.findViewById(R.id.BalanceLayout));
        tap(recharge.findViewById(R.id.Recharge));
        waitFor(recharge::isFinishing);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The result dialog shows one grid cell per comma-separated value of periodsCon; for
        // example "1,2,3" gives three cells.
        assertEquals(bought.periodsCon.split(",").length,
                ((AdapterView<?>) dialog.findViewById(R.id.MyGridView2)).getAdapter().getCount());
        click(dialog.findViewById(R.id.Complete));
        // Closing the dialog marks the row bought in the list data and makes its numbers grid
        // visible.
        assertTrue(item(tab, 0).isPurchased());
        assertEquals(View.VISIBLE, row(tab, 0).findViewById(R.id.MyGridView).getVisibility());
        // Login gave 10 coins, so the balance must reach 10 minus the forecast's money; for
        // example a price of 2 leaves 8.
        waitFor(() -> Float.parseFloat(AccountManager.getInstance().getBalance()) == 10 - bought.money);
        // a bought row asks for no payment
        clickRow(tab, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void buyFromExpertPageShowsNumbersAndCountsThePurchase() {
        login(10);
        ExpertForecastNewActivity page = expertPage("e02");
        // TotalMoney holds an integer count that must rise by exactly one after this purchase.
        int sold = Integer.parseInt(text(page, R.id.TotalMoney));
        View tab = tab(page, 0);
        Forecast bought = item(tab, 0);
        click(row(tab, 0).findViewById(R.id.Purchase));
        RechargeActivity recharge = next(RechargeActivity.class);
        assertTrue(text(recharge, R.id.Desc).startsWith("\u201c林数理\u201d"));
        tap(recharge.findViewById(R.id.BalanceLayout));
        tap(recharge.findViewById(R.id.Recharge));
        waitFor(recharge::isFinishing);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's Type label is the name from ForecastType.value2Name followed by a fixed
        // suffix.
        assertEquals(ForecastType.value2Name(bought.lotteryType, bought.forecastType) + "预测结果",
                text(dialog.findViewById(android.R.id.content), R.id.Type));
        click(dialog.findViewById(R.id.Complete));
        assertTrue(item(tab, 0).isPurchased());
        assertEquals(String.valueOf(sold + 1), text(page, R.id.TotalMoney));
    }

    @Test
    public void tooLowBalanceOffersBalanceRecharge() {
        // With no coins, choosing balance makes the order screen raise a confirm dialog instead of
        // paying.
        login(0);
        ExpertForecastNewActivity page = expertPage("e04");
        click(row(tab(page, 0), 0).findViewById(R.id.Purchase));
        RechargeActivity recharge = next(RechargeActivity.class);
        tap(recharge.findViewById(R.id.BalanceLayout));
        tap(recharge.findViewById(R.id.Recharge));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Confirming opens the coin recharge screen while the order screen stays open, and the
        // server's purchase list stays empty.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        next(BalanceRechargeActivity.class);
        assertFalse(recharge.isFinishing());
        assertEquals(0, api(PayApi.class).getPurchaseList(1, 20).toBlocking().first().forecasts.size());
    }

    @Test
    public void balanceRefusedByTheServerShowsItsMessageAndBuysNothing() {
        login(0);
        // a balance kept from before, which the server no longer has
        ConfigCache.config(UserInfo.class, user -> user.balance = "10.00");
        RechargeActivity recharge = open(RechargeActivity.class, intent(RechargeActivity.class)
                .putExtra("money", 5f).putExtra("desc", "").putExtra("forecastid", "f0003"));
        tap(recharge.findViewById(R.id.BalanceLayout));
        tap(recharge.findViewById(R.id.Recharge));
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());
        assertEquals(0, api(PayApi.class).getPurchaseList(1, 20).toBlocking().first().forecasts.size());
    }

    @Test
    public void forecastPaidThroughWeChatIsBoughtOnlyOnceItsOrderIsPaid() {
        login(0);
        RechargeActivity recharge = open(RechargeActivity.class, intent(RechargeActivity.class)
                .putExtra("money", 5f).putExtra("desc", "").putExtra("forecastid", "f0003"));
        // ERR_OK makes the WeChat result a success; finally sets it back to ERR_USER_CANCEL so the
        // change cannot leak into later tests.
        WXStandIn.payErrCode = BaseResp.ErrCode.ERR_OK;
        try {
            tap(recharge.findViewById(R.id.Recharge));
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            next(WXPayEntryActivity.class);
            // totalCount is read through BaseRechargeActivity by reflection; the screen must still
            // be open after it reaches 1 with the order unpaid.
            waitFor(() -> (int) field(recharge, "totalCount") >= 1);
            assertFalse(recharge.isFinishing());
            // The screen's own orderId is marked paid on the server, and only then may the screen
            // finish.
            server.markPaid((String) field(recharge, "orderId"));
            waitFor(recharge::isFinishing);
        } finally {
            WXStandIn.payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        }
        // The fresh user's purchase list must hold this forecast as its first entry.
        assertEquals("f0003", api(PayApi.class).getPurchaseList(1, 20).toBlocking().first().forecasts.get(0).forecastId);
    }

    @Test
    public void expertPageFromForecastRowShowsForecastsAndRecordPerLottery() {
        HomeActivity home = open(HomeActivity.class, intent(HomeActivity.class).putExtra("index", 1));
        View list = fragment(home, ForecastFragment.class).getView();
        waitFor(() -> rows(list) > 0);
        Forecast row = item(list, 0);
        // The avatar inside the row, not the row itself, opens the expert page for that row's
        // expert.
        click(row(list, 0).findViewById(R.id.Avatar));
        ExpertForecastNewActivity page = next(ExpertForecastNewActivity.class);
        assertEquals(row.expertsName, text(page, R.id.Name));

        View forecasts = tab(page, 0);
        // Waits for exactly 20 rows and checks that every one belongs to the row's expert.
        waitFor(() -> rows(forecasts) == 20);
        for (int i = 0; i < 20; i++) {
            assertEquals(row.expertId, item(forecasts, i).expertId);
        }
        assertTrue(text(page, R.id.ExpertPackage).startsWith("优惠包月 ¥"));

        // GiveDetail switches to the record tab; its description and row count change together, so
        // both are awaited, and CatDlt reloads the tab for the other lottery.
        click(page.findViewById(R.id.GiveDetail));
        View record = tab(page, 1);
        waitFor(() -> rows(record) == 5 && text(record, R.id.Desc).equals("双色球最近10期预测战绩"));
        click(record.findViewById(R.id.CatDlt));
        waitFor(() -> text(record, R.id.Desc).equals("大乐透最近10期预测战绩") && rows(record) == 5);
        assertEquals("0002", item(record, 0).lotteryType);
    }

    @Test
    public void followThenUnfollowAndMyFollowsFollows() {
        login(0);
        // The follow list is opened first, so the test checks that it updates while still open.
        MyFollowActivity mine = open(MyFollowActivity.class, intent(MyFollowActivity.class));
        View follows = mine.findViewById(android.R.id.content);
        ExpertForecastNewActivity page = expertPage("e02");
        TextView action = action(page);
        assertEquals("+关注", action.getText().toString());

        tap(action);
        waitFor(() -> "取消关注".equals(action.getText().toString()));
        assertEquals("关注该专家成功", ShadowToast.getTextOfLatestToast());
        // The open follow list gains the expert without being reopened, and loses it again after
        // the unfollow.
        waitFor(() -> rows(follows) == 1);
        assertEquals("e02", item(follows, 0).expertsId);

        tap(action);
        waitFor(() -> "+关注".equals(action.getText().toString()));
        waitFor(() -> rows(follows) == 0);
    }

    @Test
    public void followWhileLoggedOutOpensLoginThenFollowsAndReloadsOnce() {
        // Logged out, the action text starts empty.
        ExpertForecastNewActivity page = expertPage("e03");
        TextView action = action(page);
        assertEquals("", action.getText().toString());
        tap(action);
        next(LoginActivity.class);
        // The page is paused and stopped as if covered by login, and the load count is taken only
        // after that.
        controller(page).pause().stop();
        int loads = forecastLoads();

        login(0);
        idle(500);
        // After the restart the page must show the follow state and load its forecasts exactly
        // once more; the later idle gives a second, queued load time to show up.
        controller(page).restart().resume();
        waitFor(() -> "取消关注".equals(action.getText().toString()));
        assertEquals(1, api(ExpertApi.class).getFollowList(1, 20).toBlocking().first().list.size());
        idle(500);
        assertEquals(loads + 1, forecastLoads());
    }

    @Test
    public void praiseOnceThenASecondPraiseIsRefused() {
        login(0);
        ExpertForecastNewActivity page = expertPage("e03");
        // A tap on the icon adds one to the count, and a further tap, on the count itself, is
        // refused with a toast.
        int before = Integer.parseInt(text(page, R.id.TotalPraise));
        tap(page.findViewById(R.id.PraiseIconNormal));
        idle(400);
        assertEquals(String.valueOf(before + 1), text(page, R.id.TotalPraise));
        tap(page.findViewById(R.id.TotalPraise));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("已点赞"));

        ExpertApi experts = api(ExpertApi.class);
        // Polls the API until the server holds the praise, so the reopened page reads the stored
        // count and must refuse another praise.
        waitFor(() -> experts.getExpertForecasts("e03", 1, 1).toBlocking().first().praise == 1);
        ExpertForecastNewActivity again = expertPage("e03");
        assertEquals(String.valueOf(before + 1), text(again, R.id.TotalPraise));
        // The toast shadow is reset so the last assertion can pass only on a toast from the second
        // page.
        ShadowToast.reset();
        tap(again.findViewById(R.id.PraiseIconNormal));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("已点赞"));
    }

    @Test
    public void expertPackageStaysUnpaidUntilMarkedPaidThenShowsBought() {
        login(0);
        ExpertForecastNewActivity page = expertPage("e01");
        tap(page.findViewById(R.id.ExpertPackage));
        ExpertPackageRechargeActivity pay = next(ExpertPackageRechargeActivity.class);
        assertEquals("陈守号", text(pay, R.id.Desc));
        WXStandIn.payErrCode = BaseResp.ErrCode.ERR_OK;
        try {
            tap(pay.findViewById(R.id.Recharge));
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            next(WXPayEntryActivity.class);
            // totalCount reaching 2 means the screen went on with the order still unpaid, while
            // the expert page still offers the package.
            waitFor(() -> (int) field(pay, "totalCount") >= 2);
            assertFalse(pay.isFinishing());
            assertTrue(text(page, R.id.ExpertPackage).startsWith("优惠包月"));

            server.markPaid((String) field(pay, "orderId"));
            waitFor(pay::isFinishing);
            // Once paid, the package button shows the bought text and is disabled.
            assertEquals("已包月", text(page, R.id.ExpertPackage));
            assertFalse(page.findViewById(R.id.ExpertPackage).isEnabled());
            // back on the expert page its forecasts come unlocked
            controller(page).pause().resume();
            waitFor(() -> rows(tab(page, 0)) > 0 && item(tab(page, 0), 0).isPurchased());
        } finally {
            WXStandIn.payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        }
    }

    @Test
    public void myPurchasesListsWhatWasBoughtAndOpensItsExpert() {
        login(10);
        // A forecast is bought directly through the API with the login coins, so the purchase list
        // holds exactly one entry.
        api(PayApi.class).recharge("0004", 3, "f0002").toBlocking().first();
        MyPurchaseActivity mine = open(MyPurchaseActivity.class, intent(MyPurchaseActivity.class));
        View list = mine.findViewById(android.R.id.content);
        waitFor(() -> rows(list) == 1);
        View row = row(list, 0);
        assertEquals("林数理", text(row, R.id.Expert));
        // That row's numbers grid must hold 5 cells.
        assertEquals(5, ((AdapterView<?>) row.findViewById(R.id.MyGridView)).getAdapter().getCount());

        click(row);
        ExpertForecastNewActivity page = next(ExpertForecastNewActivity.class);
        assertEquals("林数理", text(page, R.id.Name));
        waitFor(() -> rows(tab(page, 0)) > 0);
        assertEquals("e02", item(tab(page, 0), 0).expertId);
    }
}
