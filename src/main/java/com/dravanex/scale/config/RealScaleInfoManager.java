/*
 * Eager singleton with one RealScaleInfoListener slot. Setting a listener replaces the previous
 * one, and the getter returns null until one is set, so callers must check before calling it.
 */
package com.dravanex.scale.config;

/**
 * Holds the one listener for scale information.
 */
public class RealScaleInfoManager {
    private static final RealScaleInfoManager INSTANCE = new RealScaleInfoManager();
    private RealScaleInfoListener realScaleInfoListener;

    public static RealScaleInfoManager getInstance() {
        return INSTANCE;
    }

    public RealScaleInfoListener getRealScaleInfoListener() {
        return realScaleInfoListener;
    }

    public void setRealScaleInfoListener(RealScaleInfoListener realScaleInfoListener) {
        this.realScaleInfoListener = realScaleInfoListener;
    }
}
