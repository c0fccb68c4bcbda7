/*
 * Built on the client through setters and then serialized for the H5 page, so it has no getters.
 * data holds the report payload in a nested DataBean that declares no fields, and year with
 * timeEnum carry the chosen period.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 节资报告，序列化后交给 H5
 */
public class EconomizeReportVO {

    private DataBean data;
    private String companyName;
    private String pageKey;
    /**
     * The field keeps its is prefix, and its setter is setIsHideOperate, not setHideOperate.
     */
    private boolean isHideOperate;
    private String timeEnum;
    private String year;

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setIsHideOperate(boolean isHideOperate) {
        this.isHideOperate = isHideOperate;
    }

    public void setTimeEnum(String timeEnum) {
        this.timeEnum = timeEnum;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * 报告数据，原样转交 H5
     */
    public static class DataBean {
    }
}
