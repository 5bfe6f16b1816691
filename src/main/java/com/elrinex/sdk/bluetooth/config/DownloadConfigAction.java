/*
 * Serializes a relay configuration to JSON with Gson, sends it and reports the string the relay
 * returns.
 */
package com.elrinex.sdk.bluetooth.config;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.bluetooth.CommandAction;
import com.elrinex.sdk.handle.ConfigDeviceActionHandle;
import com.elrinex.sdk.config.RemoteTransDeviceConfig;
import com.google.gson.Gson;

/**
 * Sends a configuration to the relay device; the reply is its answer.
 */
public class DownloadConfigAction extends CommandAction<String> {
    private final String mConfig;

    public DownloadConfigAction(RemoteTransDeviceConfig config, ConfigDeviceActionHandle handle) {
        super("下载配置", CommandCode.DOWNLOAD_CONFIG, handle);
        // The JSON is made once here, so changes to config after construction are not sent.
        mConfig = new Gson().toJson(config);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            callBackData(bundle.getString("download_config"), "");
        }
    }

    @Override
    protected byte[] getCommand() {
        // The command carries the JSON text, encoded by the input data's getCommandBytes.
        return mInputData.getCommandBytes(mConfig);
    }
}
