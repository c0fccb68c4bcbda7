/*
 * Holds a logged-in user's token, user id, user info and business type; only businessType has a
 * setter, while userinfo is a public field that callers may assign directly.
 */
package com.brarerix.api_base.model;

public class UniAppLoginUserBean {
    /*登录用户的token*/
    private String token;
    /*登录用户的用户id*/
    private String userId;
    /*登录用户的用户信息*/
    public UserInfoBean userinfo;
    /*登录用户的业务类型*/
    private String businessType;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
