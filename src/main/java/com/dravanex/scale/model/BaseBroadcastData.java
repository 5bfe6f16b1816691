/*
 * buildData is the only way to fill an instance. It checks the length for the scale's category,
 * then reads the flags, precision, raw weight, unit, version and pairing bytes at fixed offsets.
 * Nothing changes a built instance; the getters only read.
 */
package com.dravanex.scale.model;

import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.scale.utils.ScaleBleUtils;

/**
 * The reading a broadcast or kitchen scale puts behind the header of its manufacturer data
 * (see ScaleBleUtils):
 * <pre>
 *  10     flags: bit 0 steady, 1 tared (peel), 2 negative, 3 overload, 4 broadcast device type
 *  11-12  weight without its sign, raw
 *  13     precision: 0 whole units, 1 tenths, 2 hundredths
 *  14     unit
 *  15     scale version
 *  16-18  the phone a one-to-one scale is paired with, FFFFFF when free (category 125 only)
 * </pre>
 */
public class BaseBroadcastData {
    /**
     * Length with the pairing bytes, which only one-to-one scales (category 125) need.
     */
    public static final int LENGTH = 19;
    /**
     * The only category whose data must include the three pairing bytes.
     */
    private static final int ONE_TO_ONE_CATEGORY = 125;
    private double weight;
    private double weightRadio;
    private int unitType;
    private int scaleVersion;
    private boolean steady;
    private boolean peel;
    private boolean negative;
    private boolean overload;
    private String appMac;

    /**
     * Null when the data is too short for a scale of the given category.
     */
    public static BaseBroadcastData buildData(byte[] value, int scaleCategory) {
        // Category 125 needs bytes 0 to 18, which is 19 bytes; every other category needs bytes 0
        // to 15, which is 16 bytes.
        int length = scaleCategory == ONE_TO_ONE_CATEGORY ? LENGTH : LENGTH - 3;
        if (value == null || value.length < length) {
            return null;
        }
        BaseBroadcastData data = new BaseBroadcastData();
        // The flags byte comes right after the header; the remaining fields use the fixed offsets
        // of the table above.
        byte flags = value[ScaleBleUtils.HEADER_LENGTH];
        // Bit 4, the broadcast device type, is not read here.
        data.steady = ConvertUtils.getBit(flags, 0) == 1;
        data.peel = ConvertUtils.getBit(flags, 1) == 1;
        data.negative = ConvertUtils.getBit(flags, 2) == 1;
        data.overload = ConvertUtils.getBit(flags, 3) == 1;
        // Any precision other than 1 or 2 falls back to whole units.
        switch (value[13]) {
            case 1:
                data.weightRadio = 0.1;
                break;
            case 2:
                data.weightRadio = 0.01;
                break;
            default:
                data.weightRadio = 1;
                break;
        }
        // The weight is raw times step: raw 1234 with precision 1 gives about 123.4. The sign is
        // not applied; it is reported through the negative flag.
        data.weight = ConvertUtils.bytes2Int(value[11], value[12]) * data.weightRadio;
        // Masking with 0xFF gives 0 to 255 instead of a negative byte.
        data.unitType = value[14] & 0xFF;
        data.scaleVersion = value[15] & 0xFF;
        // Decided by the actual length, not the category: a long enough array from any scale fills
        // appMac, and a shorter one gives an empty string.
        data.appMac = value.length < LENGTH ? "" : ConvertUtils.bytes2HexString(value[16], value[17], value[18]);
        return data;
    }

    public double getWeight() {
        return weight;
    }

    public double getWeightRadio() {
        return weightRadio;
    }

    public int getUnitType() {
        return unitType;
    }

    public int getScaleVersion() {
        return scaleVersion;
    }

    public boolean isSteady() {
        return steady;
    }

    public boolean isPeel() {
        return peel;
    }

    public boolean isNegative() {
        return negative;
    }

    public boolean isOverload() {
        return overload;
    }

    public String getAppMac() {
        return appMac;
    }
}
