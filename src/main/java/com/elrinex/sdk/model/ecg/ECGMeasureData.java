/*
 * Holds a block of ECG samples in one flat short array, laid out point by point with one value per
 * channel (row), and carries the AD unit and sampling rate along. Reads and writes check both
 * indexes, and subData copies a run of whole points into a new instance.
 */
package com.elrinex.sdk.model.ecg;

public class ECGMeasureData {
    protected final short[] mDatas;
    private final int mSampling;
    private final float mAdunit;
    private final int mCol;
    private final int mRow;

    public ECGMeasureData(int row, int col, float adunit, int sampling) {
        mAdunit = adunit;
        mSampling = sampling;
        mDatas = new short[row * col];
        mRow = row;
        mCol = col;
    }

    public int chan() {
        return mRow;
    }

    public int pts() {
        return mCol;
    }

    public float adunit() {
        return mAdunit;
    }

    public int sampling() {
        return mSampling;
    }


    /**
     * @param row 行索引
     * @param col 列索引
     */
    public short getData(int row, int col) {
        assertValid(row, col);
        // Index = col × rows + row. For example, with 3 channels, channel 1 of point 2 is at index
        // 7.
        return mDatas[col * mRow + row];
    }

    public void setData(int row, int col, short data) {
        assertValid(row, col);
        mDatas[col * mRow + row] = data;
    }

    public int size() {
        return mDatas.length;
    }

    private void assertValid(int row, int col) {
        // Both indexes must lie in range; anything outside throws, so callers such as
        // ECGFormat.getData must keep i / chan below the point count.
        if (row < 0 || col < 0 || row >= mRow || col >= mCol) {
            throw new IllegalArgumentException("参数不正确");
        }
    }

    public short[] datas() {
        // Returns the backing array itself, so writes through it change this instance.
        return mDatas;
    }


    /**
     * 从自身中取出一个片段，返回的数据是新的
     */
    public ECGMeasureData subData(int pos, int pointSize) {
        // Only the upper end is checked: pos + pointSize beyond the point count throws.
        if (pos + pointSize > mCol) {
            throw new IllegalArgumentException("参数不正确");
        }

        ECGMeasureData data = new ECGMeasureData(mRow, pointSize, mAdunit, mSampling);
        // 数据按点交错存放，每个点占 mRow 个值
        System.arraycopy(mDatas, pos * mRow, data.mDatas, 0, pointSize * mRow);

        return data;
    }


}
