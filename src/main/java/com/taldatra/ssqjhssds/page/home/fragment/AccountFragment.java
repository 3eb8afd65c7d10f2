/*
 * Shows the account tab for the current login state and routes each tappable row to its screen.
 * onCreateView inflates and binds the layout, sizes the avatar, creates the Tencent client and
 * fills the views through showAccountInfo, which onUserInfoChanged and resumeAfterLogin call again
 * later. Rows that need an account call checkLoggedIn, which opens LoginActivity when signed out.
 * signIn subscribes the UserApi sign-in call with two action objects created from this fragment,
 * while onSignInSuccess and onSignInError hold the success and error handling. Logout goes through
 * a confirmation dialog before logoutUser clears the session and restarts HomeActivity.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.UserApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseFragment;
import com.taldatra.ssqjhssds.common.DeviceInfo;
import com.taldatra.ssqjhssds.common.upgrade.UpgradeChecker;
import com.taldatra.ssqjhssds.common.upgrade.UpgradeDialogHandler;
import com.taldatra.ssqjhssds.exception.ApiIssueException;
import com.taldatra.ssqjhssds.model.CommonResult;
import com.taldatra.ssqjhssds.model.UserInfo;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.page.account.activity.AboutUsDetailActivity;
import com.taldatra.ssqjhssds.page.account.activity.BalanceHistoryActivity;
import com.taldatra.ssqjhssds.page.account.activity.LoginActivity;
import com.taldatra.ssqjhssds.page.account.activity.MyFollowActivity;
import com.taldatra.ssqjhssds.page.account.activity.MyPackageActivity;
import com.taldatra.ssqjhssds.page.account.activity.MyPurchaseActivity;
import com.taldatra.ssqjhssds.page.account.activity.MySaveActivity;
import com.taldatra.ssqjhssds.page.account.activity.PackageActivity;
import com.taldatra.ssqjhssds.page.home.ActionListener;
import com.taldatra.ssqjhssds.page.home.activity.HomeActivity;
import com.taldatra.ssqjhssds.page.pay.activity.BalanceRechargeActivity;
import com.taldatra.ssqjhssds.page.share.activity.ShareActivity;
import com.taldatra.ssqjhssds.view.CircleMaskImageView;
import com.taldatra.ssqjhssds.view.dialog.BalanceDialog;
import com.squareup.picasso.Picasso;
import com.tencent.tauth.Tencent;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Account tab. It shows user details when logged in, or a login prompt otherwise. It stores the
 * last gated click in clickType so resumeAfterLogin can run that action again.
 */
public class AccountFragment extends BaseFragment implements ActionListener {
    @Bind(R.id.Avatar)
    CircleMaskImageView mAvatar;

    @Bind(R.id.Tips)
    TextView mTips;

    @Bind(R.id.Name)
    TextView mName;

    @Bind(R.id.Balance)
    TextView mBalance;

    @Bind(R.id.LayoutDetail)
    LinearLayout mLayoutDetail;

    @Bind(R.id.Recharge)
    TextView mRecharge;

    @Bind(R.id.MyPurchase)
    TextView mMyPurchase;

    @Bind(R.id.MySave)
    TextView mMySave;

    @Bind(R.id.RechargeHistory)
    TextView mRechargeHistory;

    @Bind(R.id.Comment)
    TextView mComment;

    @Bind(R.id.About)
    TextView mAbout;

    @Bind(R.id.Update)
    TextView mUpdate;

