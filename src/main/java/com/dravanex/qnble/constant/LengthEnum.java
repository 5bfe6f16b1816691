/*
 * Decodes a one-bit length-unit byte by scanning values(); 0x08 gives FT.
 */
package com.dravanex.qnble.constant;

/**
 * Length unit shown on a scale, by the bit the scale uses for it.
 */
public enum LengthEnum {
    CM(0x01),
    FT_IN(0x02),
    IN(0x04),
    FT(0x08);

    private final int code;

    LengthEnum(int code) {
        this.code = code;
    }

    /**
     * Null for a byte that names no unit.
     */
    public static LengthEnum createByByte(byte code) {
        for (LengthEnum unit : values()) {
            // Codes compare whole, so a byte with two bits set, e.g. 0x03, matches no unit and
            // gives null.
            if (unit.code == code) {
                return unit;
            }
        }
        return null;
    }
}
