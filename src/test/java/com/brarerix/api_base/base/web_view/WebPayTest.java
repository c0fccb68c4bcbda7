/*
 * Tests how the H5 container handles payments. Each test opens BaseWebViewActivity on an order
 * detail page, calls its JavaScript bridge by reflection, posts WeChat EventBus events, and plays
 * the cashier's return through Robolectric's activity results. Before each test the seed user is
 * signed in and an Events recorder is registered, so tests can count ORDER_PAY_FINISH2 posts. The
 * launch, js and post helpers each end with waitForRequests, so the page's network calls and their
 * callbacks are done before any assertion. allowToast must run before any step whose toast text is
 * checked.
 */
package com.brarerix.api_base.base.web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home_menu.purchaser_order.list.PurchaserOrderListActivity;
import com.brarerix.android_procurement.pay_order.PayOrderActivity;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.network.SystemConfig;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;

/** The H5 container's payments: the page's pay calls on the JS bridge, the WeChat events and the cashier's answers. */
public class WebPayTest extends BackendTest {

    /**
     * Every launch opens this URL, and cashier results 103 and 107 expect the web view to load
     * this exact URL again.
     */
    private static final String DETAIL = SystemConfig.CURRENT_URL_WEB_VIEW + "pages_purchase/pages/purchase_order/purchase_detail?orderId=order-1";

    private ActivityController<BaseWebViewActivity> controller;
    private BaseWebViewActivity page;
    /**
     * The recorder lives for the whole test method, so its counts add up across relaunches; that
     * is why the WeChat failure case expects a second ORDER_PAY_FINISH2 rather than a first.
     */
    private final Events events = new Events();

    @Before
    public void signInAsSeedUser() {
        signIn();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        close();
        EventBus.getDefault().unregister(events);
    }

