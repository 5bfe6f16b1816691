/*
 * Shared timing settings. Those used in BaseValberiaConnect are seconds multiplied by 1000; for
 * example, SCAN_DEVICE_TIME_OUT 6 becomes 6000 ms.
 */
package com.torsavel.blelib.conn;

public class ConnectConfig {
    public static final int SCAN_DEVICE_TIME_OUT = 6;
    public static final int BLUETOOTH_CLOSE_INTERVAL = 1;
    public static final int DISCOVER_SERVICES_TIME_OUT = 3;
    public static final int CONNECT_TIME_OUT = 4;
    public static final int READ_BATTERY_TIME_INTERVAL = 60;

}
