package com.brarerix.android_procurement;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarerix.android_procurement.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: runs the app under Robolectric from its launcher activity and prints where it goes.
 * Not a test of its own (surefire's default pattern leaves it out); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashActivity opened " + next.getComponent().getClassName() + " url=" + next.getStringExtra("url"));
    }
}
