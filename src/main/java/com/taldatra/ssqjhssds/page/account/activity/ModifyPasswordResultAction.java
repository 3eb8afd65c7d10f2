/*
 * Passes a CommonResult from the password change to onPasswordChanged on the bound
 * ModifyPasswordActivity.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import com.taldatra.ssqjhssds.model.CommonResult;

import rx.functions.Action1;

final class ModifyPasswordResultAction implements Action1 {
    private final ModifyPasswordActivity activity;

    private ModifyPasswordResultAction(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    public static Action1 create(ModifyPasswordActivity modifyPasswordActivity) {
        return new ModifyPasswordResultAction(modifyPasswordActivity);
    }

    @Override
    public void call(Object obj) {
        // ModifyPasswordErrorAction handles the error path; a value that is not a CommonResult
        // throws ClassCastException.
        this.activity.onPasswordChanged((CommonResult) obj);
    }
}
