/*
 * Write-only request body for a customer payment, sent by PayOrderPresenter.requestAddCustomerPay.
 * It has setters only, and any field left unset stays null. All seven values are plain strings, so
 * the caller must supply the exact codes the server expects.
 */
package com.brarerix.android_procurement.pay_order.request;

/**
 * 客户支付
 */
public class AddCustomerPayDTO {
    private String payMethod;
    private String payWay;
    private String payType;
    private String payMode;
    private String type;
    private String purchaseCompanyId;
    private String relationId;

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPurchaseCompanyId(String purchaseCompanyId) {
        this.purchaseCompanyId = purchaseCompanyId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
