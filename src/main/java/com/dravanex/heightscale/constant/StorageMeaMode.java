/*
 * Decodes the one-byte storage mode of a height-scale record by scanning values() for a matching
 * code.
 */
package com.dravanex.heightscale.constant;

/**
 * What a stored height-scale record measured: height only, or height with body fat. Unknown
 * codes give null.
 */
public enum StorageMeaMode {
    HEIGHT(1),
    FAT(2);

    private final int code;

    StorageMeaMode(int code) {
        this.code = code;
    }

    public static StorageMeaMode createStorageMeaMode(byte code) {
        for (StorageMeaMode mode : values()) {
            // The byte widens to int, so only bytes 1 and 2 match; any other gives null.
            if (mode.code == code) {
                return mode;
            }
        }
        return null;
    }
}
