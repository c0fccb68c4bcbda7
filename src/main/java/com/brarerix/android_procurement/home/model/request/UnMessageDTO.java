/*
 * Request with a single business type code held as a String, so the side is sent as text rather
 * than a number.
 */
package com.brarerix.android_procurement.home.model.request;

/**
 * 融云未读消息数：0 采购端 1 销售端
 */
public class UnMessageDTO {

    private String sendBusinessType;

    public void setSendBusinessType(String sendBusinessType) {
        this.sendBusinessType = sendBusinessType;
    }
}
