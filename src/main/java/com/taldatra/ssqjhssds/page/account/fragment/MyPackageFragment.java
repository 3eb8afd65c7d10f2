/*
 * Shows a paged list of the user's package subscriptions in one of two modes chosen by give.
 * onCreateView clears autoLoad, so loading starts only when setGive posts messageRunnable, which
 * re-posts every 100 ms until the list view exists, then reloads and shows the loading dialog.
 * MyPackagePageModel picks the PackageApi call from isExpertPackageMode and sets loaded once a
 * response is parsed, after which setGive only changes the mode. The adapter, the click handler
 * and the request all read the same mode through isExpertPackageMode, so row layout, click
 * behavior and fetched data agree at the moment each one reads it.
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
import com.taldatra.ssqjhssds.api.PackageApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseListFragment;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.enums.RechargeType;
import com.taldatra.ssqjhssds.model.Package;
import com.taldatra.ssqjhssds.model.PackageResult;
import com.taldatra.ssqjhssds.page.home.activity.ExpertForecastNewActivity;

import java.util.List;

import rx.Observable;

/**
 * Subscribed packages. give 1 is expert package mode, with the expert subscription list, an
 * arrow on rows and clickable rows. Any other value lists subscriptions for RechargeType.All.
 */
public class MyPackageFragment extends BaseListFragment {
	@Bind(R.id.Container)
	LinearLayout mContainer;
	/**
	 * Set by objectsFromResponse; once it is true, setGive only updates give and schedules no
	 * load.
	 */
	private boolean loaded = false;
	/**
	 * Read live by isExpertPackageMode, so its value at each request, bind or click decides that
	 * step.
	 */
	private int give;
	/**
	 * Retries every 100 ms until getListView() is non-null, then loads once. The empty text
	 * depends on the current mode.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (getView() != null && getListView() != null) {
				handler.removeCallbacks(messageRunnable);
				reload();
				showLoadingDialog("", false);
				if (isExpertPackageMode()) {
					getStateLayout().setEmptyText("亲！您还未订购专家包月~\n专家荐号让您更接近500万！");
				} else {
					getStateLayout().setEmptyText("亲！您还未订购任何套餐~\n专家荐号让您更接近500万！");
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
		// Reuses the fragment_balance layout, which supplies the Container view bound to
		// mContainer.
		View view = inflater.inflate(R.layout.fragment_balance, container, false);
		ButterKnife.bind(this, view);
		getStateLayout().setContainerView(mContainer);
		// Pull refresh and pull load are enabled 1 ms later by MyPackageRefreshTask.
		schedulePullRefreshSetup();
		// Clears autoLoad; the first load is started instead by setGive through the handler.
		autoLoad = false;
		return view;
	}

	/**
	 * Stores the mode and, until a response has been parsed, schedules a load attempt 100 ms
	 * later. Example: setGive(1) before any response leads to getExpertSubscribeList; a later
	 * setGive(0) after loading starts no new request.
	 */
	public void setGive(int give) {
		this.give = give;
		Log.d("wangxiaoming", "mGive=" + this.give + " hasLoaded=" + loaded);
		if (!loaded) {
			handler.postDelayed(messageRunnable, 100);
		}
	}

	/**
	 * Only exactly 1 counts as expert package mode; 0 and every other value mean the normal list.
	 */
	private boolean isExpertPackageMode() {
		return this.give == 1;
	}


	private void schedulePullRefreshSetup() {
		new Handler().postDelayed(MyPackageRefreshTask.create(this), 1);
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

	@Override
	protected BaseListAdapter createListAdapter() {
		return new MyPackageAdapter(getBaseActivity());
	}

	class MyPackageAdapter extends BaseForecastAdapter<Package> {

		public MyPackageAdapter(Context context) {
			super(context, R.layout.listitem_my_package);
		}

		@Override
		protected void bindView(int position, View view, Package pkg) {
			super.bindView(position, view, pkg);
			setText(view, R.id.SubscribeTime, "" + pkg.time);
			// The arrow shows only in expert package mode, which matches the rows that
			// onListItemClick acts on.
			setVisible(view, R.id.Arrow, isExpertPackageMode());
			TextView nameView = (TextView) findView(view, R.id.PackageName);
			if (isExpertPackageMode()) {
				// Type "01" gets the 7-day label, and any other type value gets the 30-day label;
				// the expert name comes first in this mode.
				nameView.setText(pkg.expertName + " " + (pkg.type.equals("01") ? "7天套餐包" : "30天套餐包"));
			} else {
				// Outside expert mode the name begins with the name that Cat.value2Name gives for
				// the package's lotteryType, instead of the expert name.
				nameView.setText(Cat.value2Name(pkg.lotteryType) + " " + (pkg.type.equals("01") ? "7天套餐包" : "30天套餐包"));
			}
			setText(view, R.id.Amount, "￥" + pkg.amount);
			TextView payView = (TextView) findView(view, R.id.PayWay);

			// The icon and label both follow isWeChat, so the two always show the same pay method.
			payView.setCompoundDrawablesWithIntrinsicBounds(pkg.isWeChat() ? R.drawable.wechat_pay : R.drawable.alipay, 0, 0, 0);
			payView.setText("" + (pkg.isWeChat() ? "微信" : "支付宝"));

			setText(view, R.id.EndTime, "" + pkg.endTime);
		}

	}

	@Override
	protected Model createModel() {
		return new MyPackagePageModel();
	}

	@Override
	protected void onListItemClick(View view, int position, Object item) {
		super.onListItemClick(view, position, item);
		// Both checks must pass: the item must be a Package and the fragment must be in expert
		// mode; otherwise only the base class handling runs.
		if (item instanceof Package && isExpertPackageMode()) {
			Package pkg = (Package) item;
			ExpertForecastNewActivity.start(getBaseActivity(), pkg);
		}
	}

	class MyPackagePageModel extends PageRequestModel<Package> {

		@Override
		protected Observable createPageLoadRequest(int page, int itemsPerPage) {
			// Expert mode calls getExpertSubscribeList with paging only; every other give value
			// calls getSubscribeList filtered by RechargeType.All.
			PackageApi packageApi = AppProxy.getInstance().getApiService().create(PackageApi.class);
			if (isExpertPackageMode()) {
				return packageApi.getExpertSubscribeList(page, itemsPerPage);
			} else {
				return packageApi.getSubscribeList(page, itemsPerPage, RechargeType.All.getValue());
			}
		}

		/**
		 * Both request kinds are read from subscribeLogList.
		 */
		@Override
		protected List<Package> objectsFromResponse(Object response) {
			// Marks the fragment loaded, which stops setGive from scheduling further loads, and
			// closes the dialog opened in handleMessage.
			loaded = true;
			dismissLoadingDialog();
			return ((PackageResult) response).subscribeLogList;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears mContainer through the view binder after the base class has torn down the view.
		ButterKnife.unbind(this);
	}
}
