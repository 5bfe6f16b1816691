/*
 * Runs one LE search at a time for the device types in a BTScanFilter. startScan turns each type's
 * service UUIDs from ProtocolRegistry into platform scan filters. Each result is matched against
 * the same services and given the first matching type and its protocol. The result is then cached
 * by broadcast ID, recorded in GattConnectionManager's found devices, and passed to the listener.
 * The filter, listener and cache belong to the current search and are replaced by the next
 * startScan. stopScan only stops delivery, so devices already found can still be looked up.
 */
package com.pridevan.plugin.ble.device.logic;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;

import com.pridevan.plugin.ble.OnSearchingListener;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.data.BTScanFilter;
import com.pridevan.plugin.ble.device.base.ProtocolRegistry;
import com.pridevan.plugin.ble.link.GattConnectionManager;
import com.pridevan.plugin.ble.link.log.BleLogger;
import com.pridevan.plugin.ble.link.log.LogLevel2;
import com.pridevan.plugin.ble.utils.AddressUtils;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Searches for devices that advertise a service registered for one of the filter's device types,
 * and reports each one with that type.
 */
public final class BTScanController extends BleLogger {
    /**
     * Created lazily by getInstance, then shared.
     */
    private static BTScanController instance;

    // Devices found by the current search, keyed by broadcast ID
    private final Map<String, BTDeviceInfo> scanCache = new ConcurrentHashMap<>();
    private BTScanFilter scanFilter;
    private OnSearchingListener searchingListener;
    private BluetoothLeScanner scanner;
    /**
     * Volatile because handleScanResult and onScanFailed read and write it without the lock that
     * guards startScan and stopScan.
     */
    private volatile boolean scanning;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handleScanResult(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                handleScanResult(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Marks the search as over so later results are dropped. The cache and listener are
            // kept.
            scanning = false;
            printLogMessage(getGeneralLogInfo(null, "scan failed,code=" + errorCode, LogLevel2.Warning_Message, null, true));
        }
    };

    private BTScanController() {
    }

    public static synchronized BTScanController getInstance() {
        if (instance == null) {
            instance = new BTScanController();
        }
        return instance;
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Fails when Bluetooth is off or the filter names no type with a registered service. A search
     * still running is replaced.
     */
    public synchronized boolean startScan(BTScanFilter filter, OnSearchingListener listener) {
        // One platform filter is made per service. The platform reports a device that matches any
        // one of them.
        List<ScanFilter> scanFilters = new ArrayList<>();
        if (filter != null) {
            for (BTDeviceType type : filter.getDeviceTypes()) {
                for (String service : serviceUuids(type)) {
                    scanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(service)).build());
                }
            }
        }
        BluetoothLeScanner leScanner = GattConnectionManager.getInstance().getLeScanner();
        // Without this check an empty list would make the platform report every device nearby.
        if (leScanner == null || scanFilters.isEmpty()) {
            printLogMessage(getGeneralLogInfo(null, "failed to start scan,scanner=" + leScanner
                    + ", filters=" + scanFilters.size(), LogLevel2.Warning_Message, null, true));
            return false;
        }
        // The running search is stopped only after the checks pass, so a refused call leaves it
        // running.
        stopScan();
        scanCache.clear();
        scanFilter = filter;
        searchingListener = listener;
        scanner = leScanner;
        // Set before the platform starts, so results that arrive at once aren't dropped by
        // handleScanResult.
        scanning = true;
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        leScanner.startScan(scanFilters, settings, scanCallback);
        return true;
    }

    public synchronized boolean stopScan() {
        if (!scanning) {
            return false;
        }
        scanning = false;
        searchingListener = null;
        // With Bluetooth off the platform scanner can throw, so only the local state is reset.
        if (scanner != null && GattConnectionManager.getInstance().isBluetoothEnabled()) {
            scanner.stopScan(scanCallback);
        }
        return true;
    }

    public void removeScanCaching(String address) {
        // The address goes through AddressUtils.format, the same as in getScanCaching. A null
        // result removes nothing.
        String broadcastId = AddressUtils.format(address);
        if (broadcastId != null) {
            scanCache.remove(broadcastId);
        }
    }

    /**
     * The device as the current search found it; null when it was not found.
     */
    public BTDeviceInfo getScanCaching(String address) {
        String broadcastId = AddressUtils.format(address);
        return broadcastId == null ? null : scanCache.get(broadcastId);
    }

    private static List<String> serviceUuids(BTDeviceType type) {
        // The type's value is passed as a decimal string, so value 5 becomes "5". A type with no
        // registered services gets an empty list, which adds no filter and never matches.
        List<String> services = ProtocolRegistry.getInstance().getServiceUuidsByType(String.format("%d", type.getValue()));
        return services != null ? services : new ArrayList<String>();
    }

    /**
     * The first filter type one of whose services the device advertises; null when none.
     */
    private BTDeviceType matchDeviceType(List<ParcelUuid> advertised) {
        // ScanRecord gives null when the advertisement lists no service UUIDs, so such a device
        // gets no type.
        if (scanFilter == null || advertised == null) {
            return null;
        }
        for (BTDeviceType type : scanFilter.getDeviceTypes()) {
            for (String service : serviceUuids(type)) {
                for (ParcelUuid uuid : advertised) {
                    // ParcelUuid prints lower case, so a service registered in upper case still
                    // matches.
                    if (service.equalsIgnoreCase(uuid.toString())) {
                        // The filter's type order decides: a device advertising services of two
                        // listed types gets the earlier type.
                        return type;
                    }
                }
            }
        }
        return null;
    }

    private void handleScanResult(ScanResult result) {
        // Read once into a local, so a stopScan on another thread between the check and the call
        // can't leave a null listener.
        OnSearchingListener listener = searchingListener;
        ScanRecord record = result == null ? null : result.getScanRecord();
        // Drops results the platform still delivers after stopScan or onScanFailed.
        if (!scanning || listener == null || record == null || result.getDevice() == null) {
            return;
        }
        BTDeviceType type = matchDeviceType(record.getServiceUuids());
        if (type == null) {
            return;
        }
        // Only reached after matchDeviceType found a service, so getServiceUuids isn't null here.
        List<UUID> services = new ArrayList<>();
        for (ParcelUuid uuid : record.getServiceUuids()) {
            services.add(uuid.getUuid());
        }
        BTDeviceInfo info = new BTDeviceInfo();
        info.setMacAddress(result.getDevice().getAddress());
        // The advertised name comes first, and the device's stored name is the fallback.
        info.setDeviceName(record.getDeviceName() != null ? record.getDeviceName() : result.getDevice().getName());
        info.setDeviceType(type.getValue());
        info.setRssi(result.getRssi());
        info.setProtocolType(ProtocolRegistry.getInstance().findProtocolType(services).toString());
        info.setAdvertisementData(ByteUtils.bytesToHex(record.getBytes()));
        GattConnectionManager.getInstance().putFoundDevice(result.getDevice());
        // A device seen again overwrites its entry, so the cache holds the latest RSSI and
        // advertisement. The listener hears every sighting, not just the first.
        scanCache.put(info.getBroadcastID(), info);
        listener.onSearchResults(info);
    }
}
