/*
 * Pulls the whole device store and saves it as a .RAW file of converted packages, returning that
 * file's path. perform reads the store size and header, lets the listener accept or reject the
 * header through syncHead, then transfers the store with progress passed through unscaled. doFile
 * writes the header and then two 256-byte raw packages for each 512-byte store package, using the
 * fos field that perform opens before writing and closes in its finally block.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.SyncDataProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ECGSyncHealthAction extends Action<SyncDataProgress, String> implements SyncDataProgress {

    private int mLength;
    private int mStartTime;
    private DeviceActionHandle mHandle;

    public ECGSyncHealthAction(SyncDataProgress progress, DeviceActionHandle handle, int startTime, int length) {
        super("", Integer.MAX_VALUE, progress);
        mHandle = handle;
        mStartTime = startTime;
        mLength = length;
    }

    @Override
    protected void perform() {
        try {
            ECGGetSyncFileAction getSyncFileAction = new ECGGetSyncFileAction(mHandle);
            getSyncFileAction.run();
            if (getSyncFileAction.getReturnData() == null) {
                callBackData(null, "不能同步");
                return;
            }
            ECGGetSyncFileHeadAction getSyncFileHeadAction = new ECGGetSyncFileHeadAction(mHandle);
            getSyncFileHeadAction.run();
            if (getSyncFileHeadAction.getReturnData() == null) {
                callBackData(null, "不能同步");
                return;
            }
            int storeSize = getSyncFileAction.getReturnData();
            byte[] heads = getSyncFileHeadAction.getReturnData();
            // A listener that returns false for the header stops the action before any data is
            // transferred.
            if(!syncHead(heads)){
                callBackData(null, "同步数据失败");
                return;
            }
            ECGFileTransferAction transferAction = new ECGFileTransferAction(mHandle, 0, storeSize);
            transferAction.bindProgress(this);
            transferAction.run();
            if (transferAction.getReturnData() == null) {
                Logger.e("sync store data failed");
                callBackData(null, "同步数据失败");
            } else {
                byte[] datas = transferAction.getReturnData();
                Logger.e("get sync store data size=" + datas.length);
                String path = ECGFiles.getECGStorePath(System.currentTimeMillis(), "health");
                FileUtils.checkFile(new File(path + ".RAW"));

                if (fos == null) {
                    fos = new FileOutputStream(path + ".RAW");
                }
                doFile(datas, heads);
                callBackData(path + ".RAW", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBackData(null, "同步数据失败");
        } finally {
            IOUtils.closeSlient(fos);
        }
    }

    private FileOutputStream fos = null;


    private void doFile(byte[] bytes, byte[] head) throws IOException {
            fos.write(head);
            // Bytes past the last whole 512-byte package are dropped: 1300 bytes give 2 packages
            // and leave 212 unwritten.
            int count = bytes.length / 512;
            for (int i = 0; i < count; i++) {
                fos.write(newRawDataTrans(i * 512, bytes));
            }
    }

    // Converts one 512-byte store package into two 256-byte raw packages, each ending in a checksum byte.
    private byte[] newRawDataTrans(int offset, byte[] value) {
        byte[] result = new byte[512];
        // The package index is the int at package byte 4; the two halves get indexes 2n and 2n +
        // 1, so index 7 yields 14 and 15.
        int index = MathUtils.bytes2int(value, 4 + offset, true);
        int index2 = index * 2;
        result[0] = value[0];
        result[1] = value[2 + offset];
        MathUtils.int2bytes(index2, result, 2, true);
        result[4] = value[10 + offset];
        result[5] = value[11 + offset];
        // Copies package bytes 12 to 260 into raw bytes 6 to 254.
        for (int i = 0; i < 249; i++) {
            result[i + 6] = value[12 + offset + i];
        }
        // Raw byte 255 starts at zero and accumulates bytes 0 to 254, so it holds their sum modulo
        // 256.
        for (int i = 0; i < 512 / 2 - 1; i++) {
            result[256 - 1] += result[i];
        }
        result[256] = value[0 + offset];
        result[1 + 256] = value[2 + offset];
        MathUtils.int2bytes(index2 + 1, result, 2 + 256, true);
        // The second half's two-byte field at 260 is the short at package byte 10 plus the 249
        // bytes copied into the first half.
        short xdata0 = MathUtils.bytes2short(value, 10 + offset, true);
        for (int i = 0; i < 249; i++) {
            xdata0 += result[6 + i];
        }
        MathUtils.short2bytes(xdata0, result, 4 + 256, true);
        // Copies package bytes 262 to 510 into raw bytes 262 to 510.
        for (int i = 0; i < 249; i++) {
            result[i + 11 + 245 + 6] = value[11 + 251 + offset + i];
        }
        // Raw byte 511 sums bytes 256 to 510 the same way.
        for (int i = 0; i < result.length / 2 - 1; i++) {
            result[result.length - 1] += result[256 + i];
        }
        return result;
    }

    private void doProgress(final int progress) {
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                if (mInputData != null) {
                    mInputData.syncDataProgress(progress);
                }
            }
        });
    }

    @Override
    public void syncDataProgress(int progress) {
        doProgress((int) (progress * 1.0f));
    }

    /**
     * With no listener every header is accepted, so the transfer goes ahead.
     */
    @Override
    public boolean syncHead(byte[] head) {
        if(mInputData!=null){
            return mInputData.syncHead(head);
        }
        return true;
    }
}
