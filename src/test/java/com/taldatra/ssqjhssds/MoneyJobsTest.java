/*
 * Exercises the payment screens end to end: coin recharge, lottery and expert packages, the
 * timeout page shown when polling gives up, payment histories, saves and the remembered pay
 * method. The @Before hook wraps RxJava's computation scheduler so that each worker's first
 * delayed action is counted in polls, with its delay kept in pollDelays, and then runs at once.
 * The app's poll loop therefore finishes without real waits, and tests can assert how many polls
 * ran. Screens start through open or next and are recorded in opened; orders stay unpaid until the
 * test marks them paid on the server.
 */
package com.taldatra.ssqjhssds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taldatra.ssqjhssds.api.PayApi;
import com.taldatra.ssqjhssds.api.UserApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.cache.LotteryCache;
import com.taldatra.ssqjhssds.model.Banner;
import com.taldatra.ssqjhssds.model.UserInfo;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.page.account.activity.BalanceHistoryActivity;
import com.taldatra.ssqjhssds.page.account.activity.LoginActivity;
import com.taldatra.ssqjhssds.page.account.activity.MyPackageActivity;
import com.taldatra.ssqjhssds.page.account.activity.MySaveActivity;
import com.taldatra.ssqjhssds.page.account.activity.PackageActivity;
import com.taldatra.ssqjhssds.page.account.activity.PackageDescActivity;
import com.taldatra.ssqjhssds.page.account.activity.RechargeHistoryActivity;
import com.taldatra.ssqjhssds.page.home.activity.ExpertForecastNewActivity;
import com.taldatra.ssqjhssds.page.home.activity.HomeActivity;
import com.taldatra.ssqjhssds.page.pay.activity.BalanceRechargeActivity;
import com.taldatra.ssqjhssds.page.pay.activity.ExpertPackageRechargeActivity;
import com.taldatra.ssqjhssds.page.pay.activity.RechargeActivity;
import com.taldatra.ssqjhssds.page.pay.activity.RechargeTimeOutActivity;
import com.taldatra.ssqjhssds.util.PasswordEncoder;
import com.taldatra.ssqjhssds.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Money jobs J22-J26, J28-J30: coins, VIP packages, the timeout page, histories, my packages and saves, WeChat pay. */
public class MoneyJobsTest extends AppTestBase {

