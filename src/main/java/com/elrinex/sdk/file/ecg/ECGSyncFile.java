/*
 * Reads a file of 4-byte package ids and groups them into runs of consecutive ids. An id counts
 * only after five identical values in a row. An accepted id exactly 1 above the previous one
 * extends the current run, and any other id closes that run and opens a new ECGSyncContent.
 * readAll closes the stream, so each instance can be read only once.
 */
package com.elrinex.sdk.file.ecg;

import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ECGSyncFile implements Closeable {
	private FileInputStream mFis;
	
	public ECGSyncFile(String path) throws Exception {
		mFis = new FileInputStream(path);
	}
	
	public List<ECGSyncContent> readAll() {
		List<ECGSyncContent> contents = new ArrayList<>();
		byte[] buff = new byte[1024];
		int value = -1;
		int count = 0;
		int lastValue = -1;
		ECGSyncContent content = null;
		try {
			for (int len ; (len = mFis.read(buff)) != -1; ) {
				for (int i = 0; i < len; i += 4) {
					int newValue = MathUtils.bytes2int(buff, i, true);
					if (value == -1 || value != newValue) {
						value = newValue;
						count = 1;
					} else if (value == newValue) {
						count ++;
					}
					// A package id is accepted once it has been seen five times
					if (count == 5) {
						// Example: ids 7, 8 and 12, each repeated five times, give the runs 7..8
						// and 12..12.
						if (lastValue == -1 || newValue - lastValue != 1) {
							if (content != null) {
								content.endPackageId = lastValue;
							}
							content = new ECGSyncContent();
							content.startPackageId = value;
							contents.add(content);
						} 

						lastValue = value;
						count = 0;
						value = -1;
					}
				}
			}
			// The last run never gets its end set inside the loop.
			if (content != null && content.endPackageId == 0) {
				content.endPackageId = lastValue;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return contents;
	}

	@Override
	public void close() {
		IOUtils.closeSlient(mFis);
	}

	public static class ECGSyncContent {
		public int startPackageId;
		public int endPackageId;
	}
}
