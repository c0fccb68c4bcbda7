package com.brarerix.api_base.model;

import com.brarerix.api_base.bean.ImRoomInfo;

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

    public static class ExtraBean {
        private String senderRcId;
        private String senderName;
        private String senderLogoUrl;
        private String senderMsgTitle;
        private String senderTeamName;
        private String senderTeamLogoUrl;
        private String receiverRcId;
        private String receiverId;
        private String receiverName;
        private String receiverLogoUrl;
        private String receiverMsgTitle;
        private String receiverTeamName;
        private String receiverTeamLogoUrl;
        private Integer convBusinessType;
        private ImRoomInfo imRoomInfo;

        public String getSenderRcId() {
            return senderRcId;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getSenderLogoUrl() {
            return senderLogoUrl;
        }

        public String getSenderMsgTitle() {
            return senderMsgTitle;
        }

        public String getSenderTeamName() {
            return senderTeamName;
        }

        public String getSenderTeamLogoUrl() {
            return senderTeamLogoUrl;
        }

        public String getReceiverRcId() {
            return receiverRcId;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverLogoUrl() {
            return receiverLogoUrl;
        }

        public String getReceiverMsgTitle() {
            return receiverMsgTitle;
        }

        public String getReceiverTeamName() {
            return receiverTeamName;
        }

        public String getReceiverTeamLogoUrl() {
            return receiverTeamLogoUrl;
        }

        public Integer getConvBusinessType() {
            return convBusinessType;
        }

        public ImRoomInfo getImRoomInfo() {
            return imRoomInfo;
        }
    }
}
