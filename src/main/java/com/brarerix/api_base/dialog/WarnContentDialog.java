/*
 * Confirmation dialog whose constructor fills the title, the optional content, the optional left
 * button and the right button. It then sizes the window to 80% of the screen width. The left
 * button cancels, which reaches onCancel through the cancel listener. The right button dismisses
 * and calls onRightClick. dismiss does not fire the cancel listener, so each path reports only
 * once.
 */
package com.brarerix.api_base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brarerix.api_base.R;

/**
 * 提示弹框：标题、内容（可空）、左按钮（可空，关闭）、右按钮（确认）
 */
public class WarnContentDialog extends Dialog {

    public interface OnSureClickListener {
        void onRightClick();

        /**
         * 左按钮、返回键或点击外部取消时
         */
        default void onCancel() {
        }
    }

    public WarnContentDialog(Context context, String title, String content, String leftText, String rightText,
                             int rightColor, OnSureClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_warn_content);
        TextView tvTitle = findViewById(R.id.tv_warn_title);
        TextView tvContent = findViewById(R.id.tv_warn_content);
        TextView tvLeft = findViewById(R.id.tv_warn_left);
        TextView tvRight = findViewById(R.id.tv_warn_right);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }
        // With no left text, the divider v_warn_line is hidden too, so the right button stands
        // alone.
        if (TextUtils.isEmpty(leftText)) {
            tvLeft.setVisibility(View.GONE);
            findViewById(R.id.v_warn_line).setVisibility(View.GONE);
        } else {
            tvLeft.setText(leftText);
        }
        tvRight.setText(rightText);
        // 0 keeps the layout's color; a non-zero value must be a resolved color int, since it goes
        // straight to setTextColor.
        if (rightColor != 0) {
            tvRight.setTextColor(rightColor);
        }
        tvLeft.setOnClickListener(v -> cancel());
        if (listener != null) {
            setOnCancelListener(dialog -> listener.onCancel());
        }
        tvRight.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onRightClick();
            }
        });
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Example: a 1080-pixel-wide screen gives an 864-pixel dialog; the int cast drops any
        // fraction.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
