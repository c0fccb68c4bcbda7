/*
 * A ConstraintLayout that wraps each click listener in ButtonUtils.noDoubleClick before
 * registering it.
 */
package com.brarerix.api_base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarerix.api_base.utils.ButtonUtils;

/**
 * 忽略短时间内第二次点击的 ConstraintLayout
 */
public class NoDoubleClickConstraintLayout extends ConstraintLayout {

    public NoDoubleClickConstraintLayout(Context context) {
        super(context);
    }

    public NoDoubleClickConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Any caller using the plain View setter still gets the wrapper, because this override is
        // dispatched virtually.
        super.setOnClickListener(ButtonUtils.noDoubleClick(listener));
    }
}
