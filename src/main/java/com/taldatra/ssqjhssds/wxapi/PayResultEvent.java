/*
 * Payment outcome posted on the event bus: a result code and a message text.
 */
package com.taldatra.ssqjhssds.wxapi;

public class PayResultEvent {

    //    支付结果,0失败,1是成功
    public int code = 0;
    public String message = "";

    public PayResultEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
