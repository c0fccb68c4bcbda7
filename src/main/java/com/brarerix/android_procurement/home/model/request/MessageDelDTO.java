/*
 * Delete request carrying the ids of the messages to remove; the list reference is stored as
 * given.
 */
package com.brarerix.android_procurement.home.model.request;

import java.util.List;

/**
 * 删除消息
 */
public class MessageDelDTO {

    private List<String> msgIds;

    public void setMsgIds(List<String> msgIds) {
        this.msgIds = msgIds;
    }
}
