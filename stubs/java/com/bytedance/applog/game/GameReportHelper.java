// Stand-in for ByteDance AppLog's GameReportHelper (analytics, vendor repo only): reports nothing.
package com.bytedance.applog.game;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
    }
}
