/*
 * Resizes the activity's content view to match what the soft keyboard leaves visible. A
 * global-layout listener compares the visible frame with the root height on each layout pass. The
 * listener holds a reference to this instance, which keeps it alive.
 */
package com.brarerix.api_base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏或沉浸状态栏时 adjustResize 不生效：软键盘弹出时把内容高度缩到可见区域，收起时恢复
 */
public class AndroidBug5497Workaround {

    /**
     * The first child of android.R.id.content, so assistActivity must run after setContentView.
     */
    private final View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always goes through.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Stopping when nothing changed keeps requestLayout from setting off endless layout
        // passes.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeightNow;
        int screenHeight = mChildOfContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        // More than a quarter of the root height hidden counts as the keyboard. For example, with
        // root 2000, a visible bottom of 1200 hides 800, which is more than 500.
        if (screenHeight - usableHeightNow > screenHeight / 4) {
            // 软键盘弹出
            int[] location = new int[2];
            mChildOfContent.getLocationOnScreen(location);
            // With the content top at 100 on screen, the height becomes 1200 - 100 = 1100.
            params.height = usableHeightNow - location[1];
        } else {
            // Restores the full height once the keyboard is gone.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
    }
}
