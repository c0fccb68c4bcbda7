/*
 * Paged message query built through setters. The int paging fields default to 0, while task and
 * messageType are boxed and stay null until their setters run. Those setters take primitives, so
 * once a value is set it cannot be cleared back to null.
 */
package com.brarerix.android_procurement.home.model.request;

/**
 * 消息分页查询
 */
public class MessageDTO {

    private int current;
    private int size;
    private String keywords;
    private String type1;
    private Boolean task;
    private Integer messageType;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public void setTask(boolean task) {
        this.task = task;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
