package com.taldatra.ssqjhssds.page.pay.activity;

import android.app.AlertDialog;

import com.taldatra.ssqjhssds.view.dialog.DialogCallback;

/**
 * Dialog callback that passes the dialog itself to openBalanceRecharge, so the activity can act on
 * it.
 */
final class RechargeDialogAction implements DialogCallback {
	
	private final RechargeActivity activity;
	
	private RechargeDialogAction(RechargeActivity activity) {
		this.activity = activity;
	}
	
	public static DialogCallback create(RechargeActivity activity) {
		return new RechargeDialogAction(activity);
	}
	
	@Override
	public void onDialogAction(AlertDialog dialog) {
		activity.openBalanceRecharge(dialog);
	}
	
}
