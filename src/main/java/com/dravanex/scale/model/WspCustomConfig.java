/*
 * Like VaCustomConfig without the baby flag: it is serialized inside BleUser's Parcel, and both
 * flags are false until set.
 */
package com.dravanex.scale.model;

import java.io.Serializable;

/**
 * User settings a WSP scale keeps: fat measurement off and how long the setting lasts.
 */
public class WspCustomConfig implements Serializable {
    private boolean closeMeasureFat;
    private boolean effectDurable;

    public void setCloseMeasureFat(boolean closeMeasureFat) {
        this.closeMeasureFat = closeMeasureFat;
    }

    public void setEffectDurable(boolean effectDurable) {
        this.effectDurable = effectDurable;
    }
}
