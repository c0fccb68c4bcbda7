/*
 * One message or to-do item from the server, read through getters. title can be changed locally.
 * open is transient, so Gson neither reads nor writes it; it always starts false after parsing and
 * records only whether the row is expanded in the list.
 */
package com.brarerix.android_procurement.home.model;

/**
 * 消息/待办
 */
public class MessageBean {

    private String id;
    /**
     * 0 未读 1 已读 2 已删除
     */
    private int status;
    private String type1;
    private String type2;
    private String relId;
    /**
     * Raw string as received. MoreParamBean describes the extra fields but is not linked to this
     * field in the class.
     */
    private String moreParam;
    private String sender;
    private String title;
    private String name;
    private String label;
    private String content;
    private String senderUserName;
    private String senderTime;
    private String iconUrl;
    /**
     * 列表展开状态，仅本地使用
     */
    private transient boolean open;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getType1() {
        return type1;
    }

    public String getType2() {
        return type2;
    }

    public String getRelId() {
        return relId;
    }

    public String getMoreParam() {
        return moreParam;
    }

    public String getSender() {
        return sender;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getContent() {
        return content;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public String getSenderTime() {
        return senderTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Standalone type holding companyId. It is not a field of MessageBean, so a caller has to
     * build it separately.
     */
    public static class MoreParamBean {
        private String companyId;

        public String getCompanyId() {
            return companyId;
        }
    }
}
