/*
 * Builds a bottom bar in code: a white padded FrameLayout holding one full-width, 44dp-tall,
 * rounded TextView filled with the theme color. The label comes from the android:text attribute on
 * the layout tag. Clicks are attached to the inner TextView through setBtnOnClickListener, not to
 * the bar itself.
 */
package com.brarerix.api_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.DensityUtils;

/**
 * 页面底部的主题色按钮，文字取布局里的 android:text
 */
public class BaseBottomButton extends FrameLayout {

    private final TextView mBtn;

    public BaseBottomButton(Context context) {
        this(context, null);
    }

    public BaseBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // 12dp horizontal padding and 6dp vertical padding around the button.
        int padding = DensityUtils.dpToPx(context, 12);
        setPadding(padding, padding / 2, padding, padding / 2);
        mBtn = new TextView(context);
        // Only android:text is requested, so index 0 refers to that attribute.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mBtn.setText(array.getText(0));
        // The TypedArray is recycled as soon as the text is read.
        array.recycle();
        mBtn.setGravity(Gravity.CENTER);
        mBtn.setTextColor(Color.WHITE);
        mBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DensityUtils.dpToPx(context, 4));
        bg.setColor(BaseUtils.getThemeColor(context));
        mBtn.setBackground(bg);
        addView(mBtn, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 44)));
    }

    /**
     * Taps on the bar's padding do not reach this listener, because it is set on the inner
     * TextView.
     */
    public void setBtnOnClickListener(OnClickListener listener) {
        mBtn.setOnClickListener(listener);
    }
}
