/*
 * Shows one expert's profile above a paged, pull-to-refresh list of that expert's forecasts,
 * loaded by the id passed to start. Each page response fills the header and supplies the rows. A
 * row whose forecast is not yet purchased shows a purchase button; tapping it checks login,
 * remembers the forecast in currentForecast and opens the recharge screen. When a matching
 * RechargeSuccessedEvent arrives on the bus, PurchaseDialog shows that forecast's balls, and
 * Complete marks the row purchased and clears currentForecast.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.ExpertApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.BaseListViewActivity;
import com.taldatra.ssqjhssds.common.DeviceInfo;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.enums.ForecastType;
import com.taldatra.ssqjhssds.event.RechargeSuccessedEvent;
import com.taldatra.ssqjhssds.model.ExpertForecast;
import com.taldatra.ssqjhssds.model.Forecast;
import com.taldatra.ssqjhssds.model.UserInfo;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.page.account.activity.LoginActivity;
import com.taldatra.ssqjhssds.page.home.adapter.BallAdapter;
import com.taldatra.ssqjhssds.page.pay.activity.RechargeActivity;
import com.taldatra.ssqjhssds.util.LotteryTextUtil;
import com.taldatra.ssqjhssds.view.CircleMaskImageView;
import com.taldatra.ssqjhssds.view.MyGridView;
import com.taldatra.ssqjhssds.view.ToolbarStyle;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;

public class ExpertForecastActivity extends BaseListViewActivity {

    /**
     * The id is the only input the screen needs; initViews reads it back and every page request
     * sends it.
     */
    public static void start(BaseActivity activity, String forecastId) {
        Intent intent = new Intent(activity, ExpertForecastActivity.class);
        intent.putExtra("forecastId", forecastId);
        activity.startActivity(intent);
    }

    private String forecastId;
    @Bind(R.id.Container)
    LinearLayout mContainer;
    @Bind(R.id.Avatar)
    CircleMaskImageView mAvatar;
    @Bind(R.id.Name)
    TextView mName;
    @Bind(R.id.Military)
    TextView mMilitary;
    @Bind(R.id.Expert)
    TextView mExpert;
    @Bind(R.id.Intro)
    TextView mIntro;
    AccountListener accountListener;
    ForecastAdapter forecastAdapter;
    String periods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "专家详情");
        setContentView(R.layout.activity_expert_forecast);
        // Binding has to follow setContentView because the views are looked up in the layout it
        // inflates; initViews then uses the bound mContainer.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Registering is what routes RechargeSuccessedEvent to onPurchaseEvent; onDestroy
        // unregisters, along with the account listener added below.
        bus = AppProxy.getInstance().getBus();
        bus.register(this);

        getStateLayout().setContainerView(mContainer);
        getStateLayout().setEmptyText("暂时未上传最新预测号码");

        // ForecastPageModel sends this value with each page request, so a missing extra leaves it
        // null in every request.
        forecastId = getIntent().getStringExtra("forecastId");
        Log.d("devuser", "mForecastId=" + forecastId);
        accountListener = new AccountListener();
        AccountManager.getInstance().addListener(accountListener);

        // createListAdapter returns this field, so it is null if asked for before this line runs.
        forecastAdapter = new ForecastAdapter(this, R.layout.listitem_expert_forecast);

        getListView().setPullLoadEnable(true);
        getListView().setPullRefreshEnable(true);
        // Only the Dialog object is created here; its views are bound later, in its onCreate,
        // which runs on its first show.
        purchaseDialog = new PurchaseDialog(this, R.style.AlertDialogTheme);
        // width of one ball cell in the purchase dialog grid, in pixels
        itemWidth = DeviceInfo.density * 33.0F;
    }

    @Override
    protected PageRequestModel createModel() {
        return new ForecastPageModel();
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return forecastAdapter;
    }

    /**
     * Runs on every page response, so the header reflects whichever page arrived last. An empty
     * picture URL loads the default avatar directly, and any empty text field shows "--".
     */
    private void showExpertInfo(ExpertForecast model) {
        Log.d("devuser", "expertForecast=" + model);
        String imgUrl = model.expertsPic;
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(this).load(imgUrl)
                    .placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(mAvatar);
        } else {
            Picasso.with(this).load(R.drawable.default_avatar).into(mAvatar);
        }
        mName.setText(TextUtils.isEmpty(model.expertsName) ? "--" : model.expertsName);
        mMilitary.setText(TextUtils.isEmpty(model.rank) ? "--" : model.rank);
        // The intro label is prefixed only when text exists, so an empty intro shows just "--".
        mIntro.setText(TextUtils.isEmpty(model.expertDesc) ? "--" : "专家简介:" + model.expertDesc);
        mExpert.setText("专家");
        periods = model.periods;
    }

    /**
     * Supplies the list's paging: each page index and size go to the expert forecast endpoint
     * together with forecastId.
     */
    private class ForecastPageModel extends PageRequestModel<Forecast> {

        @Override
        protected Observable createPageLoadRequest(int pageIndex, int pageSize) {
            return AppProxy.getInstance().getApiService().create(ExpertApi.class)
                    .getExpertForecasts(forecastId, pageIndex, pageSize);
        }

        @Override
        protected List<Forecast> objectsFromResponse(Object responseObj) {
            // The cast assumes the endpoint answers with an ExpertForecast; its expert fields go
            // to the header and its forecasts list becomes the page's rows.
            ExpertForecast page = (ExpertForecast) responseObj;
            showExpertInfo(page);
            return page.forecasts;
        }
    }

    /**
     * When nobody is logged in, this opens the login screen and returns false, so the caller
     * stops. After login, AccountListener reloads the list.
     */
    private boolean checkLogin() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        bus.unregister(this);
        AccountManager.getInstance().removeListener(accountListener);
        // A dialog still showing is dismissed before the activity is torn down.
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            purchaseDialog.dismiss();
        }
        super.onDestroy();
    }

    PurchaseDialog purchaseDialog;
    LinearLayout.LayoutParams gridLayoutParams;
    float itemWidth;

    /**
     * Shows the numbers of a forecast that has just been paid for. It ignores back and outside
     * touches, so the user closes it with Complete, which is the step that marks the row
     * purchased.
     */
    class PurchaseDialog extends Dialog {

        @Bind(R.id.Type)
        TextView mType;
        @Bind(R.id.MyGridView2)
        MyGridView mMyGridView;
        @Bind(R.id.Complete)
        Button mComplete;

        public PurchaseDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_purchase);
            ButterKnife.bind(this);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        /**
         * Does nothing unless a purchase is pending in currentForecast.
         */
        public void showResult() {
            if (currentForecast != null) {
                // show() comes first because the dialog's onCreate, and so the binding of mType
                // and the grid, runs on its first show; before that, these fields are null.
                show();
                mType.setText(ForecastType.value2Name(currentForecast.lotteryType, currentForecast.forecastType) + "预测结果");
                Log.d("devuser", "mCurrentForecast.lotteryType=" + currentForecast.lotteryType
                        + " mCurrentForecast.periodsCon=" + currentForecast.periodsCon);
                List<String> list = LotteryTextUtil.splitBalls(currentForecast.lotteryType, currentForecast.periodsCon);
                for (String s : list) {
                    Log.d("devuser", "s=" + s);
                }
                // Caps the grid at five columns: 7 balls give 5 columns over two rows, and 3 balls
                // give 3 columns.
                int column = list.size() > 5 ? 5 : list.size();
                gridLayoutParams = (LinearLayout.LayoutParams) mMyGridView.getLayoutParams();
                // The grid is sized to exactly its columns. For example, 5 columns at density 2.0
                // give 5 × 66 = 330 px.
                gridLayoutParams.width = (int) (itemWidth * column);
                mMyGridView.setNumColumns(column);
                mMyGridView.setAdapter(new BallAdapter(ExpertForecastActivity.this, list,
                        !ForecastType.isBlueBall(currentForecast.lotteryType, currentForecast.forecastType), currentForecast.lotteryType, LotteryTextUtil.countRedBalls(currentForecast.lotteryType, currentForecast.periodsCon)));
                mComplete.setOnClickListener(this::onCompleteClick);
            }
        }

        /**
         * Marks the forecast that the dialog was opened for as purchased in memory; the row then
         * shows its balls instead of the purchase button.
         */
        void onCompleteClick(View view) {
            currentForecast.purchaseStatus = 1;
            // The item is marked in place and the list redrawn; nothing is reloaded.
            forecastAdapter.notifyDataSetChanged();
            dismiss();
            // Clearing this means a repeated recharge event for the same forecast is ignored by
            // onPurchaseEvent and showResult.
            currentForecast = null;
        }
    }

    /**
     * Binds each forecast row: a title made of category and forecast type, the issue number, and
     * either the purchase button or the ball grid, depending on isPurchased.
     */
    class ForecastAdapter extends BaseForecastAdapter<Forecast> {

        public ForecastAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void bindView(int position, View convertView, Forecast item) {
            super.bindView(position, convertView, item);
            setText(convertView, R.id.Type, Cat.value2Name(item.lotteryType) + "-"
                    + ForecastType.value2Name(item.lotteryType, item.forecastType));
            setText(convertView, R.id.Issue, "第" + LotteryTextUtil.formatValueOrDash(item.lotteryType, item.periods) + "期");
            TextView purchaseView = findView(convertView, R.id.Purchase);
            MyGridView gridView = findView(convertView, R.id.MyGridView);
            // Purchased rows show their numbers inline in a grid; unpurchased rows hide the grid
            // and offer the purchase button instead.
            if (item.isPurchased()) {
                purchaseView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                Log.d("devuser", "item.periodsCon=" + item.periodsCon);
                Log.d("devuser", "ResourceUtils.getFormatResult(item.lotteryType, item.periodsCon)=" + LotteryTextUtil.splitBalls(item.lotteryType, item.periodsCon));
                gridView.setAdapter(new BallAdapter(ExpertForecastActivity.this,
                        LotteryTextUtil.splitBalls(item.lotteryType, item.periodsCon), !ForecastType.isBlueBall(item.lotteryType, item.forecastType), true, item.lotteryType, LotteryTextUtil.countRedBalls(item.lotteryType, item.periodsCon)));
            } else {
                purchaseView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }
            // Set on every bind because row views are reused. The lambda captures this row's item,
            // so a recycled view never acts on an earlier forecast.
            purchaseView.setOnClickListener(v -> onPurchaseClick(item, position, v));
        }

        /**
         * Without a login, nothing is remembered and no recharge starts.
         */
        private void onPurchaseClick(Forecast model, int position, View view) {
            if (checkLogin()) {
                // Remembered so the recharge event and Complete know which item to update.
                currentForecast = model;
                purchasePosition = position;
                // The forecastId passed here is matched against the one carried by the later
                // RechargeSuccessedEvent.
                RechargeActivity.startWithMoney(ExpertForecastActivity.this, "", model.money, model.forecastId);
            }
        }
    }

    Forecast currentForecast;
    int purchasePosition;

    /**
     * Only login has an effect: it reloads the list from the first page.
     */
    class AccountListener implements AccountManager.AccountManagerListener {
        @Override
        public void onLogin(UserInfo userInfo) {
            reload();
        }

        @Override
        public void onLogout() {
        }

        @Override
        public void onUpdate(UserInfo userInfo) {

        }
    }

    @Subscribe
    public void onPurchaseEvent(RechargeSuccessedEvent purchaseEvent) {
        // The dialog opens only for the pending forecast and only if it is not already showing.
        // Events for other ids, or events arriving after Complete has cleared currentForecast, are
        // dropped.
        if (purchaseDialog != null && !purchaseDialog.isShowing()
                && currentForecast != null && purchaseEvent != null
                && purchaseEvent.forecastId.equals(currentForecast.forecastId)) {
            Log.d("devuser", "purchaseEvent.forecastId=" + purchaseEvent.forecastId);
            purchaseDialog.showResult();
        }
    }
}
