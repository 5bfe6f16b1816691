/*
 * Serialized inside BleUser's Parcel. The buzzer setting starts as NO_SET, and the setter stores
 * whatever it is given, null included.
 */
package com.dravanex.scale.model.vaconfig;

import java.io.Serializable;

/**
 * Scale settings sent to a VA scale with the user.
 */
public class VaScaleConfig implements Serializable {
    private Buzzer buzzerSetting = Buzzer.NO_SET;

    public void setBuzzerSetting(Buzzer buzzerSetting) {
        this.buzzerSetting = buzzerSetting;
    }
}
