/*
 * Short toasts shown through the application context, so any class can call them without an
 * Activity.
 */
package com.brarerix.android_procurement.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.brarerix.api_base.base.BaseApplication;

/**
 * 吐司
 */
public class ToastUtil {

    /**
     * 屏幕中间显示
     */
    public static void toastCenterMessage(String msg) {
        Toast toast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        // Offsets 0,0 place the toast exactly at the centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void toastShortMessage(String msg) {
        // Same toast at the default position.
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
