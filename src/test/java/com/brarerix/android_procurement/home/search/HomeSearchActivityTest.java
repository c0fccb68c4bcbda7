/*
 * Robolectric tests for HomeSearchActivity, opened with a "searchKey" extra the way the home
 * page's search box opens it, after signIn. Rows of its result list are read through Lists.rows.
 * They show a "我的供应商" section and a "平台商品" section, an empty page when nothing matches, and only
 * the section that succeeds when one search fails. A new key entered with the keyboard's search
 * action replaces the results.
 */
package com.brarerix.android_procurement.home.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;


import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.search.Lists;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.utils.MMKVUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class HomeSearchActivityTest extends BackendTest {

    private ActivityController<HomeSearchActivity> controller;

    @Before
    public void signInAsSeedUser() {
        signIn();
    }

    @After
    public void close() {
        // Every test calls open(), so the controller is always set here.
        controller.pause().stop().destroy();
    }

    /** As the home page's search box opens it. */
    private HomeSearchActivity open(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class).putExtra("searchKey", key);
        // The key travels only as an intent extra; setup resumes the activity, which searches at
        // once, and waitForRequests lets both searches finish.
        controller = Robolectric.buildActivity(HomeSearchActivity.class, intent).setup();
        waitForRequests();
        return controller.get();
    }

    private List<String> rows() {
        return Lists.rows(controller.get().findViewById(R.id.rv_list));
    }

    @Test
    public void theKeyListsMySupplierGoodsThenPlatformGoodsAndANewKeySearchesAgain() {
        HomeSearchActivity search = open("复印纸");
        // team-1 buys from 江南供应 at the agreed price; 华北办公家具 is not its supplier
        assertEquals(Arrays.asList("我的供应商", "A4复印纸 70g | 江南供应有限公司 | ¥22.00",
                "平台商品", "A4复印纸 70g | 江南供应有限公司 | ¥22.00", "复印纸收纳柜 | 华北办公家具有限公司 | ¥580.00"), rows());

        EditText et = search.findViewById(R.id.et_search);
        et.setText("办公椅");
        // Simulates the keyboard's search key on the field. For 办公椅 only the platform section is
        // listed, so a section with no match is left out rather than shown empty.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRequests();
        assertEquals(Arrays.asList("平台商品", "人体工学办公椅 | 华北办公家具有限公司 | ¥399.00"), rows());
    }

    @Test
    public void noMatchShowsTheEmptyPage() {
        open("钢琴");
        // When neither search matches, the list holds a single empty-page row.
        assertEquals(Arrays.asList("暂无数据"), rows());
    }

    @Test
    public void aFailedSearchLeavesItsSectionOutAndTheOtherShows() {
        // without a token the my-supplier search is refused; the platform search shows public prices
        MMKVUtils.putData("user_token", "");
        open("复印纸");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("平台商品", "A4复印纸 70g | 江南供应有限公司 | ¥25.00",
                "复印纸收纳柜 | 华北办公家具有限公司 | ¥580.00"), rows());
    }
}
