/*
 * Sales order awaiting evaluation: its own id and order number, the linked purchase order id, and
 * the buyer company id and name, all read-only strings.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 销售订单详情（待评价）
 */
public class WaitEvaluateVO {
    private String id;
    private String title;
    private String orderNo;
    private String companyId;
    private String purchaseOrderId;
    private String purchaseName;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public String getPurchaseName() {
        return purchaseName;
    }
}
