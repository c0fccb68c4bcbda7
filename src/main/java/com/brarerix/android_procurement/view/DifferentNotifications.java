/*
 * Sets the home-screen badge number by sending a broadcast that carries the count and the app's
 * launcher component.
 */
package com.brarerix.android_procurement.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面角标：通过启动器角标广播更新数字
 */
public class DifferentNotifications {

    public static void showBubble(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // Without a launch intent or component there is no activity to badge, so it returns
        // without broadcasting.
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are clamped: -3 sends 0, while 5 sends 5.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        // Has an effect only where some receiver on the device handles this action.
        context.sendBroadcast(intent);
    }
}
