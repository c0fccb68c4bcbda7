/*
 * Request body that turns one module on or off. status is an Integer here, while ModuleSwitchBean
 * reports it as a String, so callers must convert between the two.
 */
package com.brarerix.android_procurement.home.fragment.mine.function;

/**
 * 修改模块开关
 */
public class UpdateModuleSwitchDTO {
    private String moduleId;
    /**
     * 1 开启 0 关闭
     */
    private Integer status;

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
