package com.brarerix.android_procurement.home.model.result;

/**
 * 采购订单信息数量
 */
public class PurchaseOrderInfoNumVO {
}
