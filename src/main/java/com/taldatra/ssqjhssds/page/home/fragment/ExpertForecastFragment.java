/*
 * Shows one expert's paged list of forecasts and lets the user pay to reveal a locked forecast's
 * numbers. loadExpert stores the expert id and posts loadRunnable. The handler re-posts it every
 * 100 ms until the fragment has an activity, then reloads and shows a loading dialog.
 * ExpertForecastPageModel fetches pages through ExpertApi, passes the expert details to the
 * hosting ExpertForecastNewActivity, and keeps the loaded rows in forecasts. Tapping Purchase
 * records the row and opens RechargeActivity; onRechargeSuccessed then shows PurchaseDialog with
 * the revealed balls, and its Complete button marks that row purchased and redraws the list.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.ExpertApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseListFragment;
import com.taldatra.ssqjhssds.common.DeviceInfo;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.enums.ForecastType;
import com.taldatra.ssqjhssds.event.RechargeSuccessedEvent;
import com.taldatra.ssqjhssds.model.ExpertForecast;
import com.taldatra.ssqjhssds.model.Forecast;
import com.taldatra.ssqjhssds.page.home.activity.ExpertForecastNewActivity;
import com.taldatra.ssqjhssds.page.home.adapter.BallAdapter;
import com.taldatra.ssqjhssds.page.pay.activity.RechargeActivity;
import com.taldatra.ssqjhssds.util.LotteryTextUtil;
import com.taldatra.ssqjhssds.view.MyGridView;

import java.util.List;

import rx.Observable;

/**
 * 专家预测号码
 */
public class ExpertForecastFragment extends BaseListFragment {
    @Bind(R.id.Container)
    LinearLayout mContainer;
    /**
     * Layout params of the dialog grid, fetched again in each showResult call and resized there to
     * fit the ball count.
     */
    LinearLayout.LayoutParams gridLayoutParams;
    /**
     * Width of one ball cell in pixels: 33 dp scaled by DeviceInfo.density, or 48 dp for
     * positional (isDW) forecasts in showResult.
     */
    float itemWidth;

    private String expertId;
    ExpertForecastAdapter forecastAdapter;
    /**
     * Forecast awaiting payment, with its adapter position in currentPosition. Both are set in
     * onPurchaseClicked and read by onRechargeSuccessed and the dialog; currentForecast is cleared
     * after Complete.
     */
    Forecast currentForecast;
    int currentPosition;
    PurchaseDialog purchaseDialog;
    /**
     * Rows from the last successful load. onCompleteClicked indexes this list by currentPosition,
     * so a load must have succeeded before Complete is tapped.
     */
    List<Forecast> forecasts;

