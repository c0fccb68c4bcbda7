/*
 * Serializable snapshot of one conversation row. content, mExtra and baseExtra have getters only,
 * while the rest have setters, so conversation state can be filled in after the message fields are
 * copied. The Conversation enums from io.rong are Java enums and serialize with the object;
 * mentionedInfo is left out.
 */
package com.brarerix.api_base.bean;

import java.io.Serializable;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;

/**
 * 会话列表的一项：最后一条消息的内容（由融云消息内容的 JSON 复制而来）与会话状态
 */
public class LatestMessage implements Serializable {

    /**
     * Getter only; nothing in this class assigns content, mExtra or baseExtra.
     */
    private String content;
    /**
     * extra has a setter, unlike mExtra, whose getter is named getmExtra after the field.
     */
    private String extra;
    private String mExtra;
    private String baseExtra;
    /**
     * The field is named isAt with accessors isAt()/setAt(), so bean tools see a property named at
     * while Gson uses the field name isAt.
     */
    private boolean isAt;
    private String draft;
    private Conversation.ConversationNotificationStatus notificationStatus;
    private Conversation.ConversationType conversationType;
    /**
     * Primitive int, so it is 0 until set, and an unset count looks the same as a real zero.
     */
    private int unreadMessageCount;
    private long receivedTime;
    private String targetId;
    private boolean realPrivate;
    private String objectName;
    private String senderUserId;
    /**
     * Same naming as isAt: Gson uses the field name isTop, while bean tools see a property named
     * top.
     */
    private boolean isTop;
    private int latestMessageId;
    /**
     * The local path and the remote URL of a file message are kept side by side; either may be
     * null.
     */
    private String fileLocalPath;
    private String fileMediaUrl;
    // 融云对象不可序列化，不随 Intent 传递
    private transient MentionedInfo mentionedInfo;

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getmExtra() {
        return mExtra;
    }

    public String getBaseExtra() {
        return baseExtra;
    }

    public boolean isAt() {
        return isAt;
    }

    public void setAt(boolean at) {
        isAt = at;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(Conversation.ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public boolean isRealPrivate() {
        return realPrivate;
    }

    public void setRealPrivate(boolean realPrivate) {
        this.realPrivate = realPrivate;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getFileMediaUrl() {
        return fileMediaUrl;
    }

    public void setFileMediaUrl(String fileMediaUrl) {
        this.fileMediaUrl = fileMediaUrl;
    }

    /**
     * Because the field is transient, a copy restored by Java deserialization returns null here.
     */
    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }
}
