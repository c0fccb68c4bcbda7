/*
 * paySuccess is a boxed Boolean, so callers must also handle null.
 */
package com.brarerix.api_base.base.web_view.model.result;

/**
 * 支付结果
 */
public class CopePayResultVo {
    private Boolean paySuccess;

    public Boolean getPaySuccess() {
        return paySuccess;
    }
}
