/*
 * Data for one recommended customer row: name, third-level industry and logo, all strings with
 * getters only.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 推荐客户
 */
public class RecommentCustomerVO {

    private String name;
    private String thirdIndustry;
    private String logo;

    public String getName() {
        return name;
    }

    public String getThirdIndustry() {
        return thirdIndustry;
    }

    public String getLogo() {
        return logo;
    }
}
