/*
 * Immutable cell for the home data brief. value and unit are kept as separate strings, so the
 * caller decides how to join them for display. appPath is the route the cell points to.
 */
package com.brarerix.android_procurement.home.model;

/**
 * 首页数据简报格子
 */
public class HomeDataBean {

    private int icon;
    private String name;
    private String value;
    private String unit;
    private String appPath;

    public HomeDataBean(int icon, String name, String value, String unit, String appPath) {
        this.icon = icon;
        this.name = name;
        this.value = value;
        this.unit = unit;
        this.appPath = appPath;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public String getAppPath() {
        return appPath;
    }
}