    /**
     * Setting the controller to null lets tearDown's call skip an activity that the test body has
     * already closed.
     */
    private void close() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    /**
     * setup() takes the activity through create, start and resume before the page's first requests
     * are awaited.
     */
    private void launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class).putExtra("url", DETAIL);
        controller = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup();
        page = controller.get();
        waitForRequests();
    }

    private WebView webView() {
        return page.findViewById(R.id.web_view);
    }

    /** What the page does with window.isAndroid.name(argument). */
    private void js(String name, String argument) {
        // The page's bridge is registered as "isAndroid". getMethod finds only public methods that
        // take exactly one String, and any lookup or invoke failure becomes an
        // IllegalStateException.
        Object bridge = shadowOf(webView()).getJavascriptInterface("isAndroid");
        try {
            Method m = bridge.getClass().getMethod(name, String.class);
            m.setAccessible(true);
            m.invoke(bridge, argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        waitForRequests();
    }

    /** PictureSelector's ToastUtils drops a toast within 1.5 s of the last one (a static time, kept between tests). */
    private static void allowToast() {
        try {
            Field last = ToastUtils.class.getDeclaredField("lastToastTime");
            last.setAccessible(true);
            // Half of Long.MIN_VALUE makes the time since the last toast huge without overflow:
            // with now near 1.7e12 ms, now minus this value is about 4.6e18, which is under
            // Long.MAX_VALUE (about 9.2e18), while subtracting MIN_VALUE itself would wrap
            // negative.
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void post(String event) {
        EventBus.getDefault().post(new EventBusMode<>(event));
        waitForRequests();
    }

    @Test
    public void originPayClosesThePageAndTheCashierWhenThePaymentEnds() {
        launch();
        // With payType 2 and a cashier URL, the page posts one finish event and finishes at once.
        js("OrderPayForOrigin", "{\"payType\":\"2\",\"url\":\"https://pay.cpcn.example/cashier?code=PAY100001\"}");
        assertEquals(1, events.of("ORDER_PAY_FINISH2").size());
        assertTrue(page.isFinishing());
        close();

        launch();
        // a WeChat answer for a payment this page did not start changes nothing
        post("WX_PAY_SUCCESS");
        assertFalse(page.isFinishing());
        // With payType 1 the page stays open and waits for the WeChat event, and a failure event
        // ends the payment just like a success.
        js("OrderPayForOrigin", "{\"payType\":\"1\",\"url\":\"weixin-params\"}");
        assertFalse(page.isFinishing());
        post("WX_PAY_FAIL");
        assertEquals(2, events.of("ORDER_PAY_FINISH2").size());
        assertTrue(page.isFinishing());
        close();

        launch();
        allowToast();
        // Malformed JSON gives the contact-support toast and leaves the page open.
        js("OrderPayForOrigin", "{payType:");
        assertEquals("获取支付信息失败，请联系客服", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void orderPayInfoOpensTheCashierWithThePagesOrder() {
        launch();
        js("orderPayInfo", "{\"needPayIds\":[\"needpay-1\"],\"amount\":\"1200.00\",\"type\":\"3\",\"orderId\":\"order-1\",\"orderType\":\"3\","
                + "\"purchaseCompanyId\":\"company-2\",\"purchasePayType\":\"1\"}");
        ShadowActivity.IntentForResult pay = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PayOrderActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The page starts the cashier for a result with request code 9, and the cashier-answer
        // test below relies on that round trip.
        assertEquals(9, pay.requestCode);
        assertEquals(Collections.singletonList("needpay-1"), pay.intent.getSerializableExtra("pay_order"));
        assertEquals("1200.00", pay.intent.getStringExtra("pay_money"));
        assertEquals("3", pay.intent.getStringExtra("h5_pay_type"));
        assertEquals("OrderPay", pay.intent.getStringExtra("order_pay_type"));
        assertEquals("order-1", pay.intent.getStringExtra("order_id"));
        assertEquals("3", pay.intent.getStringExtra("order_type"));
        assertEquals("company-2", pay.intent.getStringExtra("purchase_company_id"));
        assertEquals("1", pay.intent.getStringExtra("purchase_pay_type"));

        // only customer payments carry the company
        js("orderPayInfo", "{\"needPayIds\":[\"needpay-1\"],\"type\":\"0\",\"purchaseCompanyId\":\"company-2\"}");
        assertNull(shadowOf(page).getNextStartedActivityForResult().intent.getStringExtra("purchase_company_id"));
        allowToast();
        // An empty argument fails the same way as malformed JSON.
        js("orderPayInfo", "");
        assertEquals("获取支付信息失败，请联系客服", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCashiersAnswerDecidesWhereThePageGoes() {
        String h5 = SystemConfig.CURRENT_URL_WEB_VIEW;
        // Each row gives the cashier result code, the activity expected next (or null for none),
        // the URL the web view should load last (or null to skip that check), and whether the page
        // finishes.
        Object[][] cases = {
                {99, PurchaserOrderListActivity.class, null, true},
                {100, PurchaserOrderListActivity.class, null, true},
                {108, PurchaserOrderListActivity.class, null, true},
                {101, null, h5 + "pages_market/pages/customerManagement/market_customerManagement", false},
                {102, null, h5 + "pages_market/pages/customerDevelopment/market_customerDevelopment", false},
                {103, null, DETAIL, false},
                {104, CertificationWebViewActivity.class, null, true},
                {107, null, DETAIL, true},
        };
        for (Object[] c : cases) {
            launch();
            js("orderPayInfo", "{\"needPayIds\":[\"needpay-1\"],\"type\":\"0\"}");
            Intent pay = shadowOf(page).getNextStartedActivityForResult().intent;
            // Without this, the cashier intent itself would be read back as the activity started
            // after the result.
            shadowOf(page).clearNextStartedActivities();
            // Delivers the code with no data intent, as if the cashier closed with that result.
            shadowOf(page).receiveResult(pay, (Integer) c[0], null);
            waitForRequests();
            Intent next = shadowOf(page).getNextStartedActivity();
            String message = "result " + c[0];
            assertEquals(message, c[1] == null ? null : ((Class<?>) c[1]).getName(), next == null ? null : next.getComponent().getClassName());
            if (c[2] != null) assertEquals(message, c[2], shadowOf(webView()).getLastLoadedUrl());
            assertEquals(message, c[3], page.isFinishing());
            // For result 104 the certification page must also carry the business-management H5
            // URL.
            if (c[0].equals(104)) {
                assertEquals(h5 + "pages_market/pages/business_management/index", next.getStringExtra("url"));
            }
            close();
        }
    }

    @Test
    public void thePayResultQueryTellsTheOutcome() {
        JsonObject payment = new JsonObject();
        payment.addProperty("code", "PAY100001");
        payment.addProperty("amount", "1200.00");
        payment.addProperty("paid", false);
        // The payment is found by its code, and the test changes its paid flag on this same object
        // to flip the outcome.
        backend.state.getAsJsonArray("payments").add(payment);
        launch();
        allowToast();
        page.mPresenter.requestQueryPayResult("PAY100001");
        waitForRequests();
        assertEquals("支付失败，请联系客服", ShadowToast.getTextOfLatestToast());
        // After a failed query the web view has loaded the original detail URL again.
        assertEquals(DETAIL, shadowOf(webView()).getLastLoadedUrl());

        // The object is already in the backend state, so no second entry is added.
        payment.addProperty("paid", true);
        allowToast();
        page.mPresenter.requestQueryPayResult("PAY100001");
        waitForRequests();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SystemConfig.CURRENT_URL_WEB_VIEW + "pages_purchase/pages/deal_management/index?activeName=2", shadowOf(webView()).getLastLoadedUrl());
        // after a payment the back arrow leaves the page
        page.getTopBarView().getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }
}
