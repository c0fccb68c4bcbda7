/*
 * Throttles taps in two ways. One is a single global timer shared by every caller of
 * isFastDoubleClick. The other is a wrapper that gives each listener its own timer.
 */
package com.brarerix.api_base.utils;

import android.os.SystemClock;
import android.view.View;

import com.brarerix.api_base.common.Constant;

/**
 * 防止连续点击：距上次有效点击不足 Constant.CLICK_TIME 的点击被忽略
 */
public class ButtonUtils {

    /**
     * Starting at minus CLICK_TIME lets the first tap through even soon after boot.
     */
    private static long lastClickTime = -Constant.CLICK_TIME;

    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        // A tap at t passes, one at t + CLICK_TIME - 1 is ignored, and one at t + CLICK_TIME
        // passes. Ignored taps do not move the timer.
        if (time - lastClickTime < Constant.CLICK_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 包装点击监听：同一监听在间隔内的第二次点击不响应
     */
    public static View.OnClickListener noDoubleClick(View.OnClickListener listener) {
        if (listener == null) {
            return null;
        }
        // A one-element array lets the lambda update its own last-tap time.
        long[] last = {-Constant.CLICK_TIME};
        return v -> {
            long time = SystemClock.elapsedRealtime();
            if (time - last[0] >= Constant.CLICK_TIME) {
                last[0] = time;
                listener.onClick(v);
            }
        };
    }
}
