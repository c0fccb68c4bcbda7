/*
 * Named group of home modules. titleName is the heading and moduleList holds the HomeModuleBean
 * entries shown under it. Both fields are settable, so groups can be assembled in code.
 */
package com.brarerix.android_procurement.home.model;

import java.util.List;

/**
 * 首页模块分组
 */
public class HomeModuleAllBean {

    private String titleName;
    private List<HomeModuleBean> moduleList;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public List<HomeModuleBean> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<HomeModuleBean> moduleList) {
        this.moduleList = moduleList;
    }
}
