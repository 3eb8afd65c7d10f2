/*
 * Shows a paged list of expert lottery forecasts for one category and forecast type, above a
 * notice line that rotates through banner titles. setCategory schedules initHandler, which polls
 * every 100 ms until the views are bound, then selects the category in the type selector, shows a
 * loading dialog and loads banners. List pages come from ForecastPageModel, which posts the
 * selected type code and category to ForecastApi. forceReload and catChanged suppress the empty
 * toast for one load. Tapping an unpurchased row opens recharge for it, and a matching
 * RechargeSuccessedEvent shows PurchaseDialog, whose complete button marks that row purchased.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.taldatra.ssqjhssds.common.DeviceInfo;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.enums.ForecastType;
import com.taldatra.ssqjhssds.event.RechargeSuccessedEvent;
import com.taldatra.ssqjhssds.model.Banner;
import com.taldatra.ssqjhssds.model.Forecast;
import com.taldatra.ssqjhssds.model.ForecastRequest;
import com.taldatra.ssqjhssds.model.ForecastResult;
import com.taldatra.ssqjhssds.model.Type;
import com.taldatra.ssqjhssds.page.account.activity.PackageActivity;
import com.taldatra.ssqjhssds.page.home.adapter.BallAdapter;
import com.taldatra.ssqjhssds.page.home.activity.ExpertForecastNewActivity;
import com.taldatra.ssqjhssds.page.home.navigation.BannerNavigator;
import com.taldatra.ssqjhssds.page.home.view.CustomTypeSelector;
import com.taldatra.ssqjhssds.page.pay.activity.RechargeActivity;
import com.taldatra.ssqjhssds.util.LotteryTextUtil;
import com.taldatra.ssqjhssds.view.ListUtils;
import com.taldatra.ssqjhssds.view.MyGridView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ForecastFragment extends BaseListFragment implements CustomTypeSelector.OnTypeSelected {
    @Bind(R.id.Issue)
    TextView mIssue;
    @Bind(R.id.CustomTypeSelector)
    CustomTypeSelector mCustomTypeSelector;
    @Bind(R.id.Container)
    LinearLayout mContainer;
    @Bind(R.id.Notice)
    TextView mNotice;

    /**
     * The row picked in onListItemClick. onRechargeSuccess compares its forecastId with the event,
     * and onCompleteClick clears it after marking the row.
     */
    Forecast currentForecast;
    /**
     * The dialog grid's layout params, which showResult rewrites so the grid's width is the column
     * count times columnWidth.
     */
    LinearLayout.LayoutParams gridLayoutParams;
    /**
     * Counts rotation ticks. After some ticks, onClick opens banners[(noticeIndex - 1) % size],
     * the title the handler last set: with 3 banners and noticeIndex 4, that is index 0.
     */
    int noticeIndex;
    PurchaseDialog purchaseDialog;
    /**
     * Pixel width of one dialog grid column. It is density × 33 by default, and showResult sets
     * density × 48 for DW types; at density 2, five DW columns give 480 px.
     */
    float columnWidth;
    /**
     * Each message shows one banner title and reschedules itself after 3000 ms, so at most one
     * pending noticeRunnable should exist. onResume, onPause and showBanners remove it before
     * posting again. A null mNotice after unbind ends the loop.
     */
    Handler noticeHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mNotice==null){
                return;
            }
            // The modulo wraps the index over the list: with 4 banners, noticeIndex 5 shows banner
            // 1.
            mNotice.setText(banners.get(noticeIndex%banners.size()).title);
            noticeIndex++;
            noticeHandler.postDelayed(noticeRunnable,3000);
        }
    };
    /**
     * The tick is posted as this runnable rather than as a message, so
     * removeCallbacks(noticeRunnable) can cancel a pending tick.
     */
    Runnable noticeRunnable=new Runnable() {
        @Override
        public void run() {
            noticeHandler.sendEmptyMessage(0);
        }
    };
    // Retries until the views are bound, then starts the first load
    Handler initHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // ButterKnife.bind in onCreateView sets this field, so a non-null value means the view
            // exists.
            if(mCustomTypeSelector!=null) {
                // Cancels any retry still queued, for example from a second setCategory call, so
                // the selector and the banner load start only once.
                initHandler.removeCallbacks(initRunnable);
                mCustomTypeSelector.selectCat(catId);
                showLoadingDialog("", false);
                loadBanners();
            }else{
                // Tries again in 100 ms; cancelInitPost stops the chain.
                initHandler.postDelayed(initRunnable,100);
            }
        }
    };
    Runnable initRunnable=new Runnable() {
        @Override
        public void run() {
            initHandler.sendEmptyMessage(0);
        }
    };

    /**
     * Set by the first page response that is not a forced reload. While it is false, setCategory
     * schedules the start-up; once it is true, onTypeSelected shows the loading dialog.
     */
    private boolean hasLoaded=false;
    private boolean forceReload=false;

    /**
     * The adapter's rows after each load. onCompleteClick edits the row at currentPosition here
     * and hands the list back to the adapter.
     */
    List<Forecast> forecasts;
    ForecastRequest forecastRequest;
    private List<Banner> banners;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_forecast,container,false);
        ButterKnife.bind(this, view);
        getStateLayout().setContainerView(mContainer);
        mCustomTypeSelector.setOnTypeSelected(this);
        // selectedType must be set before any load, because createPageLoadRequest and bindView
        // read its code and name.
        selectedType=mCustomTypeSelector.getSelectedType();
        // SSQ stays the category until setCategory or onTypeSelected supplies another.
        catId= Cat.SSQ.getValue();
        // enablePullRefresh runs in a later main-thread pass, after onCreateView has returned.
        postEnablePullRefresh();
        // One dialog per view, created with the alert theme; onDestroyView dismisses it if it is
        // showing.
        purchaseDialog=new PurchaseDialog(getBaseActivity(),R.style.AlertDialogTheme);
        columnWidth=DeviceInfo.density*33;
        forecastAdapter=new ForecastAdapter(getBaseActivity(),R.layout.listitem_forecast);
        getStateLayout().setEmptyText("");
        getStateLayout().showContentView();
        autoLoad=false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rotation restarts only when banners exist, with its first tick 3000 ms after
        // resuming.
        if(ListUtils.isNotEmpty(banners)) {
            noticeHandler.removeCallbacks(noticeRunnable);
            noticeHandler.postDelayed(noticeRunnable,3000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(ListUtils.isNotEmpty(banners)){
            noticeHandler.removeCallbacks(noticeRunnable);
        }
    }

    /**
     * forceReload keeps hasLoaded unchanged and suppresses the empty toast. It is cleared when the
     * load succeeds.
     */
    public void reloadForecasts(){
        forceReload=true;
        super.reload();
    }

    private void postEnablePullRefresh() {
        new Handler().postDelayed(() -> enablePullRefresh(),1);
    }

    final void enablePullRefresh() {
        getListView().setPullRefreshEnable(true);
        getListView().setPullLoadEnable(true);
    }


    ForecastAdapter forecastAdapter;

    /**
     * Fills each list row with the expert's avatar, name, intro and rank, then shows either the
     * forecast balls or a type label, depending on the purchase state.
     */
    class ForecastAdapter extends BaseForecastAdapter<Forecast> {

        public ForecastAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void bindView(final int position,final View convertView, final Forecast item) {
            super.bindView(position,convertView, item);
            final ImageView ivAvatar = findView(convertView,R.id.Avatar);
            loadImage(convertView,R.id.Avatar,item.expertsPic);
            setText(convertView,R.id.Name,item.expertsName);
            setText(convertView,R.id.Intro,"专家简介:"+item.expertDesc);
            setText(convertView,R.id.Military,item.rank);

            final TextView tvType = findView(convertView,R.id.Type);
            setText(convertView,R.id.TypeDesc,selectedType.name+":");
            final MyGridView gridView = findView(convertView,R.id.MyGridView);

            // Purchased rows show their balls in a grid, with 5 columns for DW types and 7
            // otherwise; unpurchased rows show only the type label.
            if (item.isPurchased()) {
                if (ForecastType.isDW(catId, selectedType.code)) {
                    gridView.setNumColumns(5);
                } else {
                    gridView.setNumColumns(7);
                }
                tvType.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                // The third argument is true when the selected type is not a blue-ball type. The
                // last argument is the red-ball count of periodsCon for the category.
                gridView.setAdapter(new BallAdapter(getBaseActivity(), LotteryTextUtil.splitBalls(catId, item.periodsCon), !ForecastType.isBlueBall(catId, selectedType.code), false, catId, LotteryTextUtil.countRedBalls(catId, item.periodsCon)));
            } else {
                tvType.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }

            setText(convertView,R.id.Result,item.forecastResult);
            // The count shows only when it is above 100, so a count of exactly 100 stays hidden.
            setVisible(convertView,R.id.Count, item.count > 100);
            setText(convertView,R.id.Count,""+item.count);

            // Tapping the avatar opens the expert's forecast page for this row.
            ivAvatar.setOnClickListener(v -> openExpert(item, v));
        }

        void openExpert(Forecast item, View view) {
            ExpertForecastNewActivity.start(getBaseActivity(), item);
        }
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return forecastAdapter;
    }

    @Override
    protected Model createModel() {
        return new ForecastPageModel();
    }
    /**
     * The current lottery category, sent as lotterytype and used to split and count balls;
     * setCategory and onTypeSelected replace it.
     */
    private String catId;
    /**
     * Set by setCategory and cleared after the next load, so that load shows no empty toast.
     */
    private boolean catChanged;
    Type selectedType;

    /**
     * Before the first load, this call schedules the start-up chain; afterwards it only records
     * catId and the changed flag for the next load.
     */
    public void setCategory(String catId,boolean changed){
        this.catId=catId;
        this.catChanged=changed;
        Log.d("dev_tag","f  catId="+catId+" hasLoaded="+hasLoaded);
        if(!hasLoaded) {
            initHandler.postDelayed(initRunnable,100);
        }
    }

    private void openPackage(){
        PackageActivity.start(getBaseActivity());
    }

    @OnClick({R.id.Notice, R.id.Package})
    public void onClick(View view)
    {
        switch (view.getId()){
            case R.id.Package:
                openPackage();
                break;

            case R.id.Notice:
                if(!ListUtils.isEmpty(banners)) {
                    // Opens the banner whose title the rotation last set: index 0 before any tick,
                    // otherwise (noticeIndex - 1) % size.
                    BannerNavigator.getInstance().navigate(getBaseActivity(), banners.get(noticeIndex > 0 ? (noticeIndex - 1) % banners.size() : 0));
                }
                break;
        }
    }

    /**
     * Requests banners for the current category and handles the result or error on the main
     * thread; the activity holds the subscription.
     */
    private void loadBanners(){
        MiscApi miscApi=AppProxy.getInstance().getApiService().create(MiscApi.class);
        getBaseActivity().addSubscription(miscApi.getBanners(catId,1,20).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleBannerResult,this::handleBannerError));
    }

    /**
     * Builds each page request from the selected type and category, and turns each response into
     * the issue text plus the rows.
     */
    class ForecastPageModel extends PageRequestModel<Forecast> {

        @Override
        protected Observable createPageLoadRequest(int pageNo, int pageSize) {
            ForecastApi forecastApi = AppProxy.getInstance().getApiService().create(ForecastApi.class);
            forecastRequest = new ForecastRequest();
            forecastRequest.forecasttype = selectedType.code;
            forecastRequest.lotterytype = catId;
            forecastRequest.page = pageNo;
            forecastRequest.pagesize = pageSize;
            return forecastApi.getForecasts(BaseFragment.toRequestBody(forecastRequest));
        }

        @Override
        protected List<Forecast> objectsFromResponse(Object response) {
            // Sets the issue label and the empty text from the same response before its rows are
            // returned.
            showForecastResult((ForecastResult) response);
            dismissLoadingDialog();
            if(!forceReload) {
                hasLoaded = true;
            }
            return ((ForecastResult) response).forecasts;
        }

        @Override
        protected void onLoadSuccess(Object data) {
            super.onLoadSuccess(data);
            // Scrolls back to the top while the list holds at most 20 rows; longer lists keep
            // their scroll position.
            if (getObjects().size() <= 20) {
                postScrollToTop();
            }
            forecasts = getObjects();
            // The flags cover this load only; onNoData cleared them already after an empty one.
            forceReload=false;
            catChanged=false;
        }
    }

    void handleBannerResult(MiscApi.BannerResult bannerResult){
        showBanners(bannerResult.bannerList);
    }

    void handleBannerError(Throwable throwable){
        handleError(throwable);
    }

    private void showBanners(List<Banner> banners){
        this.banners=banners;
        // A view already unbound gets no text; onResume starts the rotation for a new one.
        if(ListUtils.isNotEmpty(this.banners)&&mNotice!=null) {
            mNotice.setText(this.banners.get(0).title);
            // Next title after 3000 ms, replacing the rotation of an earlier load.
            noticeHandler.removeCallbacks(noticeRunnable);
            noticeHandler.postDelayed(noticeRunnable,3000);
        }
    }

    /**
     * With no rows, the issue label and the empty-state text both carry the pending-issue message;
     * otherwise the label gets the ready message. Both messages are built on the issue number
     * formatted by LotteryTextUtil.formatTailValue.
     */
    private void showForecastResult(ForecastResult result){
        if(ListUtils.isEmpty(result.forecasts)){
            String issueText=LotteryTextUtil.formatTailValue(catId,result.periods,true)+"期号码专家正计算中,请稍后查看!";
            getStateLayout().setEmptyText("上期多位专家测中开奖号！\n\n"+issueText);
            mIssue.setText(issueText);
        }else{
            mIssue.setText(LotteryTextUtil.formatTailValue(catId,result.periods,true)+"期预测号可查看,祝您中大奖!");
        }
    }

    /**
     * No empty toast when the load came from reloadForecasts or followed a category change.
     */
    @Override
    protected boolean shouldShowEmptyToast() {
        return !forceReload&&!catChanged;
    }

    @Override
    protected void onNoData() {
        // An empty load clears both flags here, after the toast check; a load with rows clears
        // them in ForecastPageModel.onLoadSuccess.
        forceReload=false;
        catChanged=false;
    }
    /**
     * The list position of currentForecast, used by onCompleteClick to find the row to mark.
     */
    int currentPosition;

    /**
     * Rows are recorded only when checkLoginRequired returns true. An unpurchased row opens
     * recharge with a label made of the quoted expert name, the category name and the type name,
     * plus the row's price and forecast id.
     */
    @Override
    protected void onListItemClick(View view, int position, Object data) {
        super.onListItemClick(view, position, data);
        if(checkLoginRequired()) {
            currentPosition=position;
            currentForecast = (Forecast) data;
            if (!currentForecast.isPurchased()) {
                RechargeActivity.startWithMoney(getBaseActivity(), "“" + currentForecast.expertsName + "”" + Cat.value2Name(catId) + ForecastType.value2Name(catId, selectedType.code), currentForecast.money, currentForecast.forecastId);
            }
        }
    }

    private void postScrollToTop() {
        // Posted so the scroll runs after the current main-thread message finishes.
        new Handler().post(() -> scrollToTop());
    }

    final void scrollToTop() {
        getListView().smoothScrollToPosition(0,0);
    }

    /**
     * A dialog that cannot be cancelled by the user, showing the purchased forecast's balls; only
     * the complete button or onDestroyView closes it.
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

        public void showResult() {
            // Does nothing when no forecast is awaiting its result.
            if (currentForecast != null) {
                // On first use, show() runs onCreate, which binds mType and the grid, so it must
                // come before they are touched.
                show();
                mType.setText(selectedType.name + "预测结果");
                List<String> balls = LotteryTextUtil.splitBalls(catId, currentForecast.periodsCon);
                int column;
                // Uses at most 5 columns: 3 balls give 3 columns, while 7 balls give 5 columns
                // over two rows.
                if(balls.size()>5){
                    column=5;
                }else{
                    column=balls.size();
                }
                gridLayoutParams = (LinearLayout.LayoutParams) mMyGridView.getLayoutParams();
                if(ForecastType.isDW(catId,selectedType.code)){
                    columnWidth= DeviceInfo.density*48;
                }else {
                    columnWidth = DeviceInfo.density * 33;
                }
                // Width is the column count times columnWidth; for example, 5 non-DW columns at
                // density 3 give 495 px.
                gridLayoutParams.width= (int) (columnWidth*column);
                mMyGridView.setNumColumns(column);
                mMyGridView.setAdapter(new BallAdapter(getBaseActivity(), balls, !(ForecastType.isBlueBall(catId,selectedType.code)), catId, LotteryTextUtil.countRedBalls(catId, currentForecast.periodsCon)));
                mComplete.setOnClickListener(view -> onCompleteClick(view));
                // Consumes long presses so they do nothing.
                mComplete.setOnLongClickListener(view -> true);
            }
        }

        /**
         * Marks the row purchased locally (purchaseStatus 1) and redraws the list without a
         * reload. Clearing currentForecast stops onRechargeSuccess from reopening the dialog.
         */
        final void onCompleteClick(View view){
            Log.d("dev_tag","showDialog mCurrentForecastPosition="+currentPosition);
            forecasts.get(currentPosition).purchaseStatus=1;
            forecastAdapter.setData(forecasts);
            forecastAdapter.notifyDataSetChanged();
            dismiss();
            currentForecast=null;
        }
    }

    /**
     * Closes a showing dialog before the view goes; the unbind afterwards nulls mNotice, which
     * ends the notice loop at its next tick.
     */
    @Override
    public void onDestroyView() {
        if(purchaseDialog!=null&&purchaseDialog.isShowing()){
            purchaseDialog.dismiss();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Cancels a pending start-up retry scheduled by setCategory or by initHandler itself.
     */
    public void cancelInitPost(){
        if(initHandler!=null){
            initHandler.removeCallbacks(initRunnable);
        }
    }

    /**
     * Records the selector's category and type, then reloads. The loading dialog is shown here
     * only after a first load, because the start-up path shows its own.
     */
    @Override
    public void onTypeSelected(String catId, Type selectedType) {
        Log.d("dev_tag","onTypeSelected  catId="+catId);
        this.catId=catId;
        this.selectedType=selectedType;
        reload();
        if(hasLoaded&&getBaseActivity()!=null){
            showLoadingDialog("", false);
        }
    }

    /**
     * Shows the result only for the forecast that was sent to recharge, and only while the dialog
     * is not already up.
     */
    public void onRechargeSuccess(RechargeSuccessedEvent event) {
        if(purchaseDialog!=null&&!purchaseDialog.isShowing()&&currentForecast!=null&&event!=null&&event.forecastId.equals(currentForecast.forecastId)) {
            purchaseDialog.showResult();
        }
    }
}
