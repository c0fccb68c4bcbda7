package com.brarerix.android_procurement.home.model.result;

/**
 * 采购订单数量
 */
public class PurchaseOrderNumVO {
}
