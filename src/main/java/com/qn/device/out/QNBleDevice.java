/*
 * Turns a scan advertisement into a scale description and answers capability questions from it.
 * getBleDevice first checks the result with ScaleBleUtils.isQNScale, then copies nine manufacturer
 * bytes into fields: model id from bytes 0-1, then device type, decoder category, flag bits,
 * function bits, default algorithm, measure type and extra flags. Each is-method tests one bit or
 * compares one field, so the answers only mean something on instances built from an advertisement;
 * an instance from init has all bits clear and answers false. parseData and getBleDevice return a
 * new object and leave the receiver unchanged.
 */
package com.qn.device.out;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.qn.device.constant.QNScreenState;

/**
 * A scale seen in a scan, with what its advertisement says about it (layout in ScaleBleUtils).
 */
public class QNBleDevice {
    private String mac;
    private String bluetoothName;
    private int rssi;
    private String modeId;
    private int deviceType;
    private int decoderDeviceType;
    private int defaultAlgorithm;
    private int type;
    private int flags;
    private int functions;
    private int extraFlags;
    private boolean supportControlFatMeasurement;
    private boolean supportUpdateIdentifyWeight;

    /**
     * The device of an advertisement, or null when it is not from one of the SDK's scales.
     */
    public QNBleDevice parseData(BluetoothDevice device, int rssi, byte[] scanRecord) {
        return getBleDevice(new ScanResult(device, ScanRecord.parseFromBytes(scanRecord), rssi, null));
    }

    /**
     * The same from a MAC and the advertisement as hex text.
     */
    @Deprecated
    public QNBleDevice parseData(String mac, String scanRecord) {
        // The hex text must have an even length and the MAC must pass the platform check; a pair
        // that is not hex makes Integer.parseInt throw NumberFormatException instead of returning
        // null.
        if (mac == null || scanRecord == null || scanRecord.length() % 2 != 0 || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        // Two hex characters per byte, e.g. "02011A" gives the three bytes 0x02, 0x01, 0x1A.
        byte[] bytes = new byte[scanRecord.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(scanRecord.substring(i * 2, i * 2 + 2), 16);
        }
        // RSSI is passed as 0 because the text form carries no signal strength.
        return parseData(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), 0, bytes);
    }

    public QNBleDevice getBleDevice(ScanResult result) {
        // Results that are not scales are rejected before any manufacturer bytes are read, so
        // bytes 0 to 8 below are only read after isQNScale has accepted the result.
        if (!ScaleBleUtils.isQNScale(result)) {
            return null;
        }
        byte[] value = result.getFirstManufacturerValue();
        QNBleDevice device = new QNBleDevice();
        device.mac = result.getDevice().getAddress();
        String name = result.getScanRecord().getDeviceName();
        // The name in the advertisement wins; the name the system holds for the device is the
        // fallback.
        device.bluetoothName = name != null ? name : result.getDevice().getName();
        device.rssi = result.getRssi();
        device.modeId = ConvertUtils.bytes2HexString(value[0], value[1]);
        // Each byte is masked with 0xFF so values 128 to 255 stay positive instead of
        // sign-extending, e.g. byte 0x95 becomes 149, not -107.
        device.deviceType = value[2] & 0xFF;
        device.decoderDeviceType = value[3] & 0xFF;
        device.flags = value[4] & 0xFF;
        device.functions = value[5] & 0xFF;
        device.defaultAlgorithm = value[6] & 0xFF;
        device.type = value[7] & 0xFF;
        device.extraFlags = value[8] & 0xFF;
        return device;
    }

