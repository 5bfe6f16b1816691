/*
 * Process-wide holder, created lazily with double-checked locking, for the application context,
 * the debug flag and the toast image id that SPUtils, ToastUtils and ViewUtils read. init must run
 * before those helpers are used.
 */
package com.torsavel.android.utilslibrary;

import android.content.Context;

/**
 * Holds the application context and the debug flag that the other utilities read.
 */
public class Utils {

    /**
     * volatile, so the double-checked creation gives other threads a fully built object.
     */
    private static volatile Utils instance;

    private Context context;
    private boolean isDebug;
    /**
     * Image shown by ToastUtils.showImgToast; 0 shows the text only.
     */
    private int toastImgId;

    public static Utils getInstance() {
        if (instance == null) {
            synchronized (Utils.class) {
                if (instance == null) {
                    instance = new Utils();
                }
            }
        }
        return instance;
    }

    public Utils init(Context context, boolean isDebug) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held after it ends.
        this.context = context.getApplicationContext();
        this.isDebug = isDebug;
        return this;
    }

    public Utils setToastImgId(int toastImgId) {
        this.toastImgId = toastImgId;
        return this;
    }

    public int getToastImgId() {
        return toastImgId;
    }

    public boolean getIsDebug() {
        return isDebug;
    }

    public Context getContext() {
        return context;
    }
}
