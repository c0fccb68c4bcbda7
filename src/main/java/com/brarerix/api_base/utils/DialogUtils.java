/*
 * Shows a WarnContentDialog on the main thread from any thread.
 */
package com.brarerix.api_base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brarerix.api_base.dialog.WarnContentDialog;

public class DialogUtils {

    /**
     * 提示弹框，右按钮确认；H5 在 JavaBridge 线程调用，所以切到主线程显示
     */
    public static void showWarningDialog(Context context, String title, String content, String leftText, String rightText,
                                         int rightColor, WarnContentDialog.OnSureClickListener listener) {
        // The dialog is built inside the Runnable, so its views are also created on the main
        // thread.
        Runnable show = () -> new WarnContentDialog(context, title, content, leftText, rightText, rightColor, listener).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            // Posted to the main looper when the caller is on another thread, such as the
            // JavaBridge thread.
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /**
     * 只有一个确认按钮
     */
    public static void showWarningDialog(Context context, String title, String content, String rightText,
                                         WarnContentDialog.OnSureClickListener listener) {
        // Passes a null left text and colour 0 to WarnContentDialog.
        showWarningDialog(context, title, content, null, rightText, 0, listener);
    }
}
