/*
 * NO_SET is the value VaScaleConfig starts with.
 */
package com.dravanex.scale.model.vaconfig;

public enum Buzzer {
    NO_SET,
    ENABLE,
    DISABLE
}
