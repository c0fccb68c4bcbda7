/*
 * Holds the payment result read back from a query; paySuccess is false unless the response sets it
 * true.
 */
package com.brarerix.android_procurement.home_menu.purchaser_order.model.result;

/**
 * 支付结果
 */
public class PayOrderResultVo {
    private boolean paySuccess;

    public boolean getPaySuccess() {
        return paySuccess;
    }
}
