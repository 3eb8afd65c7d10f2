/*
 * Shows expert forecasts for one lottery type as a paged, pull-to-refresh list, with a lottery
 * result view above it and a notice bar that rotates banner titles. The host calls
 * onLotteryTypeChanged; until a first page has loaded, that starts typeHandler, which retries
 * every TYPE_TIME ms until the type selector is bound, then selects the category, shows a loading
 * dialog and loads the banners. Each pick in the type selector arrives at onTypeSelected, which
 * stores the type and starts a refresh. ForecastPageModel then builds each request from
 * lotteryType and selectedType, fills the result view and sets hasLoaded. Banner titles rotate
 * through noticeHandler every 3 seconds while the fragment is resumed.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.ForecastApi;
import com.taldatra.ssqjhssds.api.MiscApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseFragment;
import com.taldatra.ssqjhssds.common.BaseListFragment;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.enums.ForecastType;
import com.taldatra.ssqjhssds.model.Banner;
import com.taldatra.ssqjhssds.model.Forecast;
import com.taldatra.ssqjhssds.model.ForecastRequest;
import com.taldatra.ssqjhssds.model.ForecastResult;
import com.taldatra.ssqjhssds.model.Type;
import com.taldatra.ssqjhssds.page.home.activity.CatLotteryActivity;
import com.taldatra.ssqjhssds.page.home.activity.ExpertForecastNewActivity;
import com.taldatra.ssqjhssds.page.home.adapter.BallAdapter;
import com.taldatra.ssqjhssds.page.home.navigation.BannerNavigator;
import com.taldatra.ssqjhssds.page.home.view.CustomTypeSelector;
import com.taldatra.ssqjhssds.page.home.view.LotteryResultView;
import com.taldatra.ssqjhssds.util.LotteryTextUtil;
import com.taldatra.ssqjhssds.view.MyGridView;
import com.taldatra.ssqjhssds.view.ListUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class HomeFragment extends BaseListFragment implements CustomTypeSelector.OnTypeSelected {

    @Bind(R.id.Container)
    LinearLayout mContainer;
    @Bind(R.id.Notice)
    TextView mNotice;
    @Bind(R.id.CustomTypeSelector)
    CustomTypeSelector mCustomTypeSelector;
    @Bind(R.id.LotteryResultView)
    LotteryResultView mLotteryResultView;

    /**
     * Lottery code sent in every forecast and banner request and used to split each row's balls;
     * set by onLotteryTypeChanged and onTypeSelected.
     */
    String lotteryType;
    /**
     * Forecast type read by every page request and every row binding, so it must be set before the
     * first load, which onCreateView does from the selector.
     */
    Type selectedType;

    /**
     * Set when the first page response arrives; after that, onLotteryTypeChanged only stores the
     * type, and onTypeSelected shows a loading dialog for each refresh.
     */
    private boolean hasLoaded = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        getStateLayout().setContainerView(mContainer);
        mCustomTypeSelector.setOnTypeSelected(this);

        selectedType = mCustomTypeSelector.getSelectedType();
        // Deferred by 1 ms on the main looper, so pull refresh and load-more are switched on only
        // after onCreateView has returned.
        postEnablePullRefresh();
        autoLoad = false;
        return view;
    }

    public void onLotteryTypeChanged(String lotteryType) {
        this.lotteryType = lotteryType;
        if (!hasLoaded) {
            typeHandler.postDelayed(typeRunnable, TYPE_TIME);
        }
    }

    /**
     * Counts titles shown by noticeHandler; it is never reset, so after banners reload both the
     * rotation and the notice click continue from it.
     */
    private int bannerIndex;

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the 3-second rotation that onPause stopped; removing first avoids a second copy
        // when one is already queued.
        if (ListUtils.isNotEmpty(banners)) {
            noticeHandler.removeCallbacks(noticeRunnable);
            noticeHandler.postDelayed(noticeRunnable, 3000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ListUtils.isNotEmpty(banners)) {
            noticeHandler.removeCallbacks(noticeRunnable);
        }
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return new ForecastAdapter(getBaseActivity(), R.layout.listitem_home);
    }

    @Override
    protected com.taldatra.ssqjhssds.common.model.Model createModel() {
        return new ForecastPageModel();
    }

    @Override
    protected void onListItemClick(View v, int position, Object object) {
        super.onListItemClick(v, position, object);
        final Forecast entry = (Forecast) object;
        ExpertForecastNewActivity.start(getBaseActivity(), entry);
    }

    @OnClick({R.id.Notice, R.id.LotteryResultView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Notice:
                // bannerIndex - 1 is the title noticeHandler last showed, so the click opens the
                // banner on screen: with 3 banners and bannerIndex 5, (5 - 1) % 3 = 1. At 0 the
                // handler has not run yet, and banner 0, set by showBannerList, is the one shown.
                if (!ListUtils.isEmpty(banners)) {
                    BannerNavigator.getInstance().navigate(getBaseActivity(),
                            banners.get(bannerIndex > 0 ? (bannerIndex - 1) % banners.size() : 0));
                }
                break;
            case R.id.LotteryResultView:
                CatLotteryActivity.launch(getBaseActivity(), lotteryType);
                break;
        }
    }

    @Override
    public void onModelLoadFailed(com.taldatra.ssqjhssds.common.model.Model model, Throwable error) {
        super.onModelLoadFailed(model, error);
    }

    /**
     * Turns each page request into a forecast API call and each response into list objects.
     */
    class ForecastPageModel extends PageRequestModel<Forecast> {

        @Override
        protected Observable createPageLoadRequest(int page, int pagesize) {
            ForecastApi api = AppProxy.getInstance().getApiService().create(ForecastApi.class);
            // A new request is built for every page, so a type change made through onTypeSelected
            // applies from the next request on.
            forecastRequest = new ForecastRequest();
            forecastRequest.forecasttype = selectedType.code;
            forecastRequest.lotterytype = lotteryType;
            forecastRequest.page = page;
            forecastRequest.pagesize = pagesize;
            return api.getPrivateForecasts(BaseFragment.toRequestBody(forecastRequest));
        }

        @Override
        protected List<Forecast> objectsFromResponse(final Object response) {
            // Besides returning the rows, each response refreshes the result view and closes the
            // loading dialog opened by typeHandler or onTypeSelected.
            showResult((ForecastResult) response);
            dismissLoadingDialog();
            hasLoaded = true;
            return ((ForecastResult) response).forecasts;
        }

        @Override
        protected void onLoadSuccess(Object response) {
            super.onLoadSuccess(response);
            // A list of 20 or fewer objects is scrolled to the top after this load; at 21 or more
            // the scroll position is kept.
            if (getObjects().size() <= 20) {
                scheduleScrollToTop();
            }
        }

    }

    /**
     * Binds one forecast row; the type label, the grid's column count and the BallAdapter flags
     * come from the fragment's current lotteryType and selectedType, not from the entry.
     */
    class ForecastAdapter extends BaseForecastAdapter<Forecast> {

        public ForecastAdapter(Context context, int resId) {
            super(context, resId);
        }

        @Override
        protected void bindView(int position, View view, final Forecast entry) {
            super.bindView(position, view, entry);
            loadImage(view, R.id.Avatar, entry.expertsPic);
            setText(view, R.id.Name, entry.expertsName);
            setText(view, R.id.Military, entry.rank);
            setText(view, R.id.ExpertDesc, "专家简介:" + entry.expertDesc);
            setText(view, R.id.TypeDesc, selectedType.name + ":");
            RelativeLayout content = findView(view, R.id.Content);
            MyGridView gridView = findView(view, R.id.MyGridView);
            List<String> ballList = LotteryTextUtil.splitBalls(lotteryType, entry.periodsCon);

            // When ForecastType.isDW is true the ball grid has 4 columns, otherwise 7.
            if (ForecastType.isDW(lotteryType, selectedType.code)) {
                gridView.setNumColumns(4);
            } else {
                gridView.setNumColumns(7);
            }
            gridView.setAdapter(new BallAdapter(getBaseActivity(), ballList,
                    !ForecastType.isBlueBall(lotteryType, selectedType.code), false, lotteryType, LotteryTextUtil.countRedBalls(lotteryType, entry.periodsCon)));
            // Taps on a ball or on the row's content open the same detail screen as a list item
            // click.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openForecast(entry, view);
                }
            });
            content.setOnClickListener(v -> openForecast(entry, v));
            setText(view, R.id.Result, entry.forecastResult);
        }

        void openForecast(Forecast entry, View v) {
            ExpertForecastNewActivity.start(getBaseActivity(), entry);
        }

    }

    ForecastRequest forecastRequest;


    private List<Banner> banners;

    private void loadBanners() {
        MiscApi api = AppProxy.getInstance().getApiService().create(MiscApi.class);
        // Asks for page 1 with 20 banners; results arrive on the main thread, and the subscription
        // is added to the activity's subscriptions.
        getBaseActivity().addSubscription(api.getBanners(lotteryType, 1, 20).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showBanners, this::onBannerError));
    }

    void showBanners(MiscApi.BannerResult result) {
        showBannerList(result.bannerList);
    }

    void onBannerError(Throwable e) {
        handleError(e);
    }

    private void showBannerList(List<Banner> banners) {
        this.banners = banners;
        // A null or empty list leaves the notice text unchanged and starts no rotation. onResume
        // and onPause then do nothing either. A view already unbound gets no text; onResume
        // starts the rotation for a new one. An earlier rotation is removed first, so a second
        // load does not run two.
        if (ListUtils.isNotEmpty(this.banners) && mNotice != null) {
            mNotice.setText(this.banners.get(0).title);
            noticeHandler.removeCallbacks(noticeRunnable);
            noticeHandler.postDelayed(noticeRunnable, 3000);
        }
    }

    // Shows the next banner title in the notice bar every 3 seconds.
    Handler noticeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mNotice != null) {
                // The modulo wraps the index: with 3 banners, bannerIndex 0, 1, 2, 3 shows titles
                // 0, 1, 2, 0. A null mNotice means the view was unbound, and the rotation ends
                // because nothing is re-posted.
                mNotice.setText(banners.get(bannerIndex % banners.size()).title);
                bannerIndex++;
                noticeHandler.postDelayed(noticeRunnable, 3000);
            }
        }
    };

    Runnable noticeRunnable = new Runnable() {
        @Override
        public void run() {
            noticeHandler.sendEmptyMessage(0);
        }
    };

    private void showResult(ForecastResult result) {
        mLotteryResultView.setData(result);
    }

    private void postEnablePullRefresh() {
        new Handler().postDelayed(this::enablePullRefresh, 1);
    }

    final void enablePullRefresh() {
        getListView().setPullRefreshEnable(true);
        getListView().setPullLoadEnable(true);
    }

    @Override
    public void onDestroyView() {
        // Unbinding first nulls the bound fields, which noticeHandler and typeHandler check before
        // touching views.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onTypeSelected(String lotteryType, Type type) {
        this.lotteryType = lotteryType;
        this.selectedType = type;
        // The dialog is skipped before the first load because typeHandler has already opened one.
        getListView().startRefresh();
        if (hasLoaded && getBaseActivity() != null) {
            showLoadingDialog("", false);
        }
    }

    // Retries until the type selector is bound, then selects the lottery type and loads the banners.
    Handler typeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The selector is null until onCreateView binds it and again after onDestroyView, so
            // the handler keeps polling every TYPE_TIME ms instead of touching it.
            if (mCustomTypeSelector != null) {
                typeHandler.removeCallbacks(typeRunnable);
                mCustomTypeSelector.selectCat(lotteryType);
                HomeFragment.this.showLoadingDialog("", false);
                loadBanners();
            } else {
                typeHandler.postDelayed(typeRunnable, TYPE_TIME);
            }
        }
    };

    Runnable typeRunnable = new Runnable() {

        @Override
        public void run() {
            typeHandler.sendEmptyMessage(0);
        }
    };

    static final int TYPE_TIME = 100;

    /**
     * Stops a queued typeHandler attempt, so no category selection or banner load follows from it.
     */
    public void cancelTypePending() {
        if (typeHandler != null) {
            typeHandler.removeCallbacks(typeRunnable);
        }
    }

    private void scheduleScrollToTop() {
        // Posted rather than run directly, so the scroll happens after the current load callback
        // returns.
        new Handler().post(this::scrollListToTop);
    }

    final void scrollListToTop() {
        getListView().smoothScrollToPosition(0, 0);
    }

}
