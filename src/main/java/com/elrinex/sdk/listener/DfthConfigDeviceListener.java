/*
 * A single callback that hands a RemoteTransDeviceConfig to whoever implements it.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.config.RemoteTransDeviceConfig;

public interface DfthConfigDeviceListener {
    void transConfig(RemoteTransDeviceConfig config);
}
