/*
 * Lists the user's purchased forecasts in pages, with pull to refresh and load more. PurchaseModel
 * requests pages from PayApi.getPurchaseList and reads ForecastResult.forecasts as each page's
 * items. PurchaseAdapter fills each row with the date, expert, lottery and play type, price and
 * issue, plus a grid of the forecast's balls. Tapping a row opens that forecast's detail screen.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.PayApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.BaseListViewActivity;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.enums.ForecastType;
import com.taldatra.ssqjhssds.model.Forecast;
import com.taldatra.ssqjhssds.model.ForecastResult;
import com.taldatra.ssqjhssds.page.home.activity.ExpertForecastNewActivity;
import com.taldatra.ssqjhssds.page.home.adapter.BallAdapter;
import com.taldatra.ssqjhssds.util.LotteryTextUtil;
import com.taldatra.ssqjhssds.view.MyGridView;
import com.taldatra.ssqjhssds.view.ToolbarStyle;

import java.util.List;

import rx.Observable;

public class MyPurchaseActivity extends BaseListViewActivity {

    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MyPurchaseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "我的购买");
        setContentView(R.layout.activity_common_list);
        ButterKnife.bind(this);
        // This text is shown by the state layout when the list has no items.
        getStateLayout().setEmptyText("亲！您还没有购买记录哟~\n专家荐号让您更接近500万！");

        getListView().setPullRefreshEnable(true);
        getListView().setPullLoadEnable(true);
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return new PurchaseAdapter(this, R.layout.listitem_my_purchase);
    }

    @Override
    protected Model createModel() {
        return new PurchaseModel();
    }

    class PurchaseAdapter extends BaseForecastAdapter<Forecast> {

        public PurchaseAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void bindView(int position, View view, final Forecast forecast) {
            super.bindView(position, view, forecast);
            setText(view, R.id.Date, forecast.date);
            setText(view, R.id.Expert, forecast.expertName);
            // Play type joins the lottery's name and the forecast type's name with a space; both
            // are looked up from the lottery type.
            setText(view, R.id.PlayType, Cat.value2Name(forecast.lotteryType) + " " + ForecastType.value2Name(forecast.lotteryType, forecast.forecastType));
            // Money is shown after a yuan sign with no formatting, so 2 becomes "¥2".
            setText(view, R.id.Money, "¥" + forecast.money);
            // The period is formatted according to the lottery type and wrapped as 第…期.
            setText(view, R.id.Issue, "第" + LotteryTextUtil.formatValueOrDash(forecast.lotteryType,forecast.forecastPeriod) + "期");
            MyGridView gridView = (MyGridView) findView(view, R.id.MyGridView);
            // Forecasts of the DW kind use a 5-column grid; all others use 7.
            if (ForecastType.isDW(forecast.lotteryType, forecast.forecastType)) {
                gridView.setNumColumns(5);
            } else {
                gridView.setNumColumns(7);
            }
            // blueEnable is false exactly when isBlueBall holds for this lottery and forecast
            // type. The adapter gets the split balls and the red-ball count, both taken from the
            // same content string.
            boolean blueEnable = !ForecastType.isBlueBall(forecast.lotteryType, forecast.forecastType);
            gridView.setAdapter(new BallAdapter(MyPurchaseActivity.this,
                    LotteryTextUtil.splitBalls(forecast.lotteryType, forecast.forecastContent), blueEnable,forecast.lotteryType,
                    LotteryTextUtil.countRedBalls(forecast.lotteryType, forecast.forecastContent)));

            // The listener is set again on every bind, so a recycled row opens the forecast it
            // currently shows.
            view.setOnClickListener(clicked -> openForecast(forecast, clicked));
        }

        void openForecast(Forecast forecast, View view) {
            // The clicked view is not used; only the forecast is passed on.
            ExpertForecastNewActivity.start(MyPurchaseActivity.this, forecast);
        }
    }

    class PurchaseModel extends PageRequestModel<Forecast> {

        @Override
        protected Observable createPageLoadRequest(int page, int pageSize) {
            return AppProxy.getInstance().getApiService().create(PayApi.class).getPurchaseList(page, pageSize);
        }

        @Override
        protected List<Forecast> objectsFromResponse(Object response) {
            // The cast assumes each response is a ForecastResult; its forecasts become the items
            // of that page.
            return ((ForecastResult)response).forecasts;
        }
    }

}
