/*
 * Opens an ECG file for reading and writing and reads its 100-byte header once to get the channel
 * count, sampling rate and AD unit. Samples follow the header as 16-bit values interleaved by
 * point. seekTo moves the file pointer to a point index, getData reads a block into
 * ECGMeasureData, and pts and timeLength derive length from the current file size. The
 * RandomAccessFile stays open until close.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.file.ECGFileFormat;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ECGFormat implements Closeable {
    public static final int HEAD_SIZE = 100;
    private final RandomAccessFile mFile;
    /**
     * Bytes per sample, used to turn point indexes into byte offsets and file size into a point
     * count.
     */
    private int mBytePerPoint = 2;
    private int mChan;
    private int mSampling;
    private float mAdunit;
    private long mPos;

    public ECGFormat(String path) throws FileNotFoundException {
        mFile = new RandomAccessFile(path, "rw");
        readHeadInfo(path);
    }

    public byte[] getHead() {
        byte[] data = new byte[HEAD_SIZE];
        try {
            // Seeks to the start because seekTo and getData move the shared file pointer.
            mFile.seek(0);
            mFile.read(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    private void readHeadInfo(String path) {
        byte[] head = new byte[HEAD_SIZE];
        try {
            mFile.seek(0);
            mFile.read(head);

            int length = "yyyy_MM_dd_HH_mm_ss".length() + ECGFileFormat.ECG.toString().length();

            int fileNameLen = new File(path).getName().length();
            // A name whose length equals the date pattern length plus the format suffix length
            // takes its channel count from header offset 10, and so does any name in the last
            // branch. Only other names ending in "_12" plus the suffix get a fixed 12 channels.
            if (length == fileNameLen) {
                mChan = MathUtils.bytes2short(head, 10, true);
            } else if (path.endsWith("_12" + ECGFileFormat.ECG)) {
                mChan = 12;
            } else {
                mChan = MathUtils.bytes2short(head, 10, true);
            }

            // Sampling comes from offset 12 and the AD unit from a float at offset 20, both read
            // with the same flag as the channel count.
            mSampling = MathUtils.bytes2short(head, 12, true);
            mAdunit = MathUtils.bytes2float(head, 20, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 定位数据索引
     *
     * @param pos 定位的坐标，以点为单位
     */
    public boolean seekTo(int pos) {
        // Byte offset = header + pos × channels × 2. For example, point 10 on 12 channels gives
        // 100 + 240 = 340.
        long start = HEAD_SIZE + pos * mChan * mBytePerPoint;
        try {
            this.mPos = pos;
            mFile.seek(start);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    public int pos() {
        return (int) mPos;
    }

    public long pts() {
        try {
            // Counts whole points. For example, a 24100-byte file with 12 channels gives 24000 / 2
            // / 12 = 1000.
            return (mFile.length() - HEAD_SIZE) / mBytePerPoint / mChan;
        } catch (IOException e) {
            return 0;
        }
    }

    public int chan() {
        return mChan;
    }

    /**
     * @param pos       定位的坐标，以点为单位
     * @param pointSize 数据的长度
     */
    public ECGMeasureData getData(int pos, int pointSize) {
        // Reads pointSize points across all channels. Sample i goes to channel i % chan and point
        // i / chan, matching the per-point interleaving in the file.
        seekTo(pos);
        ECGMeasureData measureData = new ECGMeasureData(mChan, pointSize, mAdunit, mSampling);
        byte[] data = new byte[pointSize * mChan * mBytePerPoint];

        try {
            mFile.read(data);

            for (int i = 0; i < measureData.size(); i++) {
                measureData.setData(i % measureData.chan(),
                        i / measureData.chan(),
                        MathUtils.bytes2short(data, i * 2, true));
            }
        } catch (IOException e) {
            // An IOException returns null instead of a partial block.
            return null;
        }

        return measureData;
    }


    /**
     * 返回文件的时间长度,以毫秒为单位
     *
     * @return 返回ECG文件的时间长度
     */
    public int timeLength() {
        // Uses whole milliseconds per point. For example, sampling 250 gives 4 ms, so 1000 points
        // give 4000 ms; the cast applies to pts() before the multiply.
        return (int)pts() * (1000 / mSampling);
    }


    @Override
    public void close() throws IOException {
        if (null != mFile) {
            mFile.close();
        }

    }
}
