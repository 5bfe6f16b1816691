/*
 * Opens one stored ECG recording from a base path made of companion files: a description file, the
 * signal read through ECGFormat, the per-beat results in ECGLocal, and, only when the
 * description's channel value is 1, a sport status file. Playback calls such as data, seek,
 * position and length go to ECGFormat. Beat lookups search the ECGLocal results array by _Peak and
 * clamp the answer to the signal's pts range. Call close when done.
 */
package com.elrinex.sdk.file.ecg;

import android.util.SparseArray;

import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.sport.SportStatusFile;
import com.elrinex.sdk.model.ecg.ECGFormat;
import com.elrinex.sdk.model.ecg.ECGLocal;
import com.elrinex.sdk.model.ecg.ECGMeasureData;

import java.io.Closeable;
import java.io.IOException;

public class ECGResultFile implements Closeable {
    private ECGFormat mFormat;
    private ECGLocal mLocal;
    private SportStatusFile mSportFile;
    private DescriptionFile mIniFile;

    /**
     * Private, so instances come only from create. mSportFile stays null unless getChan() returns
     * 1, and getSportCompress() picks its record layout.
     */
    private ECGResultFile(String FilePath) throws Exception {
        mIniFile = DescriptionFileUtils.getFile(FilePath);

        mFormat = new ECGFormat(FilePath + ECGFileFormat.ECG.toString());
        mLocal = new ECGLocal(FilePath);
        if (mIniFile.getChan() == 1) {
            mSportFile = SportStatusFile.SportFileFactory.createSportFile(FilePath + ECGFileFormat.SPORT.toString(),mIniFile.getSportCompress());
        }
    }

    public ECGMeasureData getData(int start, int length) {
        return mFormat.getData(start, length);
    }

    public boolean seekTo(int pos) {
        return mFormat.seekTo(pos);
    }

    public long pts() {
        return mFormat.pts();
    }

    public int pos() {
        return mFormat.pos();
    }

    /**
     * Returns the start of a window of length samples centred on the position-th beat of the given
     * rhythm type, clamped to 0..pts()-length. A position not below the rhythm count returns pos()
     * instead, and that includes the -1 count from a failed lookup. Example: peak 1000 and length
     * 400 give 800, while peak 150 gives -50 and so 0.
     */
    public long getRhythmData(short action, int position, int length) {
        if (getRhythmSize(action) <= position) {
            return pos();
        }
        int mPeak;
        mPeak = mLocal.getResults()[mLocal.getMap().get(action).get(position)]._Peak;
        mPeak -= length / 2;
        if (mPeak <= 0) {
            return 0;
        }
        if (mPeak >= pts() - length) {
            return pts() - length;
        }
        return mPeak;
    }

    /**
     * Collects results whose _Peak lies in Start..Start+Length inclusive, keyed by peak, so for
     * equal peaks only the last one is kept. The binary search relies on results ordered by _Peak.
     * After one hit it scans only indices mid-5 to mid+4, clamped to the array. With no hit the
     * search ends with s equal to e, so nothing is added.
     */
    public SparseArray<ECGStroageResult> getResult(int Start, int Length) {
        SparseArray<ECGStroageResult> results = new SparseArray<>();
        int s = 0;
        int e = mLocal.getResults().length;

        // Binary search for a peak inside the range, then scan a small window around it
        while (s < e) {
            int mid = (s + e) / 2;
            ECGStroageResult result = mLocal.getResults()[mid];
            if (result._Peak < Start) {
                s = mid + 1;
            } else if (result._Peak > Start + Length) {
                e = mid;
            } else {
                s = mid - 5;
                if (s <= 0) {
                    s = 0;
                }
                e = mid + 5;
                if (e >= mLocal.getResults().length) {
                    e = mLocal.getResults().length;
                }
                break;
            }
        }

        for (int i = s; i < e; i++) {
            ECGStroageResult result = mLocal.getResults()[i];
            if (result._Peak >= Start
                    && result._Peak <= Start + Length) {
                results.put(result._Peak, result);
            }
        }
        return results;
    }

    /**
     * Returns an index into the results, not a sample position. It is the first result whose _Peak
     * is at or after position or, if there is none, the one with the smallest positive distance
     * before it. Example: peaks 100, 300 and 500 with position 320 give distances 220, 20 and
     * -180, so the index is 2. An empty array gives 0.
     */
    public int getRecentPeakPositionByPos(int position) {
        int index = 0;
        int length = Integer.MAX_VALUE;
        for (int i = 0; i < mLocal.getResults().length; i++) {
            int temp = position - mLocal.getResults()[i]._Peak;
            if (temp < length) {
                index = i;
                length = temp;
            }
            if (temp <= 0) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Any exception from the map lookup, such as a rhythm type with no entry, yields -1.
     */
    public int getRhythmSize(short rhythmType) {
        try {
            return mLocal.getMap().get(rhythmType).size();
        } catch (Exception e) {
        }
        return -1;
    }

    public int getIntervalTime() {
        return mLocal.getIntervalTime();
    }

    /**
     * Needs the sport file, which exists only when the description's channel value was 1.
     */
    public SportStatusFile.SportStatus getSportStatus(int position) {
        return mSportFile.getStatus(position);
    }

    public SportStatusFile.SportStatus getSportStatusByPos(int position) {
        return mSportFile.getStatusByPos(position);
    }

    public ECGLocal getLocal() {
        return mLocal;
    }

    public SportStatusFile getSportStatusFile() {
        return mSportFile;
    }

    public static ECGResultFile create(String FilePath) throws Exception {
        return new ECGResultFile(FilePath);
    }

    @Override
    public void close() throws IOException {
        mFormat.close();
        if (mSportFile != null) {
            mSportFile.close();
        }
    }

    public long Length() {
        return mFormat.timeLength();
    }

    /**
     * A data block size of 40 takes the peak from ECGLocal. Any other size reads it from the
     * description file.
     */
    public long getMaxHrPeak() {
        if (mIniFile.getDatDataBlockSize() == 40) {
            return mLocal.getMaxHrPeak();
        }

        return mIniFile.getMaxHrPeak();
    }

    public long getMinHrPeak() {
        if (mIniFile.getDatDataBlockSize() == 40) {
            return mLocal.getMinHrPeak();
        }
        return mIniFile.getMinHrPeak();

    }
}
