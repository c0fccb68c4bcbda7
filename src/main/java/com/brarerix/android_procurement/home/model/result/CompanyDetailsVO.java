package com.brarerix.android_procurement.home.model.result;

/**
 * 企业详情，页面暂不展示
 */
public class CompanyDetailsVO {
}
