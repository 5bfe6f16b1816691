package com.elrinex.sdk.Others.Utils;

public class StringUtils {

    /**
     * "A1:B2" or "a1b2" give {0xA1, 0xB2}; characters other than hex digits are skipped.
     */
    public static byte[] hexStringToBytes(String hex) {
        String digits = hex.replaceAll("[^0-9A-Fa-f]", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Whether version is above base, comparing the dotted numbers in order; a leading letter such
     * as "V" is ignored, so "V2.0.1" is above "1.9.9".
     */
    public static boolean judgeStringVersionBig(String version, String base) {
        String[] a = version.replaceAll("[^0-9.]", "").split("\\.");
        String[] b = base.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && a[i].length() > 0 ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].length() > 0 ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
