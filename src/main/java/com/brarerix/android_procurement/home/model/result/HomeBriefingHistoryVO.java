/*
 * Read side of the briefing period: year plus timeType. The period field is named timeType here
 * but timeEnum in HomeRecordBehaviorTimeDTO.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 上次选择的简报时间
 */
public class HomeBriefingHistoryVO {

    private String year;
    /**
     * TimeEnum 字典 id
     */
    private String timeType;

    public String getYear() {
        return year;
    }

    public String getTimeType() {
        return timeType;
    }
}
