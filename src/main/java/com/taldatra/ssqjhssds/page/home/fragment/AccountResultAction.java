/*
 * RxJava Action1 that receives a sign-in result, casts it to CommonResult and passes it to the
 * bound AccountFragment's onSignInSuccess.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import com.taldatra.ssqjhssds.model.CommonResult;

import rx.functions.Action1;

final class AccountResultAction implements Action1 {

    private final AccountFragment accountFragment;

    private AccountResultAction(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    public static Action1 create(AccountFragment accountFragment) {
        return new AccountResultAction(accountFragment);
    }

    @Override
    public void call(Object o) {
        // A value of any other type throws ClassCastException here, while null passes the cast
        // unchanged.
        accountFragment.onSignInSuccess((CommonResult) o);
    }
}
