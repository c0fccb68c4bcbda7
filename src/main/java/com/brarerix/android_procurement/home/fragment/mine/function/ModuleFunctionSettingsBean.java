/*
 * Row model for a multi-type function settings list. getItemType tells the adapter which layout to
 * use. Header rows (itemType 0) use titleName and titleDesc, and module rows (itemType 1) use the
 * module fields, status and appIcon. Rows are built in code through the setters, for example from
 * ModuleSwitchBean data.
 */
package com.brarerix.android_procurement.home.fragment.mine.function;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 功能配置列表项：0 分组标题，1 模块（默认）
 */
public class ModuleFunctionSettingsBean implements MultiItemEntity {
    /**
     * Defaults to 1, so any row built with new is a module row unless a caller sets it to 0 for a
     * header.
     */
    private int itemType = 1;
    private String titleName;
    private String titleDesc;
    private String icon;
    private String moduleId;
    private String moduleName;
    /**
     * Kept as a String, matching ModuleSwitchBean.getStatus, so the value can be copied across
     * without conversion.
     */
    private String status;
    private String appIcon;
    private String sort;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public void setTitleDesc(String titleDesc) {
        this.titleDesc = titleDesc;
    }

    /**
     * icon and sort have setters but no getters in this class. They are only carried on the object
     * and are never read here.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
