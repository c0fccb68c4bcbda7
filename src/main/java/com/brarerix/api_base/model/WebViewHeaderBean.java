/*
 * Groups the session data handed to a web page: user id, token, allowed button set, team and user
 * info, flat and tree dictionaries, a purchase-or-market flag and a version, each behind a plain
 * getter and setter. Object fields stay null until set, while purchaseormarket defaults to 0.
 */
package com.brarerix.api_base.model;

import com.brarerix.api_base.model.result.DictDataVO;
import com.brarerix.api_base.model.result.DictTreeDataVO;

import java.util.List;

/**
 * <p>Description:  与跳转页面交互公用头部Bean</p>
 */
public class WebViewHeaderBean {
    private String userId;
    private String token;
    /**
     * The getter returns this same list instance, not a copy, so a caller that edits the returned
     * list also changes the bean; the same holds for systemDic and treeDic.
     */
    private List<String> buttonSet;
    private TeamInfoBean teamInfo;
    private List<DictDataVO> systemDic;
    private List<DictTreeDataVO> treeDic;
    private UserInfoBean userInfo;
    /**
     * An int, so an unset value reads as 0 rather than null and cannot be told apart from an
     * explicit 0.
     */
    private int purchaseormarket;
    private String version;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<String> getButtonSet() {
        return buttonSet;
    }

    public void setButtonSet(List<String> buttonSet) {
        this.buttonSet = buttonSet;
    }

    public TeamInfoBean getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(TeamInfoBean teamInfo) {
        this.teamInfo = teamInfo;
    }

    public List<DictDataVO> getSystemDic() {
        return systemDic;
    }

    public void setSystemDic(List<DictDataVO> systemDic) {
        this.systemDic = systemDic;
    }

    public List<DictTreeDataVO> getTreeDic() {
        return treeDic;
    }

    public void setTreeDic(List<DictTreeDataVO> treeDic) {
        this.treeDic = treeDic;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getPurchaseormarket() {
        return purchaseormarket;
    }

    public void setPurchaseormarket(int purchaseormarket) {
        this.purchaseormarket = purchaseormarket;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
