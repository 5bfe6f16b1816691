/*
 * Holds a kitchen scale built from a scan result, together with its latest reading. buildData
 * fills the identity and signal fields from the result. When the advertisement decodes into
 * broadcast data, it also fills the weight and the tare, negative, overload and stable flags. The
 * setters write the same fields from other sources, so whichever call writes last wins; the
 * instance holds no history of readings.
 */
package com.qn.device.out;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.utils.ConvertUtils;

/**
 * A kitchen scale and its last reading. Units: 10 g, 11 ml, 12 oz, 13 lb:oz, 14 milk ml, as
 * KitchenEventReceiver maps them.
 */
public class QNBleKitchenDevice {
    private String mac;
    private String name;
    private String modeId;
    private int RSSI;
    private boolean bluetooth;
    private boolean online;
    private double weight;
    private int unit;
    private boolean peel;
    private boolean negative;
    private boolean overload;
    private boolean stable;

    /**
     * Reads the device and, for a broadcast kitchen scale, its reading from the advertisement.
     */
    public void buildData(ScanResult result, boolean online) {
        // The online flag is stored as passed in, before the result is read, so it is set even
        // when no reading decodes.
        this.online = online;
        byte[] value = result.getFirstManufacturerValue();
        mac = result.getDevice().getAddress();
        name = result.getScanRecord().getDeviceName();
        RSSI = result.getRssi();
        modeId = ConvertUtils.bytes2HexString(value[0], value[1]);
        // Byte 3 of the manufacturer data chooses the decoder; if it returns null, the reading
        // fields keep their earlier values, including any that the setters wrote.
        BaseBroadcastData data = BaseBroadcastData.buildData(value, value[3] & 0xFF);
        if (data != null) {
            weight = data.getWeight();
            peel = data.isPeel();
            negative = data.isNegative();
            overload = data.isOverload();
            stable = data.isSteady();
        }
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModeId() {
        return modeId;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public int getRSSI() {
        return RSSI;
    }

    public void setRSSI(int RSSI) {
        this.RSSI = RSSI;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public boolean isPeel() {
        return peel;
    }

    public void setPeel(boolean peel) {
        this.peel = peel;
    }

    public boolean isNegative() {
        return negative;
    }

    public void setNegative(boolean negative) {
        this.negative = negative;
    }

    public void setOverload(boolean overload) {
        this.overload = overload;
    }

    public boolean isStable() {
        return stable;
    }

    public void setStable(boolean stable) {
        this.stable = stable;
    }
}
