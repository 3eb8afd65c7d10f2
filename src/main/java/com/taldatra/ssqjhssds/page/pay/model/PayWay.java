/*
 * Payment methods, each tied to a four-digit code string. The helpers map codes back to constants
 * and map channel names to Chinese display labels.
 */
package com.taldatra.ssqjhssds.page.pay.model;

public enum PayWay {
	WeiXin ("0001"), AliPay("0002"), Balance("0004");
	
	
	private String value;
	
	PayWay(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	
	/**
	 * Throws UnsupportedOperationException for any code not listed, including null.
	 */
	public static PayWay from(String value) {
		if("0001".equals(value)) return WeiXin;
		else if("0002".equals(value)) return AliPay;
		else if("0004".equals(value)) return Balance;
		else throw new UnsupportedOperationException("undefined pay way");
	}
	
	/**
	 * Maps 1 and 2 to channel names. Any other int returns the literal text "undefined pay way"
	 * rather than throwing an exception.
	 */
	public String getPayWay(int payway) {
		switch (payway) {
		case 1:
			return "wechat_app";
		case 2:
			return "alipay_app";
		default:
			return "undefined pay way";
		}
	}
	
	public static String getChinesePayWay(String payWay) {
		if("wechat_app".equals(payWay)) return "微信支付";
		else if("alipay_app".equals(payWay)) return "支付宝支付";
		else if("umpay".equals(payWay) || "ipaynow".equals(payWay)) return "银行卡支付";
		else return "未知";
	}

}
