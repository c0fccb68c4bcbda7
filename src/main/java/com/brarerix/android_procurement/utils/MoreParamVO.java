/*
 * Extra message parameters holding two ids, each read-only and null when absent.
 */
package com.brarerix.android_procurement.utils;

/**
 * 消息附加参数
 */
public class MoreParamVO {
    private String supplierId;
    private String applyId;

    public String getSupplierId() {
        return supplierId;
    }

    public String getApplyId() {
        return applyId;
    }
}
