/*
 * A plain holder of settings whose defaults are kg, cm, voice unchanged and UserMode.NO_CHANGE.
 * Voice and user mode have no setter, so they always keep these defaults.
 */
package com.dravanex.scale.model;

import com.dravanex.heightscale.constant.UserMode;

/**
 * Units and settings to send to the scale: weight unit (1 kg, 2 lb, 4 jin, 8 st), height unit
 * (1 cm, 2 ft:in), voice (-1 no change) and use mode.
 */
public class BleScaleConfig {
    private int scaleUnit = 1;
    private int heightUnit = 1;
    private int voiceSet = -1;
    private UserMode userMode = UserMode.NO_CHANGE;

    public int getScaleUnit() {
        return scaleUnit;
    }

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public int getVoiceSet() {
        return voiceSet;
    }

    public UserMode getUserMode() {
        return userMode;
    }
}
