/*
 * Filter item with a title and type fixed at construction; the date format and range can be set
 * afterwards.
 */
package com.brarerix.api_base.model;

/**
 * 其他筛选的一项。type 0：日期范围（startDate ~ endDate，按 format 格式化）
 */
public class BaseFilterOtherBean {

    private final String title;
    private final int type;
    /**
     * startDate and endDate are plain strings; nothing here checks them against this pattern or
     * against each other.
     */
    private String format = "yyyy-MM-dd";
    private String startDate;
    private String endDate;

    public BaseFilterOtherBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
