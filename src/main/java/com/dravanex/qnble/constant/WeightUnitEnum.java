/*
 * Decodes a one-bit weight-unit byte by scanning values(); 0x10 gives ST.
 */
package com.dravanex.qnble.constant;

/**
 * Weight unit shown on a scale, by the bit the scale uses for it.
 */
public enum WeightUnitEnum {
    KG(0x01),
    LB(0x02),
    JIN(0x04),
    ST_LB(0x08),
    ST(0x10);

    private final int code;

    WeightUnitEnum(int code) {
        this.code = code;
    }

    /**
     * Null for a byte that names no unit.
     */
    public static WeightUnitEnum createByByte(byte code) {
        for (WeightUnitEnum unit : values()) {
            // A byte with more than one bit set, e.g. 0x03, or with none matches nothing and gives
            // null.
            if (unit.code == code) {
                return unit;
            }
        }
        return null;
    }
}
