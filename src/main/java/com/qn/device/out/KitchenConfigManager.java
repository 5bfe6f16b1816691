/*
 * Process-wide singleton for the kitchen scale settings; the one instance is created eagerly when
 * the class loads, and setKitchenConfig replaces the held object.
 */
package com.qn.device.out;

/**
 * Holds the settings for kitchen scales.
 */
public class KitchenConfigManager {
    private static final KitchenConfigManager INSTANCE = new KitchenConfigManager();
    private QNBleKitchenConfig kitchenConfig;

    public static KitchenConfigManager getInstance() {
        return INSTANCE;
    }

    public void setKitchenConfig(QNBleKitchenConfig kitchenConfig) {
        this.kitchenConfig = kitchenConfig;
    }
}
