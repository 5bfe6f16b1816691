/*
 * One callback for each change of the phone's Bluetooth state.
 */
package com.qn.device.listener;

import com.qn.device.constant.QNBLEState;

/**
 * State of the phone's Bluetooth, delivered by StateReceiver.
 */
public interface QNBleStateListener {
    void onBleSystemState(QNBLEState state);
}
