/*
 * Request body for module to-do counts. It carries only the side string, "PURCHASE" or "SELL".
 */
package com.brarerix.android_procurement.home.model.request;

/**
 * 模块待办数量查询：type1 PURCHASE / SELL
 */
public class HomeModuleAgentNumDTO {

    private String type1;

    public void setType1(String type1) {
        this.type1 = type1;
    }
}
