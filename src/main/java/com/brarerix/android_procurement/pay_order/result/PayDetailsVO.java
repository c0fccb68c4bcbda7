/*
 * Read-only details of a purchase order awaiting evaluation, with getters for the order, supplier
 * and evaluation ids. Every field is a string and is null when the response leaves it out.
 */
package com.brarerix.android_procurement.pay_order.result;

/**
 * 采购订单详情（待评价）
 */
public class PayDetailsVO {
    private String id;
    private String evaluateId;
    private String title;
    private String supplierName;
    private String orderNo;
    private String supplierId;

    public String getId() {
        return id;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public String getTitle() {
        return title;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSupplierId() {
        return supplierId;
    }
}
