/*
 * Shows a confirm-cancel-payment dialog and sends button taps to one listener held in a lazily
 * created singleton. Every caller that obtains the instance shares that listener, so the last
 * setMonDialogButtonClickListener call wins.
 */
package com.brarerix.android_procurement.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * 取消支付确认：按钮在点击时才取监听，所以可在显示之后再设置。
 */
public class CanclePayDialogUtils {

    private static CanclePayDialogUtils mInstance;
    private OnDialogButtonClickListener mOnDialogButtonClickListener;

    public static CanclePayDialogUtils getInstance() {
        if (mInstance == null) {
            mInstance = new CanclePayDialogUtils();
        }
        return mInstance;
    }

    public void showConfirmDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确定要取消支付吗？")
                .setPositiveButton("确定", null)
                .setNegativeButton("继续支付", null)
                .create();
        // Handlers go in OnShowListener because getButton returns the buttons only once the dialog
        // is shown; replacing their click listeners also stops AlertDialog's automatic dismiss.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                // The positive button does not dismiss, so the dialog stays open unless the
                // listener closes it.
                if (mOnDialogButtonClickListener != null) mOnDialogButtonClickListener.onPositiveButtonClick(dialog);
            });
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                // Dismissed before the callback, so the listener receives an already closed
                // dialog.
                dialog.dismiss();
                if (mOnDialogButtonClickListener != null) mOnDialogButtonClickListener.onNegativeButtonClick(dialog);
            });
        });
        dialog.show();
    }

    public void setMonDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mOnDialogButtonClickListener = listener;
    }

    public interface OnDialogButtonClickListener {
        void onPositiveButtonClick(AlertDialog dialog);

        void onNegativeButtonClick(AlertDialog dialog);
    }
}
