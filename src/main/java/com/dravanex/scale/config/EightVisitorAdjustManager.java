/*
 * Eagerly created singleton holding one EightVisitorAdjustorAdapter. The field starts null and
 * keeps whatever setEightVisitorAdjustor stored last, replacing the previous adapter.
 */
package com.dravanex.scale.config;

import adapter.EightVisitorAdjustorAdapter;

/**
 * Holds the adjustor of eight-electrode visitor data, set by the data receiver.
 */
public class EightVisitorAdjustManager {
    private static final EightVisitorAdjustManager INSTANCE = new EightVisitorAdjustManager();
    private EightVisitorAdjustorAdapter eightVisitorAdjustor;

    public static EightVisitorAdjustManager getInstance() {
        return INSTANCE;
    }

    public void setEightVisitorAdjustor(EightVisitorAdjustorAdapter eightVisitorAdjustor) {
        this.eightVisitorAdjustor = eightVisitorAdjustor;
    }
}
