/*
 * Collects the Bluetooth device rules used by the SDK. It maps advertised names to numeric device
 * types, decides from the address whether a device gets link result 1 or 2, supplies service and
 * characteristic UUIDs, rewrites certain scanned MAC addresses, flags phone models, and gates
 * features by firmware version. The type numbers returned by getDeviceTypeByName are the values
 * that getDeviceBtType, getDeviceNameByType and isDfthDevice(int) switch on. The link result 2 is
 * the one value for which getServiceUUID returns the ff00 service that matches the read, write and
 * descriptor UUIDs.
 */
package com.elrinex.sdk.Others.Constant;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Utils.StringUtils;
import com.elrinex.sdk.config.DfthConfig;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SupportedDevice {

    public static final String DISCARDED_MAC = "00:0E:0B:";
    public static final String CACHE_SOFT_VERSION = "V2.3.0I";
    public static final String LOST_SOFT_VERSION = "V2.2.0";
    public static final long BLUETOOTH_SOCKET_TIMEOUT = 1500;
    public static final int BLUETOOTH_SOCKET_TIMEOUT_COUNT = 10;
    public static final String LED_CONTROL_SOFT_VERSION = "V2.3.1";
    public static final String BATTER_SOFT_VERSION = "V2.3.0";
    public static final int T_LOWER_POWER = -200;
    public static final int T_NORMAL_POWER = -100;
    public static final int T_LOWEST_POWER = -300;
    private static final String COOLPAD = "Coolpad";
    private static final String LENOVO_PHONE = "Lenovo";
    private static final String HAIWEI_6A = "DLI-AL10";
    private static final String NOTE2 = "GT-7100";
    public static final UUID UUID_SE_SERVICE_2 = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_SE_SERVICE_4 = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");

    public static final UUID UUID_SE_READ_4 = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SE_WRITE_4 = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SE_DES_4 = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Contains only the ff00 service, not UUID_SE_SERVICE_2.
     */
    public static final UUID[] SERVICES_UUID = {
            UUID_SE_SERVICE_4,
    };

    public static List<String> mDfthNameList = Arrays.asList(
            "HMSoft",
            "TKECGH01",
            "TKECG_H01",
            "DFTHECG",
            "TKBPH01",
            "TKECG-H01B",
            "DFTHBP",
            "TKECGH_70_BLE",
            "TKECG-70",
            "TK-H01-"
    );
    private List<String> mEcgDeviceMacList = null;
    private List<String> mBpMacList = null;
    private List<String> mPrinterMacList = null;

    /**
     * Type 6 selects the blood pressure list and 1 selects the printer list; 7 and every other
     * value, including 0, fall through to the ECG list.
     */
    public List<String> getMacAddressList(int devicetype) {
        switch (devicetype) {
            case 6:
                return mBpMacList;
            case 1:
                return mPrinterMacList;
            case 7:
                return mEcgDeviceMacList;
            default:
                return mEcgDeviceMacList;
        }
    }

    public static List<String> getDeviceNameByType(int deviceType) {
        /*
         * Constants for bluetooth devices
         */
        if (deviceType == 7) {
            return Arrays.asList(
                    "DFTHECG",
                    "TKECG-70"
            );
        }
        if (deviceType == 8) {
            return Arrays.asList(
                    "HMSoft",
                    "TKECGH01"
            );
        }
        if (deviceType == 6) {//血压
            return Arrays.asList(
                    "TKBPH01",
                    "DFTHBP"
            );
        }
        if (deviceType == 1) {
            return Arrays.asList(
                    "QSprinter",
                    "QSPrinter"
            );
        }
        if (deviceType == 9) {
            return Arrays.asList(
                    "TK-H01-",
                    "TKECG-H01B"
            );
        }
        if (deviceType == 16) {
            return Arrays.asList(
                    "BJYC"
            );
        }
        if (deviceType == 17) {
            return Arrays.asList(
                    "ChoiceMMed_C208S"
            );
        }
        // Unlisted types, such as the 0 that getDeviceTypeByName returns for unknown names, get
        // the names of types 6, 7, 8 and 9 combined; printer names and those of types 16 and 17
        // are left out.
        return Arrays.asList(
                "DFTHECG",
                "TKECG-70",
                "HMSoft",
                "TKECGH01",
                "TKBPH01",
                "DFTHBP",
                "TK-H01-",
                "TKECG-H01B"
        );
    }

    /**
     * Maps an advertised device name to its device type; 0 if unknown.
     */
    public static int getDeviceTypeByName(String deviceName) {
        // Matching is case-insensitive for types 7, 16 and 17 but exact for 8, 6, 1 and 9. Type 9
        // also accepts any name starting with TK-H01-, for example TK-H01-A1.
        if (deviceName == null) return 0;

        if (deviceName.equalsIgnoreCase("DFTHECG")
                || deviceName.equalsIgnoreCase("TKECGH_70_BLE")
                || deviceName.equalsIgnoreCase("TKECG-70")
                )
            return 7;

        if (deviceName.equals("HMSoft")
                || deviceName.equals("TKECGH01")) {
            return 8;
        }

        if (deviceName.equals("TKBPH01")
                || deviceName.equals("DFTHBP")) {
            return 6;
        }

        if (deviceName.equals("QSprinter") || deviceName.equals("QSPrinter")) {
            return 1;
        }

        if (deviceName.startsWith("TK-H01-")
                || deviceName.equals("TKECG-H01B")) {
            return 9;
        }

        if (deviceName.equalsIgnoreCase("BJYC"))
            return 16;

        if (deviceName.equalsIgnoreCase("ChoiceMMed_C208S"))
            return 17;

        return 0;
    }

    /**
     * Returns 1 for the listed prefixes, for types 1 and 6, and wherever the adapter reports
     * DEVICE_TYPE_CLASSIC. Returns 2 for type 9 and for other reported types, and 0 for unhandled
     * types. For types 7 and 8 the address must be non-null, and getRemoteDevice throws
     * IllegalArgumentException for a malformed address.
     */
    public static int getDeviceBtType(String address, int deviceType) {
        switch (deviceType) {
            case 7:
            case 8:
                // these address prefixes are always treated as classic devices
                if (address.contains("00:0E:0E:")
                        || address.contains("00:15:83:")
                        || address.contains("00:1B:35:")
                        )
                    return 1;

                BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
                // With raalECG set, only a reported classic type gives 1, so a device of unknown
                // type gives 2; without it, unknown and classic both give 1. LE and dual-mode
                // devices give 2 in both cases.
                if (DfthConfig.getConfig().ecgConfig.ecgUploadConfig.raalECG) {
                    return remoteDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC ? 1 : 2;
                } else {
                    return remoteDevice.getType() == BluetoothDevice.DEVICE_TYPE_UNKNOWN
                            || remoteDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC
                            ? 1 : 2;
                }
            case 1:
            case 6:
                return 1;
            case 9:
                return 2;

        }

        return 0;
    }

    public static boolean isDfthDevice(String deviceName) {
        // Uses an exact, case-sensitive list match, so TK-H01-A1, which getDeviceTypeByName maps
        // to 9, is not found here, and neither is a lowercase dfthecg.
        return mDfthNameList.contains(deviceName);
    }

    /**
     * Unlike the name-based overload, this excludes printer type 1 and types 16 and 17.
     */
    public static boolean isDfthDevice(int deviceType) {
        return deviceType == 7 || deviceType == 8
                || deviceType == 6 ||
                deviceType == 9;
    }

    /**
     * Only 2 selects UUID_SE_SERVICE_4; any other value falls through to UUID_SE_SERVICE_2.
     */
    public static UUID getServiceUUID(int deviceType) {
        switch (deviceType) {
            case 2:
                return UUID_SE_SERVICE_4;

            default:
                return UUID_SE_SERVICE_2;
        }
    }

    public static UUID getReadUUID() {
        return UUID_SE_READ_4;
    }

    public static UUID getWriteUUID() {
        return UUID_SE_WRITE_4;
    }

    public static UUID getDesUUID() {
        return UUID_SE_DES_4;
    }


    /**
     * True for phone models whose bluetooth adapter needs a restart.
     */
    public static boolean isNeedRestartBluetoothAdapter() {
        // Runs a case-insensitive substring test of Build.MODEL against the Lenovo and DLI-AL10
        // constants, so any model containing either one matches; an empty model never matches.
        if (!TextUtils.isEmpty(Build.MODEL)
                && (Build.MODEL.toLowerCase().contains(LENOVO_PHONE.toLowerCase())
                || Build.MODEL.toLowerCase().contains(HAIWEI_6A.toLowerCase()))
                )
            return true;

        return false;
    }

    /**
     * Rewrites two address prefixes and returns a new device obtained for the rewritten address
     * from the default adapter. Any other address passes through unchanged, and null returns null.
     */
    public static BluetoothDevice filter(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) return null;
        String lastAddress = bluetoothDevice.getAddress();
        // Index 7 is the second hex digit of the third byte, so a third byte of 0B becomes 0E,
        // which is one of the prefixes getDeviceBtType sends to 1. This holds only when the match
        // starts the address.
        if (lastAddress.toUpperCase().contains("00:0E:0B")) {
            char[] charAddress = lastAddress.toCharArray();
            charAddress[7] = 'E';
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(String.valueOf(charAddress));
        } else if (lastAddress.toLowerCase().contains("c0:15:83")) {
            char[] charAddress = lastAddress.toCharArray();
            charAddress[0] = '0';
            charAddress[1] = '0';
            bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(String.valueOf(charAddress));
        }
        return bluetoothDevice;
    }

    /**
     * Versions are compared numerically, segment by segment, against BATTER_SOFT_VERSION; a
     * missing segment counts as 0. Type 7 and empty versions are always supported.
     */
    public static boolean supportBatteryCheck(int deviceType, String softVersion) {
        // Type 7 returns true before the version is even looked at.
        if (deviceType == 7) return true;
        if (TextUtils.isEmpty(softVersion)) return true;
        return !StringUtils.judgeStringVersionBig(BATTER_SOFT_VERSION, softVersion); // 小于则为旧版
    }

    public static boolean supportLEDControl(String softVersion) {
        if (TextUtils.isEmpty(softVersion)) return false;
        // Unlike supportBatteryCheck, an empty version gives false here.
        return !StringUtils.judgeStringVersionBig(LED_CONTROL_SOFT_VERSION, softVersion); // 小于则为旧版
    }

    public static boolean supportCacheDataCheck(String softVersion) {
        // Returns false for every version, empty or not.
        return false;
    }

    /**
     * Same numeric comparison against LOST_SOFT_VERSION, but an empty version means
     * unsupported here.
     */
    public static boolean supportLostCheck(String softVersion) {
        if (TextUtils.isEmpty(softVersion)) return false;
        return !StringUtils.judgeStringVersionBig(LOST_SOFT_VERSION, softVersion); // 小于则为旧版
    }
}
