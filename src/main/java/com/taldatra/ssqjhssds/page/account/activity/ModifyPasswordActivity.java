/*
 * Lets the user change their password from a form with the old password, the new one and a repeat
 * of the new one. The form is checked locally first. Then the trimmed old and new values are each
 * encoded with PasswordEncoder and sent through UserApi.changePassword. The reply is observed on
 * the main thread: success closes the screen with RESULT_OK, and a failure is passed to the base
 * class's handleError.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.taldatra.ssqjhssds.util.PasswordEncoder;
import com.taldatra.ssqjhssds.util.ToastUtil;
import com.taldatra.ssqjhssds.view.ToolbarStyle;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;

public class ModifyPasswordActivity extends BaseActivity {

    @Bind(R.id.OldPassword)
    EditText mOldPassword;
    @Bind(R.id.NewPassword)
    EditText mNewPassword;
    @Bind(R.id.EnsurePassword)
    EditText mEnsurePassword;
    @Bind(R.id.Submit)
    Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "修改密码");
        setContentView(R.layout.activity_modify_password);
        // Binding must follow setContentView so that the form views already exist to be found.
        ButterKnife.bind(this);

        // Records an analytics event each time the screen is created.
        MobclickAgent.onEvent(this, "modify_pwd");
    }

    @OnClick(R.id.Submit)
    public void onClick() {
        if (isInputValid()) {
            submitPassword();
        }
    }

    private void submitPassword() {
        showLoadingDialog("", false);
        // Values are trimmed before encoding, just as isInputValid trimmed them when checking, so
        // " abc123 " is sent as the encoding of "abc123".
        addSubscription(AppProxy.getInstance().getApiService().create(UserApi.class)
                .changePassword(PasswordEncoder.encode(mOldPassword.getText().toString().trim()),
                        PasswordEncoder.encode(mNewPassword.getText().toString().trim()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPasswordChanged, this::onPasswordChangeError)
        );
    }

    void onPasswordChanged(CommonResult result) {
        dismissLoadingDialog();
        // RESULT_OK tells a caller that started this screen for a result that the change went
        // through.
        setResult(RESULT_OK);
        finish();
    }

    void onPasswordChangeError(Throwable throwable) {
        handleError(throwable);
    }

    /**
     * Checks run in order and stop at the first failure, which shows a centered toast: the old
     * password must be present, the new password must have at least 6 characters, the confirmation
     * must be present, and it must equal the new password. For example, "abc12" fails the length
     * check.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(mOldPassword.getText().toString().trim())) {
            ToastUtil.showCenterToast(this, "请输入原始密码");
            return false;
        }
        String newPassword = mNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
            ToastUtil.showCenterToast(this, "请输入6~8位新密码");
            return false;
        }

        String confirmPassword = mEnsurePassword.getText().toString().trim();
        if (TextUtils.isEmpty(mEnsurePassword.getText().toString().trim())) {
            ToastUtil.showCenterToast(this, "请再次输入密码");
            return false;
        }
        if (!newPassword.equals(confirmPassword)) {
            ToastUtil.showCenterToast(this, "密码输入不一致");
            // Only the confirmation is cleared, which leaves the new password in place for the
            // user to retype against.
            mEnsurePassword.setText("");
            return false;
        }
        return true;
    }
}
