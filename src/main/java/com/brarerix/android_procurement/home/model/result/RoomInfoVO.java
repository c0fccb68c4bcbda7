/*
 * Adds the room target id and the sender and receiver user ids to the fields inherited from
 * CustomContent; all three are read-only strings.
 */
package com.brarerix.android_procurement.home.model.result;

import com.brarerix.api_base.model.CustomContent;

/**
 * 融云群聊房间信息：会话双方（IM 自定义消息内容的字段）加房间 id 和双方用户 id
 */
public class RoomInfoVO extends CustomContent {

    private String rcTargetId;
    private String senderUserId;
    private String receiverUserId;

    public String getRcTargetId() {
        return rcTargetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }
}
