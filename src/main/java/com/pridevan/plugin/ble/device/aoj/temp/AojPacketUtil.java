/*
 * Computes the one-byte additive checksum of command frames.
 */
package com.pridevan.plugin.ble.device.aoj.temp;

/**
 * Checksum of AOJ command frames.
 */
public final class AojPacketUtil {

    private AojPacketUtil() {
    }

    /**
     * The sum of the first len bytes, kept to its low eight bits.
     */
    public static int checksum(byte[] bytes, int len) {
        int sum = 0;
        // A len past the end sums the whole array instead of throwing, and len 0 gives 0. Example:
        // 0x02 and 0xFF sum to 257, which gives 0x01.
        for (int i = 0; i < len && i < bytes.length; i++) {
            sum += bytes[i] & 0xFF;
        }
        return sum & 0xFF;
    }
}
