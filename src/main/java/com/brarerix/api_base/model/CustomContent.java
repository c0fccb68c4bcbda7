/*
 * Carries one custom RongCloud chat message: its content, type code and title, a mirrored set of
 * identity fields for sender and receiver (ids, RongCloud id, business type, name, avatar, team)
 * and optional group room data. The class has no logic. Each field is reached through a plain
 * getter and setter and stays null until set. It implements Serializable without declaring a
 * serialVersionUID, so the JVM derives one from the class shape, and adding, removing or retyping
 * a field makes earlier serialised instances fail to deserialise.
 */
package com.brarerix.api_base.model;

import com.brarerix.api_base.bean.ImRoomInfo;

import java.io.Serializable;

/**
 * @description: 自定义消息（用于融云消息上传文本选项）
 */
public class CustomContent implements Serializable{

    private String msgContent;/*谈论内容*/
    /**
     * The type codes are kept as text, so compare them by string equality, for example
     * "1".equals(getMsgRcType()) for an image message. Using == on the String compares references,
     * and a null type simply fails such a check instead of throwing.
     */
    private String msgRcType;/*消息类型  0：文本    1：图片（放在File字段）    2：地理位置（地点存在content;经纬度存在file字段，以|进行分割）    3：语音（放在File字段上）   4：视频（放在File字段上）   5：文件（放在File字段上）*/
    private String senderMsgTitle;/*谈论内容名称*/
    private String senderRcId;/*发送方融云id*/
    /**
     * Held as a String like msgRcType, so compare it as text; calling Integer.parseInt on it
     * throws NumberFormatException when it is null.
     */
    private String senderBusinessType;/*发送方角色业务类型（1：供应商   2：采购商   3：采购供应（供采币）*/
    private String senderId;/*发送方id*/
    private String senderName;/*发送方名称*/
    private String senderLogoUrl;/*发送方用户头像地址*/
    private String senderTeamId;/*发送方所在团队ID*/
    private String senderTeamName;/*发送方团队名称*/
    private String senderTeamLogoUrl;/*发送方团队Logo地址*/
    private String receiverMsgTitle;/*接收方谈论名称*/
    private String receiverRcId;/*接收方融云id*/
    /**
     * Shares the codes of senderBusinessType, so both sides of a message can be checked with the
     * same comparison.
     */
    private String receiverBusinessType;/*接收方角色（1：供应商   2：采购商   3：采购供应（供采币）*/
    private String receiverId;/*接收方id*/
    private String receiverName;/*接收方名称*/
    private String receiverLogoUrl;/*接收方用户头像地址*/
    private String receiverTeamId;/*接收方所在团队ID*/
    private String receiverTeamName;/*接收方团队名称*/
    private String receiverTeamLogoUrl;/*接收方团队Logo地址*/
    /**
     * Java serialisation writes this object too, so a non-null imRoomInfo whose class does not
     * implement Serializable makes writing the whole message throw NotSerializableException.
     */
    private ImRoomInfo imRoomInfo;/*群聊信息*/
    /**
     * A boxed Integer, unlike the String codes above, so it can be null; unboxing it, as in int t
     * = getConvBusinessType(), throws NullPointerException when it is unset.
     */
    private Integer convBusinessType;/*群聊角色1:供应商;2:采购商;*/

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



    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgRcType() {
        return msgRcType;
    }

    public void setMsgRcType(String msgRcType) {
        this.msgRcType = msgRcType;
    }

    public String getSenderMsgTitle() {
        return senderMsgTitle;
    }

    public void setSenderMsgTitle(String senderMsgTitle) {
        this.senderMsgTitle = senderMsgTitle;
    }

    public String getSenderRcId() {
        return senderRcId;
    }

    public void setSenderRcId(String senderRcId) {
        this.senderRcId = senderRcId;
    }

    public String getSenderBusinessType() {
        return senderBusinessType;
    }

    public void setSenderBusinessType(String senderBusinessType) {
        this.senderBusinessType = senderBusinessType;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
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

    public String getSenderTeamId() {
        return senderTeamId;
    }

    public void setSenderTeamId(String senderTeamId) {
        this.senderTeamId = senderTeamId;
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

    public String getReceiverMsgTitle() {
        return receiverMsgTitle;
    }

    public void setReceiverMsgTitle(String receiverMsgTitle) {
        this.receiverMsgTitle = receiverMsgTitle;
    }

    public String getReceiverRcId() {
        return receiverRcId;
    }

    public void setReceiverRcId(String receiverRcId) {
        this.receiverRcId = receiverRcId;
    }

    public String getReceiverBusinessType() {
        return receiverBusinessType;
    }

    public void setReceiverBusinessType(String receiverBusinessType) {
        this.receiverBusinessType = receiverBusinessType;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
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

    public String getReceiverTeamId() {
        return receiverTeamId;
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
}
