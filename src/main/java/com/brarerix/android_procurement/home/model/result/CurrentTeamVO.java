/*
 * Pairs the selected team's TeamInfoBean with the user's TeamUserInfoVO for that team; either can
 * be null when absent.
 */
package com.brarerix.android_procurement.home.model.result;

import com.brarerix.api_base.model.TeamInfoBean;

/**
 * 当前所选租户：团队信息 + 用户在团队中的信息
 */
public class CurrentTeamVO {

    private TeamInfoBean teamInfo;
    private TeamUserInfoVO teamUserInfo;

    public TeamInfoBean getTeamInfo() {
        return teamInfo;
    }

    public TeamUserInfoVO getTeamUserInfo() {
        return teamUserInfo;
    }
}
