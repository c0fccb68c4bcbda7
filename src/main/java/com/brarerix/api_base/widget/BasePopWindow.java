/*
 * Base for popups backed by a layout: it inflates the layout, sets it as the window content and
 * keeps it in contentView so subclasses can look up their views.
 */
package com.brarerix.api_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 以布局为内容的弹窗，子类从 contentView 取控件
 */
public class BasePopWindow extends PopupWindow {

    protected View contentView;

    public BasePopWindow(Context context, int layoutRes) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(contentView);
        // Focusable lets the popup take input focus and the back key while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
