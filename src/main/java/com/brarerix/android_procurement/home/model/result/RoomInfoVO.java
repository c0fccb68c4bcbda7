package com.brarerix.android_procurement.home.model.result;

import com.brarerix.api_base.bean.ImRoomInfo;

/**
 * 融云群聊房间信息
 */
public class RoomInfoVO {

    private String rcTargetId;
    private String senderUserId;
    private String senderRcId;
    private String senderName;
    private String senderLogoUrl;
    private String senderTeamId;
    private String senderTeamName;
    private String senderTeamLogoUrl;
    private String receiverUserId;
    private String receiverRcId;
    private String receiverName;
    private String receiverLogoUrl;
    private String receiverTeamId;
    private String receiverTeamName;
    private String receiverTeamLogoUrl;
    private String receiverBusinessType;
    private Integer convBusinessType;
    private ImRoomInfo imRoomInfo;

    public String getRcTargetId() {
        return rcTargetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getSenderRcId() {
        return senderRcId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderLogoUrl() {
        return senderLogoUrl;
    }

    public String getSenderTeamId() {
        return senderTeamId;
    }

    public String getSenderTeamName() {
        return senderTeamName;
    }

    public String getSenderTeamLogoUrl() {
        return senderTeamLogoUrl;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public String getReceiverRcId() {
        return receiverRcId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverLogoUrl() {
        return receiverLogoUrl;
    }

    public String getReceiverTeamId() {
        return receiverTeamId;
    }

    public String getReceiverTeamName() {
        return receiverTeamName;
    }

    public String getReceiverTeamLogoUrl() {
        return receiverTeamLogoUrl;
    }

    public String getReceiverBusinessType() {
        return receiverBusinessType;
    }

    public Integer getConvBusinessType() {
        return convBusinessType;
    }

    public ImRoomInfo getImRoomInfo() {
        return imRoomInfo;
    }
}
