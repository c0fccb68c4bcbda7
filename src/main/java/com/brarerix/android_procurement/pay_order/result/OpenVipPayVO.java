package com.brarerix.android_procurement.pay_order.result;

/**
 * 支付下单结果：支付码和拉起支付的地址
 */
public class OpenVipPayVO {
    private String code;
    private String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
