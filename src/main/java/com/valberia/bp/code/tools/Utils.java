package com.valberia.bp.code.tools;

public class Utils {
    /**
     * Hex text of the bytes, for example {0x0A, 0xFF} gives "0AFF".
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
