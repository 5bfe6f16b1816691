/*
 * Extends MeasureCallback with the events a height-scale decoder raises; HeightScaleBleService's
 * HeightCallback implements it, broadcasting some events and logging the rest.
 */
package com.dravanex.heightscale.decoder;

import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.scale.decoder.MeasureCallback;

import java.util.UUID;

/**
 * What a height-scale decoder reports beyond a body scale: height, modes, bar codes, settings.
 */
public interface HeightScaleDecoderCallBack extends MeasureCallback {
    void onGetRealTimeWeight(double weight, HeightModeStatus status);

    void getRealTimeHeight(double height, HeightModeStatus status);

    void getRealTimeHeightFail(HeightModeStatus status);

    void isHeartRateScale(boolean heartRateScale);

    /**
     * HeightScaleBleService answers by reading the standard Battery Level and passes the read
     * value to onGetBatteryInfo from onData.
     */
    void readBattery(UUID uuid);

    void onSetCompatConfigResult(CompatHeightScaleConfigResult result);

    void onStartInteracting();

    void onGetBarCode(String code);

    void onGetBarCodeFail();
}
