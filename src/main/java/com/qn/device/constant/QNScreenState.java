/*
 * Screen states in declaration order; no numeric codes are attached to them.
 */
package com.qn.device.constant;

/**
 * Screen state read from a scale's advertisement.
 */
public enum QNScreenState {
    CLOSE,
    OPEN,
    NEW_MODE_OPEN
}
