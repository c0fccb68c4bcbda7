/*
 * One node of the module tree as returned by the server. child holds nested HomeModuleBean nodes
 * to any depth. Only menuName, moduleTypeName and agentNum have setters; the last two are filled
 * locally for the to-do display, and every other field comes from deserialization.
 */
package com.brarerix.android_procurement.home.model;

import java.util.List;

/**
 * 模块树节点
 */
public class HomeModuleBean {

    private String id;
    private String path;
    private String name;
    private String menuName;
    private String appPath;
    private String moduleCode;
    /**
     * true 为显示
     */
    private boolean hidden;
    private int menuType;
    /**
     * 0 全部 1 PC 2 APP
     */
    private int applicationTerminal;
    /**
     * Boxed, so it may be null. Sorting code must place nulls explicitly instead of unboxing them.
     */
    private Integer appSort;
    /**
     * Not initialised here, so a node without children may have a null list. Tree walks should
     * check for null before iterating.
     */
    private List<HomeModuleBean> child;
    /**
     * 待办分类，本地设置
     */
    private String moduleTypeName;
    /**
     * 待办数量，本地设置
     */
    private int agentNum;

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getAppPath() {
        return appPath;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public boolean isHidden() {
        return hidden;
    }

    public int getMenuType() {
        return menuType;
    }

    public int getApplicationTerminal() {
        return applicationTerminal;
    }

    public Integer getAppSort() {
        return appSort;
    }

    public List<HomeModuleBean> getChild() {
        return child;
    }

    public String getModuleTypeName() {
        return moduleTypeName;
    }

    public void setModuleTypeName(String moduleTypeName) {
        this.moduleTypeName = moduleTypeName;
    }

    public int getAgentNum() {
        return agentNum;
    }

    public void setAgentNum(int agentNum) {
        this.agentNum = agentNum;
    }
}
