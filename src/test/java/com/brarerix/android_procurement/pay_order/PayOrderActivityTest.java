/*
 * Drives the cashier screen under Robolectric against the backend that BackendTest provides. Each
 * test builds the activity from an order-list style intent, taps its buttons or posts EventBus
 * events, and then reads the payments the backend recorded along with the page's finish state and
 * result code. launch, tap and post each end with waitForRequests, so assertions see the backend's
 * answers. controller holds one activity at a time, so a test that launches twice must call close
 * between the launches. PushConstant.COMPANY_APP_TYPE is static and outlives a test, so it is set
 * before each test and put back to 0 after it.
 */
package com.brarerix.android_procurement.pay_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarerix.android_procurement.R;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.network.SystemConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class PayOrderActivityTest extends BackendTest {

    /**
     * Set by launch and cleared by close; null means no activity is live.
     */
    private ActivityController<PayOrderActivity> controller;
    private PayOrderActivity page;

    @Before
    public void signInAsSeedUser() {
        signIn();
        PushConstant.COMPANY_APP_TYPE = 1;
    }

    @After
    public void tearDown() {
        close();
        PushConstant.COMPANY_APP_TYPE = 0;
    }

    private void close() {
        // Steps the activity down in lifecycle order; the null guard lets tearDown run safely
        // after a test that already closed its own page.
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    /** The cashier as the order list opens it for these payment records, with more extras as key, value. */
    private void launch(String needPayId, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                .putExtra("order_pay_type", "OrderPay").putExtra("order_id", "order-1").putExtra("order_type", "1");
        // A null id leaves the pay_order extra out entirely, as the membership, version and
        // no-records cases need.
        if (needPayId != null) intent.putExtra("pay_order", new ArrayList<>(Collections.singletonList(needPayId)));
        // Extras are read in pairs, key then value, so an odd count throws
        // ArrayIndexOutOfBoundsException. A repeated key such as order_type or order_pay_type
        // overwrites the default set above; for example, order_type "3" replaces "1".
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup runs create, start and resume, so the page's startup requests are already issued
        // before waitForRequests.
        controller = Robolectric.buildActivity(PayOrderActivity.class, intent).setup();
        page = controller.get();
        waitForRequests();
    }

    private void tap(int id) {
        page.findViewById(id).performClick();
        waitForRequests();
    }

    private JsonObject lastPayment() {
        JsonArray payments = backend.state.getAsJsonArray("payments");
        // Returns the newest recorded payment, or null when none was created, as in the credit-pay
        // case.
        return payments.size() == 0 ? null : payments.get(payments.size() - 1).getAsJsonObject();
    }

    private void post(String event) {
        EventBus.getDefault().post(new EventBusMode<>(event));
        waitForRequests();
    }

    private int checkIcon(int id) {
        // Compares icons by the resource they were created from, not by bitmap.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithTheAmountDueAndPaysByWeChatUntilThePaymentIsPaid() {
        // pay_money is given as 999.00, yet the page shows and pays 1200.00, so the amount shown
        // comes from the backend's answer, not from the extra.
        launch("needpay-1", "pay_money", "999.00", "h5_pay_type", "0");
        assertEquals("1200.00", ((TextView) page.findViewById(R.id.tv_money)).getText().toString());
        TextView orderNo = page.findViewById(R.id.tv_order_no);
        assertEquals(View.VISIBLE, orderNo.getVisibility());
        assertEquals("订单编号：PO2026001", orderNo.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.cl_xyf).getVisibility());
        assertEquals(R.mipmap.app_ic_pay_check, checkIcon(R.id.iv_wx_select));

        tap(R.id.tv_company_pay);
        JsonObject payment = lastPayment();
        assertEquals("order", payment.get("kind").getAsString());
        assertEquals("1", payment.get("payType").getAsString());
        assertEquals("1200.00", payment.get("amount").getAsString());
        // needPayIds is a JSON array holding the single pay_order entry.
        assertEquals("[\"needpay-1\"]", payment.get("needPayIds").toString());
        // the WeChat app is not here: nothing opens, and the stand-in payment stays unpaid
        assertNull(shadowOf(page).getNextStartedActivity());
        // A success event is checked against the payment's paid flag; while it is unpaid, the page
        // toasts a failure and stays open.
        post("WX_PAY_SUCCESS");
        assertEquals("支付失败，请联系客服", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        // Marking the same recorded payment paid changes only the backend's answer, and the
        // identical event now closes the page with result 99.
        payment.addProperty("paid", true);
        post("WX_PAY_SUCCESS");
        assertTrue(page.isFinishing());
        assertEquals(99, shadowOf(page).getResultCode());
    }

    @Test
    public void alipayAnswersUnpaid() {
        // No pay_money extra is given; the 3200.00 asserted below comes from the needpay-9 record.
        launch("needpay-9", "h5_pay_type", "0");
        tap(R.id.cl_zfb);
        assertEquals(R.mipmap.app_ic_pay_check, checkIcon(R.id.iv_zfb_select));
        assertEquals(R.mipmap.app_ic_pay_uncheck, checkIcon(R.id.iv_wx_select));
        tap(R.id.tv_company_pay);
        // Alipay sends payType 2, where WeChat sent 1.
        assertEquals("2", lastPayment().get("payType").getAsString());
        assertEquals("3200.00", lastPayment().get("amount").getAsString());
        // An unpaid Alipay answer gives a different failure toast from the WeChat one and keeps
        // the page open.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void creditPayOpensThePasswordPageWhenTheTeamHasCredit() {
        // Both credit conditions are set before launch, so the credit row is visible and
        // preselected at startup.
        backend.team("team-1").addProperty("periodStatus", 1);
        backend.user("10001").addProperty("creditPermission", "1");
        launch("needpay-1", "pay_money", "1200.00", "h5_pay_type", "0", "order_type", "3");
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_xyf).getVisibility());
        assertEquals(R.mipmap.app_ic_pay_check, checkIcon(R.id.iv_xyf_select));
        assertEquals(R.mipmap.app_ic_pay_uncheck, checkIcon(R.id.iv_wx_select));

        tap(R.id.tv_company_pay);
        // Credit pay creates no payment record; it opens the web password page for a result
        // instead.
        assertNull(lastPayment());
        ShadowActivity.IntentForResult web = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(BaseWebViewActivity.class.getName(), web.intent.getComponent().getClassName());
        String url = web.intent.getStringExtra("url");
        assertTrue(url, url.startsWith(SystemConfig.CURRENT_URL_WEB_VIEW + "pages_mall/pages/cart/paypwd/index?"));
        // Each order and credit value must appear in the page's query string.
        for (String p : new String[]{"orderId=order-1", "amount=1200.00", "creditPermissions=1", "periodStatus=1", "needPayIds=[needpay-1]"}) {
            assertTrue(url, url.contains(p));
        }
        // A RESULT_OK from the password page closes the cashier with result 107.
        shadowOf(page).receiveResult(web.intent, Activity.RESULT_OK, new Intent());
        assertTrue(page.isFinishing());
        assertEquals(107, shadowOf(page).getResultCode());
    }

    /** Each kind of payment the pay button creates, and the result code its paid answer closes with. */
    @Test
    public void eachPaymentKindClosesWithItsResultCodeOncePaid() {
        // Each row holds the extras, the pay_order id, the expected payment kind and the result
        // code. The id is null for the member and version plans, which send record_id. h5_pay_type
        // 2 creates an order payment and closes with 99, the same code as type 0.
        Object[][] cases = {
                {new String[]{"h5_pay_type", "3", "purchase_company_id", "company-2", "purchase_pay_type", "1"}, "needpay-9", "customer", 101},
                {new String[]{"h5_pay_type", "4", "purchase_company_id", "company-2", "purchase_pay_type", "2"}, "needpay-9", "customer", 102},
                {new String[]{"h5_pay_type", "5", "purchase_company_id", "company-2", "purchase_pay_type", "1"}, "needpay-9", "customer", 103},
                {new String[]{"h5_pay_type", "6"}, "needpay-9", "quotingFee", 104},
                {new String[]{"h5_pay_type", "2"}, "needpay-9", "order", 99},
                {new String[]{"order_pay_type", "MarketVip", "record_id", "record-1"}, null, "member", 105},
                {new String[]{"order_pay_type", "VersionScheme", "record_id", "record-2"}, null, "version", 106},
        };
        for (Object[] c : cases) {
            launch((String) c[1], (String[]) c[0]);
            tap(R.id.tv_company_pay);
            JsonObject payment = lastPayment();
            assertEquals(c[2], payment.get("kind").getAsString());
            // Only customer payments carry the purchase company.
            if ("customer".equals(c[2])) assertEquals("company-2", payment.get("purchaseCompanyId").getAsString());
            payment.addProperty("paid", true);
            post("WX_PAY_SUCCESS");
            assertTrue(Arrays.toString((String[]) c[0]), page.isFinishing());
            assertEquals(c[3], shadowOf(page).getResultCode());
            // Frees controller so the next case can launch.
            close();
        }
        // no payment records and no plan to pay for
        launch(null, "order_pay_type", "");
        tap(R.id.tv_company_pay);
        assertEquals("支付异常，请联系客服", ShadowToast.getTextOfLatestToast());
        // The count still equals the seven cases, so the error path adds no payment.
        assertEquals(cases.length, backend.state.getAsJsonArray("payments").size());
    }

    @Test
    public void webPaymentTypeOneClosesWhenUnpaidAndAsksBeforeLeaving() {
        // Unlike type 0, h5_pay_type 1 closes with 99 after the failure toast even when the
        // payment is unpaid.
        launch("needpay-1", "h5_pay_type", "1");
        tap(R.id.tv_company_pay);
        post("WX_PAY_SUCCESS");
        assertEquals("支付失败，请联系客服", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertEquals(99, shadowOf(page).getResultCode());
        close();

        launch("needpay-1", "h5_pay_type", "1");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The confirmation dialog only appears once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要取消支付吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(page.isFinishing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button dismisses the dialog and keeps the cashier open.
        assertFalse(page.isFinishing());
        // The top bar's first child raises the same confirmation as the back key.
        page.getTopBarView().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming closes the page with result 100.
        assertTrue(page.isFinishing());
        assertEquals(100, shadowOf(page).getResultCode());
        close();

        // With type 0, back closes at once with no dialog and sets no result.
        launch("needpay-1", "h5_pay_type", "0");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void theWebPagesAlipayFinishClosesTheCashier() {
        launch("needpay-1", "h5_pay_type", "0");
        // This event closes the page with 108 without any payment or tap.
        post("ORDER_PAY_FINISH2");
        assertTrue(page.isFinishing());
        assertEquals(108, shadowOf(page).getResultCode());
    }
}
