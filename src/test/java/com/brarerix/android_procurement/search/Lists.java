package com.brarerix.android_procurement.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.mall.goods.detail.MallGoodsDetailActivity;
import com.brarerix.android_procurement.purchaser.supplier_manage.model.result.SupplierInfoVO;
import com.brarerix.api_base.BackendTest;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A goods list: what it shows, its pull gestures, a row tap, and the supplier it is handed. */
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

    /** Taps a row; asserts that the goods page opens and returns its intent. */
    public static Intent tap(RecyclerView rv, int position, Activity host) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MallGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The supplier detail (businessRel/queryDetails) whose goods a list shows. */
    public static SupplierInfoVO supplier(int status, String companyId) {
        return new Gson().fromJson("{\"status\":" + status + ",\"oppositeCompanyId\":\"" + companyId + "\"}", SupplierInfoVO.class);
    }

    /** A pull down (refresh) or up (load more) as a user makes it, taken only while the layout is idle; then the request, its answer and the layout's return to idle. */
    public static void pull(SmartRefreshLayout layout, boolean up) {
        assertTrue("the layout takes no pull", up ? layout.autoLoadMore() : layout.autoRefresh());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BackendTest.waitForRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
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
