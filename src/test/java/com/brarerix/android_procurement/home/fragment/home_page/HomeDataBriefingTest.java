/*
 * Checks the home page's data briefing using HomePageTest's helpers: launch, view, paid, history,
 * module, started and startedWeb. Each test first shapes backend.state (a paid plan, a last chosen
 * period, modules, the team's side) and then launches, so the data loaded at start reflects that
 * setup. Tiles are read from the RecyclerView as "name value unit" strings. Periods are chosen in
 * a dialog with a year wheel and a period wheel, and the test checks that a choice is written to
 * the backend's behaviors array. Tile taps are checked for the activity, web page or toast they
 * lead to.
 */
package com.brarerix.android_procurement.home.fragment.home_page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home_menu.purcha_need.list.PurchaNeedActivity;
import com.brarerix.android_procurement.home_menu.purchaser_order.list.PurchaserOrderListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The period picker, the six data tiles of each side and where each tile leads. */
public class HomeDataBriefingTest extends HomePageTest {

    /** "name value unit" of each tile. */
    private List<String> tiles() {
        // Each adapter position is read through its bound view holder, so every tile must be laid
        // out on screen when this runs.
        List<String> out = new ArrayList<>();
        RecyclerView rv = view(R.id.rv_data);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View tile = rv.findViewHolderForAdapterPosition(i).itemView;
            out.add(text(tile, R.id.tv_name) + " " + text(tile, R.id.tv_value) + " " + text(tile, R.id.tv_unit));
        }
        return out;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void tapData(String name) {
        RecyclerView rv = view(R.id.rv_data);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View tile = rv.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(text(tile, R.id.tv_name))) {
                tile.performClick();
                // Waits after the click so that any permission check or page start has finished
                // before the caller asserts.
                waitForRequests();
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Picks year and period (by their shown names) in the period picker and confirms. */
    private void pick(String year, String period) {
        view(R.id.tv_data_date).performClick();
        waitForRequests();
        // Tapping the date label opens the picker, which is taken as the latest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // The year wheel runs from 2012 to 2050, 39 entries, so index 38 is 2050. The period wheel
        // starts with 整年 and continues with the twelve months.
        assertEquals("2012", wheels.get(0).getDisplayedValues()[0]);
        assertEquals("2050", wheels.get(0).getDisplayedValues()[38]);
        assertEquals(Arrays.asList("整年", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"),
                Arrays.asList(wheels.get(1).getDisplayedValues()));
        // setValue takes the wheel's value, so the index in the displayed values picks the right
        // entry while the wheel's minimum is 0. For example, 2025 is index 13 and 06 is index 6.
        wheels.get(0).setValue(Arrays.asList(wheels.get(0).getDisplayedValues()).indexOf(year));
        wheels.get(1).setValue(Arrays.asList(wheels.get(1).getDisplayedValues()).indexOf(period));
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        waitForRequests();
    }

    private static void collect(View v, List<NumberPicker> out) {
        // Walks the view tree depth-first, so the wheels come in layout order: year first, then
        // period.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void thePurchaseBriefingOpensOnTheLastPeriodAndFollowsThePicker() {
        paid(1);
        history("team-1", "2026", "WHOLE_YEAR");
        launch();
        // With a saved whole-year choice, the label joins year and period with a hyphen, 2026-整年.
        assertEquals("2026-整年", ((TextView) view(R.id.tv_data_date)).getText().toString());
        assertEquals(Arrays.asList("立项金额 18 万元", "待采金额 4 万元", "已采金额 12.5 万元", "预算金额 15 万元",
                "节资金额 7500 元", "节资率 5 %"), tiles());

        pick("2025", "06");
        assertEquals("2025-06", ((TextView) view(R.id.tv_data_date)).getText().toString());
        assertEquals(Arrays.asList("立项金额 9 万元", "待采金额 0 元", "已采金额 9 万元", "预算金额 9.5 万元",
                "节资金额 5000 元", "节资率 5.3 %"), tiles());
        // the choice is recorded for the next start
        JsonObject last = backend.state.getAsJsonArray("behaviors").get(1).getAsJsonObject();
        assertEquals("2025", last.get("year").getAsString());
        assertEquals("JUNE", last.get("timeType").getAsString());
    }

    @Test
    public void withoutThePeriodDictionaryAPickChangesNothing() {
        paid(1);
        // Emptying the list of the first dictionary entry removes the period choices, so
        // confirming the picker has nothing to apply.
        backend.state.getAsJsonArray("dicts").get(0).getAsJsonObject().add("list", new JsonArray());
        launch();
        String shown = ((TextView) view(R.id.tv_data_date)).getText().toString();
        view(R.id.tv_data_date).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals(shown, ((TextView) view(R.id.tv_data_date)).getText().toString());
    }

    @Test
    public void withoutHistoryThePurchaseBriefingShowsTheWholeCurrentYear() {
        launch();
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        // Without a saved choice, the label uses the device clock's year and a space, not a
        // hyphen.
        assertEquals(year + " 整年", ((TextView) view(R.id.tv_data_date)).getText().toString());
        assertEquals(6, tiles().size());
        // the unpaid plan gates the tiles
        tapData("已采金额");
        upgradeFromVersionDialog(home);
    }

    @Test
    public void eachPurchaseTileOpensItsList() {
        paid(1);
        history("team-1", "2026", "DECEMBER");
        launch();
        tapData("已采金额");
        // The 已采金额 tile passes year, timeEnum, status CONFIRMED and identification 1 to the order
        // list. The 节资金额 tile below opens the same list without a status.
        Intent orders = started(home, PurchaserOrderListActivity.class);
        assertEquals("2026 DECEMBER CONFIRMED 1", orders.getStringExtra("year") + " " + orders.getStringExtra("timeEnum")
                + " " + orders.getStringExtra("status") + " " + orders.getStringExtra("identification"));
        tapData("节资金额");
        orders = started(home, PurchaserOrderListActivity.class);
        assertEquals("2026 DECEMBER null", orders.getStringExtra("year") + " " + orders.getStringExtra("timeEnum")
                + " " + orders.getStringExtra("status"));
        // without the plan and wait-order modules the two tiles are closed
        tapData("立项金额");
        assertEquals("暂无权限，请联系管理员开通", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toast so that the second check cannot pass on the first tile's
        // toast.
        ShadowToast.reset();
        tapData("待采金额");
        assertEquals("暂无权限，请联系管理员开通", ShadowToast.getTextOfLatestToast());
        // Neither closed tile started an activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // Adds the plan and wait-order modules under m-purchase, and refresh reloads the page so
        // that both tiles open.
        module("m-purchase", "p-plan", "采购立项", "pages/plan", -130);
        module("m-purchase", "p-wait", "待采清单", "pages/wait", -140);
        refresh();
        tapData("立项金额");
        Intent plan = started(home, PurchaNeedActivity.class);
        assertEquals("2026 DECEMBER", plan.getStringExtra("year") + " " + plan.getStringExtra("timeEnum"));
        tapData("待采金额");
        // startedWeb checks the web page's path and each listed query parameter.
        startedWeb(home, "pages_purchase/pages/stay_list/index", "year=2026", "timeEnum=DECEMBER", "status=CONFIRMED", "from=home");
    }

    @Test
    public void switchingToTheSalesSideLoadsItsBriefingAndEachTileOpensItsPage() {
        // team-2 also buys: the user starts on its purchase side and switches in the drawer
        onSalesTeam();
        backend.team("team-2").addProperty("businessType", 2);
        backend.team("team-2").add("buttonSet", array("CG", "XS"));
        com.brarerix.api_base.utils.MMKVUtils.putData("business_type", "0");
        history("team-2", "2026", "DECEMBER");
        launch();
        RecyclerView types = home.findViewById(R.id.rv_type);
        // Position 1 of rv_type is taken to be the sales entry. Tapping it reloads the briefing
        // with team-2's saved period, and the label now shows the month as 12 rather than
        // DECEMBER.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForRequests();
        assertEquals("2026-12", ((TextView) view(R.id.tv_data_date)).getText().toString());
        assertEquals(Arrays.asList("产品数量 12 个", "客户数量 5 个", "客户线索 3 条", "有效商机 2 条", "订单数量 4 个",
                "订单金额 3.68 万元"), tiles());
        tapData("客户线索");
        // The sales tiles open web pages under pages_market. 客户线索 adds tabEnum=7, and 订单金额 is
        // checked only for year and timeEnum.
        startedWeb(home, "pages_market/pages/clueManagement/index", "tabEnum=7", "year=2026", "timeEnum=DECEMBER",
                "status=CONFIRMED", "from=home");
        tapData("订单金额");
        startedWeb(home, "pages_market/pages/order_management/index", "year=2026", "timeEnum=DECEMBER");
        tapData("产品数量");
        startedWeb(home, "pages_market/pages/product_management/index", "year=2026", "timeEnum=DECEMBER",
                "status=CONFIRMED", "from=home");
        // another month of the same year has no stats
        pick("2026", "11");
        // Index 5 is the 订单金额 tile, which falls to 0 元 for that month.
        assertEquals("订单金额 0 元", tiles().get(5));
    }
}
