/*
 * One method carries a whole kitchen-scale reading as eighteen parameters: the weight and state
 * flags, supported units, countdown, battery and precision, along with the ScanResult the reading
 * came from, if any.
 */
package com.dravanex.scale.decoder;

import com.dravanex.qnble.scanner.ScanResult;

import java.util.ArrayList;

/**
 * What a kitchen-scale decoder reports for each reading.
 */
public interface FoodMeasureCallback {
    void getFoodScaleData(boolean isPeel, boolean isNegative, boolean isOverload, double weight, int scaleVersion,
                          boolean isSteady, ScanResult result, double weightRadio, boolean isCountDown,
                          boolean isPowerOff, boolean isVolume, ArrayList<Integer> supportUnits, int countDown,
                          int unitRatio, boolean isLowPower, boolean isCharging, int battery, int precision);
}
