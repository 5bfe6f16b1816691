/*
 * Adds openSSC and stopSSC to the ECG device contract, both as deferred calls, with the
 * twelve-lead data listener type.
 */
package com.elrinex.sdk.device;

import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;

/**
 * 十二导联心电设备
 */
public interface DfthTwelveECGDevice extends DfthECGDevice<DfthTwelveDeviceDataListener> {

    DfthCall<Boolean> openSSC();

    DfthCall<Boolean> stopSSC();
}
