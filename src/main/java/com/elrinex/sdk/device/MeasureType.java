/*
 * toString returns the stored code, so concatenation or String.valueOf writes "0" or "1" rather
 * than the constant name.
 */
package com.elrinex.sdk.device;

/**
 * Whether a measurement is kept ("0") or only tried out ("1"); the text is what the records
 * store.
 */
public enum MeasureType {
    SAVE_DATA("0"),
    NO_SAVE_DATA("1");

    private final String mValue;

    MeasureType(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
