// Stand-in for the "Alert" bottom item sheet library (com.release.alert, not served): a Dialog at the bottom
// of the screen with one TextView per item; a tap calls the listener and closes the sheet.
package com.release.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects labels through addItem, ignores the Type given to builder, and in show builds a
 * title-less Dialog stretched across the bottom of the screen with one centred TextView per label;
 * a tap dismisses the dialog before the listener gets that label's zero-based index.
 */
public class Alert {
    private final Context context;
    private final List<String> items = new ArrayList<>();
    private OnAlertItemClickListener listener;

    public enum Type {
        BOTTOM
    }

    public interface OnAlertItemClickListener {
        void onItemClick(View view, int position);
    }

    public Alert(Context context) {
        this.context = context;
    }

    public Alert builder(Type type) {
        return this;
    }

    public Alert addItem(String item) {
        items.add(item);
        return this;
    }

    public Alert setOnItemClickListener(OnAlertItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setTextSize(17);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            });
            list.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
