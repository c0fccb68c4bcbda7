// Stand-in for the CPCN pay SDK (com.cpcn.cpcn_pay_sdk, private, not served). No WeChat or Alipay app is here:
// WeChat pay opens nothing, and Alipay pay answers unpaid (status "6001", the user cancelled) on the main looper.
package com.cpcn.cpcn_pay_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class CPCNPay {
    public interface OnAliPayResultListener {
        void onResult(PayResult result);
    }

    public static class PayResult {
        private final String resultStatus;

        public PayResult(String resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getResultStatus() {
            return resultStatus;
        }
    }

    public static void weixinPay(Activity activity, String appId, String params) {
    }

    public static void zhifubaoPay(Activity activity, String orderStr, OnAliPayResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(new PayResult("6001")));
    }
}
