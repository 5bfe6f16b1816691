/*
 * Builds deferred device lookups for each device kind. Most methods check Bluetooth permission at
 * once, pack the address, two int codes and a time value into a ScanDeviceInfo, and hand it to
 * createCall. When that call runs, it scans with BluetoothScanAction, turns the found
 * BluetoothDevice into a device object through DfthDevice.Factoty, and caches the object in
 * mDevices. getLeDevice, getConfigDevice and the address branch of
 * getSingleEcgDeviceAndConnectMethod build their own calls instead.
 */
package com.elrinex.sdk.device.factory;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.BluetoothConfigScanAction;
import com.elrinex.sdk.bluetooth.BluetoothScanAction;
import com.elrinex.sdk.bluetooth.BluetoothScanMoreAction;
import com.elrinex.sdk.device.DfthBoDevice;
import com.elrinex.sdk.device.DfthBpDevice;
import com.elrinex.sdk.device.DfthConfigDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.DfthSingleECGDevice;
import com.elrinex.sdk.device.DfthStoreSingleECGDevice;
import com.elrinex.sdk.device.DfthTwelveECGDevice;
import com.elrinex.sdk.device.YCGluDevice;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.permission.DfthPermissionException;
import com.elrinex.sdk.permission.DfthPermissionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RealDfthDeviceFactory implements DfthDeviceFactory {

    /**
     * Holds at most one device per class-name key. createCall keys by the requested class, while
     * getSingleEcgDeviceAndConnectMethod keys by the created object's runtime class, so the two
     * share an entry only when those names match.
     */
    private HashMap<String, DfthDevice> mDevices = new HashMap<String, DfthDevice>();

    @Override
    public DfthCall<DfthBpDevice> getBpDevice(final String macAddr) throws DfthPermissionException {
        // The permission check runs when the call is built, so a missing permission throws here
        // rather than inside execute.
        DfthPermissionManager.assertBluetoothPermission();
        ScanDeviceInfo deviceInfo = new ScanDeviceInfo(macAddr, 6, 1, 30 * 1000);
        return createCall(DfthBpDevice.class, deviceInfo);
    }

    @Override
    public DfthCall<DfthTwelveECGDevice> getEcgDevice(final String macAddr) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();
        ScanDeviceInfo deviceInfo = new ScanDeviceInfo(macAddr, 7, 1, 30 * 1000);
        return createCall(DfthTwelveECGDevice.class, deviceInfo);
    }

    @Override
    public DfthCall<DfthSingleECGDevice> getSingleEcgDevice(final String macAddr) throws DfthPermissionException {
        // Delegates with connection type 0, the value several other methods also pass.
        return getSingleEcgDevice(macAddr, 0);
    }

    @Override
    public DfthCall<DfthSingleECGDevice> getSingleEcgDeviceAndConnectMethod(final String macAddress, final int connectType) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();
        // A null address throws NullPointerException here. A non-empty address skips scanning: the
        // call builds the device straight from getRemoteDevice, without the cached-device state
        // check that createCall makes.
        if (!macAddress.equals("")) {
            return new SimpleDfthCall<DfthSingleECGDevice>() {
                @Override
                public DfthResult<DfthSingleECGDevice> execute() {
                    ScanDeviceInfo deviceInfo = new ScanDeviceInfo(macAddress, 8, 2, 60 * 1000, connectType);
                    // Android's getRemoteDevice throws IllegalArgumentException for a malformed
                    // address. Under asyncExecute this reaches the callback as a result carrying
                    // the exception message.
                    BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
                    DfthDevice device = DfthDevice.Factoty.createDeviceByType(bluetoothDevice, deviceInfo);
                    mDevices.put(device.getClass().getName(), device);
                    // The cast throws ClassCastException if createDeviceByType returned another
                    // kind for this info.
                    DfthSingleECGDevice singleECGDevice = (DfthSingleECGDevice) device;
                    DfthResult<DfthSingleECGDevice> result = new DfthResult<DfthSingleECGDevice>(singleECGDevice);
                    return result;
                }
            };
        }
        // Only reached with an empty address, so this path scans; connectType is applied here as
        // well.
        ScanDeviceInfo deviceInfo = new ScanDeviceInfo(macAddress, 8, 2, 60 * 1000, 0);
        deviceInfo.setConnectMethod(connectType);
        return createCall(DfthSingleECGDevice.class, deviceInfo);

    }

    @Override
    public DfthCall<DfthSingleECGDevice> getSingleEcgDevice(final String macAddr, final int connectType) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();
        // Unlike getSingleEcgDeviceAndConnectMethod, this always scans, even when an address is
        // given.
        ScanDeviceInfo deviceInfo = new ScanDeviceInfo(macAddr, 8, 2, 60 * 1000, connectType);
        return createCall(DfthSingleECGDevice.class, deviceInfo);
    }

    @Override
    public DfthCall<YCGluDevice> getGluDevice(final String macAddr) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();
        ScanDeviceInfo deviceInfo = new ScanDeviceInfo(macAddr, 16, 2, 60000, 0);
        return createCall(YCGluDevice.class, deviceInfo);
    }

    @Override
    public DfthCall<DfthBoDevice> getBoDevice(final String macAddr) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();
        ScanDeviceInfo deviceInfo = new ScanDeviceInfo(macAddr, 17, 2, 60000, 0);
        return createCall(DfthBoDevice.class, deviceInfo);
    }

    @Override
    public DfthCall<DfthStoreSingleECGDevice> getStoreSingleECGDevice(final String macAddr) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();
        ScanDeviceInfo deviceInfo = new ScanDeviceInfo(macAddr, 9, 2, 60 * 1000, 0);
        return createCall(DfthStoreSingleECGDevice.class, deviceInfo);
    }

    @Override
    public DfthCall<DfthDevice> getDevice() throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();
        // Uses an empty address with 3 as the third int, where the address-based methods pass 1 or
        // 2. getDevice(int) builds the same info.
        ScanDeviceInfo deviceInfo = new ScanDeviceInfo("", 0, 3, 30 * 1000);
        return createCall(DfthDevice.class, deviceInfo);
    }


    @Override
    public DfthCall<DfthDevice> getLeDevice(final String[] macAddrs, int[] connectTypes) throws DfthPermissionException {
        // A null or empty list falls back to getDevice(), which makes its own permission check.
        if (macAddrs == null || macAddrs.length == 0) {
            return getDevice();
        }
        DfthPermissionManager.assertBluetoothPermission();
        final List<ScanDeviceInfo> infos = new ArrayList<>();
        // connectTypes must be at least as long as macAddrs, or the loop throws
        // ArrayIndexOutOfBoundsException; a null connectTypes throws NullPointerException. Each
        // int fills the second slot, where other methods pass a fixed code.
        for (int i = 0; i < macAddrs.length; i++) {
            ScanDeviceInfo deviceInfo = new ScanDeviceInfo(macAddrs[i], connectTypes[i], 2, 30 * 1000);
            infos.add(deviceInfo);
        }
        return new SimpleDfthCall<DfthDevice>() {

            @Override
            public DfthResult<DfthDevice> execute() {
                // Cancellation is checked before the scan, after it, and after unpacking its
                // result, so a cancel at any of those points yields the cancel result instead of a
                // device.
                if (isCancelled()) {
                    return cancelResult();
                }
                BluetoothScanMoreAction scanAction = new BluetoothScanMoreAction(infos);
                // Storing the action in mCancell lets cancel() forward to the scan while
                // perfromSyncAction blocks on it.
                mCancell = scanAction;
                DfthResult scanResult = DispatchUtils.perfromSyncAction(scanAction);
                if (isCancelled()) {
                    return cancelResult();
                }

                // This action returns a DfthDevice directly. This path neither reads nor updates
                // mDevices.
                DfthDevice scanDevice = (DfthDevice) scanResult.getReturnData();
                if (isCancelled()) {
                    return cancelResult();
                }

                if (scanDevice == null) {
                    return new DfthResult<DfthDevice>(null, scanResult.getErrorMessage());
                }
                DfthResult<DfthDevice> result = new DfthResult<DfthDevice>(scanDevice);
                return result;
            }
        };
    }

    @Override
    public DfthCall<DfthDevice> getDevice(int connectType) throws DfthPermissionException {
        DfthPermissionManager.assertBluetoothPermission();
        ScanDeviceInfo deviceInfo = new ScanDeviceInfo("", 0, 3, 30 * 1000);
        // Same scan info as getDevice(), with the connection method set afterwards.
        deviceInfo.setConnectMethod(connectType);
        return createCall(DfthDevice.class, deviceInfo);
    }

    @Override
    public DfthCall<DfthConfigDevice> getConfigDevice(final String macAddr) throws DfthPermissionException {
        // Everything is built inside execute, so nothing is checked when the call is created.
        // Cancellation only takes effect before execute starts, through syncExecute.
        return new SimpleDfthCall<DfthConfigDevice>() {
            @Override
            public DfthResult<DfthConfigDevice> execute() {
                ScanDeviceInfo deviceInfo = new ScanDeviceInfo(macAddr, 0, 2, 30 * 1000);
                deviceInfo.setConnectMethod(102);
                BluetoothConfigScanAction scanAction = new BluetoothConfigScanAction(deviceInfo);
                DfthResult scanResult = DispatchUtils.perfromSyncAction(scanAction);
                // The config scan yields a raw BluetoothDevice, which is wrapped in a new
                // DfthConfigDevice and not cached in mDevices.
                BluetoothDevice scanDevice = (BluetoothDevice) scanResult.getReturnData();
                if (scanDevice == null) {
                    return new DfthResult<DfthConfigDevice>(null, scanResult.getErrorMessage());
                }
                return new DfthResult<DfthConfigDevice>(new DfthConfigDevice(scanDevice));
            }
        };
    }

    /**
     * Allows one live device per requested class. If the cache holds one whose state is not 11,
     * that device is returned together with a message asking to disconnect first. Otherwise the
     * old device is destroyed and a fresh scan runs.
     */
    private <T extends DfthDevice> DfthCall<T> createCall(final Class<T> tClass, final ScanDeviceInfo deviceInfo) {
        return new SimpleDfthCall<T>() {
            @Override
            public DfthResult<T> execute() {
                DfthDevice device = mDevices.get(tClass.getName());
                if (device != null) {
                    // 11: disconnected
                    if (device.getDeviceState() != 11) {
                        // The result carries both the existing device and the message, so a caller
                        // that reads only the data still gets a device.
                        return new DfthResult<T>((T) device, "扫描新设备前，请断开当前设备");
                    } else {
                        // The destroyed device stays in mDevices until a scan succeeds. A failed
                        // or cancelled scan therefore leaves it cached.
                        device.onDestory();
                    }
                }
                if (isCancelled()) {
                    return cancelResult();
                }
                BluetoothScanAction scanAction = new BluetoothScanAction(deviceInfo);
                // Registers the scan so cancel() can forward to it.
                mCancell = scanAction;
                DfthResult scanResult = DispatchUtils.perfromSyncAction(scanAction);
                if (isCancelled()) {
                    return cancelResult();
                }

                BluetoothDevice scanDevice = (BluetoothDevice) scanResult.getReturnData();
                if (isCancelled()) {
                    return cancelResult();
                }

                if (scanDevice == null) {
                    return new DfthResult<T>(null, scanResult.getErrorMessage());
                }
                // device is still the old, already destroyed entry here. Its data listener is
                // unbound only once a replacement has been found.
                if (device != null) {
                    device.unBindDataListener();
                }
                // The unchecked (T) cast below is not verified at run time. A mismatch with tClass
                // surfaces as ClassCastException where the caller uses the result.
                device = DfthDevice.Factoty.createDeviceByType(scanDevice, deviceInfo);

                // Keyed by the requested class, as the lookup above is.
                mDevices.put(tClass.getName(), device);

                DfthResult<T> result = new DfthResult<T>((T) device);
                return result;
            }
        };
    }
}
