/*
 * The flags travel inside BleUser's Parcel by Java serialization, so adding or renaming a field
 * changes the serialized form. Each flag is false until its setter runs.
 */
package com.dravanex.scale.model;

import java.io.Serializable;

/**
 * User settings a VA scale keeps: fat measurement off, how long the setting lasts, baby mode.
 */
public class VaCustomConfig implements Serializable {
    private boolean closeMeasureFat;
    private boolean effectDurable;
    private boolean babyMeasure;

    public void setCloseMeasureFat(boolean closeMeasureFat) {
        this.closeMeasureFat = closeMeasureFat;
    }

    public void setEffectDurable(boolean effectDurable) {
        this.effectDurable = effectDurable;
    }

    public void setBabyMeasure(boolean babyMeasure) {
        this.babyMeasure = babyMeasure;
    }
}
