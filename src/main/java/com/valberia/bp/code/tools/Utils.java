/*
 * Converts bytes to hex text by delegating to ByteUtils.toHexBytes.
 */
package com.valberia.bp.code.tools;

import app.device.util.ByteUtils;

public class Utils {
    /**
     * Hex text of the bytes, for example {0x0A, 0xFF} gives "0AFF".
     */
    public static String bytesToHexString(byte[] bytes) {
        return ByteUtils.toHexBytes(bytes);
    }
}
