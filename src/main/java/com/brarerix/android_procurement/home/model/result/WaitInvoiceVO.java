/*
 * Order or invoice detail with ids, status and confirmation fields. approve is a Boolean read
 * through isApprove, and confirmStatus is an Integer, so both can be null and need checking before
 * unboxing.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 订单/发票详情
 */
public class WaitInvoiceVO {
    private String id;
    private String purchaseOrderId;
    private String status;
    private Boolean approve;
    private Integer confirmStatus;
    private String purchaseId;
    private String statementCode;
    private String purchaseOrderNo;

    public String getId() {
        return id;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public String getStatus() {
        return status;
    }

    public Boolean isApprove() {
        return approve;
    }

    public Integer getConfirmStatus() {
        return confirmStatus;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getStatementCode() {
        return statementCode;
    }

    public String getPurchaseOrderNo() {
        return purchaseOrderNo;
    }
}
