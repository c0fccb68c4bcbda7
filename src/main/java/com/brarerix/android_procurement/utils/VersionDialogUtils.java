/*
 * Shows the upgrade-needed dialog from a static method and sends taps to the listener stored in
 * the singleton. The listener is read through getInstance() inside each click, so whichever
 * listener is set at tap time receives it.
 */
package com.brarerix.android_procurement.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * 版本过期提示：确定去升级版本，取消关闭。按钮在点击时才取监听，所以可在显示之后再设置。
 */
public class VersionDialogUtils {

    private static VersionDialogUtils mInstance;
    private OnDialogButtonClickListener mOnDialogButtonClickListener;

    public static VersionDialogUtils getInstance() {
        if (mInstance == null) {
            mInstance = new VersionDialogUtils();
        }
        return mInstance;
    }

    public static void showConfirmDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前版本暂不支持该功能，请升级版本后使用")
                .setPositiveButton("去升级", null)
                .setNegativeButton("取消", null)
                .create();
        // Buttons exist only once shown, hence OnShowListener; overriding their clicks removes
        // AlertDialog's auto dismiss, so each handler closes the dialog itself when no listener is
        // set.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                OnDialogButtonClickListener l = getInstance().mOnDialogButtonClickListener;
                // With a listener, closing the dialog is the listener's job; isChecked is always
                // false because the dialog has no checkbox.
                if (l != null) l.onPositiveButtonClick(dialog, false);
                else dialog.dismiss();
            });
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                OnDialogButtonClickListener l = getInstance().mOnDialogButtonClickListener;
                if (l != null) l.onNegativeButtonClick(dialog, false);
                else dialog.dismiss();
            });
        });
        dialog.show();
    }

    public void setMonDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mOnDialogButtonClickListener = listener;
    }

    public interface OnDialogButtonClickListener {
        void onPositiveButtonClick(AlertDialog alertDialog, boolean isChecked);

        void onNegativeButtonClick(AlertDialog alertDialog, boolean isChecked);
    }
}
