/*
 * Static helpers for the home screen. One sizes a popup to the display's full width and height and
 * shows it centred over rootView. It does nothing when the activity is null or destroyed, or when
 * the popup or view is null. The other adds an https scheme to protocol-relative image URLs.
 */
package com.brarerix.android_procurement.home;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class HomePageUtil {

    public static void setPopFullScreen(Activity activity, PopupWindow pop, View rootView) {
        if (activity != null && !activity.isDestroyed()) {
            if (pop != null && rootView != null) {
                DisplayMetrics outMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                pop.setWidth(outMetrics.widthPixels);
                pop.setHeight(outMetrics.heightPixels);
                pop.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        }
    }


    public static String autoFixImgUrl(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("//")) {
            return "https:" + imgUrl;
        }
        return imgUrl;
    }
}
