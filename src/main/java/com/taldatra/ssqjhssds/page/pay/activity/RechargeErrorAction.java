package com.taldatra.ssqjhssds.page.pay.activity;

import rx.functions.Action1;

/**
 * Errors from fetching pay status go to handleBalanceError, not to the pay error handler.
 */
final class RechargeErrorAction  implements Action1 {
	
	private final RechargeActivity activity;
	private RechargeErrorAction(RechargeActivity activity) {
		this.activity = activity;
	}
	
	public static Action1 create(RechargeActivity activity) {
		return new RechargeErrorAction(activity);
	}
	
	@Override
	public void call(Object arg0) {
		activity.handleBalanceError((Throwable) arg0);
	}
	
}
