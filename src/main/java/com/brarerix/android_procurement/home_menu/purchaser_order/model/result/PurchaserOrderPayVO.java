/*
 * Result of creating a payment as two strings, and the base type of OpenVipPayVO, so other payment
 * kinds share this shape.
 */
package com.brarerix.android_procurement.home_menu.purchaser_order.model.result;

/**
 * 支付下单结果：支付码和拉起支付的地址
 */
public class PurchaserOrderPayVO {
    private String code;
    private String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
