/*
 * Holds the caller's list itself rather than a copy, so later changes to that list change the
 * filter.
 */
package com.pridevan.plugin.ble.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The device types a search reports.
 */
public class BTScanFilter {
    private final List<BTDeviceType> deviceTypes;

    public BTScanFilter(List<BTDeviceType> deviceTypes) {
        // A null list becomes an empty one, so getDeviceTypes never returns null.
        this.deviceTypes = deviceTypes == null ? new ArrayList<BTDeviceType>() : deviceTypes;
    }

    public List<BTDeviceType> getDeviceTypes() {
        return deviceTypes;
    }
}
