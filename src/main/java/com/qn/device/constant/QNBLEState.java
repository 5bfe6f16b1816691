/*
 * The ordinal is the reported value, so this order must stay fixed.
 */
package com.qn.device.constant;

/**
 * State of the phone's Bluetooth; getCurSystemBleState reports the ordinal.
 */
public enum QNBLEState {
    Unknown,
    Unsupported,
    Unauthiorized,
    PoweredOff,
    PoweredOn
}
