/*
 * Holds the friend user id and friend team id for an add-contact request; both start null and are
 * set only through their setters.
 */
package com.brarerix.android_procurement.home.activity.address_book.result;

/**
 * 添加 IM 好友
 */
public class ImContactsAddDTO {

    private String friendUserId;
    private String friendTeamId;

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public void setFriendTeamId(String friendTeamId) {
        this.friendTeamId = friendTeamId;
    }
}
