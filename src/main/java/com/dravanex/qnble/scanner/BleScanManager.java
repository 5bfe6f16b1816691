/*
 * Holds the app id in a static field for the prefix check, which lowercases it first; a null id
 * gives false.
 */
package com.dravanex.qnble.scanner;

/**
 * What the scan knows of the app: its SDK app id.
 */
public class BleScanManager {
    public static String NOW_APP_ID;

    /**
     * Apps of the Renpho brand keep the scan quiet in the log.
     */
    public static boolean isRenphoAppId() {
        return NOW_APP_ID != null && NOW_APP_ID.toLowerCase().startsWith("renpho");
    }
}
