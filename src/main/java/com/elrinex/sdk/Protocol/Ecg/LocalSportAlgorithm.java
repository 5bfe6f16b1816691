/*
 * Classifies motion from a stream of three-axis samples. Each sample is differenced against the
 * previous one, reduced to a magnitude and summed over ten values; the last ten of those sums are
 * then averaged and bucketed into peaceful, slow or fast motion. process returns a status only
 * when it differs from the last reported one, and -1 otherwise, while processEmpty forces a return
 * to peaceful. A separate position counter starts at -1 and is advanced by callers through addPos.
 */
package com.elrinex.sdk.Protocol.Ecg;

import com.elrinex.sdk.model.ecg.EcgSportData;

public class LocalSportAlgorithm {
	
	static final int FILTER_BUFF_SIZE = 10;
	static final int BUFF_SIZE = 50;
	
	int mFilterIndex = 0;
	int mIndex = 0;
	
	double mSum = 0;
	double []mFilterBuf = new double[FILTER_BUFF_SIZE];
	double []mData = new double[BUFF_SIZE];
	double []mFilterData = new double[BUFF_SIZE];
	double []mDiffData = new double[BUFF_SIZE];
	
	EcgSportData mPrev = new EcgSportData();
	private int mPreStatus = -1;
	private int mCurPos = -1;
	public static final int STATUS_PEACEFUL = 0;
	public static final int STATUS_SLOW_MOTION = 100;
	public static final int STATUS_FAST_MOTION = 200;
	public static final int STATUS_UNKNOWN = -1;
	
	/**
	 * Wraps an index into [0, buff_size), turning -1 into buff_size-1; this holds for any index no
	 * lower than -buff_size.
	 */
	private int getIndex(int index, int buff_size )
	{
		return (index + buff_size) % buff_size;
	} 
	
	/**
	 * Keeps a ten-slot ring and a running sum. It returns 0 until ten inputs have arrived, then
	 * the sum of the last ten inputs, since the multiply and the divide cancel.
	 */
	private double filter(double data)
	{
		int index = getIndex(mFilterIndex, FILTER_BUFF_SIZE);
		++mFilterIndex;
		double out = mFilterBuf[index];
		mFilterBuf[index] = data;
		mSum += data;
		mSum -= out;
		
		if( mFilterIndex < FILTER_BUFF_SIZE)
		{
			return 0;
		}
		return (mSum * FILTER_BUFF_SIZE)/(FILTER_BUFF_SIZE);
	}
	
	public int process(EcgSportData value)
	{
		short x = (short)(value.getX()-mPrev.getX());
		short y = (short)(value.getY()-mPrev.getY());
		short z = (short)(value.getZ()-mPrev.getZ());
		EcgSportData data = new EcgSportData();
		data.setX(x);
		data.setY(y);
		data.setZ(z);
		mPrev = value;
		
		double input = data.mod();
		
		int index1 = getIndex(mIndex, BUFF_SIZE);
		mData[index1] = input;
		
		double filter = filter(input);
		mFilterData[getIndex(mIndex, BUFF_SIZE)] = filter;
		double diff = filter-mFilterData[getIndex(mIndex - 1, BUFF_SIZE)]; 
		mDiffData[getIndex(mIndex, BUFF_SIZE)] = diff;
		
		double sum = 0;
		// mIndex stays in [0,49], so mIndex-i drops to at most -9, which getIndex wraps.
		for(int i=0;i<10;i++)
		{
			sum += mFilterData[getIndex(mIndex-i, BUFF_SIZE)];
		}
		double avg = sum/10;
		mIndex = getIndex(mIndex + 1, BUFF_SIZE);
		// Above 200 is fast, above 30 up to 200 is slow, and anything else is peaceful; for
		// example, an avg of 150 gives 100.
		int status = STATUS_PEACEFUL;
		if( avg > 200 )
		{
			status = STATUS_FAST_MOTION;
		}
		else if( avg > 30 && avg <= 200 )
		{
			status = STATUS_SLOW_MOTION;
		}
		
		// mPreStatus starts at -1, so the first call always reports a status.
		if( status == mPreStatus )
			return -1;
		mPreStatus = status;
		return status;
	}
	
	
	public int processEmpty()
	{
		if( mPreStatus != STATUS_PEACEFUL )
		{
			mPreStatus = STATUS_PEACEFUL;
			return STATUS_PEACEFUL;
		}
		
		return -1;
	}
	
	public int getCurPos() {
		return mCurPos;
	}
	
	public void addPos(int pos) {
		mCurPos += pos;
	}
	
	public int getStatus() {
		return mPreStatus;
	}
	
	
}
