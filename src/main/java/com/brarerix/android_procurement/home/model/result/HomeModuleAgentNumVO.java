/*
 * Pending count for one module or type2 entry; num is an int, so it reads 0 when absent.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 模块/分类待办数量
 */
public class HomeModuleAgentNumVO {

    private String moduleId;
    private String type2;
    private int num;

    public String getModuleId() {
        return moduleId;
    }

    public String getType2() {
        return type2;
    }

    public int getNum() {
        return num;
    }
}
