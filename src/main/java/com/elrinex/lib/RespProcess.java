/*
 * Filters a block of integer samples in place: each sample goes through a second-order Butterworth
 * band-pass whose state carries over between calls. The block is then appended to a rolling
 * 250-sample history. That whole history is smoothed, so the block's values come out smoothed with
 * earlier samples as context.
 */
package com.elrinex.lib;

import com.elrinex.sdk.model.rr.RRMeasureData;
import com.elrinex.signal.Smooth;

import uk.me.berndporr.iirj.Butterworth;

public class RespProcess {
	private int sampleRate;
	private final Butterworth mWorth;
	private double[] mCacheData;

	public RespProcess(int sample_rate) {
		sampleRate = sample_rate;
		mWorth = new Butterworth();
		// iirj's bandPass takes order, sample rate, centre frequency and width, in that order.
		mWorth.bandPass(2, sampleRate, 0.95, 1.05);
		mCacheData = new double[250];
	}

	public void doProcess(RRMeasureData data, boolean lead_flag) {

		/* band-pass every sample */
		for (int i = 0; i < data.size(); i++) {
			data.setData(i, filter(data.getData(i)));
		}
		/* shift the cache left and append the new block at its end */
		System.arraycopy(mCacheData, data.datas().length, mCacheData, 0,
				mCacheData.length - data.datas().length);
		for (int i = 0; i < data.datas().length; i++) {
			mCacheData[mCacheData.length - data.datas().length + i] = data
					.datas()[i];
		}
		int[] fima_temp = smooth(data.datas().length);
		System.arraycopy(fima_temp, 0, data.datas(), 0, fima_temp.length);

	}

	private int filter(int data) {
		return (int) mWorth.filter(data);
	}

	private int[] smooth(int nCount) {
		Smooth sm_ecg = new Smooth(mCacheData, 5, "triangular");
		double[] smdata = sm_ecg.smoothSignal();
		int[] sm = new int[nCount];
		for (int i = 0; i < nCount; i++) {
			// Keeps only the tail that matches the new block; e.g. nCount 25 over 250 smoothed
			// values reads indices 225 to 249.
			sm[i] = (int) smdata[smdata.length - nCount + i];
		}
		return sm;

	}
}
