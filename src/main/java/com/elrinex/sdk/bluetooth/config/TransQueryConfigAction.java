/*
 * Asks the relay device for its configuration and reports the RemoteTransDeviceConfig object from
 * the reply.
 */
package com.elrinex.sdk.bluetooth.config;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.bluetooth.CommandAction;
import com.elrinex.sdk.handle.ConfigDeviceActionHandle;
import com.elrinex.sdk.config.RemoteTransDeviceConfig;

/**
 * Reads the relay device's configuration.
 */
public class TransQueryConfigAction extends CommandAction<RemoteTransDeviceConfig> {

    public TransQueryConfigAction(ConfigDeviceActionHandle handle) {
        super("查询中转配置", CommandCode.QUERY_TRANS_CONFIG, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // The parser must store that type under trans_query_config. A missing key or a timeout
            // leaves null.
            callBackData((RemoteTransDeviceConfig) bundle.getSerializable("trans_query_config"), "");
        }
    }
}
