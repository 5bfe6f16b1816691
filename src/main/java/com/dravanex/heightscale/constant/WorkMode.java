/*
 * Decodes a height scale's work-mode byte by a linear scan of values().
 */
package com.dravanex.heightscale.constant;

/**
 * What a height scale measures: height only, or height with body fat. Unknown codes give null.
 */
public enum WorkMode {
    HEIGHT(1),
    FAT(2);

    private final int code;

    WorkMode(int code) {
        this.code = code;
    }

    public static WorkMode createWorkMode(byte code) {
        for (WorkMode mode : values()) {
            // Only bytes 1 and 2 match; a caller must handle null for any other byte.
            if (mode.code == code) {
                return mode;
            }
        }
        return null;
    }
}
