/*
 * Serializable value object for one live oximeter reading. All four int fields default to 0 until
 * set, so an unset state reads as normal and an unset saturation as 0.
 */
package com.torsavel.blelib.entity;

import java.io.Serializable;

/**
 * A live oximeter reading as it travels in JSON with event 28: SpO2 in percent, pulse rate,
 * perfusion index and the oximeter's state (0 normal).
 */
public class SpO2DataEntity implements Serializable {
    private int spo2;
    private int pr;
    private int pi;
    private int piError;

    public int getSpo2() {
        return spo2;
    }

    public void setSpo2(int spo2) {
        this.spo2 = spo2;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public void setPi(int pi) {
        this.pi = pi;
    }

    public void setPiError(int piError) {
        this.piError = piError;
    }
}
