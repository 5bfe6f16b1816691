/*
 * Persists one transmitted ECG packet on a worker thread. The constructor captures the packet's
 * ECG samples, analysis records and motion samples, and run appends them to the streams held by
 * the storage info. The order is ECG samples, then filtered analysis records, then motion-status
 * changes, then the packet id when the storage is sync storage. The LocalSportAlgorithm held by
 * the storage info carries motion state and position across packets, so the order in which packets
 * run decides the recorded positions. Static helpers rewrite QT values and second-pass analysis
 * results into files already on disk.
 */
package com.elrinex.sdk.Protocol.WorkThread;

import android.util.Log;

import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.Ecg.FileWriter.EcgFileWriter;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.ECGSyncStorageInfo;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgSportData;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;

import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public class EcgFilesWriter implements Runnable {

    private EcgDataTransmitted mData;
    private ECGStroageResult[] mDatData;
    private ECGMeasureData mEcgData;
    private List<EcgSportData> mSportData;
    private EcgStorageInfo mStorageInfo;

    public EcgFilesWriter(EcgDataTransmitted data, EcgStorageInfo storageInfo) {
        mData = data;
        mEcgData = data.getEcgData();
        mDatData = data.getDatData();
        mSportData = data.getSportData();
        mStorageInfo = storageInfo;
    }

    @Override
    public void run() {
        // ECG samples are skipped for an empty packet unless the packet is marked as supply data.
        if (!mData.isEmptyData() || mData.isSupplyData())
            EcgFileWriter.writeData(mStorageInfo.getEcgOS(), mEcgData.datas());
        writeDatFile();
        writeSportFile();
        writeSyncFile();
    }

    private void writeSyncFile() {
        if (mStorageInfo instanceof ECGSyncStorageInfo) {
            FileChannel channel = ((ECGSyncStorageInfo) mStorageInfo).getSyncChannel();
            byte[] bytes = MathUtils.int2bytes(mData.getPackageId(), true);
            write(channel, bytes);
        }
    }

    private void writeDatFile() {
        if (mDatData == null) return;
        for (int i = 0; i < mDatData.length; i++) {
            // A record is dropped when _Rhythm or _Rhythm2 equals 10, or when _Peak is -61 or
            // below; a _Peak of -60 passes and -61 does not.
            if(mDatData[i]._Rhythm!=10 && mDatData[i]._Rhythm2!=10&&mDatData[i]._Peak>-61)
            {
            	byte[] dat = mDatData[i].getByte();
                write(mStorageInfo.getDatOs(), dat);
            }
            
        }
    }

    private void writeSportFile() {
        // Packets reporting 12 channels produce no motion output at all.
        if (mEcgData.chan() == 12) return;
        // A non-empty packet without motion samples writes nothing, while an empty packet still
        // updates the motion state below.
        if (mSportData == null && !mData.isEmptyData()) return;
        if (mData.isEmptyData()) {
            int mCurPos = mStorageInfo.getSportAlgorithm().getCurPos();
            // An empty packet advances the position by its point count divided by 25, truncated:
            // 250 points advance it by 10, and 24 points by 0. Any record written uses the
            // position read before the advance.
            int pos = mEcgData.pts() / 25;
            short status = (short) mStorageInfo.getSportAlgorithm().processEmpty();
            mStorageInfo.getSportAlgorithm().addPos(pos);
            if (status != -1) {
                EcgSportData data = new EcgSportData();
                byte[] bytes = data.getBuffer(status, mCurPos);
                write(mStorageInfo.getSportOs(), bytes);
            }
        } else {
            for (EcgSportData data2 : mSportData) {
                int mCurPos = mStorageInfo.getSportAlgorithm().getCurPos();
                short status = (short) mStorageInfo.getSportAlgorithm().process(data2);
                mStorageInfo.getSportAlgorithm().addPos(1);
                // The current status is copied onto the packet for every sample, but a record is
                // written only when the status changes.
                mData.setSportStatus(mStorageInfo.getSportAlgorithm().getStatus());
                if (status != -1) {
                    byte[] bytes = data2.getBuffer(status, mCurPos);
                    write(mStorageInfo.getSportOs(), bytes);
                }
            }
        }
    }

    private void write(FileOutputStream channel, byte[] src) {

        try {
            channel.write(src);
            channel.flush();
        } catch (Exception e) {
            Log.e("com.elrinex.trans", "write buffer");
        }
    }

    private void write(FileChannel channel, byte[] src) {
        try {
            ByteBuffer bytebuffer = ByteBuffer.allocate(src.length);
            bytebuffer.clear();
            bytebuffer.put(src);
            bytebuffer.flip();
            // FileChannel.write may write fewer bytes than remain, so the loop runs until the
            // buffer drains; force(true) then pushes both content and metadata to the device.
            while (bytebuffer.hasRemaining()) {
                channel.write(bytebuffer);
            }
            channel.force(true);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public static void writeQT(String filePath, int qt, int qtc) {
        try {
            // Errors while loading or regenerating the description file are printed, not thrown.
            DescriptionFile descFile = DescriptionFileUtils.getFile(filePath);
            descFile.setQT(qt);
            descFile.setQTC(qtc);
            descFile.generateFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeTwiceResult(String filePath, ECGStroageResult[] result) {
        if (result == null || result.length <= 0) return;
        try {
            RandomAccessFile file = new RandomAccessFile(filePath + ".dat", "rw");
            for (int i = 0; i < result.length; i++) {
                // Record i starts at byte 24 + 40*i, so record 2 starts at 104. The fields written
                // cover 16 of the 40 bytes, in big-endian order as RandomAccessFile writes them,
                // and the remaining bytes are left untouched.
                file.seek(24 + i * 40);
                file.writeShort(result[i]._Rhythm);
                file.writeShort(result[i]._Classify2);
                file.writeShort(result[i]._Waveform);
                file.writeInt(result[i]._Peak);
                file.writeShort(result[i]._hr);
                file.writeShort(result[i]._beat_type);
                file.writeShort(result[i]._Rhythm2);
            }
            file.close();
            // The description file is flagged only after every record is written; an exception is
            // printed and skips the flag.
            DescriptionFile descFile = DescriptionFileUtils.getFile(filePath);
            descFile.setHaveTwice(true);
            descFile.generateFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
