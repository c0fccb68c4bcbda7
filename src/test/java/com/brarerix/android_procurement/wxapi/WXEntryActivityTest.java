/*
 * Drives WXEntryActivity with intents shaped like WeChat's replies and checks the toast it shows,
 * the payment events it posts on EventBus and that it finishes. fromWeChat serializes an answer
 * into the extras the SDK reads and verifies. pay and miniProgram build the two kinds of answer,
 * and a listener registered around each test counts WX_PAY_SUCCESS and WX_PAY_FAIL.
 */
package com.brarerix.android_procurement.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.brarerix.api_base.BackendTest;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WXEntryActivityTest extends BackendTest {

    /**
     * A new instance per test, registered before and unregistered after, so one test's events
     * never reach another's counts.
     */
    private final Events events = new Events();

    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    /** The intent WeChat opens this activity with to deliver an answer (the SDK checks its token and checksum). */
    private static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the answer's fields in the form the SDK reads back on the activity's
        // side.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    private static BaseResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = "";
        return resp;
    }

    private static BaseResp miniProgram(String extMsg) {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = extMsg;
        return resp;
    }

    @Test
    public void eachPayAnswerToastsAndPostsItsEvent() {
        // Each case holds the answer, the toast expected last, and the event expected, or null for
        // none; a mini-program status of 30 toasts a failure but posts no event.
        Object[][] cases = {
                {pay(0), "支付成功,", "WX_PAY_SUCCESS"},
                {pay(BaseResp.ErrCode.ERR_COMM), "请求失败,", "WX_PAY_FAIL"},
                {pay(BaseResp.ErrCode.ERR_USER_CANCEL), "支付取消,", "WX_PAY_FAIL"},
                {miniProgram("{\"status\":\"20\"}"), "支付成功", "WX_PAY_SUCCESS"},
                {miniProgram("{\"status\":\"30\",\"errMsg\":\"余额不足\"}"), "支付失败", null},
        };
        // These are running totals, since the one listener keeps the events from every earlier
        // case.
        int success = 0, fail = 0;
        for (Object[] c : cases) {
            // create() alone is enough for the answer in the intent to be handled.
            ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat((BaseResp) c[0])).create();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            if ("WX_PAY_SUCCESS".equals(c[2])) success++;
            if ("WX_PAY_FAIL".equals(c[2])) fail++;
            assertEquals(success, events.of("WX_PAY_SUCCESS").size());
            assertEquals(fail, events.of("WX_PAY_FAIL").size());
            assertTrue(controller.get().isFinishing());
            controller.destroy();
        }
    }

    @Test
    public void aShareAnswerOnlyClosesAndALaterIntentIsHandledToo() {
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(share)).create();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(events.of("WX_PAY_SUCCESS").isEmpty() && events.of("WX_PAY_FAIL").isEmpty());
        assertTrue(controller.get().isFinishing());

        // newIntent hands a second answer to the same, already finishing activity, and it is still
        // handled.
        controller.newIntent(fromWeChat(pay(0)));
        assertEquals(1, events.of("WX_PAY_SUCCESS").size());
        controller.destroy();
    }
}
