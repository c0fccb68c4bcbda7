/*
 * A 48dp title bar built in code for an activity, with a left "返回" text that finishes the activity
 * by default and a centered title. Chained setters change the title, the back action, and the bar
 * and status bar colors. fullScreen hides the bar and lets the window lay out under the system
 * bars; cancelFullScreen reverses both steps.
 */
package com.brarerix.api_base.widget;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 页面顶部标题栏：左侧返回，中间标题
 */
public class TopBarView extends FrameLayout {

    private final Activity mActivity;
    private final TextView mTvLeft;
    private final TextView mTvTitle;

    public TopBarView(Activity activity) {
        super(activity);
        mActivity = activity;
        setBackgroundColor(Color.WHITE);
        // 48dp converted to pixels; a third of it, about 16dp, becomes the back text's side
        // padding.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        mTvLeft = new TextView(activity);
        mTvLeft.setText("返回");
        mTvLeft.setTextColor(Color.BLACK);
        mTvLeft.setGravity(Gravity.CENTER);
        mTvLeft.setPadding(height / 3, 0, height / 3, 0);
        mTvLeft.setOnClickListener(v -> activity.finish());
        // Full height with wrap-content width makes the back text tappable across the whole bar
        // height.
        addView(mTvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        mTvTitle = new TextView(activity);
        mTvTitle.setTextColor(Color.BLACK);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Gravity.CENTER centers the title in the whole bar, whatever the width of the back text.
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TopBarView title(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public TopBarView leftIcon(View.OnClickListener listener) {
        // Replaces the default finish action.
        mTvLeft.setOnClickListener(listener);
        return this;
    }

    public TopBarView setTopBarViewBgColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public TopBarView changeStatusBarBgColor(int color) {
        mActivity.getWindow().setStatusBarColor(color);
        return this;
    }

    public TopBarView hideTopBar() {
        setVisibility(GONE);
        return this;
    }

    /**
     * 全屏：不显示标题栏，内容延伸到状态栏下
     */
    public TopBarView fullScreen() {
        setVisibility(GONE);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so content
        // draws under the status bar.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        return this;
    }

    public TopBarView cancelFullScreen() {
        setVisibility(VISIBLE);
        // Only this flag is cleared, so other window flags are kept.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        return this;
    }
}
