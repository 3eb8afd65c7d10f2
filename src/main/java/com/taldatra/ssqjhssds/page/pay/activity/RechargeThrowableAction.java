/*
 * Rx error callback that casts the value to Throwable and forwards it to
 * RechargeActivity.handlePayError. RechargeFailureAction is the one that targets handleCheckError.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import rx.functions.Action1;

final class RechargeThrowableAction implements Action1 {
	
	private final RechargeActivity activity;
	private RechargeThrowableAction(RechargeActivity activity) {
		this.activity = activity;
	}
	
	public static Action1 create(RechargeActivity activity) {
		return new RechargeThrowableAction(activity);
	}
	
	@Override
	public void call(Object arg0) {
		activity.handlePayError((Throwable) arg0);
	}
	
}
