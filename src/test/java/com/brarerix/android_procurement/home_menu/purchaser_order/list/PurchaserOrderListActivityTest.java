/*
 * Robolectric tests for PurchaserOrderListActivity. Each test builds the page from intent extras
 * (activityType, year, timeEnum, status, type and others) and checks the orders it loads from
 * backend.state. Rows are read from the adapter's data for ids and from laid-out view holders for
 * views. Tests drive the filter popups, the date-range dialog, paging through SmartRefreshLayout,
 * and the create, detail and pay buttons, whose started activities are read from the activity
 * shadow. A test may call close() itself and launch again; @After then ends the last controller.
 */
package com.brarerix.android_procurement.home_menu.purchaser_order.list;

import static com.brarerix.android_procurement.search.Lists.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PurchaserOrderListVO;
import com.brarerix.android_procurement.pay_order.PayOrderActivity;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.brarerix.api_base.model.TypeModel;
import com.brarerix.api_base.network.SystemConfig;
import com.brarerix.api_base.utils.MMKVUtils;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PurchaserOrderListActivityTest extends BackendTest {

    /**
     * Both fields are set by launch() and replaced on every relaunch. close() assumes launch() has
     * run at least once.
     */
    private ActivityController<PurchaserOrderListActivity> controller;
    private PurchaserOrderListActivity page;

    @Before
    public void signInAsSeedUser() {
        signIn();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private void launch(Intent intent) {
        controller = Robolectric.buildActivity(PurchaserOrderListActivity.class, intent).setup();
        // page is captured before waiting, so the helpers read the activity that setup just
        // resumed.
        page = controller.get();
        waitForRequests();
    }

    private static Intent extras(String... keyValues) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaserOrderListActivity.class);
        // Takes key and value strings in pairs; an odd count throws. Int extras such as
        // activityType are added by callers with putExtra.
        for (int i = 0; i < keyValues.length; i += 2) intent.putExtra(keyValues[i], keyValues[i + 1]);
        return intent;
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private RecyclerView list() {
        return page.findViewById(R.id.rv_list);
    }

    private List<String> ids() {
        List<String> out = new ArrayList<>();
        // Reads the adapter's data rather than views, so it includes orders whose rows are not
        // laid out.
        for (PurchaserOrderListVO o : ((PurchaserOrderAdapter) list().getAdapter()).getData()) out.add(o.getId());
        return out;
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition only returns rows that are bound, so the list is laid
        // out first. A position with no row gives a null holder and an exception.
        return laidOut(list()).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Tall enough for every row to be bound. */
    private static RecyclerView laidOut(RecyclerView rv) {
        // Measures and lays out at the same fixed 1080 × 4000 size so the layout pass binds the
        // rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private void tap(int id) {
        page.findViewById(id).performClick();
        waitForRequests();
    }

    /** Taps the entry of this name in the filter popup that is open. */
    @SuppressWarnings("unchecked")
    private List<String> pick(String name) {
        // Uses the application's latest popup window and requires it to be showing, so the caller
        // must have tapped a filter first.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rv = popup.getContentView().findViewById(R.id.rv_list);
        List<String> names = new ArrayList<>();
        // Returns every entry name so callers can check what the popup offers. An unknown name
        // gives index −1 and so no row to tap.
        for (TypeModel m : ((com.chad.library.adapter.base.BaseQuickAdapter<TypeModel, ?>) rv.getAdapter()).getData()) names.add(m.getName());
        laidOut(rv).findViewHolderForAdapterPosition(names.indexOf(name)).itemView.performClick();
        waitForRequests();
        return names;
    }

    /** BaseBottomButton's button is its text view. */
    private void tapCreate() {
        // Advances the main looper's clock by two seconds before tapping the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((ViewGroup) page.findViewById(R.id.btn_create)).getChildAt(0).performClick();
    }

    private String title() {
        // The title is the top bar's second child.
        return ((TextView) page.getTopBarView().getChildAt(1)).getText().toString();
    }

    @Test
    public void orderManagementPagesSearchesAndRefreshes() {
        launch(extras());
        assertEquals("采购订单管理", title());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_model).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_create).getVisibility());
        // The count shows the total of 11, while the first page holds only 10 ids.
        assertEquals("数量：11", text(R.id.tv_number));
        assertEquals(Arrays.asList("order-10", "order-9", "order-8", "order-7", "order-6", "order-5", "order-4", "order-3", "order-2", "order-1"), ids());
        // Row 1 is order-9, which shows the pay button, and row 2 is order-8, which does not.
        View first = row(1);
        assertEquals("工地照明设备", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已确认", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("订单编号：PO2026009", ((TextView) first.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.cl_go_pay).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.cl_go_pay).getVisibility());

        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // Loading more fetches page 2, which appends order-11 as the 11th row.
        pull(refresh, true);
        assertEquals(11, ids().size());
        assertEquals("order-11", ids().get(10));
        // the last page turns load-more off; a pull down starts again at page 1, with an order added meanwhile
        assertTrue(!refresh.autoLoadMore());
        // A copy of order-11 with a new id and the latest createTime, so the refresh lists it
        // first on page 1 (10 rows).
        JsonObject added = backend.state.getAsJsonArray("orders").get(10).getAsJsonObject().deepCopy();
        added.addProperty("id", "order-13");
        added.addProperty("createTime", "2026-06-01 09:00:00");
        backend.state.getAsJsonArray("orders").add(added);
        pull(refresh, false);
        assertEquals(10, ids().size());
        assertEquals("order-13", ids().get(0));

        ((EditText) page.findViewById(R.id.et_content)).setText("PO2026003");
        waitForRequests();
        assertEquals(Collections.singletonList("order-3"), ids());
        ((EditText) page.findViewById(R.id.et_content)).setText("张三");
        waitForRequests();
        assertEquals("数量：9", text(R.id.tv_number));
        assertEquals(9, ids().size());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        launch(extras());
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // With no current team the load-more request fails and the list stays at 10. After the
        // team is restored, the next pull still adds order-11 at index 10, which shows the page
        // number had not advanced.
        backend.user("10001").add("currentTeamId", JsonNull.INSTANCE);
        pull(refresh, true);
        assertEquals(10, ids().size());
        backend.user("10001").addProperty("currentTeamId", "team-1");
        pull(refresh, true);
        assertEquals("order-11", ids().get(10));
    }

    @Test
    public void singleSourceAndProtocolPagesFixTheMethodAndCreateTheirOrders() {
        // Stored before launch. activityType 3 gives the protocol page, which hides the method
        // filter and shows the create button.
        MMKVUtils.putData("solution_id", "469811147691589");
        launch(extras().putExtra("activityType", 3));
        assertEquals("协议采购", title());
        assertEquals(View.GONE, page.findViewById(R.id.tv_model).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_create).getVisibility());
        assertEquals("搜索标题、创建人、采购单号", ((EditText) page.findViewById(R.id.et_content)).getHint().toString());
        assertEquals(Arrays.asList("order-7", "order-4"), ids());
        tapCreate();
        // Create opens the web form for a result. Returning RESULT_OK reloads the list, and the
        // newly added order-13 comes first.
        ShadowActivity.IntentForResult web = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SystemConfig.CURRENT_URL_WEB_VIEW + "pages_purchase/pages/purchase_apply/agreement_apply?type=add", web.intent.getStringExtra("url"));
        // the form page creates an order; back on the list it shows
        JsonObject created = backend.state.getAsJsonArray("orders").get(3).getAsJsonObject().deepCopy();
        created.addProperty("id", "order-13");
        created.addProperty("createTime", "2026-05-01 09:00:00");
        backend.state.getAsJsonArray("orders").add(created);
        shadowOf(page).receiveResult(web.intent, Activity.RESULT_OK, new Intent());
        waitForRequests();
        assertEquals(Arrays.asList("order-13", "order-7", "order-4"), ids());
        // Ends this activity so the next launch can build a fresh one; @After closes the second.
        close();

        launch(extras().putExtra("activityType", 2));
        assertEquals("单一来源", title());
        assertEquals("搜索标题、创建人、采购单号、销售单号", ((EditText) page.findViewById(R.id.et_content)).getHint().toString());
        assertEquals(Arrays.asList("order-10", "order-6", "order-3"), ids());
        tapCreate();
        assertEquals(SystemConfig.CURRENT_URL_WEB_VIEW + "pages_purchase/pages/purchase_order/addUpdate?type=add&singleSource=true",
                shadowOf(page).getNextStartedActivityForResult().intent.getStringExtra("url"));
    }

    @Test
    public void homeTileAndWebExtrasFilterTheOrdersAndANewIntentReplacesThem() {
        launch(extras("year", "2026", "timeEnum", "FIRST_QUARTER", "status", "CONFIRMED", "identification", "1"));
        assertEquals("已确认", text(R.id.tv_state));
        // the statistics' orders: confirmed or completed, in the first quarter of 2026
        assertEquals(Arrays.asList("order-8", "order-7", "order-3", "order-2", "order-1"), ids());

        // A new intent given while paused replaces the earlier filters: MARCH with MINE leaves
        // only order-7, with no status filter carried over.
        controller.pause().newIntent(extras("year", "2026", "timeEnum", "MARCH", "dataScope", "MINE")).resume();
        waitForRequests();
        assertEquals(Collections.singletonList("order-7"), ids());
        close();

        // type WAIT sets both the method label and the logistics label.
        launch(extras("type", "WAIT"));
        assertEquals("商城采购", text(R.id.tv_model));
        assertEquals("待发货/待服务", text(R.id.tv_type));
        assertEquals(Arrays.asList("order-9", "order-5", "order-1"), ids());
        close();

        launch(extras("type", "WAIT_RECEIVE"));
        assertEquals("待收货/待确认", text(R.id.tv_type));
        assertEquals("数量：0", text(R.id.tv_number));
    }

    @Test
    public void filterPopupsNarrowTheList() {
        launch(extras());
        // Each chosen filter narrows the result of the previous ones: 4 orders, then 2, then 1,
        // then 0 with 单一来源.
        tap(R.id.tv_state);
        pick("已确认");
        assertEquals("已确认", text(R.id.tv_state));
        assertEquals(Arrays.asList("order-9", "order-7", "order-3", "order-1"), ids());

        tap(R.id.tv_type);
        assertEquals(Arrays.asList("物流状态", "待发货", "待收货", "已收货"), pick("待收货"));
        assertEquals("待收货", text(R.id.tv_type));
        assertEquals(Arrays.asList("order-7", "order-3"), ids());

        tap(R.id.tv_data);
        assertEquals(Arrays.asList("全部", "我的"), pick("我的"));
        assertEquals("我的", text(R.id.tv_data));
        assertEquals(Collections.singletonList("order-7"), ids());

        tap(R.id.tv_model);
        pick("单一来源");
        assertEquals("单一来源", text(R.id.tv_model));
        assertEquals("数量：0", text(R.id.tv_number));
    }

    @Test
    public void dateRangeFilterCountsItsRangesInTheLabel() {
        launch(extras());
        tap(R.id.tv_filter);
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup ranges = content.findViewById(R.id.ll_content);
        assertEquals("提交日期", ((TextView) ranges.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("审批日期", ((TextView) ranges.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // Month 2 is March, because DatePickerDialog counts months from 0.
        choose(ranges.getChildAt(0).findViewById(R.id.tv_start_date), 2026, 2, 1);
        choose(ranges.getChildAt(0).findViewById(R.id.tv_end_date), 2026, 2, 8);
        content.findViewById(R.id.tv_confirm).performClick();
        waitForRequests();
        // The label counts the ranges that are set, here one of the two.
        assertEquals("筛选(1)", text(R.id.tv_filter));
        // committed from 1 to 8 March, both days included
        assertEquals(Arrays.asList("order-7", "order-6"), ids());
    }

    private static void choose(View dateView, int year, int month, int day) {
        // Clicks the date view, sets the latest dialog's date, confirms it, then idles the main
        // looper so the posted callbacks run.
        dateView.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowTapOpensTheOrderDetailPage() {
        // Filtering by APPROVING leaves order-4 at row 0. Its detail URL carries the order's id,
        // status and view mode.
        launch(extras("status", "APPROVING"));
        row(0).performClick();
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(BaseWebViewActivity.class.getName(), next.intent.getComponent().getClassName());
        String url = next.intent.getStringExtra("url");
        assertTrue(url, url.startsWith(SystemConfig.CURRENT_URL_WEB_VIEW + "pages_purchase/pages/purchase_order/purchase_detail?"));
        for (String p : new String[]{"orderId=order-4", "isApprove=true", "status=APPROVING", "orderType=2", "type=view"}) {
            assertTrue(url, url.contains(p));
        }
    }

    @Test
    public void payButtonOpensTheCashierOrTellsToPayOnThePc() {
        launch(extras());
        // Row 9 is order-1, the last of the ten. Its pay intent uses request code 9 and carries
        // its pending payment ids.
        row(9).findViewById(R.id.cl_go_pay).performClick();
        waitForRequests();
        ShadowActivity.IntentForResult pay = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PayOrderActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(9, pay.requestCode);
        assertEquals(Collections.singletonList("needpay-1"), pay.intent.getSerializableExtra("pay_order"));
        assertEquals("1200.00", pay.intent.getStringExtra("pay_money"));
        assertEquals("OrderPay", pay.intent.getStringExtra("order_pay_type"));
        assertEquals("0", pay.intent.getStringExtra("h5_pay_type"));
        assertEquals("order-1", pay.intent.getStringExtra("order_id"));
        assertEquals("3", pay.intent.getStringExtra("order_type"));

        // Marks order-1 paid, then returns result code 99. The page shows "支付成功" and, after
        // reloading, hides that row's pay button.
        backend.state.getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("payStatus", "PAID");
        shadowOf(page).receiveResult(pay.intent, 99, new Intent());
        waitForRequests();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(9).findViewById(R.id.cl_go_pay).getVisibility());

        // order-3 is part paid, and its payment record is paid already
        row(7).findViewById(R.id.cl_go_pay).performClick();
        waitForRequests();
        assertEquals("获取订单异常，请到PC端支付", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivityForResult());
    }
}
