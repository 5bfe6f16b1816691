/*
 * Keeps the latest samples of a stream of shorts in a fixed-size circular array. putData writes
 * forward from a shared cursor, wrapping to zero; getData copies the contents out oldest first.
 * Both lock on the instance, so the cursor and full flag stay consistent across threads.
 */
package com.elrinex.sdk.Others.Utils;

public class RingBuffer {
    
    private int mIndex = 0;

    private boolean mIsFull = false;

    private short[] mBuffer = null;

    private int mCapability = 0;

    public RingBuffer(int capability) {
        mCapability = capability;
        initialize();
    }

    private void initialize() {
        mBuffer = new short[mCapability];
    }

    public void putData(short[] data) {
        int start = 0;
        int length = data.length;
        if (length > mCapability) {
            // Only the last mCapability samples can survive, so earlier ones are skipped; e.g.
            // capacity 4 and 6 samples start at index 2.
            start = length - mCapability;
        } 

        synchronized(this) {
            for (int i = start; i < length; ++i) {
                mBuffer[mIndex] = data[i];
                ++mIndex;

                if (mIndex >= mCapability) {
                    // Never cleared, so reads cover the whole array from here on.
                    mIsFull = true;
                    mIndex = 0;
                }
            }
        }
    }

    public short[] getData() {
        int start = 0;
        int length = 0;
        synchronized(this) {
            if (mIsFull) {
                // mIndex is the next slot to write, i.e. the oldest sample
                start = mIndex;
                length = mCapability;
            } else {
                start = 0;
                length = mIndex;
            }

            short[] tmp = new short[length];

            for (int i = 0; i < length; ++i) {
                tmp[i] = mBuffer[start];
                ++start;
                if (start >= mCapability) {
                    start = 0;
                }
            }

            return tmp;
        }
    }
}
