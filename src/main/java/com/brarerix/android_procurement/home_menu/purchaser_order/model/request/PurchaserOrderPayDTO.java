/*
 * Request body for paying orders: a list of payment-record ids plus payment channel settings.
 * Every value is a String and stays null until its setter runs.
 */
package com.brarerix.android_procurement.home_menu.purchaser_order.model.request;

import java.util.List;

/**
 * 订单支付
 */
public class PurchaserOrderPayDTO {
    /**
     * Ids of the records to pay in one request; the list reference is stored as given.
     */
    private List<String> needPayIds;
    private String payWay;
    private String payMethod;
    private String aggregate;
    /**
     * 1 微信 2 支付宝
     */
    private String payType;

    public void setNeedPayIds(List<String> needPayIds) {
        this.needPayIds = needPayIds;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setAggregate(String aggregate) {
        this.aggregate = aggregate;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
