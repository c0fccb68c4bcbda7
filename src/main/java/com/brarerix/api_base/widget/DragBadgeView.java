/*
 * A TextView badge that centers a count on a rounded background at least 16dp in each direction.
 * It defaults to white 10sp text on a red pill drawable but keeps any textColor, textSize or
 * background set in XML. setBgColor recolors that same drawable and applies it, replacing any XML
 * background.
 */
package com.brarerix.api_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarerix.api_base.utils.DensityUtils;

/**
 * 未读数角标：圆角底色上显示数量，默认红底白字
 */
public class DragBadgeView extends AppCompatTextView {

    private final GradientDrawable mBg = new GradientDrawable();

    public DragBadgeView(Context context) {
        this(context, null);
    }

    public DragBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Reads the raw attribute from the tag, so a textColor already applied from XML by the
        // super constructor is not overwritten.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
            setTextColor(Color.WHITE);
        }
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize") == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
        int size = DensityUtils.dpToPx(context, 16);
        setMinWidth(size);
        setMinHeight(size);
        // A quarter of 16dp, 4dp, on each side keeps multi-digit counts away from the rounded
        // ends.
        setPadding(size / 4, 0, size / 4, 0);
        // A radius of half the 16dp minimum height gives a circle for one digit and a pill shape
        // when the badge is wider.
        mBg.setCornerRadius(size / 2f);
        mBg.setColor(Color.RED);
        // An XML background takes priority; mBg is then applied only when setBgColor is called.
        if (getBackground() == null) {
            setBackground(mBg);
        }
    }

    public void setBgColor(int color) {
        mBg.setColor(color);
        setBackground(mBg);
    }
}
