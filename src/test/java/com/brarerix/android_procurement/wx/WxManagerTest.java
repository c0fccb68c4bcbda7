/*
 * Checks the WeChat wrapper that the application sets up. It first reads the singleton's private
 * api field and the registered receivers to confirm registration happened at start. It then swaps
 * api for a proxy that records each call, fires the refresh broadcast and the share methods, and
 * inspects the requests the wrapper built.
 */
package com.brarerix.android_procurement.wx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WxManagerTest {

    private static final String REFRESH = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";

    @Test
    public void theAppRegistersWithWeChatAndSharesTextAndPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WxManager manager = WxManager.getInstance();
        // api is private, so it is read and later replaced through reflection.
        Field field = WxManager.class.getDeclaredField("api");
        field.setAccessible(true);
        // MyApplication registered with the WeChat SDK at start and listens for WeChat's refresh broadcast
        assertNotNull(field.get(manager));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.intentFilter.hasAction(REFRESH)));

        // no WeChat app is here: what the SDK is handed is recorded instead
        List<Object[]> calls = new ArrayList<>();
        // The proxy stores each call's method name and first argument, and answers true for
        // boolean methods and null otherwise.
        field.set(manager, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args[0]});
            return method.getReturnType() == boolean.class ? true : null;
        }));
        app.sendBroadcast(new Intent(REFRESH));
        // Broadcasts are delivered on the main looper, so it is run idle before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh receiver registers the app id with whatever api holds, so that call is the
        // first the proxy records.
        assertEquals(Arrays.asList("registerApp", "YOUR_WECHAT_APP_ID"), Arrays.asList(calls.get(0)));

        // The first argument picks the scene: 1 gives a chat session and 2 the timeline, as the
        // asserts below show.
        manager.shareForText(1, "采购单已提交");
        manager.shareForText(2, "采购单已提交");
        manager.shareForWeb(1, "https://www.procurement.example/share", "华东采购", "邀请您加入");
        // Calls 1 to 3 follow the order of the three share calls above.
        SendMessageToWX.Req text = (SendMessageToWX.Req) calls.get(1)[1];
        assertEquals("采购单已提交", ((WXTextObject) text.message.mediaObject).text);
        assertEquals("采购单已提交", text.message.description);
        assertEquals(SendMessageToWX.Req.WXSceneSession, text.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) calls.get(2)[1]).scene);
        SendMessageToWX.Req web = (SendMessageToWX.Req) calls.get(3)[1];
        assertEquals("https://www.procurement.example/share", ((WXWebpageObject) web.message.mediaObject).webpageUrl);
        assertEquals("华东采购", web.message.title);
        assertEquals("邀请您加入", web.message.description);
        assertEquals(SendMessageToWX.Req.WXSceneSession, web.scene);
        // the launcher icon as a JPEG thumbnail
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(web.message.thumbData, 2));
    }
}
