package com.qn.device.constant;

/**
 * Marks the classes that take the SDK's weight unit codes (0 kg, 1 lb, 2 jin, 3 st).
 */
public interface QNUnit {
}
