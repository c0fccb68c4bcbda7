/*
 * Write-only body for paying a quoting fee, sent by requestPayQuotingFee; each of its three string
 * fields stays null unless its setter is called.
 */
package com.brarerix.android_procurement.pay_order.request;

/**
 * 缴纳报价费
 */
public class PayQuotingFeeDTO {
    private String businessId;
    private String businessPayWay;
    private String payType;

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessPayWay(String businessPayWay) {
        this.businessPayWay = businessPayWay;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
