/*
 * Unread-count and mark-all-read request: the constructor requires type1, while task and
 * messageType stay null unless their setters are called.
 */
package com.brarerix.android_procurement.home.model.request;

/**
 * 未读消息数 / 全部已读：type1 PURCHASE 或 SELL
 */
public class MessageUnReadNumDTO {

    private String type1;
    private Boolean task;
    private Integer messageType;

    public MessageUnReadNumDTO(String type1) {
        this.type1 = type1;
    }

    public void setTask(boolean task) {
        this.task = task;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
