/*
 * Owns the output files of one ECG measurement. The constructor derives a storage path from start
 * time and user id and names .ecg, .dat and .sport files under it. It then opens a stream and
 * channel for each through CreateFile, which subclasses may override. Writers reach the channels
 * through the getters. initHeaderFile reopens the files and writes the ECG header plus an ini
 * description, and close() forces and closes them. QT/QTc pairs from packets go into an
 * ECGOtherInfo, and RR values are appended to a separate file.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.Ecg.FileWriter.EcgFileWriter;
import com.elrinex.sdk.Protocol.Ecg.LocalSportAlgorithm;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.model.rr.RRMeasureData;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;

public class EcgStorageInfo implements Serializable {
	protected FileOutputStream mEcgOS = null;
	protected FileOutputStream mDatOs = null;
	protected FileOutputStream mSportOs = null;

	protected FileChannel mEcgChannel = null;
	protected FileChannel mDatChannel = null;
	protected FileChannel mSportChannel = null;
	protected String mEcgFileName = null;
	protected String mDatFileName = null;
	protected String mSportFileName = null;

	protected ECGOtherInfo mInfo = new ECGOtherInfo();

	protected String storagePath;

	protected String mUserId;

	protected long mMeasureStartTime;

	protected EcgConfig mConfig;

	protected String mDeviceName;

	protected LocalSportAlgorithm mSportAlgorithm;

	private FileOutputStream mRRFos;

	public EcgStorageInfo(String deviceName, long measureStartTime,
			EcgConfig config, String userId) {
		mUserId = userId;
		mDeviceName = deviceName;
		mMeasureStartTime = measureStartTime;
		mConfig = config;
		storagePath = ECGFiles.getECGStorePath(measureStartTime, mUserId);
		mSportAlgorithm = new LocalSportAlgorithm();

		mEcgFileName = storagePath + ".ecg";
		mDatFileName = storagePath + ".dat";
		mSportFileName = storagePath + ".sport";

		// This is called last, after the file names are set, because CreateFile opens them.
		CreateFile();
	}

	/**
	 * A failure is only logged, leaving later streams and channels null.
	 */
	protected void CreateFile() {
		try {
			mEcgOS = new FileOutputStream(FileUtils.getFile(mEcgFileName));
			mDatOs = new FileOutputStream(FileUtils.getFile(mDatFileName));
			mSportOs = new FileOutputStream(FileUtils.getFile(mSportFileName));

			mEcgChannel = mEcgOS.getChannel();
			mDatChannel = mDatOs.getChannel();
			mSportChannel = mSportOs.getChannel();
		} catch (Exception e) {
			Logger.e(e.getMessage());
		}
	}

	/**
	 * Under the lock, this closes and reopens the three files; this class's CreateFile truncates
	 * them, so the header becomes the first data in the .ecg file. The ini file is generated only
	 * when the header write succeeds.
	 */
	public boolean initHeaderFile() {
		synchronized (this) {
			close();
			CreateFile();
		}
		if (EcgFileWriter.writeHeader(mEcgChannel, mConfig, mMeasureStartTime)) {
			ECGUtils.generateIniFile(mDeviceName, mMeasureStartTime,
					(float) mConfig.getAdUnit(), mConfig.getLeadCount(),
					mConfig.getSampling(), storagePath, mUserId);
			return true;
		}
		return false;
	}

	public String getDataFilename() {
		return this.mEcgFileName;

	}

	public String getResultFilename() {
		return this.mDatFileName;
	}

	public String getPath() {
		return storagePath;
	}

	/**
	 * Forces each channel's content and metadata to storage before closing it. The first exception
	 * is logged and ends the sequence, so later channels and streams are left open.
	 */
	public void close() {
		try {
			mEcgChannel.force(true);
			mEcgChannel.close();

			mDatChannel.force(true);
			mDatChannel.close();

			mSportChannel.force(true);
			mSportChannel.close();

			mEcgOS.close();
			mDatOs.close();
			mSportOs.close();

			if (mRRFos != null) {
				mRRFos.close();
			}

		} catch (Exception e) {
			Logger.e(e, null);
		}
	}

	public long getMeasureStartTime() {
		return mMeasureStartTime;
	}

	public FileChannel getEcgChannel() {
		return mEcgChannel;
	}

	public FileChannel getDatChannel() {
		return mDatChannel;
	}

	public FileChannel getSportChannel() {
		return mSportChannel;
	}

	public FileOutputStream getEcgOS() {
		return mEcgOS;
	}

	public FileOutputStream getDatOs() {
		return mDatOs;
	}

	public FileOutputStream getSportOs() {
		return mSportOs;
	}

	public EcgConfig getConfig() {
		return mConfig;
	}

	public String getUserId() {
		return mUserId;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public LocalSportAlgorithm getSportAlgorithm() {
		return mSportAlgorithm;
	}

	/**
	 * Needs non-null QT and QTc arrays of equal length; otherwise nothing is recorded. Pairs are
	 * passed in index order, so QT {400,410} with QTc {420,430} sets 400/420 and then 410/430.
	 */
	public void setECGOtherInfo(EcgDataTransmitted ecgDataStruct) {
		if (ecgDataStruct == null) {
			return;
		}
		if (ecgDataStruct.getQTC() != null && ecgDataStruct.getQT() != null) {
			int[] qtcs = ecgDataStruct.getQTC();
			int[] qts = ecgDataStruct.getQT();
			if (qtcs.length != qts.length) {
				return;
			}

			for (int i = 0; i < qtcs.length; i++) {
				mInfo.setQT(qts[i]);
				mInfo.setQTC(qtcs[i]);
			}
		}
	}
	public ECGOtherInfo getInfo() {
		return mInfo;
	}

	/**
	 * The RR stream is opened once, on first use, and then reused. Each RR value is written as a
	 * 4-byte int with true passed to int2bytes. An error is printed and the rest of that batch is
	 * skipped.
	 */
	public void writeRR(RRMeasureData rrData) {
		if (rrData == null)
			return;
		try {
			if (mRRFos == null) {
				mRRFos = new FileOutputStream("/sdcard/rr.dat");
			}
			for (int i = 0; i < rrData.size(); i++) {
				mRRFos.write(MathUtils.int2bytes(rrData.getData(i), true));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
