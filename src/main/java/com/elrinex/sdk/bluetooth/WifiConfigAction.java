/*
 * Builds a WIFI_CONFIG command from configuration strings for a central device and reports whether
 * the device accepted them. A reply's config_recv field decides the result, and a timeout reports
 * false.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.ActionHandle;
import com.elrinex.sdk.handle.CentralDeviceActionHandle;

public class WifiConfigAction extends Action<CentralDeviceActionHandle, Boolean> implements ActionHandle.CommandEventListener {

    private CentralDeviceActionHandle mHandle;
    private String[] mDatas;

    public WifiConfigAction(CentralDeviceActionHandle handle, String[] datas) {
        super("", 60 * 1000, handle);
        this.mDatas = datas;
        this.mHandle = handle;
    }


    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // A config_recv of 0 means success; Bundle.getInt also returns 0 for a missing key.
            boolean config_recv = bundle.getInt("config_recv") == 0;
            callBackData(config_recv, "");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(false, "操作失败");
    }

    protected byte[] getCommand() {
        byte[] cmd = CommandCode.WIFI_CONFIG.getCommandBytes(mDatas);
        return cmd;
    }


    @Override
    protected void destroy() {
        // With the handle cleared, response no longer calls back.
        if (mHandle != null) {
            mHandle = null;
        }
    }

    @Override
    protected void perform() {
        // Without a handle the action stops with an error message instead of building a command.
        if (mHandle == null) {
            mErrorMessage = "蓝牙未连接";
            stop();
            return;
        }
        sendCommand();
    }

    private void sendCommand() {
        getCommand();
    }

}
