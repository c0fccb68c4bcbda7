package com.brarerix.android_procurement.purchaser.supplier_manage.model.result;

/**
 * 供应商组织
 */
public class SupplierInfoOrgVO {
}
