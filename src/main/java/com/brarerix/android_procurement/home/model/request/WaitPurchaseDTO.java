/*
 * Paged query for records waiting to be invoiced, filtered by relId; current and size stay 0 until
 * set.
 */
package com.brarerix.android_procurement.home.model.request;

/**
 * 待开票查询
 */
public class WaitPurchaseDTO {
    private int current;
    private int size;
    private String relId;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }
}
