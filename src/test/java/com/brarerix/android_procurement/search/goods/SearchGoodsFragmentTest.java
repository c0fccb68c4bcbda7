/*
 * Exercises the goods tab of the search detail screen against the test backend. Each test hands
 * SearchGoodsFragment a supplier through setGoodsData and waits for the requests that follow to
 * finish. It then reads back the list rows and the refresh layout's load-more flag through the
 * Lists helpers.
 */
package com.brarerix.android_procurement.search.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.search.Lists;
import com.brarerix.android_procurement.search.SearchDetailActivity;
import com.brarerix.api_base.BackendTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class SearchGoodsFragmentTest extends BackendTest {

    private SearchDetailActivity detail;
    private SearchGoodsFragment goods;

    @Before
    public void openTheGoodsTab() {
        // The token is stored before the activity is built, so it is already there when the screen
        // starts and its tab asks for data.
        signIn();
        detail = Robolectric.buildActivity(SearchDetailActivity.class).setup().get();
        // The fragment is picked by type from the activity's fragments; get() throws if the goods
        // tab is not among them.
        goods = (SearchGoodsFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchGoodsFragment).findFirst().get();
    }

    private RecyclerView list() {
        return goods.getView().findViewById(R.id.rv_goods);
    }

    private SmartRefreshLayout refreshLayout() {
        return goods.getView().findViewById(R.id.refresh_layout);
    }

    @Test
    public void mySupplierGoodsShowTheirAgreedPriceAndATapOpensTheGoods() {
        goods.setGoodsData(Lists.supplier(2, "company-2"));
        waitForRequests();
        assertEquals(Arrays.asList("A4复印纸 70g | 得力 | 最小购买量 5 | 销量120 | ¥22.00",
                "中性笔 0.5mm | 晨光 | 最小购买量 10 | 销量860 | ¥1.50"), Lists.rows(list()));
        // Two goods are fewer than a page of ten, so load-more is off.
        assertFalse(Lists.canLoadMore(refreshLayout()));

        // Tapping row 1 returns the intent it started, which carries the second goods' id and the
        // status given to setGoodsData.
        Intent next = Lists.tap(list(), 1, detail);
        assertEquals("goods-2", next.getStringExtra("id"));
        assertEquals(2, next.getIntExtra("status", -1));
    }

    @Test
    public void status2AsksTheMySupplierSearchAndOtherStatusesThePlatform() {
        // 华北办公家具 (company-3) sells on the platform but is not team-1's supplier
        goods.setGoodsData(Lists.supplier(2, "company-3"));
        waitForRequests();
        assertEquals(Arrays.asList("暂无数据"), Lists.rows(list()));

        // Building a fresh screen keeps the first search's result out of the second one.
        openTheGoodsTab();
        goods.setGoodsData(Lists.supplier(1, "company-3"));
        waitForRequests();
        assertEquals(2, Lists.rows(list()).size());
        assertTrue(Lists.rows(list()).get(0).startsWith("人体工学办公椅"));
    }

    @Test
    public void loadMoreAppendsTheNextPageRetriesAFailedOneAndRefreshStartsOver() {
        JsonArray all = backend.state.getAsJsonArray("goods");
        // Eleven copies of the second seeded goods, each with its own id and name, bring company-2
        // to 13 goods: a first page of 10 and a second of 3.
        for (int i = 1; i <= 11; i++) {
            JsonObject g = all.get(1).getAsJsonObject().deepCopy();
            g.addProperty("id", "pen-" + i);
            g.addProperty("spuName", "中性笔" + i);
            all.add(g);
        }
        // a pull before the supplier is known asks nothing and leaves the first page to come
        Lists.pull(refreshLayout(), true);
        assertEquals(Arrays.asList("暂无数据"), Lists.rows(list()));
        goods.setGoodsData(Lists.supplier(2, "company-2"));
        waitForRequests();
        assertEquals(10, Lists.rows(list()).size());
        assertTrue(Lists.rows(list()).get(0).startsWith("A4复印纸 70g |"));
        assertTrue(Lists.canLoadMore(refreshLayout()));

        // page 2 fails: the next load-more asks for page 2 again
        backend.state.remove("goods");
        Lists.pull(refreshLayout(), true);
        assertEquals(10, Lists.rows(list()).size());
        backend.state.add("goods", all);
        Lists.pull(refreshLayout(), true);
        List<String> rows = Lists.rows(list());
        assertEquals(13, rows.size());
        assertTrue(rows.get(12).startsWith("中性笔11 |"));
        assertFalse(Lists.canLoadMore(refreshLayout()));

        // A refresh (false) drops the 13 rows and loads the first page again, which turns
        // load-more back on.
        Lists.pull(refreshLayout(), false);
        assertEquals(10, Lists.rows(list()).size());
        assertTrue(Lists.canLoadMore(refreshLayout()));
    }
}
