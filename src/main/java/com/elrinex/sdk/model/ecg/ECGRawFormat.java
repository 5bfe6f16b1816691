/*
 * Reads a 255-byte header from a raw ECG file into memory, then closes the file at once. The
 * header holds the channel count, sampling rate, AD unit, start time and two 32-byte UTF-8 ids.
 * alterHead reopens the file, rewrites the whole cached header with a new start time and closes it
 * again. getTimeLength derives a length from the file size taken at construction.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.file.ECGFileFormat;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ECGRawFormat implements Closeable {
    public static final int HEAD_SIZE = 255;
    private String mId;
    private String mOrgId;
    private int mChan;
    private int mSampling;
    private float mAdunit;
    private long mSize;
    private long mStartTime;
    private byte[] mHead = new byte[HEAD_SIZE];
    private RandomAccessFile mFile;
    private String mPath;

    public ECGRawFormat(String path) throws FileNotFoundException {
        mPath = path;
        mFile = new RandomAccessFile(path, "rw");
        readHeadInfo(path);
    }

    private void readHeadInfo(String path) {
        try {
            // The size is read once here, so getTimeLength does not see later growth of the file.
            mSize = mFile.length();
            mFile.seek(0);
            mFile.read(mHead);

            int length = "yyyy_MM_dd_HH_mm_ss".length() + ECGFileFormat.ECG.toString().length();

            int fileNameLen = new File(path).getName().length();
            // The channel count follows the same name-length and "_12" suffix rule as ECGFormat.
            if (length == fileNameLen) {
                mChan = MathUtils.bytes2short(mHead, 10, true);
            } else if (path.endsWith("_12" + ECGFileFormat.ECG)) {
                mChan = 12;
            } else {
                mChan = MathUtils.bytes2short(mHead, 10, true);
            }


            mSampling = MathUtils.bytes2short(mHead, 12, true);
            mAdunit = MathUtils.bytes2float(mHead, 20, true);

            // The start time is a 4-byte int at offset 16; alterHead writes it back as an int, so
            // only the low 32 bits of a long reach the file.
            mStartTime = MathUtils.bytes2int(mHead, 16, true);
            // The ids are fixed 32-byte slices at offsets 24 and 56, decoded as UTF-8 without
            // trimming.
            mId = new String(mHead, 24, 32, "utf-8");
            mOrgId = new String(mHead, 56, 32, "utf-8");
            // The file is closed here, so the instance holds no open handle between calls;
            // alterHead opens its own.
            mFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 修改文件头中的开始时间并写回文件
     */
    public void alterHead(long startTime) {
        mStartTime = startTime;
        try {
            mFile = new RandomAccessFile(mPath, "rw");
            mFile.seek(0);
            // Only bytes 16–19 of the cached header change, and the other bytes are written back
            // exactly as read.
            MathUtils.int2bytes((int) startTime, mHead, 16, true);
            mFile.write(mHead);
            mFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    public int chan() {
        return mChan;
    }

    public int getChan() {
        return mChan;
    }

    public int getSampling() {
        return mSampling;
    }

    public float getAdunit() {
        return mAdunit;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public String getId() {
        return mId;
    }

    public String getOrgId() {
        return mOrgId;
    }

    /**
     * @return 去掉文件头后的数据长度除以256
     */
    public long getTimeLength() {
        // For example, a 256255-byte file gives (256255 − 255) / 256 = 1000.
        return (mSize - HEAD_SIZE) / 256;
    }

    @Override
    public void close() throws IOException {
        if (null != mFile) {
            mFile.close();
        }
    }
}
