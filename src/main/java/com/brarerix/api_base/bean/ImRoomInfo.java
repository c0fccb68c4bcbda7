/*
 * Serializable group-chat descriptor with sender and receiver ids, team ids and business types. It
 * is mostly write-only: sendRcUserId is the only field with a getter, so the other values leave
 * the object only through serialization or reflection.
 */
package com.brarerix.api_base.bean;

import java.io.Serializable;

/**
 * 群聊信息
 */
public class ImRoomInfo implements Serializable {
    /**
     * Boxed Integer, while receiverBusinessType is a String, so the two business-type fields
     * differ in type and null means unset.
     */
    private Integer convBusinessType;
    private String sendUserId;
    private String sendRcUserId;
    private String sendTeamId;
    private String receiverBusinessType;
    private String receiverUserId;
    private String receiverTeamId;
    private String receiverRcUserId;

    public void setConvBusinessType(Integer convBusinessType) {
        this.convBusinessType = convBusinessType;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendRcUserId() {
        return sendRcUserId;
    }

    public void setSendRcUserId(String sendRcUserId) {
        this.sendRcUserId = sendRcUserId;
    }

    public void setSendTeamId(String sendTeamId) {
        this.sendTeamId = sendTeamId;
    }

    public void setReceiverBusinessType(String receiverBusinessType) {
        this.receiverBusinessType = receiverBusinessType;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public void setReceiverTeamId(String receiverTeamId) {
        this.receiverTeamId = receiverTeamId;
    }

    public void setReceiverRcUserId(String receiverRcUserId) {
        this.receiverRcUserId = receiverRcUserId;
    }
}
