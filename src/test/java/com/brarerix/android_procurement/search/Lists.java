package com.brarerix.android_procurement.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.api_base.BackendTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What a goods list shows, and its pull gestures. */
public final class Lists {

    private Lists() {
    }

    public static List<String> rows(RecyclerView rv) {
        // a tall layout binds every row
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(rv.getChildAt(i), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /** A pull down (refresh) or up (load more) as the layout reports it, then the request and its answer. */
    public static void pull(SmartRefreshLayout layout, boolean up) {
        if (up) {
            ((OnLoadMoreListener) field(layout, "mLoadMoreListener")).onLoadMore(layout);
        } else {
            ((OnRefreshListener) field(layout, "mRefreshListener")).onRefresh(layout);
        }
        BackendTest.waitForRequests();
    }

    public static boolean canLoadMore(SmartRefreshLayout layout) {
        return (Boolean) field(layout, "mEnableLoadMore");
    }

    private static Object field(SmartRefreshLayout layout, String name) {
        try {
            Field f = SmartRefreshLayout.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
