/*
 * Reads per-segment sport status records in one of two layouts, chosen by SportFileFactory from
 * the compression setting. Callers either index a record directly with getStatus or pass a sample
 * position to getStatusByPos, which integer-divides it by 25 before the lookup. Both layouts
 * return a new zero-filled SportStatus when no record matches.
 */
package com.elrinex.sdk.file.sport;

import android.text.TextUtils;

import com.elrinex.sdk.Others.Utils.MathUtils;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public interface SportStatusFile extends Closeable{

    int length() throws IOException;

    SportStatus getStatus(int mPos);

    SportStatus getStatusByPos(int pos);

    /**
     * Uncompressed layout of 8-byte records read on demand. The status is the big-endian short at
     * byte 6 of each record.
     */
    final class OldSportFile implements SportStatusFile{
        private RandomAccessFile mFile;
        public OldSportFile(String Filename) throws FileNotFoundException {
            // Mode "rw" also opens the file for writing and creates it if it does not exist.
            mFile = new RandomAccessFile(Filename, "rw");
        }

        @Override
        public int length() throws IOException {
            return (int) (mFile.length() / 8);
        }

        @Override
        public void close() throws IOException {
            mFile.close();
        }

        @Override
        public SportStatus getStatus(int mPos) {
            try {
                mFile.seek(mPos * 8 + 6);
                short status = mFile.readShort();
                SportStatus s = new SportStatus();
                s.status = status;
                // Only startOffset is set here, and endOffset stays 0.
                s.startOffset = mPos;

                return s;
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }

            return new SportStatus();
        }

        @Override
        public SportStatus getStatusByPos(int pos) {
            // Example: position 60 maps to record 2.
            pos = pos / 25;

            return getStatus(pos);
        }
    }
    /**
     * Compressed layout, loaded whole at construction into 12-byte records. Each record covers the
     * indices from its startOffset up to the next record's startOffset.
     */
    final class NewSportFile implements SportStatusFile{
        private FileInputStream mFile;
        private SportStatus[] mSportStatus;
        public NewSportFile(String Filename) throws FileNotFoundException {
            mFile = new FileInputStream(Filename);
            initializeStatus();
        }

        @Override
        public int length() {
            return mSportStatus.length;
        }

        @Override
        public void close() throws IOException {
            mFile.close();
        }

        @Override
        public SportStatus getStatus(int mPos) {
            // There is no bounds check, so an index outside the loaded array throws.
            return mSportStatus[mPos];
        }

        @Override
        public SportStatus getStatusByPos(int pos) {
            if (mSportStatus == null || mSportStatus.length == 0) {
                return new SportStatus();
            }
            int index = pos / 25;
            // Linear scan for the record whose half-open range [startOffset, endOffset) contains
            // the index.
            for (SportStatus sport : mSportStatus) {
                if (index >= sport.startOffset && index < sport.endOffset) {
                    return sport;
                }
            }
            return new SportStatus();
        }

        private void initializeStatus() {
            if (mSportStatus != null) {
                return;
            }
            try {
                // The record count comes from available() at construction, and a trailing partial
                // record is ignored.
                mSportStatus = new SportStatus[mFile.available() / 12];
                byte[] temp = new byte[12];
                int index = 0;
                for(;index< mSportStatus.length;index++){
                    mFile.read(temp);

                    mSportStatus[index] = new SportStatus();
                    mSportStatus[index].startOffset = MathUtils.bytes2int(temp,8, false);
                    mSportStatus[index].status = MathUtils.bytes2short(temp,6, false);
                    if(index != 0){
                        // Each record ends where the next one starts. The last record runs to
                        // Integer.MAX_VALUE, so it matches every later index.
                        mSportStatus[index - 1].endOffset = mSportStatus[index].startOffset;
                    }
                }
                if(index != 0){
                    mSportStatus[index - 1].endOffset = Integer.MAX_VALUE;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class SportFileFactory{
        public static SportStatusFile createSportFile(String path,String compress) throws FileNotFoundException {
            SportStatusFile sportStatusFile;
            // A null, empty or "none" compression name picks the 8-byte layout, and any other
            // value picks the 12-byte layout.
            if(TextUtils.isEmpty(compress) || compress.equals("none")){
               sportStatusFile = new OldSportFile(path);
            }else{
                sportStatusFile = new NewSportFile(path);
            }
            return sportStatusFile;
        }
    }

    class SportStatus{
        public int startOffset;
        public int endOffset;
        public short status;
    }
}
