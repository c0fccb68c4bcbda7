/*
 * Profile of the signed-in user. name, avatar and gender are editable, while phone has only a
 * getter.
 */
package com.brarerix.api_base.model;

/**
 * 登录用户信息
 */
public class UserInfoBean {
    private String name;
    private String avatar;
    /*性别 0：女 1：男*/
    private Integer gender;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Boxed, so callers must handle null as well as 0 and 1.
     */
    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }
}
