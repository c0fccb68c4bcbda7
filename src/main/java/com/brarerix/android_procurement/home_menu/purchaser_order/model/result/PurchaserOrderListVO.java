/*
 * Read-only row of a purchase order list, filled from a response and exposed through getters only.
 * Text values such as amount and createTime stay strings, so any number or date parsing is left to
 * the code that reads them.
 */
package com.brarerix.android_procurement.home_menu.purchaser_order.model.result;

/**
 * 采购订单
 */
public class PurchaserOrderListVO {
    private String id;
    private String title;
    private String orderNo;
    private String status;
    /**
     * 当前用户是否为审批人
     */
    private boolean approve;
    /**
     * Boxed, so it is null when the response omits it; unboxing it to int at that point would
     * throw NullPointerException.
     */
    private Integer orderType;
    private String amount;
    private String supplierName;
    private String purchaseMethod;
    /**
     * 付款状态：WAIT_PAY 待付款，PART_PAY 部分付款，PAID 已付款
     */
    private String payStatus;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Reports false when the field is absent, since a boolean field defaults to false.
     */
    public boolean isApprove() {
        return approve;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public String getAmount() {
        return amount;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getPurchaseMethod() {
        return purchaseMethod;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getCreateTime() {
        return createTime;
    }
}
