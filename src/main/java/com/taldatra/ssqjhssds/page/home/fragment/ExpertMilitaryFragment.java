/*
 * Shows an expert's recent track record for one lottery category, chosen in a CatSelectorView.
 * loadExpert stores the expert id and, until a load has succeeded, posts loadRunnable, which
 * retries every 100 ms until an activity is attached and then reloads with a loading dialog.
 * ExpertMilitaryPageModel requests the history for selectedCat and the expert, sets the heading,
 * and returns the per-period records. ExpertMilitaryAdapter draws one row per period with its
 * winning numbers and nests a PlayTypeAdapter that lists each forecast type, its highlighted
 * numbers and its result. Choosing another category updates selectedCat and restarts the list
 * refresh.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.ExpertApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseListFragment;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.enums.ForecastType;
import com.taldatra.ssqjhssds.model.ExpertForecast;
import com.taldatra.ssqjhssds.model.Forecast;
import com.taldatra.ssqjhssds.model.MilitaryDetail;
import com.taldatra.ssqjhssds.page.home.view.CatSelectorView;
import com.taldatra.ssqjhssds.util.LotteryTextUtil;
import com.taldatra.ssqjhssds.view.ExpandListView;
import com.taldatra.ssqjhssds.view.ListUtils;

import java.util.List;

import rx.Observable;

public class ExpertMilitaryFragment extends BaseListFragment implements CatSelectorView.OnCatSelectedListener {
    @Bind(R.id.Container)
    LinearLayout mContainer;
    @Bind(R.id.Desc)
    TextView mDesc;

    /**
     * Category used both by requests and by row rendering; starts as SSQ and is changed only in
     * onCatSelected.
     */
    private String selectedCat = Cat.SSQ.getValue();
    private String expertId;
    /**
     * Set when a response is parsed; from then on loadExpert posts nothing, even for a different
     * expert id.
     */
    private boolean loaded = false;
    // Retries until the fragment is attached to an activity, then starts loading
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is needed for reload and the loading dialog, so until the fragment is
            // attached the check is re-posted after 100 ms.
            if (getBaseActivity() != null) {
                handler.removeCallbacks(loadRunnable);
                reload();
                showLoadingDialog("",false);
            } else {
                handler.postDelayed(loadRunnable, 100);
            }

        }
    };
    Runnable loadRunnable = new Runnable() {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };
    @Bind(R.id.CatSelectorView)
    CatSelectorView mCatSelectorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert_military, container, false);
        ButterKnife.bind(this, view);
        getStateLayout().setContainerView(mContainer);
        getStateLayout().setEmptyText("暂时未有战绩");

        postEnablePullRefresh();
        // Cleared so loading starts through loadExpert or onCatSelected, which set expertId and
        // the category first.
        autoLoad = false;
        mCatSelectorView.setOnCatSelectedListener(this);
        return view;
    }

    /**
     * Posted with a 1 ms delay so it runs after onCreateView returns; only pull refresh is
     * enabled, not pull load.
     */
    private void postEnablePullRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(this::enablePullRefresh, 1);
    }

    final void enablePullRefresh() {
        getListView().setPullRefreshEnable(true);
    }

    public void loadExpert(String expertId) {
        this.expertId = expertId;
        if (!loaded) {
            handler.postDelayed(loadRunnable, 100);
        }
    }

    public void cancelPendingLoad() {
        if (handler != null) {
            handler.removeCallbacks(loadRunnable);
        }
    }

    /**
     * Posted so the scroll runs after the list has applied the new data.
     */
    private void postScrollToTop() {
        Handler handler = new Handler();
        handler.post(this::scrollToTop);
    }

    final void scrollToTop() {
        getListView().smoothScrollToPosition(0, 0);
    }

    /**
     * Overridden to always show a fixed, left-aligned explanation text in the list's no-more slot.
     */
    @Override
    protected void updateLoadMoreState() {
        getListView().showNoMoreText("\u6218\u7ee9\u8bf4\u660e\uff1a\n1.\u6b64\u4e13\u5bb6\u8fd110\u671f\u8f89\u714c\u6218\u7ee9\uff0c\u4ec5\u4ee3\u8868\u5386\u53f2\u6218\u7ee9\uff0c\u4e0d\u4ee3\u8868\u672a\u6765\u7684\u9884\u6d4b\u6218\u7ee9\uff1b\n2.\u67d0\u5f69\u79cd\u8fd110\u671f\u5982\u67d0\u51e0\u671f\u53ea\u663e\u793a\u5f00\u5956\u53f7\u672a\u663e\u793a\u9884\u6d4b\u6218\u7ee9\uff0c\u8868\u793a\u67d0\u51e0\u671f\u672a\u6d4b\u4e2d\uff1b\n3.\u67d0\u5f69\u79cd\u8fd110\u671f\u5982\u679c\u90fd\u53ea\u663e\u793a\u5f00\u5956\u53f7\u672a\u663e\u793a\u9884\u6d4b\u6218\u7ee9\uff0c\u8868\u793a\u6b64\u4e13\u5bb6\u672a\u5bf9\u6b64\u5f69\u79cd\u8fdb\u884c\u9884\u6d4b\u3002", Gravity.LEFT);
    }

    @Override
    protected Model createModel() {
        return new ExpertMilitaryPageModel();
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return new ExpertMilitaryAdapter(getBaseActivity(), R.layout.listitem_expert_military);
    }

    class ExpertMilitaryPageModel extends PageRequestModel<Forecast> {

        @Override
        protected Observable createPageLoadRequest(int page, int pageSize) {
            ExpertApi expertApi = AppProxy.getInstance().getApiService().create(ExpertApi.class);
            // selectedCat and expertId are read when the request is built, so a refresh after a
            // category change fetches the new category.
            return expertApi.getExpertHistory(selectedCat, expertId, 1, page, pageSize);
        }

        @Override
        protected List<Forecast> objectsFromResponse(Object data) {
            // Set while the response is parsed, before onLoadSuccess runs.
            loaded = true;
            ExpertForecast military = (ExpertForecast) data;
            List<Forecast> militaries = military.militaries;
            mDesc.setText(Cat.value2Name(selectedCat) + "最近10期预测战绩");
            return militaries;
        }

        @Override
        protected void onLoadSuccess(Object data) {
            super.onLoadSuccess(data);
            dismissLoadingDialog();
            // With 20 or fewer rows the list is scrolled back to the top, e.g. when a category
            // switch loads a short history.
            if (getObjects().size() <= 20)
                postScrollToTop();
        }
    }

    class ExpertMilitaryAdapter extends BaseForecastAdapter<Forecast> {

        public ExpertMilitaryAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void bindView(int pos, View view, Forecast item) {
            super.bindView(pos, view, item);

            ExpandListView expandListView = findView(view, R.id.ExpandListView);
            // A new PlayTypeAdapter is built on each bind from this period's details, so the
            // nested list always matches the row.
            PlayTypeAdapter playTypeAdapter = new PlayTypeAdapter(getBaseActivity(), item.details, item.lotteryWin);
            expandListView.setAdapter(playTypeAdapter);

            setText(view, R.id.Period, LotteryTextUtil.formatValueOrDash(item.lotteryType, item.periods) + "期开奖号: ");
            setText(view, R.id.Result, LotteryTextUtil.highlightBlueBalls(getBaseActivity(), selectedCat, item.lotteryWin));

            // The description block and its divider show only when the period's details list is
            // empty.
            setVisible(view, R.id.LayoutDesc, ListUtils.isEmpty(item.details));
            setVisible(view, R.id.LineDesc, ListUtils.isEmpty(item.details));
        }
    }

    /**
     * Renders each MilitaryDetail using the fragment's current selectedCat rather than a category
     * stored per row.
     */
    class PlayTypeAdapter extends BaseListAdapter<MilitaryDetail> {
        String lotteryWin;

        public PlayTypeAdapter(Context context, List<MilitaryDetail> data, String lotteryWin) {
            super(context, R.layout.listitem_expert_military_playtypes);
            setData(data);
            this.lotteryWin = lotteryWin;
        }

        @Override
        protected void bindView(int pos, View view, MilitaryDetail item) {
            setText(view, R.id.ForecastType, ForecastType.value2Name(selectedCat, item.forecastType));
            // Highlights the winning balls within the forecast numbers for the current category
            // and forecast type.
            setText(view, R.id.ForecastContent, LotteryTextUtil.highlightWinningBalls(getBaseActivity(), selectedCat, item.forecastType, item.periodsCon, ""));
            setText(view, R.id.ForecastResult, item.forecastResult);
        }
    }

    @Override
    public void onCatSelected(String selectedCat) {
        this.selectedCat = selectedCat;
        getListView().startRefresh();
        if (loaded && getBaseActivity() != null) {
            showLoadingDialog("",false);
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
