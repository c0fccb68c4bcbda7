/*
 * Immutable request body holding the chosen year and time range; both values are fixed in the
 * constructor and the class has no getters.
 */
package com.brarerix.android_procurement.home.model.request;

/**
 * 记录用户选择的简报时间
 */
public class HomeRecordBehaviorTimeDTO {

    private String year;
    private String timeEnum;

    public HomeRecordBehaviorTimeDTO(String year, String timeEnum) {
        this.year = year;
        this.timeEnum = timeEnum;
    }
}
