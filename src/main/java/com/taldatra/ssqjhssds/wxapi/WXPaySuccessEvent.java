/*
 * Marker event with no data, posted on the bus only after a successful WeChat payment.
 */
package com.taldatra.ssqjhssds.wxapi;

import java.io.Serializable;

public class WXPaySuccessEvent implements Serializable {
    public WXPaySuccessEvent() {
    }
}
