/*
 * Asks the ECG device for the content of its stored file, starting at a given offset and length.
 * It reports progress to an optional listener as progress bundles arrive. When a bundle without a
 * progress key arrives, it sends the stop-transfer command and delivers the content bytes. The
 * timeout is set to 30 minutes.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.SyncDataProgress;

/**
 * 传输心电使用的类
 */
public class ECGFileTransferAction extends CommandAction<byte[]> {

    private SyncDataProgress mProgress;
    private int mLength;
    private int mOffset;

    public ECGFileTransferAction(DeviceActionHandle handle, int offset, int length) {
        super("同步数据", CommandCode.SECG_GET_FILE_CONTENT, handle);
        // 1800000 ms is 30 minutes.
        mTimeOut = 1800000;
        this.mOffset = offset;
        this.mLength = length;
    }

    public void bindProgress(SyncDataProgress progress) {
        this.mProgress = progress;
    }

    @Override
    public void response(Bundle bundle) {

        if (bundle.containsKey("progress")) {
            int prog = bundle.getInt("progress");
            // The progress value is divided by 256 and by twice the length to give a fraction; for
            // example, prog = 256 × 100 with mLength 100 gives 0.5, which is reported as 50.
            double baseProg = MathUtils.getDeciValue((prog / 256f) / (mLength * 2));
            int finalProg = (int) (baseProg * 100.0);
            if (mProgress != null) {
                mProgress.syncDataProgress(finalProg);
            }
        } else {
            // Any bundle without "progress" is the final one, so the stop command is written
            // before the content is handed back.
            mHandle.write(CommandCode.SECG_STOP_TRANS_DATA.getCommandBytes());
            callBackData(bundle.getByteArray("content"), "");
        }
    }

    @Override
    protected void onTimeout() {
        super.onTimeout();
    }

    @Override
    protected byte[] getCommand() {
        Bundle bundle = new Bundle();
        bundle.putInt("length", mLength);
        bundle.putInt("offset", mOffset);
        // The command encodes the length and offset given to the constructor.
        return mInputData.getCommandBytes(bundle);
    }
}
