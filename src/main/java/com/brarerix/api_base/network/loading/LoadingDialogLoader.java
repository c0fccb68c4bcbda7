/*
 * Shows one shared, non-cancelable progress dialog. A new showLoading first closes the dialog
 * already shown, so only one is ever held.
 */
package com.brarerix.api_base.network.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 请求时的加载框
 */
public class LoadingDialogLoader {

    private static Dialog sDialog;

    public static void showLoading(Context context) {
        // A dialog cannot be shown over a finishing activity, so nothing is shown then.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        stopLoading();
        sDialog = new Dialog(context);
        sDialog.setContentView(new ProgressBar(context));
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void stopLoading() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later call starts fresh.
        sDialog = null;
    }
}
