/*
 * Read-only supplier relationship details filled from a response.
 */
package com.brarerix.android_procurement.purchaser.supplier_manage.model.result;

/**
 * 供应商（业务关系）详情
 */
public class SupplierInfoVO {
    private String id;
    /**
     * 2 我的供应商
     */
    private int status;
    private String oppositeCompanyId;
    private String companyId;
    private Integer auditStatus;
    private String logo;
    private Integer avgScore;

    public String getId() {
        return id;
    }

    /**
     * Primitive int, so a missing status reads as 0, never as the documented 2.
     */
    public int getStatus() {
        return status;
    }

    public String getOppositeCompanyId() {
        return oppositeCompanyId;
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * auditStatus and avgScore are boxed and may be null; unboxing either into an int without a
     * check throws NullPointerException.
     */
    public Integer getAuditStatus() {
        return auditStatus;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getAvgScore() {
        return avgScore;
    }
}
