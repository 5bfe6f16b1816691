/*
 * Upgrade callbacks from start to completion or failure; progress reports carry a progress value
 * and a stage number.
 */
package com.qn.device.listener;

import com.qn.device.out.QNBleDevice;

/**
 * Firmware upgrade progress of the connected scale.
 */
public interface QNBleOTAListener {
    void onOTAStart(QNBleDevice device);

    void onOTAUpgrading(QNBleDevice device);

    void onOTACompleted(QNBleDevice device);

    void onOTAFailed(QNBleDevice device, int errorCode);

    void onOTAProgress(QNBleDevice device, int progress, int stage);
}
