/*
 * Checks the module grid that the home page builds from the backend's module tree and team state.
 * The grid is read back through grid() as one "group: name name(count)" string per group. Every
 * test seeds the backend before launch, because the page loads modules and counts when it starts.
 * The last test changes the backend after launch and drives a pause and resume to show that the
 * page reloads. The purchase side and the sales side (onSalesTeam) are checked against different
 * groups and different search hints.
 */
package com.brarerix.android_procurement.home.fragment.home_page;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.api_base.utils.MMKVUtils;

import org.junit.Test;

import java.util.Arrays;

/** The module grid of each side, its filters and counts. */
public class HomeModuleGridTest extends HomePageTest {

    @Test
    public void thePurchaseGridGroupsTheShownModulesWithTheirTaskCounts() {
        launch();
        // A bracketed count appears only for a tile whose tv_num view is visible; other tiles show
        // the bare name.
        assertEquals(Arrays.asList("供应商管理: 供应商", "审批流程: 采购订单(1) 合同管理(1)",
                "采购寻源: 发起采购 询价采购", "履约管理: 扫码收货"), grid());
        // These read back what launch stored in MMKV; since 26 and 27 pass false as the default
        // yet expect true, the page must have written both flags.
        assertEquals("[\"CG\",\"CG_SQ\",\"GN_PZ\",\"GS_JC_GNPZ_PZ\"]", MMKVUtils.getData("button_set", ""));
        assertEquals(true, MMKVUtils.getData("is_version_switch", false));
        assertEquals(true, MMKVUtils.getData("version_function_settings", false));
        assertEquals("搜索商品", ((TextView) view(R.id.et_search)).getHint().toString());
        // HOME_COMPANY_TYPE: the drawer offers the purchase side only
        RecyclerView types = home.findViewById(R.id.rv_type);
        assertEquals(1, types.getAdapter().getItemCount());
    }

    @Test
    public void hiddenOtherTerminalAndVersionExcludedModulesStayOut() {
        paid(3);
        // Switching m-p-supplier off removes the whole 供应商管理 group from the expected list below.
        backend.team("team-1").getAsJsonArray("moduleOff").add("m-p-supplier");
        backend.team("team-1").add("buttonSet", array("CG"));
        // Three modules differ from module()'s defaults in one way each: menuType 2,
        // applicationTerminal 1, and an empty appPath. None of the three is expected in the grid.
        module("m-purchase", "x-button", "按钮", "pages/x", -120).addProperty("menuType", 2);
        module("m-purchase", "x-pc", "电脑端", "pages/y", -130).addProperty("applicationTerminal", 1);
        module("m-purchase", "x-empty", "无路径", "", -140);
        module("m-purchase", "purchase-agreement", "协议采购", "pages/agreement", -480);
        // Gives the company tree's 功能版本 module a sort of -520, so it is expected at the end of
        // 履约管理.
        versionTileAt(-520);
        launch();
        // version 3 shows single source but not agreement purchase; 功能版本 comes from the company tree
        assertEquals(Arrays.asList("审批流程: 采购订单(1) 合同管理(1)", "采购寻源: 发起采购 询价采购 单一来源",
                "履约管理: 扫码收货 功能版本"), grid());
        assertEquals(false, MMKVUtils.getData("is_version_switch", true));
    }

    @Test
    public void theSalesGridGroupsTheMarketModules() {
        onSalesTeam();
        launch();
        assertEquals(Arrays.asList("产品管理: 产品管理", "客户管理: 客户管理", "销售管理: 销售订单(1)"), grid());
        assertEquals("搜索客户", ((TextView) view(R.id.et_search)).getHint().toString());
    }

    @Test
    public void reopeningThePageReloadsTheModulesAndCounts() {
        launch();
        // The new task points at m-p-supplier, so 供应商 should show (1) after the reload; turning
        // m-p-scan off drops 履约管理.
        task("msg-9", "PURCHASE", "SUPPLIER_MEMBER_APPROVE", "m-p-supplier");
        backend.team("team-1").getAsJsonArray("moduleOff").add("m-p-scan");
        // The resume triggers the reload, and waitForRequests lets its requests finish before
        // grid() reads the views.
        controller.pause().resume();
        waitForRequests();
        assertEquals(Arrays.asList("供应商管理: 供应商(1)", "审批流程: 采购订单(1) 合同管理(1)",
                "采购寻源: 发起采购 询价采购"), grid());
    }
}
