/*
 * Copies the device store into a .raw file, choosing the file path from the header. The header's
 * eid string selects a database record whose path is reused; without a record, the path comes from
 * the header start time and the user id.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.file.ecg.ECGSyncFile;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.ecg.ECGResult;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Copies the whole device store into a .raw file whose content is the header followed by the data.
 * The result callback reports success once the file is written, and failure on any error.
 */
public class ECGSyncDataAction extends Action<Void, Boolean> {

    private DeviceActionHandle mHandle;
    private String mUserId;

    public ECGSyncDataAction(DeviceActionHandle handle, String userId) {
        super(Integer.MAX_VALUE);
        this.mHandle = handle;
        this.mUserId = userId;
    }

    @Override
    protected void perform() {
        try {
            ECGGetSyncFileAction getSyncFileAction = new ECGGetSyncFileAction(mHandle);
            getSyncFileAction.run();
            if (getSyncFileAction.getReturnData() == null) {
                callBackData(false, "不能同步");
                return;
            }
            ECGGetSyncFileHeadAction getSyncFileHeadAction = new ECGGetSyncFileHeadAction(mHandle);
            getSyncFileHeadAction.run();
            if (getSyncFileHeadAction.getReturnData() == null) {
                callBackData(false, "不能同步");
                return;
            }
            int storeSize = getSyncFileAction.getReturnData();
            byte[] heads = getSyncFileHeadAction.getReturnData();
            // The eid is the 56 bytes starting at header byte 24, decoded as UTF-8.
            String eid = new String(heads, 24, 56, "utf-8");
            ECGResult ecgResult = DfthSDKManager.getManager().getDatabase().getECGResultByEid(eid);
            String path;
            if (ecgResult != null) {
                path = ecgResult.getPath();
            } else {
                int time = MathUtils.bytes2int(heads, 16, true);
                // The header time is multiplied by 1000 in long arithmetic, so 3,000,000 gives
                // 3,000,000,000 instead of overflowing an int.
                path = ECGFiles.getECGStorePath(1000l * time, mUserId);
            }
            File file = new File(path + ".raw");
            // An existing .sync file beside the path is loaded with readAll before the transfer.
            if (new File(path + ".sync").exists()) {
                ECGSyncFile ecgSyncFile = new ECGSyncFile(path + ".sync");
                ecgSyncFile.readAll();
            }
            // The whole store is fetched from offset 0, with no progress listener bound.
            ECGFileTransferAction transferAction = new ECGFileTransferAction(mHandle, 0, storeSize);
            transferAction.run();
            if (transferAction.getReturnData() == null) {
                callBackData(false, "不能同步");
                return;
            }
            byte[] datas = transferAction.getReturnData();
            // Opening the stream replaces any existing .raw file at that path.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(heads);
            fos.write(datas);
            fos.close();
            callBackData(true, "");
        } catch (Exception e) {
            e.printStackTrace();
            callBackData(false, "不能同步");
        }
    }
}
