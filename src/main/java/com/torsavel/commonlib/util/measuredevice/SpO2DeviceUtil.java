/*
 * Static helpers for the oximeter manager. They convert between the plugin's BTDeviceInfo and the
 * app's SpO2BleDevice, check whether the plugin is already connected to a given MAC, and format
 * bytes as hex text.
 */
package com.torsavel.commonlib.util.measuredevice;

import com.pridevan.plugin.ble.AHDevicePlugin;
import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTManagerStatus;
import com.torsavel.commonlib.entity.measuredevice.SpO2BleDevice;

public class SpO2DeviceUtil {

    /**
     * Returns null when the device or its MAC is null. Otherwise it copies the MAC, type, RSSI and
     * name, and sets source to 1.
     */
    public static SpO2BleDevice toBleDevice(BTDeviceInfo device) {
        if (device != null && device.getMacAddress() != null) {
            SpO2BleDevice wlPoid = new SpO2BleDevice();
            wlPoid.mac = device.getMacAddress();
            wlPoid.type = device.getDeviceType();
            wlPoid.rssi = device.getRssi();
            wlPoid.name = device.getDeviceName();
            wlPoid.source = 1;

            return wlPoid;
        }
        return null;
    }

    /**
     * The reverse mapping copies only MAC, name and type. RSSI and source are not carried over,
     * and the argument must not be null.
     */
    public static BTDeviceInfo toDevice(SpO2BleDevice device) {
        BTDeviceInfo btDeviceInfo = new BTDeviceInfo();
        btDeviceInfo.setMacAddress(device.mac);
        btDeviceInfo.setDeviceName(device.name);
        btDeviceInfo.setDeviceType(device.type);
        return btDeviceInfo;
    }


    /**
     * Both conditions must hold: manager status Syncing and ConnectSuccess reported for this MAC.
     * Connected while idle, or syncing with a different state, gives false.
     */
    public static boolean checkConnection(SpO2BleDevice device) {
        BTManagerStatus status = AHDevicePlugin.getInstance().getManagerStatus();
        BTConnectState state = AHDevicePlugin.getInstance().checkConnectState(
                device.mac);
        return status == BTManagerStatus.Syncing && state == BTConnectState.ConnectSuccess;
    }


    /**
     * Masking with 0xFF turns negative bytes into 0..255 before formatting. Single digits are
     * zero-padded, and the result is uppercased. For example, {0x0A, (byte)0xF3} gives "0AF3". A
     * null or empty array gives an empty string.
     */
    public static String byte2hexString(byte[] buf) {
        if (buf == null) {
            return ("");
        }
        String result = "";
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                result = result + ("0" + hex);
            } else {
                result = result + (hex);
            }
            if (i < buf.length - 1) {
                result = result + ("");
            }

        }
        return result.toUpperCase();
    }

}
