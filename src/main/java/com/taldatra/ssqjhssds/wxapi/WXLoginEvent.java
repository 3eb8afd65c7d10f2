/*
 * Bus event carrying the authorization code from a successful WeChat sign-in reply.
 */
package com.taldatra.ssqjhssds.wxapi;

import java.io.Serializable;

public class WXLoginEvent implements Serializable {

    public WXLoginEvent(String code) {
        this.code = code;
    }

    public String code;
}
