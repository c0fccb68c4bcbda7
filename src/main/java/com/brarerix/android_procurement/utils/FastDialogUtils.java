/*
 * Builds the start-purchase chooser dialog in code and keeps its state in one lazily created
 * singleton: the listener, the permission flag, the version and references to five optional
 * buttons. showConfirmDialog builds a new dialog on every call, stores its buttons in the
 * singleton and applies the current flags through updateButtons. Later setPermissionSwitch or
 * setMinVersion calls re-run updateButtons, which reaches only the buttons of the most recently
 * built dialog.
 */
package com.brarerix.android_procurement.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * 发起采购：各采购方式的入口。显示后再设置的权限、版本和监听也会生效（按钮在点击时才取监听）。
 */
public class FastDialogUtils {

    private static FastDialogUtils mInstance;
    private OnDialogButtonClickListener mOnDialogButtonClickListener;
    /**
     * 有采购申请权限时才显示商城以外的采购方式
     */
    private boolean permissionSwitch = true;
    /**
     * 当前版本：0 不含单一来源、协议采购、竞争性谈判；3 不含协议采购、竞争性谈判（同首页模块）
     */
    private int minVersion = -1;
    /**
     * Only these five buttons change visibility; the mall and close buttons are not kept and
     * always show.
     */
    private TextView tvConsult, tvInquiry, tvBid, tvNegotiation, tvProtocol;

    public static FastDialogUtils getInstance() {
        if (mInstance == null) {
            mInstance = new FastDialogUtils();
        }
        return mInstance;
    }

    public static void showConfirmDialog(Context context) {
        FastDialogUtils utils = getInstance();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("发起采购").setView(layout).create();
        // Each lambda captures this dialog, so every callback gets the dialog the tap came from.
        utils.tvConsult = utils.addButton(layout, "单一来源", () -> utils.listener().onConsultButtonClick(dialog));
        utils.tvInquiry = utils.addButton(layout, "询价采购", () -> utils.listener().onInquiryButtonClick(dialog));
        utils.tvBid = utils.addButton(layout, "竞价采购", () -> utils.listener().onBidButtonClick(dialog));
        utils.tvNegotiation = utils.addButton(layout, "竞争性谈判", () -> utils.listener().onNegotiationButtonClick(dialog));
        utils.tvProtocol = utils.addButton(layout, "协议采购", () -> utils.listener().onProtocolButtonClick(dialog));
        utils.addButton(layout, "商城采购", () -> utils.listener().onMallButtonClick(dialog));
        utils.addButton(layout, "关闭", () -> utils.listener().onCloseButtonClick(dialog));
        // Applies the flags before show so the dialog opens with the right buttons already hidden.
        utils.updateButtons();
        dialog.show();
    }

    private OnDialogButtonClickListener listener() {
        return mOnDialogButtonClickListener;
    }

    private TextView addButton(LinearLayout layout, String text, Runnable onClick) {
        TextView textView = new TextView(layout.getContext());
        textView.setText(text);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels by screen density and truncates: at density 2.0 the padding is
        // 28 px, at 2.625 it is 36.75, cut to 36.
        int padding = (int) (14 * layout.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setOnClickListener(v -> {
            // A tap with no listener set does nothing, which also keeps listener() from handing
            // null to the lambda.
            if (mOnDialogButtonClickListener != null) onClick.run();
        });
        layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private void updateButtons() {
        // Before the first dialog is built there are no buttons to update; the flags stay stored
        // and are applied at the next show.
        if (tvConsult == null) return;
        // With permission on, minVersion 0 hides this button and 3 keeps it; any other value,
        // including the -1 default, shows it.
        tvConsult.setVisibility(permissionSwitch && minVersion != 0 ? View.VISIBLE : View.GONE);
        // Inquiry and bid depend on the permission flag alone.
        tvInquiry.setVisibility(permissionSwitch ? View.VISIBLE : View.GONE);
        tvBid.setVisibility(permissionSwitch ? View.VISIBLE : View.GONE);
        // Shown only when minVersion is neither 0 nor 3: with permission on, version 3 leaves
        // tvConsult, tvInquiry and tvBid, and version 0 leaves only tvInquiry and tvBid.
        tvNegotiation.setVisibility(permissionSwitch && minVersion != 0 && minVersion != 3 ? View.VISIBLE : View.GONE);
        tvProtocol.setVisibility(permissionSwitch && minVersion != 0 && minVersion != 3 ? View.VISIBLE : View.GONE);
    }

    public void setPermissionSwitch(boolean permissionSwitch) {
        this.permissionSwitch = permissionSwitch;
        updateButtons();
    }

    public void setMinVersion(Integer minVersion) {
        // A null version maps to -1, which hides nothing, so clearing the version shows every
        // button the permission flag allows.
        this.minVersion = minVersion == null ? -1 : minVersion;
        updateButtons();
    }

    public void setMonDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mOnDialogButtonClickListener = listener;
    }

    public interface OnDialogButtonClickListener {
        void onConsultButtonClick(AlertDialog dialog);

        void onInquiryButtonClick(AlertDialog dialog);

        void onBidButtonClick(AlertDialog dialog);

        void onMallButtonClick(AlertDialog dialog);

        void onProtocolButtonClick(AlertDialog dialog);

        void onNegotiationButtonClick(AlertDialog dialog);

        void onCloseButtonClick(AlertDialog dialog);
    }
}
