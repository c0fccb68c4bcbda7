/*
 * Payment info reply; usableCredit is a string, so compare it as text.
 */
package com.brarerix.android_procurement.pay_order.result;

/**
 * 支付信息
 */
public class QueryPayInfoVO {
    /**
     * 1 可用信用支付
     */
    private String usableCredit;

    public String getUsableCredit() {
        return usableCredit;
    }
}
