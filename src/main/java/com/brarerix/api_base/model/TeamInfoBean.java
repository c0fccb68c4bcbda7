/*
 * Read-only team data plus msgCount, the only field with a setter. The version fields are boxed
 * Integers, so a missing value is null. versionList pairs each version number with a current flag.
 */
package com.brarerix.api_base.model;

import java.util.List;

/**
 * 团队信息
 */
public class TeamInfoBean {
    private String id;
    private String rootOrgId;
    private String teamName;
    private String teamLogo;
    private String rongCloudToken;
    /*标准版本*/
    private Integer solutionVersion;
    /*标准版本状态*/
    private Integer solutionVersionStatus;
    private String solutionId;
    /*剩余天数*/
    private Integer expiringDays;
    /*升级中的标准版本*/
    private Integer applySolutionVersion;
    /*升级中的标准版本状态*/
    private Integer applySolutionVersionStatus;
    /**
     * No initializer, so the list is null unless it is assigned; each entry has a version and a
     * current flag.
     */
    private List<VersionListBean> versionList;
    /*未读消息数，本地计算*/
    private int msgCount;

    public String getId() {
        return id;
    }

    public String getRootOrgId() {
        return rootOrgId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public Integer getSolutionVersion() {
        return solutionVersion;
    }

    public Integer getSolutionVersionStatus() {
        return solutionVersionStatus;
    }

    public String getSolutionId() {
        return solutionId;
    }

    public Integer getExpiringDays() {
        return expiringDays;
    }

    public Integer getApplySolutionVersion() {
        return applySolutionVersion;
    }

    public Integer getApplySolutionVersionStatus() {
        return applySolutionVersionStatus;
    }

    public List<VersionListBean> getVersionList() {
        return versionList;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        // Primitive int, so it stays 0 until a caller sets it.
        this.msgCount = msgCount;
    }

    /**
     * Entry of versionList; its two fields have getters only.
     */
    public static class VersionListBean {
        private boolean current;
        private int version;

        public boolean isCurrent() {
            return current;
        }

        public int getVersion() {
            return version;
        }
    }
}
