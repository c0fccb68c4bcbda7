/*
 * A RelativeLayout whose setOnClickListener passes every listener through
 * ButtonUtils.noDoubleClick first.
 */
package com.brarerix.api_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brarerix.api_base.utils.ButtonUtils;

/**
 * 忽略短时间内第二次点击的 RelativeLayout
 */
public class NoDoubleClickRelativeLayout extends RelativeLayout {

    public NoDoubleClickRelativeLayout(Context context) {
        super(context);
    }

    public NoDoubleClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // ButtonUtils decides which repeated taps are dropped; this class only applies the
        // wrapping.
        super.setOnClickListener(ButtonUtils.noDoubleClick(listener));
    }
}