    @Bind(R.id.Logout)
    Button mLogout;
    @Bind(R.id.VIP)
    TextView mVIP;
    @Bind(R.id.Sign)
    TextView mSign;
    @Bind(R.id.MyPackage)
    TextView mMyPackage;
    @Bind(R.id.MyFocus)
    TextView mMyFocus;
    @Bind(R.id.Share)
    TextView mShare;
    /**
     * Holds the R.id of the last gated click, and 0 means none. resumeAfterLogin clears it after
     * replaying it.
     */
    int clickType=0;
    /**
     * Created anew in each onCreateView with the app id from resources; logoutUser ends its
     * session only when one is valid.
     */
    Tencent tencent;
    int avatarSize;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.bind(this, view);
        // The avatar edge is 72 density units times DeviceInfo.density, truncated by the int cast;
        // density 2.625 gives 189.0, which becomes 189, and density 1.5 gives 108.
        avatarSize = (int) (72 * DeviceInfo.density);
        tencent= Tencent.createInstance(getResources().getString(R.string.qq_appid), getBaseActivity());
        // Filled here so the tab shows the right state on first display, before any callback
        // arrives.
        showAccountInfo();
        return wrapView(view);
    }

    private void showAccountInfo() {
        Log.d("devlog","AccountManager.getInstance().isUserLogin()="+AccountManager.getInstance().isLoggedIn());

        // The logged-in branch shows Logout and the detail block and hides the tips prompt, and
        // the else branch does the reverse, so the three views always change together.
        if (AccountManager.getInstance().isLoggedIn()) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();

            mLogout.setVisibility(View.VISIBLE);
            mTips.setVisibility(View.GONE);
            mLayoutDetail.setVisibility(View.VISIBLE);
            Log.d("devlog","userInfo.alias="+userInfo.alias);
            Log.d("devlog","userInfo.balance="+userInfo.balance);
            mName.setText(userInfo.alias);
            // The balance is appended after the label as it is, so a balance of 12 shows as
            // 金币余额:12.
            mBalance.setText("金币余额:" +userInfo.balance);

            // With an empty or null url Picasso is never called, so mAvatar keeps its layout
            // drawable. Otherwise the default avatar shows while loading and again on failure, and
            // the image is resized to an avatarSize square.
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                Picasso.with(getBaseActivity())
                        .load(userInfo.avatar)
                        .placeholder(R.drawable.account_default_avatar)
                        .error(R.drawable.account_default_avatar)
                        .resize(avatarSize, avatarSize)
                        .into(mAvatar);
            }
        } else {
            mLogout.setVisibility(View.GONE);
            mTips.setVisibility(View.VISIBLE);
            mLayoutDetail.setVisibility(View.GONE);
        }
    }

    private void logoutUser() {

            // The Tencent session is ended only when one is valid; the app-level logout below runs
            // in every case.
            if (tencent != null && tencent.isSessionValid()) {
            tencent.logout(getBaseActivity());
            }
        // 登出动作
        AccountManager.getInstance().logout();

        // 完全清除activity，并且重新回到首页
        Intent intent = new Intent(getBaseActivity(), HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the task, this one
        // included, so HomeActivity starts alone and Back cannot return to screens of the
        // logged-out account.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Opens LoginActivity as a side effect when signed out, so a caller that wants its action
     * replayed after login must set clickType before calling this.
     */
    private boolean checkLoggedIn() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            LoginActivity.start(getBaseActivity());
            return false;
        }

        return true;
    }

    @Override
    public void resumeAfterLogin() {
        Log.d("devlog","jump mClickType===>"+clickType);
        // Views are refreshed first so the tab shows the new account before any replayed screen
        // opens above it.
        showAccountInfo();
        // Replays the remembered click. Recharge tapped while signed out stores R.id.Recharge, and
        // after login this branch starts BalanceRechargeActivity. The VIP and MySave branches, and
        // any id not listed, open nothing.
        if(clickType==R.id.MyPurchase)
            MyPurchaseActivity.launch(getBaseActivity());
            else if(clickType==R.id.RechargeHistory)
            BalanceHistoryActivity.start(getBaseActivity());
            else if(clickType==R.id.Recharge)
            BalanceRechargeActivity.start(getBaseActivity());
            else if(clickType==R.id.Sign)
            signIn();
            else if(clickType==R.id.VIP) {
            }else if(clickType==R.id.MyPackage)
            MyPackageActivity.launch(getBaseActivity());
            else if(clickType==R.id.MyFocus)
            MyFollowActivity.launch(getBaseActivity());
            else if(clickType==R.id.MySave)
        {

        }
        // Reset to 0 after the replay so a later call cannot repeat the same action.
        clickType=0;

    }

    @Override
    public void onUserInfoChanged() {
        // getActivity() returns null once the fragment is detached, and skipping the refresh then
        // avoids touching views without a host activity.
        if(getActivity()!=null){
            showAccountInfo();
        }
    }

    @Override
    public void onLoggedIn() {

    }

    /**
     * Lists every id the binder gives a listener; a new clickable row needs its id here and a case
     * below.
     */
    @OnClick({ R.id.Share,R.id.MyFocus,R.id.MyPackage,R.id.Avatar, R.id.Tips, R.id.Recharge, R.id.MyPurchase, R.id.MySave, R.id.RechargeHistory, R.id.Comment, R.id.About, R.id.Update, R.id.Logout ,R.id.VIP,R.id.Sign})
    public void onClick(View view) {
        // Gated cases set clickType before the login check, so a click made while signed out is
        // remembered and can be replayed by resumeAfterLogin.
        switch (view.getId())
        {
            case R.id.Sign:
                clickType=R.id.Sign;
                if (checkLoggedIn()) {
                    // When logged in the request runs at once; otherwise login opens and
                    // resumeAfterLogin calls signIn after it.
                    signIn();
                }
                break;
            case R.id.Recharge:
                clickType=R.id.Recharge;
                if (checkLoggedIn()) {
                    BalanceRechargeActivity.start(getBaseActivity());
                }
                break;

            // VIP opens PackageActivity without a login check, though clickType is still recorded.
            case R.id.VIP:
                clickType=R.id.VIP;
                PackageActivity.start(getBaseActivity());

                break;
            case R.id.MyPurchase:
                clickType=R.id.MyPurchase;
                if (checkLoggedIn()) {
                    MyPurchaseActivity.launch(getBaseActivity());
                }
                break;
            case R.id.MyPackage:
                clickType=R.id.MyPackage;
                if (checkLoggedIn()) {
                    MyPackageActivity.launch(getBaseActivity());
                }
                break;
            case R.id.MySave:
                if (!checkLoggedIn()) {

                } else {
                    MySaveActivity.launch(getBaseActivity());
                }
                break;

            case R.id.MyFocus:
                clickType=R.id.MyFocus;
                if (checkLoggedIn()) {

                    MyFollowActivity.launch(getBaseActivity());
                }
                break;
            case R.id.RechargeHistory:
                clickType=R.id.RechargeHistory;
                if (checkLoggedIn()) {
                    BalanceHistoryActivity.start(getBaseActivity());
                }
                break;
            case R.id.Comment:
                break;
            case R.id.About:
                AboutUsDetailActivity.start(getBaseActivity());
                break;
            case R.id.Update:
                // setCallback returns the checker, so the dialog handler is in place before
                // checkUpgrade runs.
                UpgradeChecker.getInstance()
                        .setCallback(new UpgradeDialogHandler(getBaseActivity(), false, true))
                        .checkUpgrade();
                break;
            case R.id.Logout:
                // The logout asks for confirmation first, and the listener is built with this
                // fragment so that the confirm path can reach onLogoutConfirmed.
                BalanceDialog.show(
                        getBaseActivity(),
                        "确认退出登录？",
                        "确认",
                        "取消",
                        AccountDialogListener.create(this)
                );
                break;

            case R.id.Share://分享页面
                ShareActivity.start(getBaseActivity());
                break;

            // Avatar and Tips share one case: when signed out they open login, and when signed in
            // they do nothing; neither sets clickType.
            case R.id.Avatar:
            case R.id.Tips:
                if (!checkLoggedIn()) {
                    break;
                }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields when the layout is destroyed; the next onCreateView binds them
        // again.
        ButterKnife.unbind(this);
    }

    private void signIn() {
        // The loading dialog uses an empty message; onSignInSuccess and the -10901 branch of
        // onSignInError dismiss it.
        showLoadingDialog("", false);

        // Results are delivered on the main thread so the result and error actions can show
        // dialogs and update views.
        AppProxy.getInstance().getApiService().create(UserApi.class)
                .signIn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        AccountResultAction.create(this),
                        AccountErrorAction.create(this)
                );
    }

    void onSignInSuccess(CommonResult result) {
        // User info is refreshed so the shown balance can pick up the reward; the dialog does not
        // wait for it.
        AccountManager.getInstance().refreshUserInfo();
        BalanceDialog.show(getBaseActivity(), "天天签到送金币", "恭喜获得2元金币，立即去查看专家的预测号吧，500万在等您！",  AccountDialogDismissListener.getInstance());
        dismissLoadingDialog();
    }

    /**
     * Static, so it closes any given dialog without needing a fragment instance.
     */
    static void dismissDialog(AlertDialog dialog) {
        dialog.dismiss();
    }

    void onSignInError(Throwable error) {
        // Error code -10901 gets its own notice and closes the loading dialog here; every other
        // error, including throwables that are not API errors, goes to handleError.
        if (error instanceof ApiIssueException && ((ApiIssueException) error).code == -10901) {
            BalanceDialog.show(getBaseActivity(), "提示",
                    "您今天已签到并已领取金币,明天再来领取吧！祝您天天中大奖！");
            dismissLoadingDialog();
        } else {
            handleError(error);
        }
    }

    /**
     * The dialog argument is unused, and confirming leads straight to logoutUser.
     */
    void onLogoutConfirmed(AlertDialog dialog) {
        logoutUser();
    }
}
