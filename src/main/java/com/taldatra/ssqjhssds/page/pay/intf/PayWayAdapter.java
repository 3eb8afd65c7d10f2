/*
 * prepare sets up a payment method, and payWith pays with the given data and reports back through
 * Callback.
 */
package com.taldatra.ssqjhssds.page.pay.intf;

public interface PayWayAdapter<T> {
		
	public void prepare();
	
	public void payWith(T data, Callback callback);
	
	public interface Callback {
		public void onSuccess();
		public void onFail(String message);
	}
}
