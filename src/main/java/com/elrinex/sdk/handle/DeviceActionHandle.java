/*
 * ActionHandle for data devices, plus a long-valued data timeout query.
 */
package com.elrinex.sdk.handle;

import com.elrinex.sdk.listener.DfthDeviceDataListener;

public interface DeviceActionHandle extends ActionHandle<DfthDeviceDataListener> {
    long isDataTimeOut();
}
