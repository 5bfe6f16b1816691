/*
 * Reads same-size records by index from a file opened read-only. Record i starts at byte i times
 * the block size, and each read seeks there, fills one whole block and wraps it in an
 * ECGStroageResult.
 */
package com.elrinex.sdk.file.ecg;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the beat results of a .dat file, one block of blockSize bytes each.
 */
public class ECGPeakFile implements Closeable {
    private final RandomAccessFile mFile;
    private final int mBlockSize;

    public ECGPeakFile(String path, int blockSize) throws IOException {
        mFile = new RandomAccessFile(path, "r");
        mBlockSize = blockSize;
    }

    public int size() throws IOException {
        // A partial block at the end is not counted, and blockSize must be positive for the
        // division. For example, 1030 bytes with 100-byte blocks gives 10.
        return (int) (mFile.length() / mBlockSize);
    }

    public ECGStroageResult read(int index) throws IOException {
        byte[] block = new byte[mBlockSize];
        // The product is taken as a long so a large index cannot overflow int. A negative position
        // makes seek throw, and a block past the end makes readFully throw.
        mFile.seek((long) index * mBlockSize);
        mFile.readFully(block);
        return new ECGStroageResult(block, 0);
    }

    @Override
    public void close() throws IOException {
        mFile.close();
    }
}
