/*
 * Holds the navigation parameters of a push notification as four strings, read-only, since no
 * constructor or setter here assigns them.
 */
package com.brarerix.api_base.base;

/**
 * 推送跳转参数：pageType project_approval 需求审批，order_for_goods 采购订单
 */
public class JSOrderTypeBean {
    private String pageType;
    private String year;
    private String timeEnum;
    private String status;

    public String getPageType() {
        return pageType;
    }

    public String getYear() {
        return year;
    }

    public String getTimeEnum() {
        return timeEnum;
    }

    public String getStatus() {
        return status;
    }
}
