/*
 * Request body with four write-only fields. Names and types match TeamIdBean, so values can be
 * copied field by field from one to the other.
 */
package com.brarerix.api_base.model;

/**
 * 获取或创建聊天室
 */
public class CreateRoomDTO {
    private String receiverTeamId;
    /**
     * Boxed Integer: if left unset it stays null rather than 0.
     */
    private Integer convBusinessType;
    private String receiverId;
    private String receiverBusinessType;

    public void setReceiverTeamId(String receiverTeamId) {
        this.receiverTeamId = receiverTeamId;
    }

    public void setConvBusinessType(Integer convBusinessType) {
        this.convBusinessType = convBusinessType;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverBusinessType(String receiverBusinessType) {
        this.receiverBusinessType = receiverBusinessType;
    }
}
