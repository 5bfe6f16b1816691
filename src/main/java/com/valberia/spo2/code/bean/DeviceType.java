/*
 * Enumerates the five device models the SDK can name. It carries no data or behaviour.
 */
package com.valberia.spo2.code.bean;

public enum DeviceType {
    CMS50E,
    CMS50F,
    CMS50I,
    CMS50D,
    CMS50K;

    private DeviceType() {
    }
}
