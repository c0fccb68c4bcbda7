// Stand-in for QRefreshLayout (com.zhangxq.refreshlayout, not served): a FrameLayout around one content child.
// Pulling the content down at its top starts a refresh, pulling it up at its bottom starts a load (when load is
// enabled); setRefreshing(true) / setLoading(true) start them too. A spinner shows while either runs.
package com.zhangxq.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Records the touch-down y in onInterceptTouchEvent and takes over the gesture once pullDirection
 * sees a move past the touch slop with the first child at its top (pulling down) or at its bottom
 * (pulling up, with load enabled), and never while a refresh or load runs. onTouchEvent drags the
 * child by half the distance and, on release at least 64 dp away, calls setRefreshing or
 * setLoading, which fire their listener only on a false-to-true change and move the spinner to the
 * top or bottom edge.
 */
public class QRefreshLayout extends FrameLayout {
    private final ProgressBar progress;
    private final int touchSlop;
    private final float trigger;
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private boolean refreshing;
    private boolean loading;
    private boolean loadEnable;
    private float downY;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public QRefreshLayout(Context context) {
        this(context, null);
    }

    public QRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 64 * context.getResources().getDisplayMetrics().density;
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        progress.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // After the XML child, so the spinner draws above the content.
        addView(progress);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
        loadEnable = true;
    }

    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
    }

    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        showProgress(Gravity.TOP);
        if (start && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setLoading(boolean loading) {
        if (loading && !loadEnable) {
            return;
        }
        boolean start = loading && !this.loading;
        this.loading = loading;
        showProgress(Gravity.BOTTOM);
        if (start && loadListener != null) {
            loadListener.onLoad();
        }
    }

    private void showProgress(int gravity) {
        ((LayoutParams) progress.getLayoutParams()).gravity = gravity | Gravity.CENTER_HORIZONTAL;
        progress.setVisibility(refreshing || loading ? VISIBLE : GONE);
        progress.requestLayout();
    }

    /** 1 when a pull of dy may refresh, -1 when it may load, else 0. */
    private int pullDirection(float dy) {
        View content = getChildAt(0);
        if (content == null || content == progress || refreshing || loading) {
            return 0;
        }
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && loadEnable && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullDirection(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        int direction = pullDirection(dy);
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (direction != 0) {
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= trigger) {
                    if (direction == 1) {
                        setRefreshing(true);
                    } else if (direction == -1) {
                        setLoading(true);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
