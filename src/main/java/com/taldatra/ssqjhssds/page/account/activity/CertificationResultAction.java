/*
 * Forwards each value from a certification request to the static
 * CertificationActivity.onCertified, passing the bound activity in as the first argument.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import com.taldatra.ssqjhssds.api.UserApi;

import rx.functions.Action1;

final class CertificationResultAction implements Action1 {
    private final CertificationActivity activity;

    private CertificationResultAction(CertificationActivity certificationActivity) {
        this.activity = certificationActivity;
    }

    public static Action1 create(CertificationActivity certificationActivity) {
        return new CertificationResultAction(certificationActivity);
    }

    @Override
    public void call(Object obj) {
        // Action1 is raw, so this cast is checked only at runtime; any type other than
        // UserApi.UserResult throws ClassCastException here.
        CertificationActivity.onCertified(this.activity, (UserApi.UserResult) obj);
    }
}
