/*
 * toString yields the extension with its dot, so a path plus a constant gives a file name, which
 * is how ECGFiles builds them.
 */
package com.elrinex.sdk.file;

/**
 * The files of a recording; each gives its file extension as text.
 */
public enum ECGFileFormat {
    /** Samples, after a 100-byte header. */
    ECG(".ecg"),
    /** 40-byte beat results. */
    DAT(".dat"),
    /** Description of the recording. */
    INI(".ini"),
    /** Movement states. */
    SPORT(".sport"),
    ZIP(".zip"),
    DATA(".data");

    private final String mExtension;

    ECGFileFormat(String extension) {
        mExtension = extension;
    }

    @Override
    public String toString() {
        return mExtension;
    }
}
