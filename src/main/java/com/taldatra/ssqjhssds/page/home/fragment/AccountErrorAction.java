/*
 * RxJava Action1 for the sign-in error path: it casts the received object to Throwable and passes
 * it to the bound AccountFragment's onSignInError.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import rx.functions.Action1;

final class AccountErrorAction implements Action1 {

    private final AccountFragment accountFragment;

    private AccountErrorAction(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    public static Action1 create (AccountFragment accountFragment) {
        return new AccountErrorAction(accountFragment);
    }


    @Override
    public void call(Object o) {
        // An argument that is not a Throwable throws ClassCastException here.
        accountFragment.onSignInError((Throwable)o);
    }
}
