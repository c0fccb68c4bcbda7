/*
 * Read-only order payment data. Every field except needPayIds is a String, so numeric values such
 * as amount arrive as text and must be parsed before any arithmetic.
 */
package com.brarerix.api_base.base;

import java.util.List;

/**
 * H5 传来的订单支付信息（都按字符串读，支付页用 getStringExtra 取）
 */
public class OrderPayVO {
    /**
     * The only non-string field; it has no initializer, so it is null unless something assigns it.
     */
    private List<String> needPayIds;
    private String amount;
    private String type;
    private String orderId;
    private String orderType;
    private String purchaseCompanyId;
    private String purchasePayType;

    public List<String> getNeedPayIds() {
        return needPayIds;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPurchaseCompanyId() {
        return purchaseCompanyId;
    }

    public String getPurchasePayType() {
        return purchasePayType;
    }
}
