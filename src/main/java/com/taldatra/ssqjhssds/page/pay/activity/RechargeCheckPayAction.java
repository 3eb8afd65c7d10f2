/*
 * Rx callback that casts each emission to PayApi.CheckPayResult and passes it to
 * RechargeActivity.handleCheckResult. A value of another type fails the cast.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import com.taldatra.ssqjhssds.api.PayApi;

import rx.functions.Action1;

final class RechargeCheckPayAction implements Action1 {
	
	private final RechargeActivity activity;
	
	private RechargeCheckPayAction(RechargeActivity activity) {
		this.activity = activity;
	}
	
	public static Action1 create(RechargeActivity activity) {
		return new RechargeCheckPayAction(activity);
	}
	
	@Override
	public void call(Object arg0) {
		activity.handleCheckResult((PayApi.CheckPayResult) arg0);
	}
	
}
