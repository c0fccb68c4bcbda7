/*
 * Routes the user once at launch and then closes itself, based on whether a login token is saved
 * in MMKV.
 */
package com.brarerix.android_procurement.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.brarerix.api_base.network.SystemConfig;
import com.brarerix.api_base.utils.MMKVUtils;

/**
 * Start screen: with a stored token it opens the home screen, else the H5 login page.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        // getData gets an empty default, so a missing key and an empty token both count as logged
        // out; the cast assumes the stored value is a String.
        if (TextUtils.isEmpty((String) MMKVUtils.getData("user_token", ""))) {
            intent.setClass(this, BaseWebViewActivity.class);
            // The address is the configured web base followed by a relative page path, so that
            // base must end with a separator.
            intent.putExtra("url", SystemConfig.CURRENT_URL_WEB_VIEW + "pages/login/login");
        } else {
            // Named by string, not class literal, so renaming or moving that activity is not
            // caught at compile time and fails only when startActivity runs.
            intent.setClassName(this, "com.brarerix.android_procurement.home.main.HomeActivity");
        }
        startActivity(intent);
        // Finishing keeps the splash out of the back stack, so back from the next screen does not
        // return here.
        finish();
    }
}
