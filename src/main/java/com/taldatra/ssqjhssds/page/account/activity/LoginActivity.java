/*
 * Signs the user in by one of three routes and closes itself once AccountManager holds the user.
 * Phone/password login is one server call. WeChat and QQ first obtain an openId from the SDK and
 * ask the server via checkBind whether it is already bound. If it is not, they fetch nickname and
 * avatar from the provider and call registerFull. The WeChat code arrives as a WXLoginEvent on the
 * bus, and the QQ result arrives through onActivityResult into QqLoginListener. The isWeChatLogin
 * flag, set on each click, chooses the provider branch in handleBindResult and the type string
 * sent to the server.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.UserApi;
import com.taldatra.ssqjhssds.common.AppConfig;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.model.TencentAuth;
import com.taldatra.ssqjhssds.model.UserInfo;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.util.JsonUtil;
import com.taldatra.ssqjhssds.util.PasswordEncoder;
import com.taldatra.ssqjhssds.util.ToastUtil;
import com.taldatra.ssqjhssds.view.ToolbarStyle;
import com.taldatra.ssqjhssds.wxapi.QQInfoManager;
import com.taldatra.ssqjhssds.wxapi.WXInfoManager;
import com.taldatra.ssqjhssds.wxapi.WXLoginEvent;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.EditPhone)
    EditText mEditPhone;
    @Bind(R.id.EditPassword)
    EditText mEditPassword;
    @Bind(R.id.LoginWechat)
    TextView mLoginWechat;
    @Bind(R.id.LoginQq)
    TextView mLoginQq;
    @Bind(R.id.Register)
    TextView mRegister;
    Tencent tencent;
    QqLoginListener uiListener;
    IWXAPI wxApi;
    /**
     * Provider state is shared across the asynchronous steps. tencentAuth is read by fetchQqUser
     * and handleQqUser, wxAccessToken by fetchWeChatUser, and nickName/avatarUrl by
     * loginThirdParty, so each must be set before the step that reads it.
     */
    TencentAuth tencentAuth;
    WXInfoManager.WXInfoService.AccessToken wxAccessToken;
    String nickName;
    String avatarUrl;
    /**
     * Set in onClick before each login route starts; drives getLoginType and the branch taken in
     * handleBindResult.
     */
    private boolean isWeChatLogin = false;

    public static void start(BaseActivity activity) {
        startWithClassName(activity, "");
    }

    /**
     * The given name is stored in the "clazzName" extra; start passes an empty string.
     */
    public static void startWithClassName(BaseActivity activity, String refIntentName) {

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("clazzName", refIntentName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "登录");
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
        initLogin();
    }

    /**
     * The WeChat API is registered with the app id before any sendReq. The bus registration lets
     * onWXLogin receive events and is balanced by the unregister in onDestroy.
     */
    private void initLogin() {
        uiListener = new QqLoginListener();
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId);
        wxApi.registerApp(AppConfig.wxAppId);
        //注册事件
        bus = AppProxy.getInstance().getBus();
        bus.register(this);
        MobclickAgent.onEvent(this, "login");
    }

    private void fillSavedPhone() {
        UserInfo userinfo = AccountManager.getInstance().getUserInfo();
        mEditPhone.setText(userinfo.mobile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If an account is already logged in, the screen closes. finish does not return early, so
        // the phone field is still filled on this resume.
        if (AccountManager.getInstance().isLoggedIn()) finish();
        fillSavedPhone();
    }

    private boolean checkInput() {
        boolean ret = false;
        String testMoble = mEditPhone.getText().toString().trim();
        // The phone needs 11 or more trimmed characters and the password only needs to be
        // non-empty. The phone is checked first, so at most one toast appears.
        if (!TextUtils.isEmpty(testMoble) && testMoble.length() >= 11) {

            String testPassword = mEditPassword.getText().toString().trim();
            if (!TextUtils.isEmpty(testPassword)) {
                ret = true;
            } else {
                ToastUtil.showCenterToast(this, "请输入密码");
            }
        } else {
            ToastUtil.showCenterToast(this, "请输入11位手机号");
        }
        return ret;
    }

    public void fetchQqUser() {
        addSubscription(QQInfoManager.getInstance()
                .createService()
                .getUserInfo(getString(R.string.qq_appid), tencentAuth.access_token, tencentAuth.openId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleQqUser, this::handleQqError));
    }

    /**
     * This is the QQ branch's last provider step. It keeps the profile for registerFull and logs
     * in with the openId that onComplete saved in tencentAuth.
     */
    void handleQqUser(QQInfoManager.QQInfoService.User user) {
        dismissLoadingDialog();
        nickName = user.nickname;
        avatarUrl = user.headImgUrl;
        loginThirdParty(tencentAuth.openId);
        Log.d("testuser", "r.nickname=" + user.nickname + " r.headImgUrl" + user.headImgUrl);
    }

    final void handleQqError(Throwable e) {
        handleError(e);
    }

    /**
     * 判断当前登录类型: 微信为 "wx", 否则为 "qq".
     */
    private String getLoginType() {
        return isWeChatLogin() ? "wx" : "qq";
    }

    private boolean isWeChatLogin() {
        return isWeChatLogin;
    }

    /**
     * Sends the trimmed phone and the encoded password; this path never reaches checkBind, so
     * isWeChatLogin does not affect it.
     */
    private void loginWithPassword() {
        showLoadingDialog("", false);
        addSubscription(AppProxy.getInstance().getApiService().create(UserApi.class)
                .login(mEditPhone.getText().toString().trim(),
                        PasswordEncoder.encode(mEditPassword.getText().toString().trim()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginSuccess, this::onLoginError));
    }

    void onLoginSuccess(UserApi.UserResult result) {
        dismissLoadingDialog();
        AccountManager.getInstance().login(result.user);
        finish();
    }

    final void onLoginError(Throwable e) {
        handleError(e);
    }

    /**
     * Registers or logs in the third-party account. openId fills two arguments, and getLoginType
     * gives "wx" or "qq" from the current flag. nickName and avatarUrl must already hold the
     * provider profile.
     */
    private void loginThirdParty(String openId) {
        addSubscription(AppProxy.getInstance().getApiService().create(UserApi.class)
                .registerFull("123",
                        openId,
                        openId,
                        nickName,
                        avatarUrl,
                        getLoginType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onThirdLoginSuccess, this::onThirdLoginError));
    }

    void onThirdLoginSuccess(UserApi.UserResult result) {
        dismissLoadingDialog();
        Log.d("testuser", "handleThirdLogin");
        AccountManager.getInstance().login(result.user);
        finish();
    }

    void onThirdLoginError(Throwable e) {
        handleError(e);
    }

    private void checkBindState(String openId) {
        addSubscription(AppProxy.getInstance().getApiService().create(UserApi.class)
                .checkBind(openId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBindResult, this::onBindError));
    }

    /**
     * A bound openId logs in directly. Otherwise the provider profile is fetched, and that step
     * then calls loginThirdParty. The loading dialog is dismissed here only on the bound branch
     * and stays up during the fetch.
     */
    void handleBindResult(UserApi.UserResult result) {
        Log.d("testuser", "r.isBinded()=" + result.isBinded());
        if (result.isBinded()) {
            dismissLoadingDialog();
            AccountManager.getInstance().login(result.user);
            finish();
        } else {
            if (isWeChatLogin()) {
                fetchWeChatUser();
            } else {
                fetchQqUser();
            }
        }
    }

    void onBindError(Throwable e) {
        handleError(e);
    }

    private void loginQq() {
        // A new Tencent instance is created on each tap, and any valid session is logged out
        // before login is requested. The answer reaches uiListener through the handleResultData
        // call in onActivityResult.
        tencent = Tencent.createInstance(getResources().getString(R.string.qq_appid), getApplicationContext());
        Log.d("testuser", "mTencent.isSessionValid()=" + tencent.isSessionValid());
        if (tencent.isSessionValid()) {
            tencent.logout(this);
        }
        tencent.login(this, "all", uiListener);
    }

    private void loginWeChat() {
        // If WeChat is not installed or does not support the API, only a toast is shown and no
        // request is sent. Otherwise the code from the reply is expected later as a WXLoginEvent
        // on the bus.
        if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "ZHHD";
            wxApi.sendReq(req);
        } else {
            ToastUtil.showCenterToast(this, "您还没有安装微信哦！");
        }
    }

    /**
     * Exchanges the authorization code for an access token and openid, using the app id and secret
     * with grant type "authorization_code".
     */
    private void requestWeChatToken(String code) {
        showLoadingDialog("", false);
        addSubscription(WXInfoManager.getInstance().createService()
                .getToken(AppConfig.wxAppId,
                        AppConfig.wxAppSecret,
                        code,
                        "authorization_code")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleWeChatToken, this::onWeChatTokenError));
    }

    void handleWeChatToken(WXInfoManager.WXInfoService.AccessToken r) {
        // The token is kept because fetchWeChatUser needs it if the openid turns out to be
        // unbound.
        wxAccessToken = r;
        Log.d("testuser", "handleWX accessToken.openid=" + r.openid);
        //微信登录方式require额外检查.
        checkBindState(r.openid);
    }

    void onWeChatTokenError(Throwable e) {
        handleError(e);
    }

    private void fetchWeChatUser() {
        addSubscription(WXInfoManager.getInstance().createService()
                .getUserInfo(wxAccessToken.accessToken, wxAccessToken.openid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleWeChatUser, this::onWeChatUserError));
    }

    /**
     * Unlike handleQqUser, this does not dismiss the loading dialog; it stays up until
     * onThirdLoginSuccess. The openid passed on comes from the profile reply.
     */
    void handleWeChatUser(WXInfoManager.WXInfoService.User r) {
        nickName = r.nickname;
        avatarUrl = r.headImgUrl;
        Log.d("testuser", "mNickName=" + nickName + " mAvatar=" + avatarUrl + " r.openid=" + r.openid);
        loginThirdParty(r.openid);
    }

    private void onWeChatUserError(Throwable e) {
        handleError(e);
    }

    @Subscribe
    public void onWXLogin(WXLoginEvent wxLoginEvent) {
        // A null event is ignored; otherwise its code starts the token exchange.
        if (wxLoginEvent != null) {
            Log.d("testuser", "wxLoginEvent.code=" + wxLoginEvent.code);
            requestWeChatToken(wxLoginEvent.code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: QQ 登录的请求码
        if (requestCode == 11101)
            Tencent.handleResultData(data, uiListener);
    }

    @OnClick({R.id.Login,
            R.id.LoginWechat,
            R.id.LoginQq,
            R.id.Register,
            R.id.ForgetPassword})
    public void onClick(View v) {
        // Each login route sets isWeChatLogin before starting so later callbacks pick the right
        // provider. Password login clears it only after checkInput passes.
        switch (v.getId()) {
            case R.id.Login:
                if (checkInput()) {
                    isWeChatLogin = false;
                    loginWithPassword();
                }
                break;
            case R.id.LoginWechat:
                isWeChatLogin = true;
                loginWeChat();
                break;
            case R.id.LoginQq:
                isWeChatLogin = false;
                loginQq();
                break;
            case R.id.Register:
                // Register and ForgetPassword leave this screen open underneath. onResume closes
                // it if AccountManager reports a login on return.
                RegisterActivity.start(this);
                break;
            case R.id.ForgetPassword:
                MobclickAgent.onEvent(this, "find_pwd");
                ForgetPasswordActivity.start(this);
                break;
        }
    }

    /**
     * Receives the QQ authorization result that onActivityResult hands to the SDK.
     */
    private class QqLoginListener implements IUiListener {
        @Override public void onComplete(final Object result) {
            Log.d("testuser", "onComplete");
            // The result is parsed twice: into tencentAuth for the later profile fetch, and below
            // as a JSONObject to set the session on tencent.
            tencentAuth = JsonUtil.gson.fromJson(result.toString(), TencentAuth.class);
            Log.d("testuser", "mTencentAuth.openId= " + tencentAuth.openId);
            showLoadingDialog("", true);
            try {
                JSONObject jsonObj = new JSONObject(result.toString());
                try {
                    // A missing openid, access_token or expires_in makes getString throw
                    // JSONException. That exception is only printed, so checkBindState is not
                    // reached.
                    String openId = jsonObj.getString("openid");
                    String access_token = jsonObj.getString("access_token");
                    String expires_in = jsonObj.getString("expires_in");
                    tencent.setOpenId(openId);
                    tencent.setAccessToken(access_token, expires_in);
                    Log.d("testuser", "qq openID=" + openId);
                    //qq登录方式require额外检查.
                    checkBindState(openId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Both failure paths show a toast and dismiss the dialog without any server call.
         */
        @Override public void onError(UiError e) {
            Log.d("testuser", "onError");
            ToastUtil.showCenterToast(LoginActivity.this, "授权失败");
            dismissLoadingDialog();
        }

        @Override public void onCancel() {
            Log.d("testuser", "onCancel");
            dismissLoadingDialog();
            ToastUtil.showCenterToast(LoginActivity.this, "用户取消");
        }
    }

    /**
     * Unregisters from the bus joined in initLogin so no WXLoginEvent is delivered after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        //解除注册.
        bus.unregister(this);
        super.onDestroy();
    }
}
