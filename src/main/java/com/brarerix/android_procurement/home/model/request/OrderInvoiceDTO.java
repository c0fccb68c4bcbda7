/*
 * Invoice detail query keyed by an invoice id and a purchase order id; each is set on its own and
 * stays null if its setter is never called.
 */
package com.brarerix.android_procurement.home.model.request;

/**
 * 发票详情查询
 */
public class OrderInvoiceDTO {
    private String orderInvoiceId;
    private String purchaseOrderId;

    public void setOrderInvoiceId(String orderInvoiceId) {
        this.orderInvoiceId = orderInvoiceId;
    }

    public void setPurchaseOrderId(String purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }
}