    /**
     * Controllers of every activity this test started; closeAll closes them newest first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** One per state poll (each delays its reply on the computation scheduler), with the delay it asked for. */
    private final AtomicInteger polls = new AtomicInteger();
    /**
     * Synchronized because computation threads add to it while the test thread reads it.
     */
    private final List<Long> pollDelays = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void countPollsAndSkipTheirWait() {
        // The hook receives the real scheduler and returns a wrapper around it, so the work still
        // runs on computation threads.
        RxJavaHooks.setOnComputationScheduler(real -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker w = real.createWorker();
                return new Worker() {
                    // Per worker: a worker's first delayed action counts as one poll, and any
                    // later ones on it are not counted.
                    boolean counted;

                    @Override
                    public Subscription schedule(Action0 action) {
                        return w.schedule(action);
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        // The delay is recorded but never applied, because the action is scheduled
                        // at once; this is what lets ten polls finish inside one test.
                        if (!counted) {
                            counted = true;
                            pollDelays.add(unit.toMillis(delay));
                            polls.incrementAndGet();
                        }
                        return w.schedule(action);
                    }

                    @Override
                    public void unsubscribe() {
                        w.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return w.isUnsubscribed();
                    }
                };
            }
        });
    }

    @After
    public void closeAll() {
        // Resets the pay result so a test that set success does not leak it into the next test.
        WXStandIn.payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Null removes the hook and restores the default computation scheduler.
        RxJavaHooks.setOnComputationScheduler(null);
        // Reversing puts the newest screens first, so they close before the screens that started
        // them.
        Collections.reverse(opened);
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        // Logging out last keeps one test's user out of the next test.
        AccountManager.getInstance().logout();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void j22RechargeCoinsPolledUnpaidThenMarkedPaidRaisesTheBalance() {
        newUser();
        // The home screen opens on index 3 so its balance label can be checked after the recharge.
        HomeActivity home = open(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("index", 3));
        // 0, the value of BaseResp.ErrCode.ERR_OK, makes the WeChat result a success.
        WXStandIn.payErrCode = 0;
        BalanceRechargeActivity coins = open(BalanceRechargeActivity.class);
        assertEquals("100", text(coins, R.id.Money));
        // Each preset layout writes its amount into the field; the loop ends on 50, which is the
        // amount then paid.
        for (int[] preset : new int[][]{{R.id.LayoutMoney500, 500}, {R.id.LayoutMoney200, 200}, {R.id.LayoutMoney50, 50}}) {
            click(coins.findViewById(preset[0]));
            assertEquals("" + preset[1], text(coins, R.id.Money));
        }
        RechargeTimeOutActivity timeout = payByWeChatUntilTimeout(coins);
        assertEquals("请求超时", ShadowToast.getTextOfLatestToast());
        // Ten counted polls end in the timeout screen and its toast, and the page shows the amount
        // as a float, so 50 reads 50.0.
        assertEquals(10, polls.get());
        assertEquals("50.0", text(timeout, R.id.RechargeType));

        // Marking the order paid and tapping Refresh closes both screens, then the cached balance
        // and the home label both reach 50.00.
        server.markPaid(orderId(coins));
        click(timeout.findViewById(R.id.Refresh));
        waitFor(() -> coins.isFinishing() && timeout.isFinishing());
        waitFor(() -> "50.00".equals(AccountManager.getInstance().getBalance()));
        waitFor(() -> text(home, R.id.Balance).equals("金币余额:50.00"));
    }

    @Test
    public void j23VipPackagesTabsDescriptionAndAnOrderUnpaidUntilMarkedPaid() {
        newUser();
        PackageActivity vip = open(PackageActivity.class);
        // The month tab's list must show its package, and after WeekPackage the week tab's list
        // must show the week package and not the month one.
        waitFor(() -> rowTexts(list(vip, 0), R.id.Type).contains("30天套餐包"));
        click(vip.findViewById(R.id.WeekPackage));
        waitFor(() -> rowTexts(list(vip, 1), R.id.Type).contains("7天套餐包"));
        assertFalse(rowTexts(list(vip, 1), R.id.Type).contains("30天套餐包"));
        // The description entry is found by its exact text anywhere in the decor view, and it must
        // open PackageDescActivity.
        click(viewWithText(vip.getWindow().getDecorView(), "说明"));
        next(PackageDescActivity.class);

        click(vip.findViewById(R.id.MonthPackage));
        // Buying the first month package opens the order screen with the package price and a
        // description that starts with the package name.
        click(row(list(vip, 0), 0).findViewById(R.id.Purchase));
        RechargeActivity order = next(RechargeActivity.class);
        assertEquals("68.00", text(order, R.id.Money));
        assertTrue(text(order, R.id.Desc).startsWith("双色球 30天套餐包! 套餐最优惠"));
        WXStandIn.payErrCode = 0;
        // The order screen stays open behind the timeout page until the order is paid.
        RechargeTimeOutActivity timeout = payByWeChatUntilTimeout(order);
        assertEquals("68.0", text(timeout, R.id.RechargeType));
        assertFalse(order.isFinishing());

        server.markPaid(orderId(order));
        click(timeout.findViewById(R.id.Refresh));
        // Once paid and refreshed, the order, timeout and package screens all finish, and the
        // success toast shows.
        waitFor(() -> order.isFinishing() && timeout.isFinishing() && vip.isFinishing());
        assertEquals("套餐订购成功，祝您天天中大奖！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j24TimeoutPageRefreshRepollsAndServiceOffersTheHotline() throws Exception {
        newUser();
        WXStandIn.payErrCode = 0;
        BalanceRechargeActivity coins = open(BalanceRechargeActivity.class);
        // The controller is kept so a new intent can later reach this same timeout page.
        ActivityController<RechargeTimeOutActivity> page = controllerOf(payByWeChatUntilTimeout(coins));
        RechargeTimeOutActivity timeout = page.get();
        assertEquals("100.0", text(timeout, R.id.RechargeType));

        // Refresh shows a dialog and polls again; its ten further counted polls end in another
        // request to start the timeout page.
        click(timeout.findViewById(R.id.Refresh));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent again = nextIntent(RechargeTimeOutActivity.class);
        // Every one of the 20 polls asked for a delay of 1000 ms.
        assertEquals(20, polls.get());
        assertEquals(Collections.nCopies(20, 1000L), new ArrayList<>(pollDelays));
        // The page is declared singleTop, so the repeat request arrives as a new intent;
        // delivering it must close the dialog and keep the page open.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
                app().getPackageManager().getActivityInfo(timeout.getComponentName(), 0).launchMode);
        page.newIntent(again);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(timeout.isFinishing());

        // The first clickable span in the service text is clicked, and it must ask to confirm the
        // hotline number from resources.
        TextView service = (TextView) timeout.findViewById(R.id.Service);
        ((Spanned) service.getText()).getSpans(0, service.length(), ClickableSpan.class)[0].onClick(service);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        String hotline = timeout.getString(R.string.hot_line);
        assertEquals(hotline, shadowOf(confirm).getMessage().toString());
        // Confirming sends an ACTION_CALL intent whose data is a tel: URI for that number.
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent call = nextIntentWithAction(Intent.ACTION_CALL);
        assertEquals("tel:" + hotline, call.getDataString());
    }

    @Test
    public void timeoutPageClosesWhenAnExpertPackageIsPaidThroughRefresh() {
        newUser();
        WXStandIn.payErrCode = 0;
        // The extras give the screen its expert, prices and subType; the timeout page shows the
        // subscribe price, 88.00, as 88.0.
        ExpertPackageRechargeActivity expert = open(ExpertPackageRechargeActivity.class, new Intent(app(),
                ExpertPackageRechargeActivity.class).putExtra("expertName", "陈守号").putExtra("expertId", "e01")
                .putExtra("origin", "128.00").putExtra("subscribe", "88.00").putExtra("subType", "02"));
        RechargeTimeOutActivity timeout = payByWeChatUntilTimeout(expert);
        assertEquals("88.0", text(timeout, R.id.RechargeType));
        server.markPaid(orderId(expert));
        click(timeout.findViewById(R.id.Refresh));
        waitFor(() -> expert.isFinishing() && timeout.isFinishing());
    }

    @Test
    public void j25BalanceHistoryFromTheAccountTabShowsRechargesAndTheSignInGift() {
        newUser();
        UserApi users = AppProxy.getInstance().getApiService().create(UserApi.class);
        // A sign-in through the API and a paid 50-coin order give each history tab one entry.
        users.signIn().toBlocking().first();
        server.markPaid(pay().payBalance("0001", 50).toBlocking().first().rechargeOrder.payId);
        HomeActivity home = open(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("index", 3));
        click(home.findViewById(R.id.RechargeHistory));
        BalanceHistoryActivity history = next(BalanceHistoryActivity.class);

        // The first tab lists the recharge; GiveDetail switches to the second, which lists the
        // sign-in entry at 2.00.
        waitFor(() -> rowTexts(list(history, 0), R.id.Money).equals(Arrays.asList("50.00")));
        View recharge = row(list(history, 0), 0);
        assertEquals("微信", ((TextView) recharge.findViewById(R.id.PayWay)).getText().toString());
        assertEquals("充值个数", ((TextView) recharge.findViewById(R.id.RechargeMoney)).getText().toString());
        click(history.findViewById(R.id.GiveDetail));
        waitFor(() -> rowTexts(list(history, 1), R.id.Money).equals(Arrays.asList("2.00")));
        assertEquals("签到", ((TextView) row(list(history, 1), 0).findViewById(R.id.PayWay)).getText().toString());
    }

    @Test
    public void j26RechargeHistoryByIntentListsOnlyPaidTopUps() {
        newUser();
        // One order of 30 is marked paid and one of 80 is left unpaid, so the history must list
        // only the first, formatted as ¥30.0.
        server.markPaid(pay().payBalance("0001", 30).toBlocking().first().rechargeOrder.payId);
        pay().payBalance("0001", 80).toBlocking().first();
        RechargeHistoryActivity history = open(RechargeHistoryActivity.class);
        waitFor(() -> !rowTexts(listOf(history), R.id.Money).isEmpty());
        assertEquals(Arrays.asList("¥30.0"), rowTexts(listOf(history), R.id.Money));
        assertEquals(Arrays.asList("微信"), rowTexts(listOf(history), R.id.PayWay));
    }

    @Test
    public void j28MyPackagesListsLotteryAndExpertPackagesInTwoTabs() {
        newUser();
        // The two order kinds return their ids in different fields, subId and rechargeorderno, and
        // each is marked paid by that id.
        server.markPaid(pay().subscribe("0001", "p000102").toBlocking().first().rechargeOrder.subId);
        server.markPaid(pay().subscribeExpert("0001", 88, "e01", "02").toBlocking().first().rechargeOrder.rechargeorderno);
        MyPackageActivity mine = open(MyPackageActivity.class);
        waitFor(() -> rowTexts(list(mine, 0), R.id.PackageName).equals(Arrays.asList("双色球 30天套餐包")));
        click(mine.findViewById(R.id.ExpertPackage));
        waitFor(() -> rowTexts(list(mine, 1), R.id.PackageName).equals(Arrays.asList("陈守号 30天套餐包")));
        ListView experts = list(mine, 1);
        // The click passes the header count as the position of the first data row, and it must
        // open the expert's page.
        experts.performItemClick(row(experts, 0), experts.getHeaderViewsCount(), 0);
        next(ExpertForecastNewActivity.class);
    }

    @Test
    public void j29MySavesShowsAnEmptyListWithItsEmptyText() {
        // This test registers no user, and the saves list comes back empty, so the state layout's
        // empty view shows with its empty text.
        MySaveActivity saves = open(MySaveActivity.class);
        idle(100);
        TextView empty = (TextView) saves.getStateLayout().getEmptyView().findViewById(R.id.text_empty_up);
        assertTrue(empty.isShown());
        assertEquals("暂无数据", empty.getText().toString());
    }

    @Test
    public void j30WeChatPayResultReachesThePayingScreenEachTime() {
        newUser();
        // payErrCode is not set here; the toast and the finished WeChat screen show that the
        // cancelled path ran, and no poll starts.
        BalanceRechargeActivity coins = open(BalanceRechargeActivity.class);
        click(coins.findViewById(R.id.Recharge));
        WXPayEntryActivity cancelled = next(WXPayEntryActivity.class);
        assertTrue(cancelled.isFinishing());
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        idle(100);
        assertEquals(0, polls.get());

        // a successful pay starts polling, and so does a second one from the same screen
        WXStandIn.payErrCode = 0;
        for (int round = 1; round <= 2; round++) {
            // Each round waits 1100 ms of real time before paying again, and must add exactly ten
            // polls.
            sleep(1100);
            payByWeChatUntilTimeout(coins);
            assertEquals(10 * round, polls.get());
        }
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void coinAmountBelowEightIsRefusedAndTheClearIconEmptiesIt() {
        newUser();
        BalanceRechargeActivity coins = open(BalanceRechargeActivity.class);
        TextView money = (TextView) coins.findViewById(R.id.Money);
        // Both an empty field and 7 are refused with a toast, and no screen starts.
        for (String amount : new String[]{"", "7"}) {
            money.setText(amount);
            click(coins.findViewById(R.id.Recharge));
            assertEquals("充值金额不能小于8元", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app()).getNextStartedActivity());
            idle(10); // ButterKnife takes one click per main-loop turn
        }
        money.setText("8");
        click(coins.findViewById(R.id.Recharge));
        next(WXPayEntryActivity.class);
        // emptied after that attempt, the field is refused again, not paid with the 8 of before
        sleep(1100);
        money.setText("");
        click(coins.findViewById(R.id.Recharge));
        assertEquals("充值金额不能小于8元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        money.setText("200");
        // A touch released mid-field leaves the text, while one released 2 px from the right edge
        // empties it.
        money.dispatchTouchEvent(tap(money.getWidth() / 2f));
        assertEquals("200", money.getText().toString());
        money.dispatchTouchEvent(tap(money.getWidth() - 2f));
        assertEquals("", money.getText().toString());

        // the screen's keyboard helper for the field closes the keyboard, never opening it
        ShadowInputMethodManager keyboard = shadowOf((InputMethodManager) coins.getSystemService(Context.INPUT_METHOD_SERVICE));
        List<Boolean> changes = new ArrayList<>();
        // Every visibility change is recorded, so the check fails if the keyboard was shown even
        // briefly.
        keyboard.setSoftInputVisibilityHandler(changes::add);
        assertFalse(keyboard.isSoftInputVisible());
        coins.hideSoftKeyboardFor((EditText) money);
        assertFalse(changes.contains(true));
    }

    @Test
    public void coinScreenFillsBonusLabelsFromHoweverManyBannersThereAre() {
        // The shared banners are copied and restored in finally; clearing before setBanners leaves
        // only these two on the coin screen.
        List<Banner> kept = new ArrayList<>(LotteryCache.getInstance().getBanners());
        try {
            LotteryCache.getInstance().getBanners().clear();
            LotteryCache.getInstance().setBanners(Arrays.asList(banner("送5金币"), banner("多充多送")));
            BalanceRechargeActivity coins = open(BalanceRechargeActivity.class);
            // With two banners, the first title labels the 50 bonus and the second fills both the
            // 100 bonus and the sub-description.
            assertEquals("送5金币", text(coins, R.id.GiveMoney50));
            assertEquals("多充多送", text(coins, R.id.GiveMoney100));
            assertEquals("多充多送", text(coins, R.id.SubDesc));
        } finally {
            LotteryCache.getInstance().getBanners().clear();
            LotteryCache.getInstance().setBanners(kept);
        }
    }

    @Test
    public void payWayIsRememberedAcrossScreensAndForgottenOnLogout() {
        newUser();
        // This package is registered with the package manager so the screens see the Alipay app as
        // installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app().getPackageManager()).installPackage(alipay);

        BalanceRechargeActivity coins = open(BalanceRechargeActivity.class);
        click(coins.findViewById(R.id.AliPayLayout));
        RechargeActivity forecast = open(RechargeActivity.class, forecastOrder());
        // The method chosen on the coin screen is preselected on a later forecast order screen.
        assertTrue(checked(forecast, R.id.AliPayRadioButton));
        // Alipay opens the order's page and leaves the answer to polling
        click(forecast.findViewById(R.id.Recharge));
        // Paying this way starts an ACTION_VIEW intent whose URI carries the order id, and polling
        // then starts.
        assertTrue(nextIntentWithAction(Intent.ACTION_VIEW).getDataString().startsWith("stub://alipay/pay?orderid="));
        waitFor(() -> polls.get() > 0);

        // Balance chosen on an order screen is remembered for later order screens, while a new
        // coin screen preselects WeChat.
        click(forecast.findViewById(R.id.BalanceLayout));
        assertTrue(checked(open(BalanceRechargeActivity.class), R.id.WeChatRadioButton));
        assertTrue(checked(open(RechargeActivity.class, forecastOrder()), R.id.BalanceRadioButton));

        AccountManager.getInstance().logout();
        // After logout, the order screen preselects WeChat again.
        assertTrue(checked(open(RechargeActivity.class, forecastOrder()), R.id.WeChatRadioButton));
    }

    @Test
    public void packageLoginGateReplaysOnlyATappedPackage() {
        // Logging in while nothing was tapped must start no screen.
        AccountManager.getInstance().logout();
        PackageActivity vip = open(PackageActivity.class);
        waitFor(() -> !rowTexts(list(vip, 0), R.id.Type).isEmpty());
        newUser();
        assertNull(shadowOf(app()).getNextStartedActivity());
        AccountManager.getInstance().logout();

        // A purchase tap while logged out opens login, and the next login replays that purchase at
        // its package price.
        click(row(list(vip, 0), 0).findViewById(R.id.Purchase));
        next(LoginActivity.class);
        newUser();
        assertEquals("68.00", text(next(RechargeActivity.class), R.id.Money));
    }

    @Test
    public void packageTabLoadsOnceItsViewExistsHoweverLateThatIs() {
        // The activity is only created and left idle for 300 ms before start, resume and visible,
        // so the tab's view appears late and the list must still load.
        ActivityController<PackageActivity> shown = Robolectric.buildActivity(PackageActivity.class).create();
        opened.add(shown);
        idle(300);
        shown.start().resume().visible();
        waitFor(() -> rowTexts(list(shown.get(), 0), R.id.Type).contains("30天套餐包"));
    }

    // ------------------------------------------------------------------ helpers

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static PayApi pay() {
        return AppProxy.getInstance().getApiService().create(PayApi.class);
    }

    /** Registers a fresh user with the code the stand-in sent, and logs the app in as that user. */
    private static UserInfo newUser() {
        // 15 plus nine zero-padded digits of the clock modulo 10^9 gives 11 digits; for example a
        // nanoTime ending in 42 gives 15000000042.
        String phone = String.format("15%09d", Math.abs(System.nanoTime()) % 1000000000L);
        UserApi users = AppProxy.getInstance().getApiService().create(UserApi.class);
        users.sendAuthSms(phone, "reguser").toBlocking().first();
        // The second argument is a fixed character followed by the phone's last four digits, since
        // substring(7) of 11 characters keeps four.
        UserInfo user = users.register(phone, "钱" + phone.substring(7), server.smsCode(phone, "reguser"),
                PasswordEncoder.encode("123456")).toBlocking().first().user;
        AccountManager.getInstance().login(user);
        return user;
    }

    private static Intent forecastOrder() {
        // A fixed forecast order of 2 that several tests reopen to see which pay method is
        // preselected.
        return new Intent(app(), RechargeActivity.class).putExtra("money", 2f).putExtra("desc", "f")
                .putExtra("forecastid", "f0001");
    }

    private <T extends Activity> T open(Class<T> clazz) {
        return open(clazz, new Intent(app(), clazz));
    }

    private <T extends Activity> T open(Class<T> clazz, Intent intent) {
        // The controller is recorded only after setup returns, so a screen that throws during
        // setup is not closed by closeAll.
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> ActivityController<T> controllerOf(T activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                return (ActivityController<T>) c;
            }
        }
        throw new AssertionError("not opened here");
    }

    /** Waits until the app asks to start the given screen (skipping others) and starts it. */
    private <T extends Activity> T next(Class<T> clazz) {
        return open(clazz, nextIntent(clazz));
    }

    private static Intent nextIntent(Class<?> clazz) {
        return nextMatching(i -> i.getComponent() != null && i.getComponent().getClassName().equals(clazz.getName()));
    }

    private static Intent nextIntentWithAction(String action) {
        return nextMatching(i -> action.equals(i.getAction()));
    }

    /**
     * Each poll drains the start requests, dropping the ones that do not match, until one matches;
     * a one-element array carries the match out of the lambda.
     */
    private static Intent nextMatching(java.util.function.Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (wanted.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Pays the screen's order through the WeChat stand-in and waits for the polls to give up. */
    private RechargeTimeOutActivity payByWeChatUntilTimeout(Activity payScreen) {
        click(payScreen.findViewById(R.id.Recharge));
        next(WXPayEntryActivity.class);
        // The WeChat screen must start for the pay result to reach the paying screen, and the
        // timeout page follows once the polls give up.
        return next(RechargeTimeOutActivity.class);
    }

    private static String orderId(Activity payScreen) {
        try {
            // orderId is looked up on the screen's direct superclass, so this works only for
            // screens declared directly under the class that holds it.
            java.lang.reflect.Field f = payScreen.getClass().getSuperclass().getDeclaredField("orderId");
            f.setAccessible(true);
            return (String) f.get(payScreen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static ListView listOf(Activity activity) {
        return (ListView) activity.findViewById(R.id.list);
    }

    /** The list of the index-th tab's fragment. */
    private static ListView list(Activity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.HomeViewPager);
        // The fragment returned by the adapter's getItem must already have a view, or this throws.
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return (ListView) tab.getView().findViewById(R.id.list);
    }

    /** The row the list's adapter makes for its index-th item. */
    private static View row(ListView list, int index) {
        ListAdapter adapter = list.getAdapter();
        // The header wrapper is unwrapped, so index addresses the data item directly with no
        // header offset.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter.getView(index, null, list);
    }

    private static List<String> rowTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The count comes from the wrapped adapter, so headers and footers are left out.
        int count = adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
        for (int i = 0; i < count; i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View viewWithText(View root, String text) {
        List<View> found = new ArrayList<>();
        // Matches are collected depth-first, parent before children, and the first one wins; no
        // match throws.
        collect(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()), found);
        return found.get(0);
    }

    private static void collect(View view, java.util.function.Predicate<View> wanted, List<View> into) {
        if (wanted.test(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wanted, into);
            }
        }
    }

    private static boolean checked(Activity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    private static MotionEvent tap(float x) {
        // An ACTION_UP at the given x and y 5, with down time and event time 0 and no meta state.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0);
    }

    private static Banner banner(String title) {
        Banner b = new Banner();
        b.title = title;
        return b;
    }

    /**
     * A real wall-clock wait, unlike idle, which turns the main looper.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
