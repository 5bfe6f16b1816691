/*
 * Pulls a window of stored ECG from the device and turns it into beat results. perform reads the
 * store size and header, then transfers the slice whose offset is the requested start time minus
 * the header's start time. doData decodes the bytes into 250-sample packages and feeds them to
 * ECGProc. doFile writes every package's samples to a .ecg file and selected results to a .dat
 * file through the fos and datFos fields, which perform opens before decoding and closes in its
 * finally block. Transfer progress fills 0 to 80 and decoding fills 80 to 100.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.mobliemonitor.measure.ecg.ECGProc;
import com.elrinex.mobliemonitor.measure.ecg.ECGResult;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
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
import java.util.ArrayList;
import java.util.List;

public class ECGSyncBeatAction extends Action<SyncDataProgress, List<ECGStroageResult>> implements SyncDataProgress {

    private int mLength;
    private int mStartTime;
    private DeviceActionHandle mHandle;

    public ECGSyncBeatAction(SyncDataProgress progress, DeviceActionHandle handle, int startTime, int length) {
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
            // The result is read right after run(); a null from either query ends the action with
            // a null result and an error message.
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
            // The recording start time is the int at byte 16 of the header; a requested start
            // before it is rejected, since the offset would be negative.
            int st = MathUtils.bytes2int(getSyncFileHeadAction.getReturnData(), 16, true);
            if (mStartTime < st) {
                callBackData(null, "参数不正确");
                return;
            }
            // Example: header start 1000 and requested start 1060 give offset 60, and a length of
            // 5000 against a store of 3000 is capped to 3000.
            int offset = mStartTime - st;
            int size = Math.min(mLength, storeSize);

            Logger.e("start sync store data offset=" + offset + "--size=" + size);
            ECGFileTransferAction transferAction = new ECGFileTransferAction(mHandle, offset, size);
            // Binding this action as the listener routes transfer progress through
            // syncDataProgress, which scales it into the 0 to 80 band.
            transferAction.bindProgress(this);
            transferAction.run();
            if (transferAction.getReturnData() == null) {
                Logger.e("sync store data failed");
                callBackData(null, "同步数据失败");
                return;
            }
            byte[] datas = transferAction.getReturnData();
            Logger.e("get sync store data size=" + datas.length);
            String path = ECGFiles.getECGStorePath(System.currentTimeMillis(), "test");
            FileUtils.checkFile(new File(path + ".ecg"));
            if (fos == null) {
                fos = new FileOutputStream(path + ".ecg");
                datFos = new FileOutputStream(path + ".dat");
            }
            List<ECGStroageResult> re = doData(datas);
            callBackData(re, "");
        } catch (Exception e) {
            e.printStackTrace();
            callBackData(null, "同步数据失败");
        } finally {
            IOUtils.closeSlient(fos);
            IOUtils.closeSlient(datFos);
        }
    }

    private FileOutputStream fos = null;
    private FileOutputStream datFos = null;

    // Each 256-byte package holds a 2-byte base sample followed by byte offsets from that base.
    private List<ECGStroageResult> doData(byte[] bytes) {
        List<ECGStroageResult> re = new ArrayList<>();
            ECGProc ecgProc = new ECGProc();
            ecgProc.InitECGProc(250, 1, 50, 1500, 999.2888534545899, 0.88, 20, 1, null);
            int size = bytes.length / 256;
            // The sample buffer is reused for every package; doFile writes it out before the next
            // package overwrites it.
            short[] data = new short[250];
            doProgress(80);
            int packageSize = 250;
            for (int i = 0; i < size; i++) {
                doProgress(80 + (int) (i * 1.0f / size * 20));
                // Package i starts at byte i * 256 with its base sample at i * 256 + 4; for i = 1
                // the base comes from bytes 260 and 261 and the deltas from bytes 262 to 510.
                // Bytes after the last whole package are ignored.
                int offset = i * 256 + 4;
                data[0] = MathUtils.bytes2short(bytes, offset, true);
                for (int j = 1; j < packageSize; j++) {
                    data[j] = (short) (data[0] + bytes[offset + j + 1]);
                }
                // Only the first row of the returned array is kept; a null return adds nothing to
                // the list, and doFile then writes only the samples.
                ECGResult[][] ECGresult = ecgProc.ProcessData(data, packageSize, i * packageSize, 1, 12.3);
                ECGStroageResult[] dat = null;
                if (ECGresult != null) {
                    dat = new ECGStroageResult[ECGresult[0].length];
                    for (int j = 0; j < ECGresult[0].length; j++) {
                        dat[j] = new ECGStroageResult(ECGresult[0][j]);
                        re.add(dat[j]);
                    }
                }
                doFile(data, dat);
            }
        return re;
    }

    private void doFile(short[] data, ECGStroageResult[] result) {
        try {
            // Each of the 250 samples becomes two bytes, so every package adds 500 bytes to the
            // .ecg file.
            byte[] temp = new byte[data.length * 2];
            for (int i = 0; i < data.length; i++) {
                MathUtils.short2bytes(data[i], temp, 2 * i, true);
            }
            fos.write(temp);

            if (result == null || result.length == 0) {
                return;
            }
            for (int i = 0; i < result.length; i++) {
                // Only results passing all three field checks reach the .dat file, while every
                // result still goes into the returned list.
                if (result[i]._Rhythm != 10 && result[i]._Rhythm2 != 10 && result[i]._Peak > -61) {
                    byte[] bytes = result[i].getByte();
                    datFos.write(bytes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the update to the main thread and checks the listener when the task runs, not when it
     * is posted.
     */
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
        // Example: transfer progress 50 becomes 40.
        doProgress((int) (progress * 0.8f));
    }

    @Override
    public boolean syncHead(byte[] head) {
        return false;
    }
}
