/*
 * Two read-only strings that pick the payment channel and carry its parameters; no code here
 * assigns them.
 */
package com.brarerix.api_base.base;

/**
 * H5 调起原生支付的参数：payType 1 微信，2 支付宝；url 为支付参数
 */
public class JSPayVO {
    private String payType;
    private String url;

    public String getPayType() {
        return payType;
    }

    public String getUrl() {
        return url;
    }
}
