/*
 * Lists the user's successful recharges page by page in a list that supports pull-to-refresh and
 * load-more. BaseListViewActivity asks this class for an adapter and a model. The model builds
 * each page request to PayApi and takes the record list out of the response. The adapter renders
 * each Recharge row with its date, amount and payment method.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.PayApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseListViewActivity;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.enums.RechargeStatus;
import com.taldatra.ssqjhssds.enums.RechargeType;
import com.taldatra.ssqjhssds.model.Recharge;
import com.taldatra.ssqjhssds.model.RechargeResult;
import com.taldatra.ssqjhssds.view.ToolbarStyle;

import java.util.List;

import rx.Observable;

public class RechargeHistoryActivity extends BaseListViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "支付记录");
        setContentView(R.layout.activity_common_list);
        ButterKnife.bind(this);
        // Text the state layout shows when there are no records.
        getStateLayout().setEmptyText("暂无支付记录");
        // Both refresh and load-more are enabled, so the paging requests from RechargeModel drive
        // the list.
        getListView().setPullRefreshEnable(true);
        getListView().setPullLoadEnable(true);
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return new RechargeAdapter(this, R.layout.listitem_recharge_history);
    }

    @Override
    protected Model createModel() {
        return new RechargeModel();
    }

    class RechargeAdapter extends BaseForecastAdapter<Recharge> {

        public RechargeAdapter(Context context, int resources) {
            super(context, resources);
        }

        @Override
        protected void bindView(int position, View view, Recharge object) {
            super.bindView(position, view, object);
            setText(view, R.id.Date, object.date);
            // The amount is shown as received, with a ¥ sign in front.
            setText(view, R.id.Money, "¥" + object.amount);
            TextView rechargeTextView = (TextView) findView(view, R.id.PayWay);
            // Any recharge that isWeChat rejects is shown as Alipay, with the matching icon set as
            // the left drawable.
            rechargeTextView.setCompoundDrawablesWithIntrinsicBounds(object.isWeChat() ? R.drawable.wechat_pay : R.drawable.alipay, 0, 0, 0);
            rechargeTextView.setText(object.isWeChat() ? "微信" : "支付宝");
        }
    }

    class RechargeModel extends PageRequestModel<Recharge> {

        @Override
        protected Observable createPageLoadRequest(int nextPage, int pageSize) {
            return AppProxy.getInstance()
                    .getApiService()
                    .create(PayApi.class)
                    .getRechargeList(nextPage, pageSize, RechargeStatus.Succeeded.getValue(), RechargeType.All.getValue());
        }

        @Override
        protected List<Recharge> objectsFromResponse(Object response) {
            return ((RechargeResult) response).rechargloglist;
        }
    }
}
