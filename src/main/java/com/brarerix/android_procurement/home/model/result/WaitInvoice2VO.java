/*
 * Pending invoice record holding a statement code and a supplier order number, both read-only
 * strings.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 待开票记录
 */
public class WaitInvoice2VO {
    private String statementCode;
    private String supplierOrderNo;

    public String getStatementCode() {
        return statementCode;
    }

    public String getSupplierOrderNo() {
        return supplierOrderNo;
    }
}
