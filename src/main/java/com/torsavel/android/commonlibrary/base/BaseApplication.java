package com.torsavel.android.commonlibrary.base;

import android.app.Application;
import android.content.Context;

/**
 * The application every component reaches through getAppContext().
 */
public class BaseApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
