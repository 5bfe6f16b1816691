/*
 * Three buzzer options, compared by identity rather than by any numeric code.
 */
package com.qn.device.constant;

/**
 * Buzzer setting sent to user scales; DEFAULT leaves the scale's setting as it is.
 */
public enum QNBuzzerMode {
    DEFAULT,
    OPEN,
    CLOSE
}
