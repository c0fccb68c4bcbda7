/*
 * Reply to the need-pay-by-ids query: the amount due as a string plus a nested order.
 */
package com.brarerix.android_procurement.pay_order.result;

/**
 * 待支付详情
 */
public class PayOrderIdsResultVo {
    /**
     * 应付金额
     */
    private String needPay;
    /**
     * Null when the response lacks it; check before calling getOrderNo().
     */
    private NeedPayOrder needPayOrder;

    public String getNeedPay() {
        return needPay;
    }

    public NeedPayOrder getNeedPayOrder() {
        return needPayOrder;
    }

    /**
     * Static, so it can be created on its own without an enclosing PayOrderIdsResultVo.
     */
    public static class NeedPayOrder {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
