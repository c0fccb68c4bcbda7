/*
 * Server-side switch state of one module. It has getters only, so every field comes from
 * deserialization. The status and sort meanings are given on the fields.
 */
package com.brarerix.android_procurement.home.fragment.mine.function;

/**
 * 模块开关
 */
public class ModuleSwitchBean {
    private String moduleId;
    private String moduleName;
    private String icon;
    private String appIcon;
    /**
     * 1 开启
     */
    private String status;
    /**
     * 小于0为电商配置
     */
    private Integer sort;

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getIcon() {
        return icon;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getStatus() {
        return status;
    }

    public Integer getSort() {
        return sort;
    }
}
