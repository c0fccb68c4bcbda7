/*
 * Query body for the home data brief. It holds a year and a TimeEnum id, both fixed by the
 * constructor.
 */
package com.brarerix.android_procurement.home.model.request;

/**
 * 首页数据简报查询
 */
public class HomeDataDTO {

    private String year;
    /**
     * TimeEnum 字典 id，如 WHOLE_YEAR、JULY
     */
    private String timeEnum;

    public HomeDataDTO(String year, String timeEnum) {
        this.year = year;
        this.timeEnum = timeEnum;
    }
}
