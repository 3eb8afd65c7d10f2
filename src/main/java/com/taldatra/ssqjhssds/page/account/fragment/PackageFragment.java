/*
 * Lists purchasable packages of one packageType, fetched page by page through
 * PackageApi.getSubscribePrice, and lets the user buy one. setType stores the type and, until a
 * response has arrived, posts messageRunnable, which re-posts every 100 ms until the list view
 * exists, then reloads and shows the loading dialog; onCreateView clears autoLoad so nothing loads
 * before that. Each row gets a PurchaseClickListener that calls back into PackageAdapter.purchase.
 * That method records selectedPackage and, if checkLoginRequired allows, opens the recharge screen
 * with the package's price, its id and a title built from the row's category and type text.
 */
package com.taldatra.ssqjhssds.page.account.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.PackageApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseListFragment;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.model.Package;
import com.taldatra.ssqjhssds.model.PackageResult;
import com.taldatra.ssqjhssds.page.pay.activity.RechargeActivity;

import java.util.List;

import rx.Observable;

public class PackageFragment extends BaseListFragment {
    @Bind(R.id.Container)
    LinearLayout mContainer;
    /**
     * Set by objectsFromResponse; once it is true, setType only changes packageType and schedules
     * no load.
     */
    private boolean loaded = false;
    /**
     * Sent with every page request and compared with "01" in bindView, so setType has to supply it
     * before rows are bound.
     */
    private String packageType;
    /**
     * Retries every 100 ms until getListView() is non-null, then loads once. The empty text is
     * fixed and set in onCreateView.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() != null && getListView() != null) {
                handler.removeCallbacks(messageRunnable);
                reload();
                showLoadingDialog("", false);
            } else {
                handler.postDelayed(messageRunnable, 100);
            }
        }
    };
    Runnable messageRunnable = new Runnable() {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance, container, false);
        ButterKnife.bind(this, view);
        getStateLayout().setContainerView(mContainer);
        // The empty text is fixed here because, unlike the other lists, it does not depend on the
        // type.
        getStateLayout().setEmptyText("暂无套餐");
        schedulePullRefreshSetup();
        autoLoad = false;
        return view;
    }

    /**
     * Stores the type and, until a response has been parsed, schedules a load attempt 100 ms
     * later. Example: setType("01") before any response posts a load and rows get the 7-day label;
     * after loading, setType("02") only changes packageType, so the shown packages stay those of
     * the earlier request.
     */
    public void setType(String type) {
        this.packageType = type;
        Log.d("wangxiaoming", "mGive=" + this.packageType + " hasLoaded=" + loaded);
        if (!loaded) {
            handler.postDelayed(messageRunnable, 100);
        }
    }


    private void schedulePullRefreshSetup() {
        new Handler().postDelayed(PackageRefreshTask.create(this), 1);
    }

    final void enablePullRefresh() {
        getListView().setPullRefreshEnable(true);
        getListView().setPullLoadEnable(true);
    }

    public void cancelPendingLoad() {
        if (handler != null) {
            handler.removeCallbacks(messageRunnable);
        }
    }

    /**
     * The package whose purchase button was tapped last; it is set before the login check, so
     * getSelectedPackage returns it even when the recharge screen was not opened.
     */
    com.taldatra.ssqjhssds.model.Package selectedPackage;

    public Package getSelectedPackage() {
        return selectedPackage;
    }

    class PackageAdapter extends BaseForecastAdapter<com.taldatra.ssqjhssds.model.Package> {

        public PackageAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void bindView(int position, View view, Package pkg) {
            super.bindView(position, view, pkg);
            TextView textView = (TextView) findView(view, R.id.Cat);
            textView.setText(Cat.value2Name(pkg.lotteryType));
            final TextView typeView = (TextView) findView(view, R.id.Type);
            // The label comes from the fragment-wide packageType, not from the row's own package:
            // "01" gives the 7-day label and any other value the 30-day one.
            typeView.setText((packageType.equals("01") ? "7天套餐包" : "30天套餐包"));
            setText(view, R.id.Price, "¥" + pkg.showPrice);
            final TextView origin = (TextView) findView(view, R.id.Origin);
            origin.setText("原价 ¥" + pkg.originPrice);
            // ORs in the strike-through flag so the original price is drawn crossed out while the
            // paint's other flags stay set.
            origin.getPaint().setFlags(origin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Subscribed packages show the status view and hide the purchase button; unsubscribed
            // ones show the button and hide the status view.
            setVisible(view, R.id.Status, pkg.hasSubscribe());
            TextView purchase = (TextView) findView(view, R.id.Purchase);
            purchase.setVisibility(pkg.hasSubscribe() ? View.GONE : View.VISIBLE);
            // The listener keeps this row's package and its category and type views, so purchase
            // builds its title from their text at click time.
            purchase.setOnClickListener(PurchaseClickListener.create(this, pkg, textView, typeView));
        }

        /**
         * selectedPackage changes even when checkLoginRequired stops the purchase. The title joins
         * the two views' text with one space, e.g. category "X" and the 7-day label give "X
         * 7天套餐包".
         */
        void purchase(com.taldatra.ssqjhssds.model.Package pkg, TextView catView, TextView typeView, View view) {
            selectedPackage = pkg;
            if (checkLoginRequired()) {
                RechargeActivity.startFromPackage(getBaseActivity(), pkg.showPrice, pkg.id, catView.getText().toString() + " " + typeView.getText().toString(), true);
            }
        }
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return new PackageAdapter(getBaseActivity(), R.layout.listitem_package);
    }

    @Override
    protected Model createModel() {
        return new PackagePageModel();
    }

    class PackagePageModel extends PageRequestModel<com.taldatra.ssqjhssds.model.Package> {

        @Override
        protected Observable createPageLoadRequest(int page, int itemsPerPage) {
            // packageType is read at request time, so the value from the latest setType before
            // this call decides which prices are fetched.
            return AppProxy.getInstance().getApiService().create(PackageApi.class).getSubscribePrice(page, itemsPerPage, packageType);
        }

        @Override
        protected List<com.taldatra.ssqjhssds.model.Package> objectsFromResponse(Object response) {
            // Marks the fragment loaded, which stops setType from scheduling more loads, and
            // closes the dialog opened in handleMessage.
            loaded = true;
            dismissLoadingDialog();
            return ((PackageResult) response).list;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mContainer through the view binder after the base class has torn down the view.
        ButterKnife.unbind(this);
    }
}
