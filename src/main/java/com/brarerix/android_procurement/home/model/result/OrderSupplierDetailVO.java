/*
 * Sales order detail with status, approval flag, purchase order id and contract status. approve is
 * a Boolean, so null must be told apart from false before unboxing.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 销售订单详情
 */
public class OrderSupplierDetailVO {
    private String status;
    private Boolean approve;
    private String purchaseOrderId;
    private String contractStatus;

    public String getStatus() {
        return status;
    }

    public Boolean getApprove() {
        return approve;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public String getContractStatus() {
        return contractStatus;
    }
}
