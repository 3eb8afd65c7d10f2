/*
 * Routes an RxJava error to the certification screen by binding one CertificationActivity and
 * handing it, with the failure, to a static handler.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import rx.functions.Action1;

final class CertificationErrorAction implements Action1 {
    private final CertificationActivity activity;

    private CertificationErrorAction(CertificationActivity certificationActivity) {
        this.activity = certificationActivity;
    }

    public static Action1 create(CertificationActivity certificationActivity) {
        return new CertificationErrorAction(certificationActivity);
    }

    @Override
    public void call(Object obj) {
        // The activity is passed in because onCertifyError is static; a value that is not a
        // Throwable fails here with ClassCastException.
        CertificationActivity.onCertifyError(this.activity, (Throwable) obj);
    }
}
