/*
 * Shows a paged list of balance records fetched through PayApi, with give sent as the record kind.
 * Loading does not start on its own: onCreateView clears autoLoad, and a later setGive call posts
 * messageRunnable, which the handler re-posts every 100 ms until the view and list view exist,
 * then calls reload and shows the loading dialog. BalancePageModel builds each page request and,
 * once a response is parsed, sets loaded and dismisses the dialog, after which setGive stops
 * scheduling loads. BalanceAdapter fills each row, choosing labels and the pay icon by whether the
 * record is a gift.
 */
package com.taldatra.ssqjhssds.page.account.fragment;

import android.content.Context;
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
import com.taldatra.ssqjhssds.api.PayApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseListFragment;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.enums.BalanceType;
import com.taldatra.ssqjhssds.model.Balance;
import com.taldatra.ssqjhssds.model.BalanceResult;

import java.util.List;

import rx.Observable;

public class BalanceFragment extends BaseListFragment {
    @Bind(R.id.Container)
    LinearLayout mContainer;
    /**
     * Set to true by objectsFromResponse; while it is false, each setGive call schedules another
     * load attempt.
     */
    private boolean loaded = false;
    /**
     * Read when each page request is built and when the empty text is chosen, so the latest value
     * from setGive before those steps decides them.
     */
    private int give;
    /**
     * Retries every 100 ms until getListView() is non-null, then starts the load.
     * removeCallbacks drops extra retries queued by repeated setGive calls, so only one
     * reload runs per tick.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() != null && getListView() != null) {
                handler.removeCallbacks(messageRunnable);
                reload();
                showLoadingDialog("", false);
                // Only give 0 gets the first empty message; every other value gets the second one.
                if (give == 0) {
                    getStateLayout().setEmptyText("亲！您还没有充值明细哟~\n专家荐号让您更接近500万！");
                } else {
                    getStateLayout().setEmptyText("亲！您还没有赠送明细哟~\n专家荐号让您更接近500万！");
                }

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
        // Pull refresh and pull load are switched on 1 ms later by BalanceRefreshTask rather than
        // here.
        schedulePullRefreshSetup();
        // Clears autoLoad; the first load is started instead by setGive through the handler.
        autoLoad = false;
        return view;
    }

    /**
     * Stores the record kind and, until a response has been parsed, schedules a load attempt 100
     * ms later. Example: setGive(1) before any response posts messageRunnable; after
     * objectsFromResponse has set loaded, setGive(0) only changes give and starts no load.
     */
    public void setGive(int give) {
        this.give = give;
        Log.d("wangxiaoming", "mGive=" + this.give + " hasLoaded=" + loaded);
        if (!loaded) {
            handler.postDelayed(messageRunnable, 100);
        }
    }

    private void schedulePullRefreshSetup() {
        new Handler().postDelayed(BalanceRefreshTask.create(this), 1);
    }

    /**
     * Assumes getListView() is non-null by the time the posted task runs.
     */
    final void enablePullRefresh() {
        getListView().setPullRefreshEnable(true);
        getListView().setPullLoadEnable(true);
    }

    /**
     * Removes a queued load attempt; a load already started by reload carries on.
     */
    public void cancelPendingLoad() {
        if (handler != null) {
            handler.removeCallbacks(messageRunnable);
        }
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return new BalanceAdapter(getBaseActivity(), R.layout.listitem_recharge_history);
    }

    class BalanceAdapter extends BaseForecastAdapter<Balance> {

        public BalanceAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * Gift rows show no pay icon and take their source name from BalanceType; other rows show
         * one of two pay icons and labels, chosen by isWeChat.
         */
        @Override
        protected void bindView(int position, View view, Balance balance) {
            super.bindView(position, view, balance);
            setText(view, R.id.Date, balance.time);
            // The number is appended to an empty string so that setText receives a String.
            setText(view, R.id.Money, balance.balance + "");
            setText(view, R.id.RechargeMoney, balance.isGive() ? "赠送个数" : "充值个数");
            setText(view, R.id.RechargeType, balance.isGive() ? "赠送方式" : "充值方式");
            TextView payView = (TextView) findView(view, R.id.PayWay);
            if (balance.isGive()) {
                // Four zeros remove any compound drawable the view holds, so no pay icon shows on
                // gift rows.
                payView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                payView.setText(BalanceType.getName(balance.sourceType));
            } else {
                payView.setCompoundDrawablesWithIntrinsicBounds(balance.isWeChat() ? R.drawable.wechat_pay : R.drawable.alipay, 0, 0, 0);
                payView.setText(balance.isWeChat() ? "微信" : "支付宝");
            }
        }

    }


    @Override
    protected Model createModel() {
        return new BalancePageModel();
    }

    class BalancePageModel extends PageRequestModel<Balance> {

        @Override
        protected Observable createPageLoadRequest(int page, int itemsPerPage) {
            //用来判断是充值还是赠送的		充值是0		赠送是1
            return AppProxy.getInstance().getApiService().create(PayApi.class).getBalanceList(page, itemsPerPage, "0000", give);
        }

        @Override
        protected List<Balance> objectsFromResponse(Object response) {
            // Marks the fragment loaded before returning the list, which stops setGive from
            // scheduling more loads, and closes the dialog opened in handleMessage.
            loaded = true;
            dismissLoadingDialog();
            return ((BalanceResult) response).list;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mContainer through the view binder after the base class has torn down the view.
        ButterKnife.unbind(this);
    }
}
