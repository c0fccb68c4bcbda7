/*
 * Read-only view of the user's job, organisation names, and RongCloud token and user id within the
 * current team. Any field missing from the data is null.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 用户在当前租户下的信息
 */
public class TeamUserInfoVO {

    private String employeeJob;
    private String orgNames;
    private String rongCloudToken;
    private String rongCloudUserId;

    public String getEmployeeJob() {
        return employeeJob;
    }

    public String getOrgNames() {
        return orgNames;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public String getRongCloudUserId() {
        return rongCloudUserId;
    }
}
