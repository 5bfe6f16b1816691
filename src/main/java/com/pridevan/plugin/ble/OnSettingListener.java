/*
 * Callbacks for one setting push: progress, state and data updates, then success with the device
 * address or failure with an int code.
 */
package com.pridevan.plugin.ble;

/**
 * Told of the progress and the result of one setting push.
 */
public interface OnSettingListener {
    void onSuccess(String address);

    void onFailure(int errorCode);

    void onProgressUpdate(String address, int progress);

    void onStateChanged(String address, int newState, int oldState);

    void onDataUpdate(Object data);
}
