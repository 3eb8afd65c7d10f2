/*
 * Collects a phone number, nickname, password, confirmation and SMS code for a new account and
 * submits them to UserApi. Each button click runs a chain of validators that stops at the first
 * failure and shows a centered toast. Both requests run as subscriptions observed on the main
 * thread, with callbacks built by small factory classes that are given this activity;
 * RegisterErrorHandler, for example, passes errors to onCodeFailure. A successful code send starts
 * the inherited countdown, whose ticks keep the code button disabled.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.UserApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.model.CommonResult;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.util.PasswordEncoder;
import com.taldatra.ssqjhssds.util.ToastUtil;
import com.taldatra.ssqjhssds.view.ToolbarStyle;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.EditPhone)
    EditText mEditPhone;
    @Bind(R.id.EditPassword)
    EditText mEditPassword;
    @Bind(R.id.EditEnsurePassword)
    EditText mEditEnsurePassword;
    @Bind(R.id.EditCode)
    EditText mEditCode;
    @Bind(R.id.Code)
    Button mCode;
    @Bind(R.id.Protocol)
    TextView mProtocol;
    @Bind(R.id.EditNickname)
    EditText mEditNickname;
    @Bind(R.id.Register)
    Button mRegister;
    /**
     * Starts as true, so registration is allowed until the user toggles agreement off;
     * checkAgreement blocks only when this is false.
     */
    private boolean agreed = true;//默认为同意
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "注册");
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initProtocolText();
        // Records a register analytics event with the Umeng agent each time this screen is
        // created.
        MobclickAgent.onEvent(this, "register");
    }

    /**
     * Splits the existing protocol label into two clickable spans. All but the last 8 characters
     * toggle agreement, and the last 8 open ProtocolActivity. For example, a 20-character label
     * gives the ranges 0 to 12 and 12 to 20. The label must be at least 8 characters long, or the
     * negative index makes setSpan throw.
     */
    private void initProtocolText() {
        String protocolschemKey = mProtocol.getText().toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(protocolschemKey);
        ClickableSpan openProcotolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //打开用户注册协议
                ProtocolActivity.start(RegisterActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.text_blue));
            }
        };
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Flips agreed and swaps the left drawable to match: login_select when agreed,
                // login_normal when not.
                if (agreed) {
                    agreed = false;
                    mProtocol.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_normal, 0, 0, 0);
                } else {
                    agreed = true;
                    mProtocol.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_select, 0, 0, 0);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The toggle part is drawn in colour d with no underline, while the agreement link
                // keeps the default underline and turns text_blue.
                ds.setColor(getResources().getColor(R.color.d));
                ds.setUnderlineText(false);
            }
        }, 0, protocolschemKey.length() - 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(openProcotolSpan, protocolschemKey.length() - 8, protocolschemKey.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the spans receive clicks, and the transparent highlight
        // hides the tap flash.
        mProtocol.setHighlightColor(Color.TRANSPARENT);
        mProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocol.setText(ssb);
    }

    @OnClick({R.id.Code, R.id.Register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Code:
                // The && chain stops at the first failed check, so only one toast appears. The
                // code field is not checked here because this button is what fetches the code.
                if(validatePhone() && validateNickname()&& validatePassword()){
                    requestVerifyCode();
                }
                break;
            case R.id.Register:
                // Registering additionally needs a non-empty code and the agreement flag, checked
                // in that order after the shared checks.
                if(validatePhone() && validateNickname()&& validatePassword()&&validateCode() && checkAgreement()){
                    submitRegister();
                }
                break;
        }
    }

    private boolean checkAgreement() {
        if (!agreed) {
            ToastUtil.showCenterToast(this, "请同意用户服务协议");
            return false;
        } else {
            return true;
        }
    }

    private boolean validateCode() {
        String codeStr = mEditCode.getText().toString().trim();
        if (TextUtils.isEmpty(codeStr)) {
            ToastUtil.showCenterToast(this, "请输入验证码");
            return false;
        }
        return true;
    }

    private boolean validatePhone() {
        String phone = mEditPhone.getText().toString().trim();
        // Only the trimmed length is checked: 10 characters fail, while 11 or more pass.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            ToastUtil.showCenterToast(this, "请输入11位手机号");
            return false;
        }
        return true;
    }

    private boolean validateNickname() {
        String nickname = mEditNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showCenterToast(this, "请设置昵称");
            return false;
        }
        return true;
    }

    private boolean validatePassword() {
        String password = mEditPassword.getText().toString().trim();
        // The trimmed password needs at least 6 characters; for example, " abc12 " trims to 5 and
        // fails.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ToastUtil.showCenterToast(this, "请输入6~16位新密码");
            return false;
        }
        String ensurePassword = mEditEnsurePassword.getText().toString().trim();
        if (TextUtils.isEmpty(ensurePassword)) {
            ToastUtil.showCenterToast(this, "请再次输入密码");
            return false;
        }
        if (!password.equals(ensurePassword)) {
            ToastUtil.showCenterToast(this, "密码输入不一致");
            // On a mismatch only the confirmation field is cleared, so the user retypes just that
            // field.
            mEditEnsurePassword.setText("");
            return false;
        }
        return true;
    }

    private void submitRegister() {
        // The loading dialog cannot be cancelled; onRegisterSuccess is where it is dismissed on
        // success.
        showLoadingDialog("", false);
        // Values are trimmed again here to match what the validators checked, and the password is
        // sent only after PasswordEncoder.encode.
        addSubscription(AppProxy.getInstance()
                .getApiService()
                .create(UserApi.class)
                .register(mEditPhone.getText().toString().trim(),
                        mEditNickname.getText().toString().trim(),
                        mEditCode.getText().toString().trim(),
                        PasswordEncoder.encode(mEditPassword.getText().toString().trim()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RegisterResultAction.create(this),
                        RegisterErrorAction.create(this)));
    }
    void onRegisterSuccess(UserApi.UserResult result) {
        Log.d("devuser", "success");
        dismissLoadingDialog();
        ToastUtil.showCenterToast(this, "注册成功");
        // Hands result.user to AccountManager.login, then closes the screen.
        AccountManager.getInstance().login(result.user);
        finish();
    }

    final void onRegisterFailure(Throwable t) {
        Log.d("devuser", "fail");
        // Any message or dialog handling on failure is left to the inherited handleError.
        handleError(t);
    }

    /*******************
     * 获取验证码
     ***************************/
    private void requestVerifyCode() {
        showLoadingDialog("", false);
        addSubscription(AppProxy.getInstance().getApiService()
                .create(UserApi.class)
                .sendAuthSms(mEditPhone.getText().toString().trim(), "reguser")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RegisterCommonResultAction.create(this),
                        RegisterErrorHandler.create(this)));
    }

    void onCodeSent(CommonResult result) {
        dismissLoadingDialog();
        // The countdown starts only after the send succeeds, so a failed request leaves the button
        // usable.
        startCountdown();
        ToastUtil.showCenterToast(this, "验证码已发送，请注意查收");
    }

    void onCodeFailure(Throwable t) {
        handleError(t);
    }

    @Override
    public void onCountdownFinish() {
        super.onCountdownFinish();
        mCode.setText(getString(R.string.get_verify_code));
        mCode.setEnabled(true);
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        super.onCountdownTick(millisUntilFinished);
        mCode.setEnabled(false);
        // Shows whole seconds left; for example, 59500 ms becomes 59S. The button stays disabled
        // until onCountdownFinish restores its label and enables it.
        mCode.setText(String.valueOf(millisUntilFinished / 1000L) + "S");
    }
}
