/*
 * Tests two static HomePageUtil helpers. One sizes a popup to the whole display and shows it over
 * a root view while the activity is alive. The other completes image URLs that begin with two
 * slashes.
 */
package com.brarerix.android_procurement.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * HomePageUtil (no caller in the app for the popup yet): a full-screen popup, and image URLs without a scheme.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageUtilTest {

    @Test
    public void aPopupCoversTheDisplayUnlessTheActivityIsGone() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        PopupWindow pop = new PopupWindow(new View(activity));
        HomePageUtil.setPopFullScreen(activity, pop, root);
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        assertTrue(pop.isShowing());
        assertEquals(display.widthPixels, pop.getWidth());
        assertEquals(display.heightPixels, pop.getHeight());
        pop.dismiss();

        // Taking the activity through pause, stop and destroy makes the second call take its
        // gone-activity path, so the fresh popup must stay hidden.
        controller.pause().stop().destroy();
        PopupWindow late = new PopupWindow(new View(activity));
        HomePageUtil.setPopFullScreen(activity, late, root);
        assertFalse(late.isShowing());
    }

    @Test
    public void imageUrlsStartingWithTwoSlashesGetHttps() {
        // A scheme-relative URL gets https: in front of it. A URL that already has a scheme comes
        // back unchanged, and null comes back as null.
        assertEquals("https://img.example/a.png", HomePageUtil.autoFixImgUrl("//img.example/a.png"));
        assertEquals("http://img.example/a.png", HomePageUtil.autoFixImgUrl("http://img.example/a.png"));
        assertNull(HomePageUtil.autoFixImgUrl(null));
    }
}
