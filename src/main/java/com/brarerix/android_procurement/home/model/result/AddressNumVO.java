/*
 * Read-only contact-book counts. All five are Integer, so any count missing from the data is null
 * and must be checked before it is unboxed to int.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 通讯录数量
 */
public class AddressNumVO {
    private Integer addCount;
    private Integer contactsCount;
    private Integer seenMeCount;
    private Integer mySeenCount;
    private Integer orgCount;

    public Integer getAddCount() {
        return addCount;
    }

    public Integer getContactsCount() {
        return contactsCount;
    }

    public Integer getSeenMeCount() {
        return seenMeCount;
    }

    public Integer getMySeenCount() {
        return mySeenCount;
    }

    public Integer getOrgCount() {
        return orgCount;
    }
}
