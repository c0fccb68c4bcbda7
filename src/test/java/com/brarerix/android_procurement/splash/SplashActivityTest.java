package com.brarerix.android_procurement.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarerix.api_base.network.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withoutTokenOpensTheH5LoginPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.brarerix.api_base.base.web_view.BaseWebViewActivity", next.getComponent().getClassName());
        assertEquals(SystemConfig.CURRENT_URL_WEB_VIEW + "pages/login/login", next.getStringExtra("url"));
    }
}
