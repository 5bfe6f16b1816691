/*
 * Single-method interface, so it can be written as a lambda; RealScaleInfoManager holds the one
 * registered instance.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleInfo;

/**
 * Told when a decoder learns the scale's unit, category or versions.
 */
public interface RealScaleInfoListener {
    void onScaleInfo(ScaleInfo scaleInfo);
}
