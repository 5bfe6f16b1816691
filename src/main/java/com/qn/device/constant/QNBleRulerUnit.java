/*
 * The length unit of the measuring tape: centimetres or inches.
 */
package com.qn.device.constant;

public enum QNBleRulerUnit {
    QNBleRulerUnitCM,
    QNBleRulerUnitIN
}
