/*
 * Carries one goods record from a paged search reply. HomeSearchPresenter's TypeToken names this
 * class as the element type of the PageVO that Gson fills in. There is no logic beyond plain
 * getters and setters. Every value, including ids, prices and counts, arrives and stays a String,
 * so numeric handling belongs to the reader. Implementing Serializable lets a record pass through
 * Java serialization, for example as an Android Intent or Bundle extra.
 */
package com.brarerix.android_procurement.home.search.bean;

import java.io.Serializable;

/**
 * Gson matches JSON keys to these private fields by name under its default naming, so renaming a
 * field changes which key fills it unless the Gson setup maps it. A key missing from the reply
 * leaves its field null.
 */
public class HomeSerachGoodsListBean implements Serializable {

    /**
     * Record id as text. Nothing here checks that it is unique within a page or across the
     * platform and supplier searches.
     */
    private String id;
    private String masterUrl;
    private String spuName;     // 商品名称
    private String brandName;   // 品牌名称
    private String saleNum;     // 销量
    /**
     * Sits beside platformPrice, minPrice and marketPrice, each a separate string from the reply.
     * The bean derives none from the others and picks none for display.
     */
    private String showPrice;
    private String brandId;     // 品牌id
    private String barcode;     // 条形码
    /**
     * coopId and coopName are filled independently, so a reply can supply one without the other
     * and nothing here reconciles them.
     */
    private String coopId;   // 合作平台ID
    private String coopName;  // 合作平台名称
    private String supplierId;     // 供应商ID
    private String teamId;      // 团队ID
    private String supplierName;    // 供应商名称
    /**
     * The category levels are flat fields rather than a nested object, so the reply must send them
     * as top-level keys of each record to be filled.
     */
    private String classifyBigId;  // 一级类目ID
    private String classifyMidId;  // 二级类目ID
    private String classifySmallId; // 三级类目ID
    private String classifyName;    // 类目名称
    private String classifyBigName;     // 一级类目名称
    private String classifyMidName; // 二级类目名称
    /**
     * Kept as text, not a boolean, so comparisons use equals on the expected value and must handle
     * null from a missing key.
     */
    private String selectStatus;    // 选择状态
    /**
     * A string, so comparing it with a purchase quantity needs a numeric parse first. That parse
     * also has to cope with null or blank values.
     */
    private String minBuyCount;     // 最小起订量
    private String spuScore;  // 商品评分
    private String platformPrice;   // 平台价格
    private String origin;      // 商品产地
    private String primaryUmo;  // 主单位
    private String primaryUmoId;    // 主单位ID
    /**
     * minSkuId, minSkuModel and minPrice describe one model and are filled from separate keys, so
     * they agree only as far as the reply makes them.
     */
    private String minSkuId; // 低价型号ID
    private String minSkuModel; // 低价型号名称
    private String minPrice;    // 最低价格
    /**
     * Filled only if the reply includes the key; otherwise it stays null, and readers should fall
     * back to spuName.
     */
    private String itemMatchName; // 匹配的商品名称
    private String marketPrice;   // 市场价格
    /**
     * purchaseNum and updateTime are stored raw, with no number or date format enforced here.
     */
    private String purchaseNum;
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMasterUrl() {
        return masterUrl;
    }

    public void setMasterUrl(String masterUrl) {
        this.masterUrl = masterUrl;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCoopId() {
        return coopId;
    }

    public void setCoopId(String coopId) {
        this.coopId = coopId;
    }

    public String getCoopName() {
        return coopName;
    }

    public void setCoopName(String coopName) {
        this.coopName = coopName;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getClassifyBigId() {
        return classifyBigId;
    }

    public void setClassifyBigId(String classifyBigId) {
        this.classifyBigId = classifyBigId;
    }

    public String getClassifyMidId() {
        return classifyMidId;
    }

    public void setClassifyMidId(String classifyMidId) {
        this.classifyMidId = classifyMidId;
    }

    public String getClassifySmallId() {
        return classifySmallId;
    }

    public void setClassifySmallId(String classifySmallId) {
        this.classifySmallId = classifySmallId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyBigName() {
        return classifyBigName;
    }

    public void setClassifyBigName(String classifyBigName) {
        this.classifyBigName = classifyBigName;
    }

    public String getClassifyMidName() {
        return classifyMidName;
    }

    public void setClassifyMidName(String classifyMidName) {
        this.classifyMidName = classifyMidName;
    }

    public String getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(String selectStatus) {
        this.selectStatus = selectStatus;
    }

    public String getMinBuyCount() {
        return minBuyCount;
    }

    public void setMinBuyCount(String minBuyCount) {
        this.minBuyCount = minBuyCount;
    }

    public String getSpuScore() {
        return spuScore;
    }

    public void setSpuScore(String spuScore) {
        this.spuScore = spuScore;
    }

    public String getPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(String platformPrice) {
        this.platformPrice = platformPrice;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPrimaryUmo() {
        return primaryUmo;
    }

    public void setPrimaryUmo(String primaryUmo) {
        this.primaryUmo = primaryUmo;
    }

    public String getPrimaryUmoId() {
        return primaryUmoId;
    }

    public void setPrimaryUmoId(String primaryUmoId) {
        this.primaryUmoId = primaryUmoId;
    }

    public String getMinSkuId() {
        return minSkuId;
    }

    public void setMinSkuId(String minSkuId) {
        this.minSkuId = minSkuId;
    }

    public String getMinSkuModel() {
        return minSkuModel;
    }

    public void setMinSkuModel(String minSkuModel) {
        this.minSkuModel = minSkuModel;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getItemMatchName() {
        return itemMatchName;
    }

    public void setItemMatchName(String itemMatchName) {
        this.itemMatchName = itemMatchName;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(String purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Stores the text as given. No date parsing or time zone conversion happens in this bean.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
