/*
 * One entry in the home side switcher. type and name are fixed at construction, and msg is an
 * unread badge count that defaults to 0 until setMsg is called.
 */
package com.brarerix.android_procurement.home.model;

/**
 * 首页端切换：1 采购端 2 销售端
 */
public class HomeCompanyTypeBean {

    private int type;
    private String name;
    private int msg;

    public HomeCompanyTypeBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }
}
