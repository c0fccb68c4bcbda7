/*
 * Paged query body for a supplier's goods. The int fields default to 0, so a page number, page
 * size or supplier type left unset is sent as 0 instead of being left out.
 */
package com.brarerix.android_procurement.purchaser.supplier_manage.model.request;

/**
 * 供应商商品分页查询
 */
public class SupplierGoodsDTO {
    private String supplierId;
    private int spuSupplierType;
    private int current;
    private int size;

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSpuSupplierType(int spuSupplierType) {
        this.spuSupplierType = spuSupplierType;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
