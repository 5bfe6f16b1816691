/*
 * Result of spo2 ValberiaSdk.getDeviceStorageMode, or onFail.
 */
package com.valberia.spo2.code.callback;

/**
 * The storage mode of the oximeter: 0 automatic, 1 manual.
 */
public interface GetStorageModeCallback extends CommunicateFailCallback {
    void onSuccess(int storageMode);
}
