package com.brarerix.android_procurement.home.base;

import com.brarerix.api_base.bean.ImRoomInfo;

/**
 * 融云会话的附加信息（JSON 存在 LatestMessage 的 extra 中）
 */
public class Extra {

    private String senderId;
    private String senderRcId;
    private String senderName;
    private String senderLogoUrl;
    private String senderTeamName;
    private String senderTeamLogoUrl;
    private String senderMsgTitle;
    private String receiverId;
    private String receiverUserId;
    private String receiverRcId;
    private String receiverName;
    private String receiverLogoUrl;
    private String receiverTeamId;
    private String receiverTeamName;
    private String receiverTeamLogoUrl;
    private String receiverMsgTitle;
    private ImRoomInfo imRoomInfo;
    /**
     * 群聊角色 0 团队 1 供应商 2 采购商
     */
    private Integer convBusinessType;

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderRcId() {
        return senderRcId;
    }

    public void setSenderRcId(String senderRcId) {
        this.senderRcId = senderRcId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderLogoUrl() {
        return senderLogoUrl;
    }

    public void setSenderLogoUrl(String senderLogoUrl) {
        this.senderLogoUrl = senderLogoUrl;
    }

    public String getSenderTeamName() {
        return senderTeamName;
    }

    public void setSenderTeamName(String senderTeamName) {
        this.senderTeamName = senderTeamName;
    }

    public String getSenderTeamLogoUrl() {
        return senderTeamLogoUrl;
    }

    public void setSenderTeamLogoUrl(String senderTeamLogoUrl) {
        this.senderTeamLogoUrl = senderTeamLogoUrl;
    }

    public String getSenderMsgTitle() {
        return senderMsgTitle;
    }

    public void setSenderMsgTitle(String senderMsgTitle) {
        this.senderMsgTitle = senderMsgTitle;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public String getReceiverRcId() {
        return receiverRcId;
    }

    public void setReceiverRcId(String receiverRcId) {
        this.receiverRcId = receiverRcId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverLogoUrl() {
        return receiverLogoUrl;
    }

    public void setReceiverLogoUrl(String receiverLogoUrl) {
        this.receiverLogoUrl = receiverLogoUrl;
    }

    public void setReceiverTeamId(String receiverTeamId) {
        this.receiverTeamId = receiverTeamId;
    }

    public String getReceiverTeamName() {
        return receiverTeamName;
    }

    public void setReceiverTeamName(String receiverTeamName) {
        this.receiverTeamName = receiverTeamName;
    }

    public String getReceiverTeamLogoUrl() {
        return receiverTeamLogoUrl;
    }

    public void setReceiverTeamLogoUrl(String receiverTeamLogoUrl) {
        this.receiverTeamLogoUrl = receiverTeamLogoUrl;
    }

    public String getReceiverMsgTitle() {
        return receiverMsgTitle;
    }

    public void setReceiverMsgTitle(String receiverMsgTitle) {
        this.receiverMsgTitle = receiverMsgTitle;
    }

    public ImRoomInfo getImRoomInfo() {
        return imRoomInfo;
    }

    public void setImRoomInfo(ImRoomInfo imRoomInfo) {
        this.imRoomInfo = imRoomInfo;
    }

    public Integer getConvBusinessType() {
        return convBusinessType;
    }

    public void setConvBusinessType(Integer convBusinessType) {
        this.convBusinessType = convBusinessType;
    }
}
