/*
 * Write-only read-receipt payload. It holds one message uId and a Set of reader ids, so a
 * duplicate user id is stored once.
 */
package com.brarerix.android_procurement.home.fragment.message.model.request;

import java.util.Set;

/**
 * 群消息已读回执：消息 uId 与已读用户
 */
public class PrivateChat {

    private String uId;
    private Set<String> readUserIdList;

    public void setUId(String uId) {
        this.uId = uId;
    }

    public void setReadUserIdList(Set<String> readUserIdList) {
        this.readUserIdList = readUserIdList;
    }
}
