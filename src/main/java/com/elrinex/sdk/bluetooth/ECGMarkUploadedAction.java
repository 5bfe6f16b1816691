/*
 * Sends the mark-uploaded command to the ECG device; any reply counts as success and delivers
 * true, whatever the bundle contains.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * 文件上传标记
 */
public class ECGMarkUploadedAction extends CommandAction<Boolean>{

    public ECGMarkUploadedAction(DeviceActionHandle handle) {
        super("获取文件头", CommandCode.SECG_MARK_UPLOADED, handle);
    }

    @Override
    public void response(Bundle bundle) {
        callBackData(true, "标记成功");
    }
}
