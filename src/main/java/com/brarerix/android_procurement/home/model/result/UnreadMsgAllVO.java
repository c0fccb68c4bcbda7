/*
 * The outer class has no members; the data sits in the nested DataBean. DataBean holds one totals
 * entry per team, each with separate purchase and sell unread counts. The list itself can be null
 * when absent.
 */
package com.brarerix.android_procurement.home.model.result;

import java.util.List;

/**
 * 各租户的未读消息数
 */
public class UnreadMsgAllVO {

    public static class DataBean {
        private List<MessageAndTaskTeamTotalVOSBean> messageAndTaskTeamTotalVOS;

        public List<MessageAndTaskTeamTotalVOSBean> getMessageAndTaskTeamTotalVOS() {
            return messageAndTaskTeamTotalVOS;
        }

        public static class MessageAndTaskTeamTotalVOSBean {
            /**
             * Counts are ints, so a team missing one side reads 0 rather than null.
             */
            private String teamId;
            private int purchaseTotal;
            private int sellTotal;

            public String getTeamId() {
                return teamId;
            }

            public int getPurchaseTotal() {
                return purchaseTotal;
            }

            public int getSellTotal() {
                return sellTotal;
            }
        }
    }
}
