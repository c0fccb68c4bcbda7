/*
 * Request body for the module-switch query, carrying only the solution version to query for.
 */
package com.brarerix.android_procurement.home.fragment.mine.function;

/**
 * 查询模块开关
 */
public class QueryModuleSwitchDTO {
    /**
     * 方案版本
     */
    private Integer solutionVersion;

    public Integer getSolutionVersion() {
        return solutionVersion;
    }

    public void setSolutionVersion(Integer solutionVersion) {
        this.solutionVersion = solutionVersion;
    }
}
