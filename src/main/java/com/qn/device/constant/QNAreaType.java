/*
 * An area choice with its numeric code; only Asia, with code 0, is defined.
 */
package com.qn.device.constant;

/**
 * Area of the user, which selects the fat grading of VA scales.
 */
public enum QNAreaType {
    AreaTypeAsia(0);

    private final int code;

    QNAreaType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
