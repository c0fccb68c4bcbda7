/*
 * Delivers one location to a callback. It checks the GPS provider and then the network provider,
 * and it uses only the first one that is enabled. A cached last-known fix from that provider is
 * passed on at once; otherwise a single update is requested, delivered on the main looper. With
 * neither provider enabled, the callback is never called.
 */
package com.brarerix.api_base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

/**
 * 获取一次位置：先取最近一次已知位置，没有则请求一次定位（调用前须已有定位权限）
 */
public class LocationUtils {

    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }

    @SuppressLint("MissingPermission")
    public void getLocation(Context context, LocationResult result) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    result.gotLocation(last);
                } else {
                    manager.requestSingleUpdate(provider, result::gotLocation, Looper.getMainLooper());
                }
                // Returning here means an enabled GPS without a fix waits for GPS and never tries
                // the network provider.
                return;
            }
        }
    }
}