    /**
     * Set after a successful page load; while true, loadExpert posts nothing unless refresh is
     * requested.
     */
    private boolean loaded = false;
    // Retries until the fragment is attached to an activity, then starts loading
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getBaseActivity is null until the fragment is attached, and reload and the loading
            // dialog need it, so otherwise the check is retried through loadRunnable after 100 ms.
            if (getBaseActivity() != null) {
                // Drops any other queued loadRunnable so that repeated loadExpert posts start only
                // one reload.
                handler.removeCallbacks(loadRunnable);
                reload();
                showLoadingDialog("",false);
            } else {
                handler.postDelayed(loadRunnable, 100);
            }

        }
    };
    /**
     * Turns each delayed post into a message, so the attach check always runs in handleMessage.
     */
    Runnable loadRunnable = new Runnable() {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert_forecast, container, false);
        ButterKnife.bind(this, view);
        // Hands mContainer to the base state layout as its content view and sets the text used
        // when no forecasts are returned.
        getStateLayout().setContainerView(mContainer);
        getStateLayout().setEmptyText("暂时未上传最新预测号码");
        postEnablePullLoad();
        // Cleared so loading is driven by loadExpert, which first supplies the expert id that the
        // request needs.
        autoLoad = false;
        // createListAdapter returns this same instance, so rows can later be updated through
        // forecastAdapter.
        forecastAdapter = new ExpertForecastAdapter(getBaseActivity(), R.layout.listitem_expert_forecast);
        purchaseDialog = new PurchaseDialog(getBaseActivity(), R.style.AlertDialogTheme);
        // Default cell width, e.g. 33 × 3.0 = 99 px at density 3.0.
        itemWidth = DeviceInfo.density * 33.0F;
        return view;
    }

    /**
     * Enabling pull refresh and pull load is posted with a 1 ms delay, so it runs on a later pass
     * of the main loop rather than inside onCreateView.
     */
    private void postEnablePullLoad() {
        Handler handler = new Handler();
        handler.postDelayed(this::enablePullLoad, 1);
    }

    final void enablePullLoad() {
        getListView().setPullRefreshEnable(true);
        getListView().setPullLoadEnable(true);
    }


    /**
     * Stores the id that createPageLoadRequest reads. For example, with loaded true and refresh
     * false nothing is posted, while refresh true always posts a reload.
     */
    public void loadExpert(String expertId, boolean refresh) {
        this.expertId = expertId;
        if (!loaded || refresh) {
            handler.postDelayed(loadRunnable, 100);
        }
    }

    /**
     * Removes a queued but not yet run loadRunnable; a request already sent is not affected.
     */
    public void cancelPendingLoad() {
        if (handler != null) {
            handler.removeCallbacks(loadRunnable);
        }
    }

    @Override
    protected Model createModel() {
        return new ExpertForecastPageModel();
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return forecastAdapter;
    }

    private class ExpertForecastPageModel extends PageRequestModel<Forecast> {

        @Override
        protected Observable createPageLoadRequest(int page, int pageSize) {
            ExpertApi expertApi = AppProxy.getInstance().getApiService().create(ExpertApi.class);
            // expertId is read when the request is built, so it holds the id from the latest
            // loadExpert call.
            Log.d("lotterydev", "ExpertForecastModel mExpertId=" + expertId);
            return expertApi.getExpertForecasts(expertId, page, pageSize);
        }

        @Override
        protected List<Forecast> objectsFromResponse(Object data) {
            // The cast of getBaseActivity means this model works only while the fragment is hosted
            // by ExpertForecastNewActivity.
            ExpertForecast expertForecast = (ExpertForecast) data;
            ((ExpertForecastNewActivity) getBaseActivity()).updateExpertInfo(expertForecast);
            return expertForecast.forecasts;
        }

        @Override
        protected void onLoadSuccess(Object data) {
            super.onLoadSuccess(data);
            loaded = true;
            // Keeps the adapter's current objects so onCompleteClicked can change one row and push
            // the list back.
            forecasts = getObjects();
            dismissLoadingDialog();
        }
    }

    class ExpertForecastAdapter extends BaseForecastAdapter<Forecast> {

        public ExpertForecastAdapter(Context context, int layoutRes) {
            super(context, layoutRes);
        }

        @Override
        protected void bindView(int position, View view, Forecast item) {
            super.bindView(position, view, item);
            setText(view, R.id.Type, Cat.value2Name(item.lotteryType) + "-" + ForecastType.value2Name(item.lotteryType,item.forecastType));
            setText(view, R.id.Issue, "第" + LotteryTextUtil.formatValueOrDash(item.lotteryType,item.periods) + "期");

            TextView purchase = findView(view, R.id.Purchase);
            MyGridView myGridView = findView(view, R.id.MyGridView);
            // Purchased rows hide the Purchase button and show their numbers in a grid; other rows
            // show only the button.
            if (item.isPurchased()) {
                purchase.setVisibility(View.GONE);
                myGridView.setVisibility(View.VISIBLE);
                // Positional (isDW) forecasts use 5 grid columns; all others use 7.
                if(ForecastType.isDW(item.lotteryType,item.forecastType))
                    myGridView.setNumColumns(5);
                else
                    myGridView.setNumColumns(7);

                // BallAdapter receives the split balls, a flag that is true unless the forecast
                // type is blue-ball, the lottery type, and the red-ball count.
                myGridView.setAdapter(new BallAdapter(getBaseActivity(), LotteryTextUtil.splitBalls(item.lotteryType,item.periodsCon), !ForecastType.isBlueBall(item.lotteryType,item.forecastType), item.lotteryType,LotteryTextUtil.countRedBalls(item.lotteryType,item.periodsCon)));
            } else {
                purchase.setVisibility(View.VISIBLE);
                myGridView.setVisibility(View.GONE);
            }

            // The listener is reset on every bind, so a recycled view always refers to its current
            // item and position.
            purchase.setOnClickListener(v -> onPurchaseClicked(item, position, v));
        }

        /**
         * Acts only when checkLoginRequired returns true. It then records the row and opens
         * RechargeActivity with a title made from the quoted expert name, lottery name and
         * forecast type, plus the price and forecast id.
         */
        void onPurchaseClicked(Forecast item, int position, View view) {
            if (checkLoginRequired()) {
                currentForecast = item;
                currentPosition = position;
                RechargeActivity.startWithMoney(getBaseActivity(), "“" + ((ExpertForecastNewActivity) getBaseActivity()).getExpertName(item.expertsName) + "”" + Cat.value2Name(item.lotteryType) + ForecastType.value2Name(item.lotteryType,item.forecastType), item.money, item.forecastId);
            }
        }
    }


    /**
     * Closes the result dialog only when it exists and is on screen.
     */
    public void dismissDialog() {
        if (purchaseDialog != null && purchaseDialog.isShowing())
            purchaseDialog.dismiss();
    }

    public void onRechargeSuccessed(RechargeSuccessedEvent purchaseEvent) {
        // The result is shown only for an event whose forecastId matches the pending forecast, and
        // only while the dialog is hidden. Events for other forecasts, or repeats while the dialog
        // is shown, are ignored.
        if (purchaseDialog != null && !purchaseDialog.isShowing() && currentForecast != null && purchaseEvent != null && purchaseEvent.forecastId.equals(currentForecast.forecastId)) {
            Log.d("lotterydev", "purchaseEvent.forecastId=" + purchaseEvent.forecastId);
            purchaseDialog.showResult();
        }
    }

    /**
     * Inner dialog that reads and changes the fragment's currentForecast, currentPosition,
     * forecasts and adapter directly.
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
            // Neither back nor an outside touch closes the dialog, so Complete is the path that
            // dismisses it and updates the row.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        public void showResult() {
            if (currentForecast != null) {
                // show() runs before the bound views are touched, because the first show triggers
                // onCreate, which inflates and binds mType, mMyGridView and mComplete.
                show();
                mType.setText(ForecastType.value2Name(currentForecast.lotteryType,currentForecast.forecastType) + "预测结果");
                Log.d("lotterydev", "mCurrentForecast.lotteryType=" + currentForecast.lotteryType + " mCurrentForecast.periodsCon=" + currentForecast.periodsCon);
                List<String> list = LotteryTextUtil.splitBalls(currentForecast.lotteryType,currentForecast.periodsCon);
                for (String s : list)
                    Log.d("lotterydev", "s=" + s);
                // Columns are the ball count capped at 5, e.g. 7 balls give 5 columns and 3 balls
                // give 3.
                int column = list.size() <= 5 ? list.size() : 5;
                gridLayoutParams = (LinearLayout.LayoutParams) mMyGridView.getLayoutParams();
                if(ForecastType.isDW(currentForecast.lotteryType,currentForecast.forecastType)) {
                    itemWidth = DeviceInfo.density * 48.0F;
                }
                else {
                    itemWidth = DeviceInfo.density * 33.0F;
                }
                // Grid width is cell width times columns, e.g. 5 × 33 dp at density 2.0 gives 330
                // px.
                gridLayoutParams.width = (int) (itemWidth * column);
                mMyGridView.setNumColumns(column);
                mMyGridView.setAdapter(new BallAdapter(getBaseActivity(), list,!ForecastType.isBlueBall(currentForecast.lotteryType,currentForecast.forecastType), currentForecast.lotteryType,LotteryTextUtil.countRedBalls(currentForecast.lotteryType,currentForecast.periodsCon)));
                mComplete.setOnClickListener(this::onCompleteClicked);
            }
        }

        /**
         * Sets the stored row's purchaseStatus to 1 and redraws the list, after which bindView
         * shows the row's numbers. It then closes the dialog and clears currentForecast, so later
         * recharge events are ignored until the next purchase.
         */
        final void onCompleteClicked(View view) {
            forecasts.get(currentPosition).purchaseStatus = 1;
            forecastAdapter.setData(forecasts);
            forecastAdapter.notifyDataSetChanged();
            dismiss();
            currentForecast = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated ViewBinder once the view is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