    /**
     * A device known only by model and MAC, as in stored data.
     */
    public QNBleDevice init(String modeId, String mac) {
        this.modeId = modeId;
        this.mac = mac;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return bluetoothName;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public int getRssi() {
        return rssi;
    }

    public String getModeId() {
        return modeId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getDecoderDeviceType() {
        return decoderDeviceType;
    }

    public int getDefaultAlgorithm() {
        return defaultAlgorithm;
    }

    /**
     * Measure type: 1 for a weight-only scale.
     */
    public int getType() {
        return type;
    }

    public QNScreenState getScreenState() {
        // Bit 0 of flags means the screen is on, and bit 1 then picks the new-mode state: flags
        // 0x03 gives NEW_MODE_OPEN, 0x01 gives OPEN, and 0x02 gives CLOSE because bit 0 is clear.
        if ((flags & 0x01) == 0) {
            return QNScreenState.CLOSE;
        }
        return (flags & 0x02) != 0 ? QNScreenState.NEW_MODE_OPEN : QNScreenState.OPEN;
    }

    public boolean getOneToOne() {
        return deviceType == ScaleBleUtils.DEVICE_TYPE_ONE_TO_ONE;
    }

    public boolean isAltBroadcastCategory() {
        return decoderDeviceType == 121;
    }

    public boolean isBleKitchen() {
        return decoderDeviceType == 101;
    }

    public boolean isSupportWifi() {
        return (flags & 0x04) != 0;
    }

    public boolean isSupportEightElectrodes() {
        return (flags & 0x08) != 0;
    }

    public boolean isUserScale() {
        return (flags & 0x10) != 0;
    }

    public boolean isSupportEncryptRes() {
        return (flags & 0x20) != 0;
    }

    public boolean isVaScale() {
        return (flags & 0x40) != 0;
    }

    /**
     * New and old WSP scales are split by bit 7 of flags, and both exclude bit 6 (isVaScale), so a
     * WSP device with flags 0x40 is neither new nor old.
     */
    public boolean isNewWspScale() {
        return deviceType == ScaleBleUtils.DEVICE_TYPE_WSP && !isVaScale() && (flags & 0x80) != 0;
    }

    public boolean isOldWspScale() {
        return deviceType == ScaleBleUtils.DEVICE_TYPE_WSP && !isVaScale() && (flags & 0x80) == 0;
    }

    /**
     * Function bits come from manufacturer byte 5, starting at bit 0.
     */
    public boolean isSupportReadSN() {
        return (functions & 0x01) != 0;
    }

    public boolean isSupportReadDeviceInfo() {
        return (functions & 0x02) != 0;
    }

    public boolean isSupportBow() {
        return (functions & 0x04) != 0;
    }

    public boolean isSupportBuzzer() {
        return (functions & 0x08) != 0;
    }

    public boolean isSupportBabyCarryingModel() {
        return (functions & 0x10) != 0;
    }

    public boolean isSupportAdjustBodyAge() {
        return (functions & 0x20) != 0;
    }

    public boolean isSupportUpdateIdentifyWeight() {
        // True when either the advertised bit 6 of functions or the value from
        // setSupportUpdateIdentifyWeight says so; the setter can add support but cannot hide an
        // advertised bit.
        return supportUpdateIdentifyWeight || (functions & 0x40) != 0;
    }

    public void setSupportUpdateIdentifyWeight(boolean supportUpdateIdentifyWeight) {
        this.supportUpdateIdentifyWeight = supportUpdateIdentifyWeight;
    }

    public boolean isSupportVisitorResistanceAdjust() {
        return (functions & 0x80) != 0;
    }

    public boolean isBlockedScale() {
        // Extra flag bits come from manufacturer byte 8.
        return (extraFlags & 0x01) != 0;
    }

    public boolean isNormalPregnantScale() {
        return (extraFlags & 0x02) != 0;
    }

    public boolean isSupportOverwriteResistance() {
        return (extraFlags & 0x04) != 0;
    }

    public void setSupportControlFatMeasurement(boolean supportControlFatMeasurement) {
        this.supportControlFatMeasurement = supportControlFatMeasurement;
    }

    @Override
    public String toString() {
        return "QNBleDevice{mac='" + mac + "', name='" + bluetoothName + "', modeId='" + modeId + "', deviceType=" + deviceType
                + ", category=" + decoderDeviceType + ", rssi=" + rssi + "}";
    }
}
