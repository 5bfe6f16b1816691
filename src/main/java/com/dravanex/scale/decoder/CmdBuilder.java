/*
 * Static helpers that put a leading value in front of optional payload ints and hand the lot to
 * ConvertUtils.cmdWithCntCheckSum. In the shown callers the leading value is the scale type.
 */
package com.dravanex.scale.decoder;

import com.dravanex.scale.utils.ConvertUtils;

/**
 * Builds the commands sent to Bluetooth scales, in the frame of ConvertUtils.cmdWithCntCheckSum.
 */
public class CmdBuilder {
    /**
     * Command that acknowledges a frame the scale sent.
     */
    public static final int CMD_OVER = 0x1F;

    public static byte[] buildCmd(int cmd, int value, int... data) {
        // buildCmd(0x20, 3, 4, 5) passes {3, 4, 5}; with an empty payload only {value} is passed.
        int[] values = new int[data.length + 1];
        values[0] = value;
        System.arraycopy(data, 0, values, 1, data.length);
        return ConvertUtils.cmdWithCntCheckSum(cmd, values);
    }

    /**
     * Same as buildCmd but takes an explicit array; a null array throws NullPointerException at
     * data.length.
     */
    public static byte[] buildCmdOther(int cmd, int value, int[] data) {
        return buildCmd(cmd, value, data);
    }

    /**
     * Acknowledges the scale's frame ackCmd, for example a finished measurement (0x10).
     */
    public static byte[] buildOverCmd(int scaleType, int ackCmd) {
        return ConvertUtils.cmdWithCntCheckSum(CMD_OVER, scaleType, ackCmd);
    }
}
