/*
 * Switches the status bar between dark and light icons by toggling the light-status-bar flag on
 * the activity's decor view.
 */
package com.brarerix.api_base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusUtils {

    /**
     * 状态栏文字颜色：dark 为深色（浅色背景用），否则为白色
     */
    public static void changeStatusTextColor(Activity activity, boolean dark) {
        // The flag exists from API 23, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags so that other system UI bits survive the change.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
