/*
 * Keeps the running Application in a static field during onCreate, so code without a Context can
 * reach it; getInstance returns null before that.
 */
package com.brarerix.api_base.base;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
