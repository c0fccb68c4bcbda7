/*
 * App-level helpers: logging out by wiping MMKV and restarting at the splash screen, reading the
 * version name, and Base64 text encoding.
 */
package com.brarerix.api_base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.brarerix.api_base.base.BaseApplication;
import com.brarerix.api_base.common.ModuleSelect;

public class AppUtils {

    /**
     * 退出登录：清除用户信息并回到启动页
     */
    public static void exitApp() {
        // Runs before the restart, so the data is wiped even if starting the activity fails.
        clearUserInfo();
        try {
            Intent intent = new Intent(BaseApplication.getInstance(), ModuleSelect.selectSplashActivity());
            // NEW_TASK is required when starting from the application context, and CLEAR_TASK
            // removes every activity already open.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            BaseApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearUserInfo() {
        // Clears everything stored through MMKVUtils, not only the user's keys.
        MMKVUtils.clearAll();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns "" when the package cannot be found.
            return "";
        }
    }

    public static String encodeToString(String content) {
        // Uses the platform's default charset, and NO_WRAP keeps the output on one line. content
        // must not be null.
        return Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
    }
}
