/*
 * Stores itself in a static field when the application starts; getAppContext returns null if
 * called before onCreate has run.
 */
package com.torsavel.android.commonlibrary.base;

import android.app.Application;

/**
 * The application every component reaches through getAppContext().
 */
public class BaseApplication extends Application {

    private static Application appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public static Application getAppContext() {
        return appContext;
    }
}
