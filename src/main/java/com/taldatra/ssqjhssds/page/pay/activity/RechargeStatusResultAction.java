package com.taldatra.ssqjhssds.page.pay.activity;

import com.taldatra.ssqjhssds.api.PayApi;

import rx.functions.Action1;

/**
 * Status-fetch results are also PayResult, but they go to handleBalanceResult rather than
 * handlePayResult.
 */
final class RechargeStatusResultAction  implements Action1 {
	
	private final RechargeActivity activity;
	private RechargeStatusResultAction(RechargeActivity activity) {
		this.activity = activity;
	}
	
	public static Action1 create(RechargeActivity activity) {
		return new RechargeStatusResultAction(activity);
	}
	
	@Override
	public void call(Object arg0) {
		activity.handleBalanceResult((PayApi.PayResult) arg0);
	}
	
}
