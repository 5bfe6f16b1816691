package com.dravanex.scale.decoder;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.UUID;

/**
 * What a scale decoder reports while it reads a scale's frames.
 */
public interface MeasureCallback {
    /**
     * Live weight in kg while the user stands on the scale.
     */
    void onGetRealTimeWeight(double weight, int resistance);

    /**
     * The weight has settled; the resistance follows with the result.
     */
    void getStableWeightData(double weight, int resistance);

    /**
     * The finished measurement.
     */
    void onGetData(ScaleMeasuredBean bean, BleScale scale);

    /**
     * Measurements the scale stored while no phone was connected.
     */
    void onGetStoreData(ArrayList<ScaleMeasuredBean> beans);

    /**
     * Battery level in percent, -1 when the scale does not report one.
     */
    void onGetBatteryInfo(int battery);

    /**
     * A new measuring state, for example 6 live weight, 7 impedance, 9 done.
     */
    void onMeasureStateChange(int state);

    /**
     * A reply the decoder sends to the scale; a null characteristic means the default one.
     */
    void onWriteScaleData(UUID characteristic, byte[] data);
}
