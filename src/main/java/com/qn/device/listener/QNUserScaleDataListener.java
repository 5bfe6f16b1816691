/*
 * Adds callbacks for user scales; getLastDataHmac returns a value, so the SDK asks the app for the
 * user's last stored hmac.
 */
package com.qn.device.listener;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;

/**
 * Data listener of user-management scales: adds the registration result and the last data hmac.
 */
public interface QNUserScaleDataListener extends QNScaleDataListener {
    void registerUserComplete(QNBleDevice device, QNUser user);

    String getLastDataHmac(QNBleDevice device, QNUser user);
}
