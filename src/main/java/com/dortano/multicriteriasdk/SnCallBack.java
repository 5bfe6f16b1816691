/*
 * Receives from the SDK, for each device, changes in connection state, incoming readings and
 * changes in measuring state.
 */
package com.dortano.multicriteriasdk;

import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.SNDevice;

/**
 * The app's side of the SDK: connection states, readings and measuring states of each device.
 */
public interface SnCallBack {
    void onDeviceStateChange(SNDevice device, BoothDeviceConnectState state);

    /**
     * data.getData() is null when the message carries no reading, so check it before parsing.
     */
    void onDataComing(SNDevice device, BaseDetectionData data);

    void onDetectionStateChange(SNDevice device, DeviceDetectionState state);
}
