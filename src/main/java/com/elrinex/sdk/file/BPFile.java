/*
 * Writes one blood-pressure measurement to a binary ".bp" file named after the measurement time.
 * The caller builds the object with the user, time, device address and framework version, then
 * calls generateHeader, which opens the file and writes a fixed 100-byte header. It then calls
 * either setResult or exception, which writes the outcome at a fixed offset inside the header area
 * and closes the file. All I/O errors are printed and swallowed, and every write is skipped while
 * the file is not open.
 */
package com.elrinex.sdk.file;

import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.model.bp.BpException;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.user.FileUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * BP 文件
 */
public class BPFile {

    /**
     * The pattern turns mMeasureTime into the base file name, so one measurement time maps to one
     * ".bp" file under BP_STORE_PATH.
     */
    private static final String ECG_STORE_TIME_FORMAT = "yyyy_MM_dd_HH_mm_ss";

    /**
     * This stays null until createFile succeeds, and each write path checks for null, so a failed
     * open makes all later writes do nothing.
     */
    private RandomAccessFile mFile;

    private FileUser mFileUser;
    private long mMeasureTime;
    private String mMacAddess;
    private String mFrameworkVersion;

    public BPFile(FileUser user, long measureTime, String macAddress, String frameworkVersion) {
        mFileUser = user;
        mMeasureTime = measureTime;
        mMacAddess = macAddress;
        mFrameworkVersion = frameworkVersion;
    }

    private void createFile() {
        String fileName = MathUtils.getStrTimeByLong(mMeasureTime, ECG_STORE_TIME_FORMAT) + ".bp";
        String filePath = FileUtils.BP_STORE_PATH + "/";
        String fileAllPath = filePath + fileName;

        FileUtils.checkFile(new File(fileAllPath));
        try {
            // Mode "rw" creates the file if it is absent; on FileNotFoundException the field stays
            // null.
            mFile = new RandomAccessFile(fileAllPath, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * This must run before setResult or exception, because it is the only call that opens the
     * file.
     */
    public void generateHeader() {
        if(mFile == null){
            createFile();
        }
        if(mFile == null) return;

        // Unfilled bytes stay zero, so short strings are zero-padded inside their fixed slots.
        byte[] header = new byte[100];

        byte[] fileTypeBytes = null;
        try {
            fileTypeBytes = "TKBPH01".getBytes("utf-8");
            // At most 10 bytes are copied, so the 7-byte tag leaves offsets 7 to 9 zero.
            System.arraycopy(fileTypeBytes, 0, header, 0, 10 > fileTypeBytes.length ? fileTypeBytes.length : 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Offset 10 holds the header length 100, and offset 14 holds the time in whole seconds
        // narrowed to int; for example, 1500000000123 ms becomes 1500000000.
        MathUtils.int2bytes(100, header, 10, true);
        MathUtils.int2bytes((int) (mMeasureTime/1000), header, 14, true);
        // Only the low 8 bits of the gender value survive the byte cast.
        header[18] = (byte) mFileUser.getGender();
        MathUtils.int2bytes((int) (mFileUser.getBirth()/1000), header, 19, true);

        try {
            byte[] nameBytes = mFileUser.getName().getBytes("utf-8");
            // The name is cut to 16 bytes (offsets 23 to 38); the framework version below takes
            // offsets 39 to 48, and the address takes 49 to 65.
            System.arraycopy(nameBytes, 0, header, 23, 16 > nameBytes.length ? nameBytes.length : 16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            byte[] versionBytes = mFrameworkVersion.getBytes("utf-8");
            System.arraycopy(versionBytes, 0, header, 39, 10 > versionBytes.length ? versionBytes.length : 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            byte[] macBytes = mMacAddess.getBytes("utf-8");
            System.arraycopy(macBytes, 0, header, 49, 17 > macBytes.length ? macBytes.length : 17);
        } catch (Exception e) {
            e.printStackTrace();
        }

        writeData(header);
        // This puts the file pointer at the first byte after the header, even when writeData did
        // not write.
        seek(100);
    }

    /**
     * Stores a one-byte error code at offset 65 and then closes the file, so this call ends the
     * record.
     */
    public void exception(String message) {
        seek(65);
        try {
            // Nothing is written when generateHeader could not open the file.
            if (mFile != null) {
                mFile.write(getCodeByExceptionMessage(message));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeSlient(mFile);
        }
        upload();
    }

    /**
     * writeShort writes the low 16 bits of each value high byte first, at offsets 66, 68 and 70.
     */
    public void setResult(BpResult result) {
        seek(66);
        try {
            if (mFile != null) {
                mFile.writeShort(result.getSbp());
                mFile.writeShort(result.getDbp());
                mFile.writeShort(result.getPulseRate());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The file is closed here, so a later setResult or exception call on this object finds
            // it closed.
            IOUtils.closeSlient(mFile);
        }
        upload();
    }

    public void stop() {
        IOUtils.closeSlient(mFile);
    }

    private void upload() {
    }

    private void seek(long pos) {
        if (mFile != null) {
            try {
                mFile.seek(pos);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void writeData(byte[] data) {
        if (mFile != null) {
            try {
                mFile.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The code from BpException is narrowed to a byte, so only its low 8 bits are stored.
     */
    private byte getCodeByExceptionMessage(String message) {
        BpException exception = BpException.createException(message);
        return (byte) exception.code();
    }
}
