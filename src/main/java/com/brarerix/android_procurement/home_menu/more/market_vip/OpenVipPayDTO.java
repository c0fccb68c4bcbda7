/*
 * Payment request for a membership or version record, filled through setters. Unlike
 * PurchaserOrderPayDTO, it holds its channel settings as Integer values.
 */
package com.brarerix.android_procurement.home_menu.more.market_vip;

/**
 * 会员/版本支付
 */
public class OpenVipPayDTO {
    /**
     * Id of the record being paid; the boxed Integer fields below stay null until set.
     */
    private String recordId;
    private Integer payMethod;
    private Integer payWay;
    private Integer scanPaymentType;
    /**
     * 1 微信 2 支付宝
     */
    private Integer payType;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setPayMethod(Integer payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayWay(Integer payWay) {
        this.payWay = payWay;
    }

    public void setScanPaymentType(Integer scanPaymentType) {
        this.scanPaymentType = scanPaymentType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }
}
