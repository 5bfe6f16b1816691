/*
 * Asks the ECG device for the size of its stored file and delivers the "fileSize" integer from the
 * reply, or 0 if the key is absent. On timeout it sets a failure message.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * 向心电设备获取存储文件大小
 */
public class ECGGetSyncFileAction extends CommandAction<Integer> {

    public ECGGetSyncFileAction(DeviceActionHandle handle) {
        super("获取文件大小", CommandCode.SECG_GET_FILE_SIZE, handle);
    }

    @Override
    public void response(Bundle bundle) {
        callBackData(bundle.getInt("fileSize", 0), "获取成功");
    }

    @Override
    protected void onTimeout() {
        // The message is set before the base timeout handling runs.
        mErrorMessage = "获取失败";
        super.onTimeout();
    }
}
