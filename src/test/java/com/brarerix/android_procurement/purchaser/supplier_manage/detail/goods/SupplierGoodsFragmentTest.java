/*
 * Mounts SupplierGoodsFragment in a bare FragmentActivity, hands it a supplier and checks the
 * goods rows it lists through the Lists helpers. open must run before list, because list reads the
 * current fragment's view. Calling open again replaces both fields with a new activity and
 * fragment.
 */
package com.brarerix.android_procurement.purchaser.supplier_manage.detail.goods;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.search.Lists;
import com.brarerix.api_base.BackendTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class SupplierGoodsFragmentTest extends BackendTest {

    private FragmentActivity detail;
    private SupplierGoodsFragment goods;

    @Before
    public void signInAsSeedUser() {
        signIn();
    }

    /** The goods tab of a supplier's detail screen, handed the supplier once its detail has loaded. */
    private void open(int status, String companyId) {
        detail = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        goods = new SupplierGoodsFragment();
        // commitNow attaches the fragment synchronously, so its view and refresh layout exist on
        // the next line.
        detail.getSupportFragmentManager().beginTransaction().add(android.R.id.content, goods).commitNow();
        // a pull before the supplier is known just ends
        Lists.pull(goods.getView().findViewById(R.id.refresh_layout), false);
        // The supplier is handed over only after the empty pull, and waitForRequests lets its
        // goods load before any rows are read.
        goods.setGoodsData(Lists.supplier(status, companyId));
        waitForRequests();
    }

    private RecyclerView list() {
        return goods.getView().findViewById(R.id.rv_goods);
    }

    @Test
    public void anotherCompanysGoodsShowThePlatformOrLowestPriceAndATapOpensTheGoods() {
        open(1, "company-3");
        // not team-1's supplier: a platform item (origin 1) shows the platform price, others the lowest price
        assertEquals(Arrays.asList("人体工学办公椅 | 震旦 | 最小购买量 1 | 销量36 | ¥399.00",
                "复印纸收纳柜 | 震旦 | 最小购买量 0 | 销量0 | ¥580.00"), Lists.rows(list()));

        // A refresh reloads the list: it still has two rows, not four.
        Lists.pull(goods.getView().findViewById(R.id.refresh_layout), false);
        assertEquals(2, Lists.rows(list()).size());

        Intent next = Lists.tap(list(), 0, detail);
        assertEquals("goods-3", next.getStringExtra("id"));
        // The tapped row passes the goods id and the status it was opened with.
        assertEquals(1, next.getIntExtra("status", -1));
    }

    @Test
    public void status2AsksTheMySupplierSearch() {
        // With status 2, company-3 yields only the empty placeholder row, while company-2 yields
        // two goods.
        open(2, "company-3");
        assertEquals(Arrays.asList("暂无数据"), Lists.rows(list()));
        open(2, "company-2");
        assertEquals(2, Lists.rows(list()).size());
    }
}
