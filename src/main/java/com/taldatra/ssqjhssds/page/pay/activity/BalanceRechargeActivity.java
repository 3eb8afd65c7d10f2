/*
 * Lets the user pick or type a coin recharge amount, pays it through the pay way in the inherited
 * pay way view, and then polls the server until the recharge is confirmed. onCreate sets the
 * layout, binds the views and runs initViews, which fills the bonus labels from cached banners,
 * presets 100 and wires the listeners. A tapped preset layout writes its tag into the amount
 * field. pay() checks the typed amount and requests an order, and the base class hands that order
 * to a pay adapter whose success leads to queryPayStatus. A confirmed recharge posts
 * BalanceRechargeComplete on the event bus and closes the screen.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.PayApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.cache.LotteryCache;
import com.taldatra.ssqjhssds.event.BalanceRechargeComplete;
import com.taldatra.ssqjhssds.event.RechargeRefreshEvent;
import com.taldatra.ssqjhssds.model.Banner;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.page.pay.model.PayWay;
import com.taldatra.ssqjhssds.util.ToastUtil;
import com.taldatra.ssqjhssds.view.ToolbarStyle;
import com.taldatra.ssqjhssds.view.XEditText;
import com.taldatra.ssqjhssds.view.ListUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class BalanceRechargeActivity extends BaseRechargeActivity implements XEditText.DrawableRightListener {

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, BalanceRechargeActivity.class));
    }

    @Bind(R.id.Balance)
    TextView mBalance;
    @Bind(R.id.Money)
    XEditText mMoney;
    @Bind(R.id.Money500)
    TextView mMoney500;
    @Bind(R.id.Money50)
    TextView mMoney50;
    @Bind(R.id.Money100)
    TextView mMoney100;
    @Bind(R.id.Money200)
    TextView mMoney200;
    @Bind(R.id.LayoutMoney)
    LinearLayout mLayoutMoney;
    @Bind(R.id.GiveMoney50)
    TextView mGiveMoney50;
    @Bind(R.id.LayoutMoney50)
    LinearLayout mLayoutMoney50;
    @Bind(R.id.GiveMoney100)
    TextView mGiveMoney100;
    @Bind(R.id.LayoutMoney100)
    LinearLayout mLayoutMoney100;
    @Bind(R.id.GiveMoney200)
    TextView mGiveMoney200;
    @Bind(R.id.LayoutMoney200)
    LinearLayout mLayoutMoney200;
    @Bind(R.id.GiveMoney500)
    TextView mGiveMoney500;
    @Bind(R.id.LayoutMoney500)
    LinearLayout mLayoutMoney500;
    @Bind(R.id.SubDesc)
    TextView mSubDesc;

    /**
     * The three lists are parallel and ordered 50, 100, 200, 500, so one index names the same tier
     * in each.
     */
    List<TextView> moneyViews = new ArrayList<>();
    List<TextView> giveMoneyViews = new ArrayList<>();
    List<LinearLayout> moneyLayouts = new ArrayList<>();

    /**
     * Amount of the last preset tapped, or 0 after the field is cleared; pay() reads the field
     * text, not this value.
     */
    int selectedMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "金币充值");
        setContentView(R.layout.activity_balance_recharge);
        // Binding must happen before initViews, which reads the bound views; without it they would
        // still be null.
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        // A restored Balance choice is swapped for WeiXin, because createPayAdapter has no adapter
        // for Balance and would throw.
        if (mPayWayView.getPayWay() == PayWay.Balance) mPayWayView.setPayWay(PayWay.WeiXin, false);
        bus = AppProxy.getInstance().getBus();
        // This registration is undone in onDestroy, so RechargeRefreshEvent reaches onRefresh only
        // between the two calls.
        bus.register(this);
        moneyViews.add(mMoney50);
        moneyViews.add(mMoney100);
        moneyViews.add(mMoney200);
        moneyViews.add(mMoney500);
        giveMoneyViews.add(mGiveMoney50);
        giveMoneyViews.add(mGiveMoney100);
        giveMoneyViews.add(mGiveMoney200);
        giveMoneyViews.add(mGiveMoney500);
        moneyLayouts.add(mLayoutMoney50);
        moneyLayouts.add(mLayoutMoney100);
        moneyLayouts.add(mLayoutMoney200);
        moneyLayouts.add(mLayoutMoney500);
        showBonusLabels();
        mMoney.setDrawableRightListener(this);
        mPayWayView.setSource(false);

        // The field starts at 100 with the 100 layout marked as selected, while selectedMoney
        // stays 0 until a layout is tapped.
        mMoney.setText("100");
        mMoney.setSelection(mMoney.length());
        mLayoutMoney100.setEnabled(false);
        mBalance.setText("金币余额:" + AccountManager.getInstance().getBalance());
        hideSoftKeyboard();
        bindListeners();
    }

    // Fills the bonus labels from the cached banners; the last banner is the sub description.
    private void showBonusLabels() {
        List<Banner> banners = LotteryCache.getInstance().getBanners();
        if (ListUtils.isNotEmpty(banners)) {
            // Banners are paired with the 50, 100, 200 and 500 labels by index; labels past the
            // last banner keep their layout text.
            for (int i = 0; i < giveMoneyViews.size() && i < banners.size(); i++) {
                giveMoneyViews.get(i).setText(banners.get(i).title);
                giveMoneyViews.get(i).setVisibility(TextUtils.isEmpty(banners.get(i)
                        .title) ? View.GONE : View.VISIBLE);
            }
            // Example: with five banners, the first four fill the bonus labels and the fifth
            // becomes the sub description; with one banner, that one banner does both jobs.
            mSubDesc.setText(banners.get(banners.size() - 1).title);
        }
    }

    /**
     * Clears both the field and selectedMoney, so the next payment needs a typed or newly tapped
     * amount.
     */
    private void resetMoney() {
        selectedMoney = 0;
        mMoney.setText("");
        mMoney.requestFocus();
        for (View view : moneyViews) {
            view.setEnabled(true);
        }
    }

    // The selected layout is shown as disabled, all others enabled.
    private void selectLayout(View v) {
        for (LinearLayout layout : moneyLayouts) {
            if (layout != v) {
                layout.setEnabled(true);
            } else {
                layout.setEnabled(false);
            }
        }
    }

    private void bindListeners() {
        for (LinearLayout layout : moneyLayouts) {
            layout.setOnClickListener(v -> selectMoney(v));
        }
        mMoney.setOnFocusChangeListener((v, hasFocus) -> onFocusChange(v, hasFocus));
        mMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor after the last character, including after selectMoney sets the
                // text; setSelection does not change the text, so this watcher is not called
                // again.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    mMoney.setSelection(s.toString().length());
                }
            }
        });
    }

    void selectMoney(View v) {
        Log.d("RechargeLog", "v.getTag()=" + v.getTag());
        // Each preset layout must carry a numeric string tag. A layout tagged "200" sets the field
        // to 200, while a missing or non-numeric tag throws NumberFormatException.
        selectedMoney = Integer.valueOf((String) v.getTag());
        selectLayout(v);
        mMoney.setText("" + selectedMoney);
    }

    void onFocusChange(View view, boolean hasFocus) {
        // view is the amount field, which is in no preset list, so gaining or losing focus enables
        // every preset layout.
        selectLayout(view);
    }

    @Override
    protected boolean checkInput() {
        // An empty field counts as 0, so it is rejected below even after an earlier attempt.
        money = 0;
        if (!TextUtils.isEmpty(mMoney.getText().toString().trim())) {
            money = Float.valueOf(mMoney.getText().toString().trim());
        }
        // Example: "7.5" gives 7.5 and is refused here, while "8" passes on to the base throttle,
        // which therefore starts its one-second window only for amounts that pass this check.
        if (money < 8) {
            ToastUtil.showCenterToast(this, "充值金额不能小于8元");
            return false;
        }
        return super.checkInput();
    }

    @Override
    protected void pay() {
        if (!checkInput()) {
            return;
        }
        super.pay();
        // The order request carries the pay way's value and the checked money; storing the
        // subscription lets the next pay() cancel it.
        Observable<PayApi.PayResult> payResultObservable = AppProxy.getInstance().getApiService().create(PayApi.class).payBalance(mPayWayView.getPayWay().getValue(), money);
        subscription = payResultObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPayResult, this::onPayError);
    }

    void onPayResult(PayApi.PayResult payResult) {
        processPayResult(payResult);
    }

    final void onPayError(Throwable throwable) {
        handleError(throwable);
    }

    // Polls the recharge state once per second, giving up after ten attempts.
    @Override
    protected void queryPayStatus() {
        Log.d("RechargeLog", "totalCount=" + totalCount);
        // totalCount runs from 0 to 9, allowing ten checks. It goes up only on unpaid results, and
        // handleQueryTimeout resets it.
        if (totalCount > 9) {
            handleQueryTimeout();
            return;
        }
        Observable<PayApi.CheckPayResult> observable = AppProxy.getInstance().getApiService().create(PayApi.class).getRechargeState(orderId);
        // delay holds each result for one second before onCheckResult sees it, spacing the checks
        // about a second apart.
        addSubscription(observable.delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCheckResult, this::onCheckError));
    }

    void onCheckResult(PayApi.CheckPayResult checkPayResult) {
        // A payStatus of 1 ends polling with success; any other value counts as unpaid and
        // triggers the next check. Example: after the tenth unpaid result totalCount is 10, and
        // the next call times out.
        if (checkPayResult.payStatus == 1) {
            onPageHide();
            dismissLoadingDialog();
            handleSuccess();
        } else {
            totalCount++;
            queryPayStatus();
        }
    }

    /**
     * Any error ends polling at once with the timeout screen, without counting it as an attempt.
     */
    private void onCheckError(Throwable e) {
        Log.d("RechargeLog", "e.getMessage()=" + e.getMessage());
        handleQueryTimeout();
    }

    @Override
    protected void handleSuccess() {
        super.handleSuccess();
        AppProxy.getInstance().getBus().post(new BalanceRechargeComplete());
        finish();
    }

    @Override
    public void onDrawableRightClick(View v) {
        // resetMoney enables only the amount views; selectLayout with the field, which matches no
        // layout, enables every layout as well.
        resetMoney();
        selectLayout(mMoney);
    }

    /**
     * Delivered only while this screen is registered on the bus. After a timeout totalCount is 0,
     * so a refresh starts a full ten-check poll.
     */
    @Subscribe
    public void onRefresh(RechargeRefreshEvent mRefreshEvent) {
        // Polling resumes with the current orderId and totalCount.
        queryPayStatus();
    }

    @Override
    protected void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }
}
