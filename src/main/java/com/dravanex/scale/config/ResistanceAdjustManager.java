/*
 * Eager singleton storing one ResistanceAdapter. Each setResistanceAdapter call replaces the
 * earlier adapter, and the field stays null until the first call.
 */
package com.dravanex.scale.config;

import adapter.ResistanceAdapter;

/**
 * Holds the resistance adapter, set by the data receiver.
 */
public class ResistanceAdjustManager {
    private static final ResistanceAdjustManager INSTANCE = new ResistanceAdjustManager();
    private ResistanceAdapter resistanceAdapter;

    public static ResistanceAdjustManager getInstance() {
        return INSTANCE;
    }

    public void setResistanceAdapter(ResistanceAdapter resistanceAdapter) {
        this.resistanceAdapter = resistanceAdapter;
    }
}
