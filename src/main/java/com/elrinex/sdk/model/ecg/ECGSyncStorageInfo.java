/*
 * Storage for one ECG measurement that reopens any existing .ecg, .dat and .sport files without
 * losing what they hold, and adds a fourth .sync file. For each file, an existing copy is renamed
 * to a _temp name, a new file is opened under the original name, and the old bytes are copied into
 * it through the returned stream. The superclass constructor calls the overridden CreateFile, so
 * all four streams and channels are set before this class's constructor body runs. initHeaderFile
 * writes no header when the header check on the storage path passes.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Protocol.Ecg.FileWriter.EcgFileWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ECGSyncStorageInfo extends EcgStorageInfo {
    private String mSyncFileName;
    private FileOutputStream mSyncOs;
    private FileChannel mSyncChannel;

    public ECGSyncStorageInfo(String deviceName, long measureStartTime, EcgConfig syncConfig, String userId) {
        super(deviceName, measureStartTime, syncConfig, userId);
    }

    /**
     * Closes the sync channel first, then lets the superclass force and close the other three.
     */
    @Override
    public void close() {
        try {
            mSyncChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.close();
    }

    @Override
    protected void CreateFile() {
        try {
            // This is set here because CreateFile runs from the superclass constructor. The field
            // has no initializer, so the value assigned here survives.
            mSyncFileName = storagePath + ".sync";
            mEcgOS = doSyncFile(mEcgFileName);
            mDatOs = doSyncFile(mDatFileName);
            mSportOs = doSyncFile(mSportFileName);
            mSyncOs = doSyncFile(mSyncFileName);

            mEcgChannel = mEcgOS.getChannel();
            mDatChannel = mDatOs.getChannel();
            mSportChannel = mSportOs.getChannel();
            mSyncChannel = mSyncOs.getChannel();

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Returns a stream whose file starts with any earlier content. A missing file is simply
     * created. An existing one is renamed to name_temp and its bytes are copied into the new
     * stream. A copy failure is only printed, and the stream is still returned.
     */
    private FileOutputStream doSyncFile(String rawFileName) throws IOException {
        File file = new File(rawFileName);

        if(!file.exists()){
            return new FileOutputStream(FileUtils.getFile(rawFileName));
        }
        file.renameTo(new File(file.getAbsolutePath() + "_temp"));
        // Opening the stream truncates the file, so it is opened only after the rename and the old
        // content comes from the renamed copy.
        FileOutputStream out = new FileOutputStream(FileUtils.getFile(rawFileName));

        FileInputStream tmpIn = null;
        try {
            tmpIn = new FileInputStream(file.getAbsolutePath() + "_temp");
            FileUtils.copyFile(tmpIn, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeSlient(tmpIn);
        }
        return out;
    }

    public FileChannel getSyncChannel() {
        return mSyncChannel;
    }


    /**
     * Unlike the superclass, this does not close and reopen the files. It returns true at once
     * when the header check passes. Otherwise it writes the header and generates the ini file only
     * if that write succeeds.
     */
    @Override
    public boolean initHeaderFile() {

        if (ECGUtils.checkHeaderFile(storagePath)) {
            return true;
        }
        if (EcgFileWriter.writeHeader(mEcgChannel, mConfig, mMeasureStartTime)) {
            ECGUtils.generateIniFile(mDeviceName, mMeasureStartTime, (float) mConfig.getAdUnit(), mConfig.getLeadCount(), mConfig.getSampling(), storagePath,mUserId);
            return true;
        }
        return false;
    }
}
