package com.brarerix.android_procurement.home.base;

import com.brarerix.api_base.model.CustomContent;

/**
 * 融云会话的附加信息（JSON 存在 LatestMessage 的 extra 中）：会话双方的信息，即 IM 自定义消息的内容
 */
public class Extra extends CustomContent {

    private String receiverUserId;

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }
}
