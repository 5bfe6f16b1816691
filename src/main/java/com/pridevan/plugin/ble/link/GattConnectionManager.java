/*
 * Wraps the platform BluetoothManager and adapter behind lookups that give null, false or an empty
 * list when Bluetooth is missing or off. init must run first with a Context; until then getAdapter
 * is null and every check built on it reports no Bluetooth. Devices found by searches are kept by
 * address for findDevice. Next to that sit lookups among bonded devices and a device built from an
 * address alone.
 */
package com.pridevan.plugin.ble.link;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Access to the Bluetooth adapter: its state, the LE scanner and the devices the plugin can
 * connect to.
 */
public final class GattConnectionManager {
    /**
     * Created lazily by getInstance, then shared.
     */
    private static GattConnectionManager instance;

    private Context context;
    private BluetoothManager bluetoothManager;
    // Devices seen by the last searches, keyed by upper-case address
    private final Map<String, BluetoothDevice> foundDevices = new ConcurrentHashMap<>();

    private GattConnectionManager() {
    }

    public static synchronized GattConnectionManager getInstance() {
        if (instance == null) {
            instance = new GattConnectionManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept in place of the given one. The singleton holds it for
        // the life of the process, so this avoids holding an activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A null manager is tolerated; every method below checks it.
        this.bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    public Context getContext() {
        return context;
    }

    public BluetoothAdapter getAdapter() {
        return bluetoothManager != null ? bluetoothManager.getAdapter() : null;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Null while Bluetooth is off.
     */
    public BluetoothLeScanner getLeScanner() {
        BluetoothAdapter adapter = getAdapter();
        // The scanner is handed out only while the adapter is enabled. This is what makes
        // BTScanController.startScan fail when Bluetooth is off.
        return adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    public void putFoundDevice(BluetoothDevice device) {
        if (device != null && device.getAddress() != null) {
            // Upper-cased keys let findDevice match an address given in either case. A later
            // sighting of the same address replaces the stored object.
            foundDevices.put(device.getAddress().toUpperCase(), device);
        }
    }

    public BluetoothDevice findDevice(String mac) {
        // Finds only devices recorded by putFoundDevice, never bonded or remote ones.
        return mac == null ? null : foundDevices.get(mac.toUpperCase());
    }

    public BluetoothDevice findBondedDevice(String mac) {
        Set<BluetoothDevice> devices = getBondedDevices();
        // Null before init, or when the adapter gives no bonded set.
        if (mac == null || devices == null) {
            return null;
        }
        for (BluetoothDevice device : devices) {
            // Platform addresses are upper case, so the comparison ignores case to accept a
            // lower-case mac.
            if (mac.equalsIgnoreCase(device.getAddress())) {
                return device;
            }
        }
        return null;
    }

    /**
     * A device object built from the address alone; null when the address is not valid.
     */
    public BluetoothDevice findRemoteDevice(String mac) {
        BluetoothAdapter adapter = getAdapter();
        // checkBluetoothAddress accepts only upper-case hex, so a lower-case address gives null
        // here, unlike findDevice.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        // getRemoteDevice returns an object for any valid address, whether or not the device is in
        // range.
        return adapter.getRemoteDevice(mac);
    }

    public List<BluetoothDevice> getConnectedDevices() {
        if (bluetoothManager == null) {
            return new ArrayList<>();
        }
        // Only the GATT profile is queried; before init the list is empty.
        return bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
    }

    public Set<BluetoothDevice> getBondedDevices() {
        BluetoothAdapter adapter = getAdapter();
        // Null rather than empty when there is no adapter; findBondedDevice handles that.
        return adapter != null ? adapter.getBondedDevices() : null;
    }
}
