/*
 * Contract for a central controller: callers bind a listener, then start or stop listening through
 * deferred calls that return success.
 */
package com.elrinex.sdk.device;

import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthCentralDeviceListener;

/**
 * 中央控制器
 */

public interface DfthCentralDevice {

    void bindListener(DfthCentralDeviceListener listener);

    DfthCall<Boolean> startListener();

    DfthCall<Boolean> stopListener();

}
