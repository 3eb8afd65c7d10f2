/*
 * Lets a user reset a forgotten password by phone number, starting with the phone pre-filled from
 * the saved account. The code button validates the phone, asks the server for an SMS code and, on
 * success, starts a countdown whose tick and finish callbacks lock and then restore that button.
 * The submit button validates phone and new password, sends phone, code and encoded password, and
 * closes the screen on success. Each request shows a loading dialog, is observed on the main
 * thread and is registered through addSubscription.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

import rx.android.schedulers.AndroidSchedulers;

public class ForgetPasswordActivity extends BaseActivity {

    @Bind(R.id.EditPhone)
    EditText mEditPhone;
    @Bind(R.id.EditCode)
    EditText mEditCode;
    @Bind(R.id.Code)
    Button mCode;
    @Bind(R.id.Submit)
    Button mSubmit;
    @Bind(R.id.EditPassword)
    EditText mEditPassword;

    /**
     * Opens this screen with no extras.
     */
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "忘记密码");
        // The layout must be set before ButterKnife.bind, and binding must come before
        // fillSavedPhone, which writes into mEditPhone.
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        fillSavedPhone();
    }

    private void fillSavedPhone() {
        mEditPhone.setText(AccountManager.getInstance().getUserInfo().mobile);
    }

    @OnClick({R.id.Code, R.id.Submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Code:
                if (checkPhone()) {
                    requestVerifyCode();
                }
                break;
            case R.id.Submit:
                // && short-circuits, so a bad phone shows only the phone message and the password
                // is not checked.
                if (checkPhone() && checkPassword()) {
                    resetPassword();
                }
                break;
        }
    }

    private boolean checkPhone() {
        boolean ret = false;
        String phone = mEditPhone.getText().toString().trim();
        // Length is counted after trimming. For example, '  12345678901 ' trims to 11 characters
        // and passes, while '1234567' has 7 and fails with a toast.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            ret = true;
        } else {
            ToastUtil.showCenterToast(this, "请输入11位手机号");
        }
        return ret;
    }

    private boolean checkPassword() {
        boolean ret = false;
        String psw = mEditPassword.getText().toString().trim();
        // Same rule with a minimum of 6 trimmed characters; for example, 'abc12' has 5 and fails.
        if (!TextUtils.isEmpty(psw) && psw.length() >= 6) {
            ret = true;
        } else {
            ToastUtil.showCenterToast(this, "请输入6~16位新密码");
        }
        return ret;
    }

    private void resetPassword() {
        showLoadingDialog("", false);
        // The new password goes through PasswordEncoder.encode, while phone and code are sent as
        // trimmed text.
        addSubscription(AppProxy.getInstance().getApiService().create(UserApi.class)
                .modifyPassword(mEditPhone.getText().toString().trim(),
                        mEditCode.getText().toString().trim(),
                        PasswordEncoder.encode(mEditPassword.getText().toString().trim()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResetSuccess, this::handleResetError));
    }

    void handleResetSuccess(CommonResult result) {
        dismissLoadingDialog();
        ToastUtil.showCenterToast(this, "修改成功");
        this.finish();
    }

    final void handleResetError(Throwable t) {
        handleError(t);
    }

    private void requestVerifyCode() {
        showLoadingDialog("", false);
        // Sends the trimmed phone with the fixed type "modpass"; a success reply leads to
        // handleCodeSent and the countdown.
        addSubscription(AppProxy.getInstance().getApiService().create(UserApi.class)
                .sendAuthSms(mEditPhone.getText().toString().trim(), "modpass")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCodeSent, this::handleCodeError));
    }

    void handleCodeSent(CommonResult result) {
        dismissLoadingDialog();
        startCountdown();
        ToastUtil.showCenterToast(this, "验证码已发送，请注意查收");
    }

    void handleCodeError(Throwable e) {
        handleError(e);
    }

    @Override
    public void onCountdownFinish() {
        super.onCountdownFinish();

        // Restores the original label and re-enables the button so another code can be requested.
        mCode.setText(getString(R.string.get_verify_code));
        mCode.setEnabled(true);
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        super.onCountdownTick(millisUntilFinished);

        // Disabling on every tick keeps the button locked for the whole countdown. The label is
        // whole seconds by integer division: for example, 59500 ms / 1000 = 59, shown as "59S".
        mCode.setEnabled(false);
        mCode.setText(String.valueOf(millisUntilFinished / 1000) + "S");
    }
}
