/*
 * Home briefing figures exposed through read-only getters. Every value is a String, whether
 * amount, rate or count, so callers parse or format it themselves and must allow for null when a
 * field is missing from the data.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 首页数据简报：采购端金额，销售端数量
 */
public class HomeDataVO {

    /**
     * Amounts are kept as text, so this class does no floating-point rounding.
     */
    private String demandPlanMoney;
    private String harvestedMoney;
    private String takenMoney;
    private String orderPlanMoney;
    private String saveMoney;
    private String saveRate;
    private String sellMoney;
    private String onGoodNum;
    private String customNum;
    private String customerClueNum;
    private String validBusinessNum;
    private String waitToCfnOrderNum;

    public String getDemandPlanMoney() {
        return demandPlanMoney;
    }

    public String getHarvestedMoney() {
        return harvestedMoney;
    }

    public String getTakenMoney() {
        return takenMoney;
    }

    public String getOrderPlanMoney() {
        return orderPlanMoney;
    }

    public String getSaveMoney() {
        return saveMoney;
    }

    public String getSaveRate() {
        return saveRate;
    }

    public String getSellMoney() {
        return sellMoney;
    }

    public String getOnGoodNum() {
        return onGoodNum;
    }

    public String getCustomNum() {
        return customNum;
    }

    public String getCustomerClueNum() {
        return customerClueNum;
    }

    public String getValidBusinessNum() {
        return validBusinessNum;
    }

    public String getWaitToCfnOrderNum() {
        return waitToCfnOrderNum;
    }
}
