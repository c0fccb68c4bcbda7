package com.brarerix.android_procurement.purchaser.supplier_manage.model.result;

/**
 * 供应商工商信息
 */
public class SupplierInfoBusinessVo {
}
