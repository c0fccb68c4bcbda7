/*
 * Read-only result holding a target id and an ExtraBean; ExtraBean adds no members to
 * CustomContent.
 */
package com.brarerix.api_base.model;

/**
 * 获取或创建聊天室的结果：融云会话id和双方信息
 */
public class CreateChatExtraVO {
    private String targetId;
    private ExtraBean extraBean;

    public String getTargetId() {
        return targetId;
    }

    public ExtraBean getExtraBean() {
        return extraBean;
    }

    /**
     * 会话双方的信息，即 IM 自定义消息的内容
     */
    public static class ExtraBean extends CustomContent {
    }
}
