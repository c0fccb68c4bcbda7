/*
 * Covers where the splash screen sends the user. Without a stored token it opens the web login
 * page. The test then plays the page's part by calling the JS bridge's login, waits for the
 * dictionaries fetched after login, and checks what was stored in MMKV and that home opens. With a
 * token the splash opens home directly.
 */
package com.brarerix.android_procurement.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brarerix.android_procurement.home.main.HomeActivity;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.R;
import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.brarerix.api_base.model.UserInfoBean;
import com.brarerix.api_base.network.SystemConfig;
import com.brarerix.api_base.utils.MMKVUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

public class StartTest extends BackendTest {

    /** What the H5 login page hands to the JS bridge after the seed user signs in. */
    public static final String SEED_LOGIN = "{\"token\":\"token-10001\",\"userId\":\"10001\",\"businessType\":\"0\","
            + "\"userinfo\":{\"name\":\"张三\",\"phone\":\"13800000000\",\"gender\":1}}";

    /** Plays the H5 login page's part: calls the bridge's login(userinfo) as the page does. */
    public static void loginAsThePageDoes(BaseWebViewActivity web) throws Exception {
        // The bridge is looked up by the name it was registered under on the shadow web view. Its
        // login is called by reflection, since the test only holds it as an Object.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("isAndroid");
        Method login = bridge.getClass().getMethod("login", String.class);
        login.setAccessible(true);
        login.invoke(bridge, SEED_LOGIN);
    }

    @Test
    public void withoutTokenTheLoginPageOpensAndItsLoginStoresTheUser() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SystemConfig.CURRENT_URL_WEB_VIEW + "pages/login/login", next.getStringExtra("url"));

        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, next).setup().get();
        // Confirms the web screen really loaded the url the splash passed, not just received it.
        assertEquals(next.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        loginAsThePageDoes(web);
        // The dictionaries arrive from the backend after login, so both keys are awaited before
        // anything stored is checked.
        waitFor(() -> !"".equals(MMKVUtils.getData("dict_tree_data", "")) && !"".equals(MMKVUtils.getData("dict_data", "")));
        assertEquals("token-10001", MMKVUtils.getData("user_token", ""));
        assertEquals("10001", MMKVUtils.getData("user_id", ""));
        assertEquals("0", MMKVUtils.getData("business_type", ""));
        // The user info is stored as a UserInfoBean object, so it is read back with a bean as the
        // default and cast.
        assertEquals("张三", ((UserInfoBean) MMKVUtils.getData("user_info", new UserInfoBean())).getName());
        assertTrue(((String) MMKVUtils.getData("dict_data", "")).contains("TimeEnum"));
        assertEquals(HomeActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void withTokenItGoesStraightHome() {
        // Only the token is stored; nothing else is needed for the splash to pick home.
        MMKVUtils.putData("user_token", "token-10001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
