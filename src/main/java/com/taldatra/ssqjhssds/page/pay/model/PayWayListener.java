/*
 * Notified by PayWayView when a selection is set with notify.
 */
package com.taldatra.ssqjhssds.page.pay.model;

public interface PayWayListener {

	public void onPayWayChanged(PayWay payWay);
}
