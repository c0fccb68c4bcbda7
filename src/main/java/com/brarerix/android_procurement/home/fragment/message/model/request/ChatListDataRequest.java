/*
 * Request item for one conversation-list row that needs more details: its list index, its target
 * id, and its type. It has setters only, so it is filled in and sent, never read here.
 */
package com.brarerix.android_procurement.home.fragment.message.model.request;

/**
 * 会话列表中需要补全信息的一项：type 1 群聊 0 用户
 */
public class ChatListDataRequest {

    private int index;
    private String targetId;
    private int type;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
