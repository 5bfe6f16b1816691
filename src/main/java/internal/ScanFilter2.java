/*
 * Rejects a scan result that is null or has no device or no scan record; the && order means the
 * getters run only on a non-null result.
 */
package internal;

import com.dravanex.qnble.scanner.ScanResult;

/**
 * Second filter on scan results, after the scale check: the result must name a device and carry
 * an advertisement.
 */
public class ScanFilter2 {
    public static boolean accept(ScanResult result) {
        return result != null && result.getDevice() != null && result.getScanRecord() != null;
    }
}
