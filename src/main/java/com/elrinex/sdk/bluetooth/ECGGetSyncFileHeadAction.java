/*
 * Requests the header of the stored file from the ECG device and delivers the "head" byte array
 * taken from the reply bundle as the result.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

public class ECGGetSyncFileHeadAction extends CommandAction<byte[]> {

    public ECGGetSyncFileHeadAction(DeviceActionHandle handle) {
        super("获取文件头", CommandCode.SECG_GET_FILE_HEAD, handle);
    }

    @Override
    public void response(Bundle bundle) {
        callBackData(bundle.getByteArray("head"), "获取成功");
    }


}
