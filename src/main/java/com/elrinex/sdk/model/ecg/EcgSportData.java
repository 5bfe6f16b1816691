/*
 * Holds one three-axis motion sample. Values over 512 are folded to 1024 minus the value when
 * built from an array. The class also offers a vector magnitude and a 12-byte record encoding.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Utils.MathUtils;

import java.io.Serializable;

public class EcgSportData implements Serializable {
	private short mX;
	private short mY;
	private short mZ;

	public EcgSportData() {
		mX = mY = mZ = 0;
	}

	/**
	 * 大于512的值取1024减去该值
	 */
	public EcgSportData(short[] data, int from) {
		mX = data[from];
		if (mX > 512)
			mX = (short) (1024 - mX);
		mY = data[from + 1];
		if (mY > 512)
			mY = (short) (1024 - mY);
		mZ = data[from + 2];
		if (mZ > 512)
			mZ = (short) (1024 - mZ);
	}

	public void setX(short x) {
		this.mX = x;
	}

	public void setY(short y) {
		this.mY = y;
	}

	public void setZ(short z) {
		this.mZ = z;
	}

	public short getX() {
		return mX;
	}

	public short getY() {
		return mY;
	}

	public short getZ() {
		return mZ;
	}

	/**
	 * Euclidean length of the three folded axis values.
	 */
	public double mod() {
		return Math.sqrt(mX * mX + mY * mY + mZ * mZ);
	}

	/**
	 * Layout is x, y, z and seq as shorts at offsets 0, 2, 4 and 6, then speed as an int at offset
	 * 8. Every call passes false, so all fields share one byte order.
	 */
	public byte[] getBuffer(short seq, int speed) {
		byte[] buffer = new byte[12];
		MathUtils.short2bytes(mX, buffer, 0, false);
		MathUtils.short2bytes(mY,buffer,2,false);
		MathUtils.short2bytes(mZ,buffer,4,false);
		MathUtils.short2bytes(seq,buffer,6,false);
		MathUtils.int2bytes(speed,buffer,8,false);
		return buffer;
	}
}
