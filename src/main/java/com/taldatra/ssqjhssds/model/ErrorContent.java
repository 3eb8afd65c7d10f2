/*
 * Error report record that renders itself as JSON through the shared Gson instance in JsonUtil.
 */
package com.taldatra.ssqjhssds.model;

import com.taldatra.ssqjhssds.util.JsonUtil;

import java.io.Serializable;

public class ErrorContent implements Serializable {
    public int code;// 异常
    public String message;// 异常信息
    public String url;// 请求url
    public String response;// 接口返回数据
    public String stack;// 异常堆栈
    
    /**
     * Gson's toJson already returns a String, so the trailing toString hands back that same text.
     */
    @Override
    public String toString() {
        return JsonUtil.gson.toJson(this).toString();
    }
}
