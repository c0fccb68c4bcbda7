/*
 * User module tree plus the allowed button codes and the business type. Either list can be null
 * when absent. businessType is an int that defaults to 0, which is not the dual-side value 2.
 */
package com.brarerix.android_procurement.home.model.result;

import com.brarerix.android_procurement.home.model.HomeModuleBean;

import java.util.List;

/**
 * 用户模块树
 */
public class HomeModuleVO {

    private List<String> buttonSet;
    private List<HomeModuleBean> moduleTree;
    /**
     * 2 为采购销售双端企业
     */
    private int businessType;

    public List<String> getButtonSet() {
        return buttonSet;
    }

    public List<HomeModuleBean> getModuleTree() {
        return moduleTree;
    }

    public int getBusinessType() {
        return businessType;
    }
}
