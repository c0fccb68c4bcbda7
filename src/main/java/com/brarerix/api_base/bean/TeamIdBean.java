/*
 * Read-only receiver details sent from a web page to open a chat. It has the same four fields as
 * CreateRoomDTO, with convBusinessType a boxed Integer and the other three Strings.
 */
package com.brarerix.api_base.bean;

/**
 * H5 发起聊天时传来的对方信息
 */
public class TeamIdBean {
    private String receiverTeamId;
    private Integer convBusinessType;
    private String receiverId;
    private String receiverBusinessType;

    public String getReceiverTeamId() {
        return receiverTeamId;
    }

    public Integer getConvBusinessType() {
        return convBusinessType;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getReceiverBusinessType() {
        return receiverBusinessType;
    }
}
