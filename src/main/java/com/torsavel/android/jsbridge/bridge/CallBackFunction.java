/*
 * Carries the data of one answer, for calls made in either direction.
 */
package com.torsavel.android.jsbridge.bridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
