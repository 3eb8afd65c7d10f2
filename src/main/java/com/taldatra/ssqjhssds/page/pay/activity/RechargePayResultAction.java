/*
 * Rx callback that casts each emission to PayApi.PayResult and forwards it to handlePayResult.
 * Status-fetch results of the same type go to handleBalanceResult instead.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import com.taldatra.ssqjhssds.api.PayApi;

import rx.functions.Action1;

final class RechargePayResultAction  implements Action1 {
	
	private final RechargeActivity activity;
	private RechargePayResultAction(RechargeActivity activity) {
		this.activity = activity;
	}
	
	public static Action1 create(RechargeActivity activity) {
		return new RechargePayResultAction(activity);
	}
	
	@Override
	public void call(Object arg0) {
		activity.handlePayResult((PayApi.PayResult) arg0);
	}
	
}
