package com.brarerix.android_procurement.purchaser.supplier_manage.model.request;

/**
 * 移入黑名单
 */
public class SupplierAddBlackDTO {
}
