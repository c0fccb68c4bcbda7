/*
 * One goods row of a supplier's goods list, read-only through getters. Counts and the three prices
 * arrive as strings, so formatting and any numeric comparison are left to the caller.
 */
package com.brarerix.android_procurement.purchaser.supplier_manage.model.result;

/**
 * 供应商商品
 */
public class SupplierGoodsListVO {
    private String id;
    private String spuName;
    private String brandName;
    private String minBuyCount;
    private String saleNum;
    private String masterUrl;
    /**
     * 0 非我的供应商，1 我的供应商
     */
    private int isMySupplier;
    /**
     * 1 平台商品
     */
    private int origin;
    private String platformPrice;
    private String minPrice;
    private String protocolPrice;

    public String getId() {
        return id;
    }

    public String getSpuName() {
        return spuName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getMinBuyCount() {
        return minBuyCount;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getMasterUrl() {
        return masterUrl;
    }

    /**
     * Returns 0 when the field is missing, the same as the documented not-my-supplier value, so
     * absent and 0 cannot be told apart.
     */
    public int getIsMySupplier() {
        return isMySupplier;
    }

    /**
     * Only 1 has a documented meaning; any other value, including the default 0 when absent, falls
     * outside it.
     */
    public int getOrigin() {
        return origin;
    }

    public String getPlatformPrice() {
        return platformPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getProtocolPrice() {
        return protocolPrice;
    }
}
