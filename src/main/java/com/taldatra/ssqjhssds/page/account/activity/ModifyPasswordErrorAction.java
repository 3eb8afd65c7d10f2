/*
 * Bound to one ModifyPasswordActivity, it forwards an RxJava error to onPasswordChangeError, the
 * failure counterpart of ModifyPasswordResultAction.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import rx.functions.Action1;

final class ModifyPasswordErrorAction implements Action1 {
    private final ModifyPasswordActivity activity;

    private ModifyPasswordErrorAction(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    public static Action1 create(ModifyPasswordActivity modifyPasswordActivity) {
        return new ModifyPasswordErrorAction(modifyPasswordActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable throws ClassCastException before reaching the activity.
        this.activity.onPasswordChangeError((Throwable) obj);
    }
}
