/*
 * Exercises the home shell and its content screens end to end against the shared backend. The
 * tests cover the four tabs, the lottery pager pages, forecasts, news, promotions, expert
 * forecasts and their paging and error states. Pages are found by the fragment tag of their tab
 * container's pager, and list contents are read by asking each adapter to draw rows afresh, not
 * from the views the ListView laid out. find walks view trees depth first, so text and loading
 * views can be located without ids. next only checks the requested intent, while follow also
 * launches it.
 */
package com.taldatra.ssqjhssds;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldatra.ssqjhssds.common.BaseListFragment;
import com.taldatra.ssqjhssds.common.cache.LotteryCache;
import com.taldatra.ssqjhssds.common.view.PageStateManager;
import com.taldatra.ssqjhssds.page.account.activity.PackageActivity;
import com.taldatra.ssqjhssds.page.home.activity.CatLotteryActivity;
import com.taldatra.ssqjhssds.page.home.activity.ExpertForecastActivity;
import com.taldatra.ssqjhssds.page.home.activity.HomeActivity;
import com.taldatra.ssqjhssds.page.home.activity.NewsDetailActivity;
import com.taldatra.ssqjhssds.page.home.activity.PromotionActivity;
import com.taldatra.ssqjhssds.page.home.adapter.BallAdapter;
import com.taldatra.ssqjhssds.page.pay.activity.BalanceRechargeActivity;
import com.taldatra.ssqjhssds.view.LoadingView;
import com.taldatra.ssqjhssds.view.MyViewPager;
import com.taldatra.ssqjhssds.view.RefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentJobsTest extends AppTestBase {

    /** The pager page at pos of a tab container (all three containers page with R.id.HomeViewPager). */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F page(Fragment container, int pos) {
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" form, so
        // the lookup returns null until the pager has created that page.
        int pager = container.getView().findViewById(R.id.HomeViewPager).getId();
        return (F) container.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + pos);
    }

    /** The texts of the views with this id in the list's rows, as its adapter draws them. */
    static List<String> rows(View root, int id) {
        ListView list = (ListView) root.findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        // The adapter's count includes any header and footer rows. Rows without a TextView of this
        // id are skipped, so headers and the no-more footer add nothing unless they carry the id
        // being read.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter inflate a fresh row, so the text
            // reflects the adapter's current data, not what is on screen.
            View v = list.getAdapter().getView(i, null, list).findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** Row i of the list (headers not counted), drawn by its adapter. */
    static View row(View root, int i) {
        ListView list = (ListView) root.findViewById(R.id.list);
        // getAdapter on a ListView with headers returns the wrapping adapter, so i is shifted past
        // the header views; with one header, row(root, 0) draws adapter position 1.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view under root that shows this text. */
    static View byText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view under root that matches, or null. */
    static View find(View root, Predicate<View> matches) {
        // Pre-order: root itself is tested before its children, and the first match in child order
        // wins.
        if (matches.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), matches);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The loading view of a page's state layout, while it is shown under root. */
    static View loading(View root) {
        // The LoadingView is attached only while the loading state is shown, so null here means
        // the page is not loading.
        return find(root, v -> v instanceof LoadingView);
    }

    /** Runs a page's loading, empty and hide helpers in turn and checks what each shows. */
    static void assertStateHelpers(View root, PageStateManager states, View content,
                                   Runnable loading, Runnable empty, Runnable hide) {
        // The order matters: each helper replaces the previous state, so the last step checks that
        // hiding removes both the empty and the error view and leaves the content visible.
        loading.run();
        assertNotNull(loading(root));
        empty.run();
        assertNotNull(states.getEmptyView().getParent());
        hide.run();
        assertNull(states.getEmptyView().getParent());
        assertNull(states.getErrorView().getParent());
        assertTrue(content.isShown());
    }

    /** The intent the app asked to start next, checked but not started. */
    static Intent next(Class<?> expected) {
        // Like follow, this consumes the recorded intent, so a second call looks at the next start
        // request.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the type cell at index of a forecast page's type selector (no looper turn after it). */
    static void selectType(View page, int index) {
        GridView grid = (GridView) page.findViewById(R.id.CustomTypeSelector).findViewById(R.id.MyGridView);
        // Leaving out the looper turn lets the caller inspect the list in the instant the reload
        // has cleared it and before any reply is handled.
        assertTrue(grid.getAdapter().getView(index, null, grid).findViewById(R.id.Type).performClick());
    }

    static void tab(HomeActivity home, int index) {
        // The indicator's children are in tab order, so child index equals tab index; the 10 ms
        // idle lets the fragment switch complete.
        click(((ViewGroup) home.findViewById(R.id.TabPageIndicator)).getChildAt(index));
        idle(10);
    }

    @Test
    public void homeTabShowsLatestDrawForecastsAndNotices() {
        HomeActivity home = launch(HomeActivity.class);
        // Tab 0 is the home tab and its pager page 0 is the first lottery page.
        View ssq = page(home.getFragment(0), 0).getView();
        waitFor(() -> rows(ssq, R.id.Name).size() > 0);
        assertEquals("第2024071期开奖结果", text(ssq, R.id.Issue));
        assertEquals("(2024-06-20)", text(ssq, R.id.Date));
        assertEquals("15", text(ssq, R.id.SsqText7));
        // the experts' records of the drawn period 2024071, not the forecasts on sale for 2024072
        assertEquals("[陈守号]", rows(ssq, R.id.Name).toString());
        assertEquals("[未中]", rows(ssq, R.id.Result).toString());
        // The first forecast row carries its own GridView of balls, drawn through that grid's
        // adapter.
        GridView balls = (GridView) row(ssq, 0).findViewById(R.id.MyGridView);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < balls.getAdapter().getCount(); i++) {
            shown.add(text(balls.getAdapter().getView(i, null, balls), R.id.Ball));
        }
        assertEquals("[02, 07, 08, 09, 16]", shown.toString());
        assertEquals("双色球第2024072期专家预测已更新，快来查看", text(ssq, R.id.Notice));
        // After 6100 ms of looper time the notice shows its next text, and tapping that notice
        // requests BalanceRechargeActivity.
        idle(6100);
        assertEquals("充值金币享好礼，最高送60金币", text(ssq, R.id.Notice));
        click(ssq.findViewById(R.id.Notice));
        next(BalanceRechargeActivity.class);
    }

    @Test
    public void shellPreloadsBannersSwitchesTabsAndExitsOnSecondBack() {
        // Emptying the cache first makes the wait below prove that this launch fetched all five
        // banners.
        LotteryCache.getInstance().getBanners().clear();
        HomeActivity home = launch(HomeActivity.class);
        waitFor(() -> LotteryCache.getInstance().getBanners().size() == 5);
        idle(100);
        assertEquals("the upgrade check at start is silent", 0, ShadowToast.shownToastCount());
        // Going from tab 3 down to 0 changes the selection on every step. Each time, only the
        // fragment at the chosen index may be visible.
        for (int i = 3; i >= 0; i--) {
            tab(home, i);
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, home.getFragment(j).isVisible());
            }
        }
        // The first back press only shows the exit prompt. A press 900 ms later still does not
        // finish the activity, but the third press, made at once, does.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        idle(900);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void tabJumpOpensForecastTabAtLotteryOnFirstLaunch() {
        HomeActivity first = launch(HomeActivity.class);
        // startWithIndex only records an intent for forecast tab 1 with this lottery code; the
        // intent is launched by hand on the next line because Robolectric does not start it.
        HomeActivity.startWithIndex(first, 1, "0003");
        HomeActivity home = launch(HomeActivity.class, next(HomeActivity.class));
        // The forecast tab's view and pager page 2 are created asynchronously, so each is checked
        // for null before its rows are read.
        waitFor(() -> home.getFragment(1).getView() != null && page(home.getFragment(1), 2) != null
                && rows(page(home.getFragment(1), 2).getView(), R.id.Name).size() == 3);
        assertTrue(home.getFragment(1).isVisible());
        assertEquals(2, ((ViewPager) home.getFragment(1).getView().findViewById(R.id.HomeViewPager)).getCurrentItem());
    }

    @Test
    public void drawHistoryListsDrawsAndJumpsToForecastTabOfItsLottery() {
        // The controller is kept so the jump intent can later be delivered as onNewIntent to this
        // same HomeActivity instance.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        HomeActivity home = controller.get();
        Fragment homeTab = home.getFragment(0);
        // Tapping CatDlt moves the home tab's pager to page 1, whose list is read next.
        click(homeTab.getView().findViewById(R.id.CatDlt));
        View dlt = page(homeTab, 1).getView();
        waitFor(() -> rows(dlt, R.id.Name).size() > 0);
        click(dlt.findViewById(R.id.LotteryResultView));
        CatLotteryActivity history = follow(CatLotteryActivity.class);
        assertEquals("大乐透历史开奖", history.getToolbarWrapper().getTitle().toString());
        View root = history.findViewById(android.R.id.content);
        waitFor(() -> rows(root, R.id.Issue).size() == 6);
        click(byText(history.getToolbarWrapper().getToolbar(), "预测"));
        Intent jump = next(HomeActivity.class);
        // CLEAR_TOP is what routes the jump back to the existing HomeActivity, which newIntent
        // then simulates.
        assertTrue((jump.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        controller.newIntent(jump);
        idle(300);
        Fragment forecastTab = home.getFragment(1);
        assertTrue(forecastTab.isVisible());
        // The jump lands on the forecast tab at page 1, the page that CatDlt also selects in the
        // forecast tab.
        waitFor(() -> page(forecastTab, 1) != null && rows(page(forecastTab, 1).getView(), R.id.Name).size() == 3);
    }

    @Test
    public void forecastTabListsByLotteryAndTypeAndOpensVipAndPromotions() {
        HomeActivity home = launch(HomeActivity.class);
        tab(home, 1);
        Fragment forecastTab = home.getFragment(1);
        waitFor(() -> page(forecastTab, 0) != null && rows(page(forecastTab, 0).getView(), R.id.Name).size() == 3);
        click(forecastTab.getView().findViewById(R.id.CatDlt));
        View dlt = page(forecastTab, 1).getView();
        waitFor(() -> rows(dlt, R.id.Name).size() == 3);
        assertEquals("071期预测号可查看,祝您中大奖!", text(dlt, R.id.Issue));
        assertEquals("[陈守号, 林数理, 王定位]", rows(dlt, R.id.Name).toString());
        ListView list = (ListView) dlt.findViewById(R.id.list);
        selectType(dlt, 1);
        // getCount is the item count the ListView last heard of through a change notification.
        // Equality right after the type tap, before the looper turns, shows that the cleared rows
        // were announced.
        assertEquals("the list heard that the reload dropped its rows", list.getAdapter().getCount(), list.getCount());
        // Selecting type 1 reloads the page with a different set of three experts.
        waitFor(() -> rows(dlt, R.id.Name).toString().equals("[林数理, 王定位, 周遗漏]"));
        // Package opens PackageActivity and the tab's Share button opens PromotionActivity; next
        // checks each request in order.
        click(dlt.findViewById(R.id.Package));
        next(PackageActivity.class);
        click(forecastTab.getView().findViewById(R.id.Share));
        next(PromotionActivity.class);
    }

    @Test
    public void newsTabListsByLotteryAndTypeAndOpensDetail() {
        HomeActivity home = launch(HomeActivity.class);
        tab(home, 2);
        Fragment newsTab = home.getFragment(2);
        View ssq = page(newsTab, 0).getView();
        waitFor(() -> rows(ssq, R.id.Title).size() == 1);
        // The tab's type buttons reload the same page: NewsSkill gives one skill article and
        // NewsNews gives seven news rows.
        assertEquals("[双色球第2024072期号码走势分析]", rows(ssq, R.id.Title).toString());
        click(newsTab.getView().findViewById(R.id.NewsSkill));
        waitFor(() -> rows(ssq, R.id.Title).toString().equals("[双色球选号技巧：冷热号搭配]"));
        click(newsTab.getView().findViewById(R.id.NewsNews));
        waitFor(() -> rows(ssq, R.id.Title).size() == 7);
        // the news type does not page, so a touch leaves a drag to the parent
        MyViewPager pager = (MyViewPager) newsTab.getView().findViewById(R.id.HomeViewPager);
        assertTrue(pager.getChildCount() > 1);
        // A single ACTION_DOWN at (10, 10) is sent straight to the pager; the parent's
        // disallow-intercept flag must stay false.
        pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(shadowOf((ViewGroup) pager.getParent()).getDisallowInterceptTouchEvent());
        String title = rows(ssq, R.id.Title).get(0);
        ListView list = (ListView) ssq.findViewById(R.id.list);
        // performItemClick takes the position counted with headers, hence the header offset for
        // row 0.
        list.performItemClick(row(ssq, 0), list.getHeaderViewsCount(), 0);
        NewsDetailActivity detail = follow(NewsDetailActivity.class);
        // The detail screen fetches its article, so the test waits until its title matches the row
        // that was tapped.
        waitFor(() -> text(detail, R.id.Title).equals(title));
        assertEquals("彩市新闻", detail.getToolbarWrapper().getTitle().toString());
        assertFalse(text(detail, R.id.Content).isEmpty());
    }

    @Test
    public void promotionsExpandARowAndTheirBannersNavigate() {
        HomeActivity home = launch(HomeActivity.class);
        click(home.getFragment(0).getView().findViewById(R.id.Promotion));
        PromotionActivity promotions = follow(PromotionActivity.class);
        View root = promotions.findViewById(android.R.id.content);
        waitFor(() -> rows(root, R.id.Title).size() == 3);
        View first = row(root, 0);
        assertEquals("开通30天VIP套餐，全部预测随心看。", text(first, R.id.Content));
        // Rows start collapsed, and each tap on Operation toggles LayoutContent between GONE and
        // VISIBLE.
        assertEquals(View.GONE, first.findViewById(R.id.LayoutContent).getVisibility());
        click(first.findViewById(R.id.Operation));
        assertEquals(View.VISIBLE, first.findViewById(R.id.LayoutContent).getVisibility());
        click(first.findViewById(R.id.Operation));
        assertEquals(View.GONE, first.findViewById(R.id.LayoutContent).getVisibility());
        click(first.findViewById(R.id.Operation));
        ListView list = promotions.getListView();
        // The expanded row is passed back as convertView for the same position, and the adapter
        // must reset it to collapsed.
        list.getAdapter().getView(list.getHeaderViewsCount(), first, list);
        assertEquals("a reused row starts collapsed", View.GONE, first.findViewById(R.id.LayoutContent).getVisibility());
        click(first.findViewById(R.id.Operation));
        assertEquals(View.VISIBLE, first.findViewById(R.id.LayoutContent).getVisibility());
        // The first banner leads to PackageActivity, and the third asks HomeActivity for tab index
        // 3 through the "index" extra.
        click(first.findViewById(R.id.Promotion));
        next(PackageActivity.class);
        click(row(root, 2).findViewById(R.id.Promotion));
        assertEquals(3, next(HomeActivity.class).getIntExtra("index", -1));
    }

    @Test
    public void multiDigitBallsAreColouredByTheirPlaceNotTheirLength() {
        // The activity serves only as a Context for the adapter and the grid.
        PromotionActivity activity = launch(PromotionActivity.class);
        // QXC balls of two digits, blue from the third ball on
        BallAdapter adapter = new BallAdapter(activity, Arrays.asList("12", "34", "56"), true, "0007", 2);
        GridView grid = new GridView(activity);
        View first = adapter.getView(0, null, grid).findViewById(R.id.Ball);
        // A two-digit ball is drawn as its digits separated by a space, so "12" shows as "1 2".
        assertEquals("1 2", ((TextView) first).getText().toString());
        // The shadow reports which drawable resource the background came from, so the colour is
        // checked by resource id.
        assertEquals(R.drawable.ball_red, shadowOf(first.getBackground()).getCreatedFromResId());
        View third = adapter.getView(2, null, grid).findViewById(R.id.Ball);
        assertEquals(R.drawable.ball_blue, shadowOf(third.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aLotteryTypeWithoutForecastsShowsTheEmptyText() {
        HomeActivity home = launch(HomeActivity.class);
        tab(home, 1);
        Fragment forecastTab = home.getFragment(1);
        waitFor(() -> forecastTab.getView() != null);
        click(forecastTab.getView().findViewById(R.id.CatQxc));
        // CatQxc selects pager page 6, whose list fragment is read directly.
        BaseListFragment qxc = page(forecastTab, 6);
        waitFor(() -> rows(qxc.getView(), R.id.Name).size() == 3);
        // Type 3 on this page has no forecasts, so after the reload the state layout shows its
        // empty view.
        selectType(qxc.getView(), 3);
        View empty = qxc.getStateLayout().getEmptyView();
        waitFor(() -> empty.getParent() != null);
        // The empty text repeats the issue line, which the page header also shows on its own.
        assertEquals("上期多位专家测中开奖号！\n\n071期号码专家正计算中,请稍后查看!", text(empty, R.id.text_empty_up));
        assertEquals("071期号码专家正计算中,请稍后查看!", text(qxc.getView(), R.id.Issue));
    }

    @Test
    public void aListPageShowsLoadingWhileItFetchesAndItsStateHelpersShowWhatTheyName() {
        HomeActivity home = launch(HomeActivity.class);
        tab(home, 2);
        BaseListFragment news = page(home.getFragment(2), 0);
        waitFor(() -> rows(news.getView(), R.id.Title).size() == 1);
        // The loading view must already be attached right after reload, before any looper turn or
        // reply.
        news.reload();
        assertNotNull("loading while it fetches", loading(news.getView()));
        waitFor(() -> rows(news.getView(), R.id.Title).size() == 1);
        assertNull(loading(news.getView()));
        assertStateHelpers(news.getView(), news.getStateLayout(), news.getListView(),
                news::showLoadingState, news::showEmptyState, news::hideStateLayout);
    }

    @Test
    public void expertForecastActivityOpensByForecastIdAndListsThatExpertsForecasts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertForecastActivity.class).putExtra("forecastId", "f0001");
        ExpertForecastActivity expert = launch(ExpertForecastActivity.class, intent);
        View root = expert.findViewById(android.R.id.content);
        // The first page of this expert's forecasts holds 20 rows.
        waitFor(() -> rows(root, R.id.Type).size() == 20);
        assertEquals("陈守号", text(expert, R.id.Name));
        assertTrue(rows(root, R.id.Type).get(0).startsWith("双色球-"));
        expert.reload();
        assertNotNull("loading while it fetches", loading(root));
        waitFor(() -> rows(root, R.id.Type).size() == 20);
        assertNull(loading(root));
        assertStateHelpers(root, expert.getStateLayout(), expert.getListView(),
                expert::showLoadingState, expert::showEmptyState, expert::hideStateLayout);
    }

    @Test
    public void loadMoreStopsWhenAPageComesBackShort() {
        // For f0002 the pages hold 20, 20 and 16 rows. The third page is shorter than 20, so the
        // total stops at 56 and the footer switches to its no-more text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertForecastActivity.class).putExtra("forecastId", "f0002");
        ExpertForecastActivity expert = launch(ExpertForecastActivity.class, intent);
        View root = expert.findViewById(android.R.id.content);
        RefreshListView list = expert.getListView();
        waitFor(() -> rows(root, R.id.Type).size() == 20);
        list.startLoadMore();
        waitFor(() -> rows(root, R.id.Type).size() == 40);
        list.startLoadMore();
        waitFor(() -> rows(root, R.id.Type).size() == 56);
        assertEquals("[已全部加载，祝您中头奖！]", rows(root, R.id.tv_common_list_view_no_more).toString());
        // With loading finished, another startLoadMore fetches nothing, so the count stays at 56
        // after 500 ms.
        list.startLoadMore();
        idle(500);
        assertEquals(56, rows(root, R.id.Type).size());
        // A refresh clears the list and loads again from the first page, so the count returns to
        // 20.
        list.startRefresh();
        idle(400);
        assertEquals("the list heard that the refresh dropped its rows", list.getAdapter().getCount(), list.getCount());
        waitFor(() -> rows(root, R.id.Type).size() == 20);
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndATapOnItLoadsAgain() {
        // The server refuses this id: the error page appears and one toast shows the server's
        // message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertForecastActivity.class).putExtra("forecastId", "nobody");
        ExpertForecastActivity expert = launch(ExpertForecastActivity.class, intent);
        View error = expert.getStateLayout().getErrorView();
        waitFor(() -> error.getParent() != null);
        assertEquals("专家不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // Tapping the error page loads again; the second refusal adds a second toast and leaves
        // the error page attached.
        click(error);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertNotNull("the server's second refusal shows the error page again", error.getParent());
    }
}
