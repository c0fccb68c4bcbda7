/*
 * Opens SearchDetailActivity with a search term, then checks that its two tabs and pager stay in
 * step and that each result handler ends the page the same way. The handlers are called directly
 * on a fresh activity, with no request in between. Each must toast, set RESULT_OK and finish.
 */
package com.brarerix.android_procurement.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.purchaser.supplier_manage.detail.price.SupplierPriceFragment;
import com.brarerix.android_procurement.search.goods.SearchGoodsFragment;
import com.brarerix.api_base.BackendTest;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class SearchDetailActivityTest extends BackendTest {

    private static SearchDetailActivity open() {
        // The activity is opened with a search term.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class).putExtra("search_content", "复印纸");
        return Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().get();
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        SearchDetailActivity detail = open();
        SlidingTabLayout tabs = detail.findViewById(R.id.tab_layout);
        ViewPager pager = detail.findViewById(R.id.view_pager);
        assertEquals(2, tabs.getTabCount());
        assertEquals("平台服务商", tabs.getTitleView(0).getText().toString());
        assertEquals("商品", tabs.getTitleView(1).getText().toString());
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0) instanceof SupplierPriceFragment);
        assertTrue(pages.getItem(1) instanceof SearchGoodsFragment);

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The tab click moves the pager only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());

        // Going the other way, moving the pager updates the selected tab.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void eachResultToastsAndClosesWithOk() {
        // LinkedHashMap keeps the cases in the order they were put.
        Map<String, Consumer<SearchDetailActivity>> results = new LinkedHashMap<>();
        results.put("删除成功", SearchDetailActivity::requestDeleteSuccess);
        results.put("移入黑名单成功", SearchDetailActivity::requestAddBlackSuccess);
        // The argument picks the toast: 0 and 1 give different messages from the same handler.
        results.put("移出黑名单成功", a -> a.requestRemoveBlackSuccess(0));
        results.put("恢复为供应商成功", a -> a.requestRemoveBlackSuccess(1));
        results.put("拒绝成功", SearchDetailActivity::requestRefuseSuccess);
        results.put("同意成功", SearchDetailActivity::requestAgreeSuccess);
        results.forEach((toast, result) -> {
            // Each handler finishes its activity, so every case gets a new one.
            SearchDetailActivity detail = open();
            result.accept(detail);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
            assertTrue(detail.isFinishing());
        });
    }
}
