/*
 * Passed with OtaListener progress so each percentage can be tied to its step.
 */
package com.dravanex.scale.ota.jieli;

/**
 * Stage of a firmware upgrade: the first step writes the loader, the second the firmware.
 */
public enum JieLiOtaStep {
    FIRST,
    SECOND
}
