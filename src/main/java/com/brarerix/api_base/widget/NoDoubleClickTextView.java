/*
 * An AppCompatTextView that registers click listeners only after wrapping them with
 * ButtonUtils.noDoubleClick.
 */
package com.brarerix.api_base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarerix.api_base.utils.ButtonUtils;

/**
 * 忽略短时间内第二次点击的 TextView
 */
public class NoDoubleClickTextView extends AppCompatTextView {

    public NoDoubleClickTextView(Context context) {
        super(context);
    }

    public NoDoubleClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The wrapping happens in the setter, so listeners added in code or through View
        // references both get it.
        super.setOnClickListener(ButtonUtils.noDoubleClick(listener));
    }
}
