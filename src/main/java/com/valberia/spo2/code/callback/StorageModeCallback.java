/*
 * Result of spo2 ValberiaSdk.setDeviceStorageMode, or onFail.
 */
package com.valberia.spo2.code.callback;

public interface StorageModeCallback extends CommunicateFailCallback {
    void onSuccess();
}
