/*
 * Rx error callback that casts the value to Throwable and forwards it to
 * RechargeActivity.handleCheckError, which keeps check failures apart from pay errors.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import rx.functions.Action1;

final class RechargeFailureAction  implements Action1 {
	
	private final RechargeActivity activity;
	private RechargeFailureAction(RechargeActivity activity) {
		this.activity = activity;
	}
	
	public static Action1 create(RechargeActivity activity) {
		return new RechargeFailureAction(activity);
	}
	
	@Override
	public void call(Object arg0) {
		activity.handleCheckError((Throwable) arg0);
	}
	
}
