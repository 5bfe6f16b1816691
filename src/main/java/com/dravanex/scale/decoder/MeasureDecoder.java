/*
 * Abstract base of body-scale decoders. Subclasses decode frames and call changeMeasureState,
 * buildData and buildBean to report through the MeasureCallback given at construction. Broadcast
 * scales come in through decodeBroadcastData, which reuses decodeData with a null characteristic.
 * Each instance makes its own main-looper Handler for delayed work, which BleScaleDecoderImpl
 * clears in doOnDestroy.
 */
package com.dravanex.scale.decoder;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.Date;
import java.util.UUID;

/**
 * Base of the decoders of body scales: it keeps the scale, the user and the measuring state, and
 * builds the measurement from what a decoder read.
 */
public abstract class MeasureDecoder {
    protected final BleScale mScale;
    protected final BleUser mUser;
    protected final MeasureCallback mCallback;
    /**
     * Bound to the main looper at construction, so posted work runs on the main thread whichever
     * thread built the decoder.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Last measuring state; 0 before anything happened.
     */
    protected int mBleState;
    protected int scaleVersion;
    protected int bleVersion;

    public MeasureDecoder(BleScale scale, BleUser user, MeasureCallback callback) {
        this.mScale = scale;
        this.mUser = user;
        this.mCallback = callback;
    }

    /**
     * A notification of the scale's characteristic.
     */
    public abstract void decodeData(UUID characterId, byte[] value);

    /**
     * An advertisement of a broadcast scale; by default its manufacturer data is decoded like a
     * notification.
     */
    public void decodeBroadcastData(ScanResult result) {
        // Missing manufacturer data is skipped rather than decoded as a frame.
        byte[] value = result.getFirstManufacturerValue();
        if (value != null) {
            // The characteristic is null here, so BleScaleDecoderImpl would send its unit reply
            // with a null characteristic too.
            decodeData(null, value);
        }
    }

    public abstract void doOnDestroy();

    protected void changeMeasureState(int state) {
        // Every call notifies, even when the state is unchanged, so a stream of live frames
        // reports state 6 each time.
        mBleState = state;
        mCallback.onMeasureStateChange(state);
    }

    protected double decodeWeight(int raw, double ratio) {
        // Plain division with no rounding: raw 6543 with ratio 100 gives 65.43.
        return raw / ratio;
    }

    /**
     * A resistance sent in two bytes, high byte first.
     */
    protected int fourResTwoByte2Int(byte high, byte low) {
        // Masking keeps both bytes unsigned, so 0x9C, 0x40 gives 40000 rather than a negative
        // number.
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /**
     * The measurement of this scale. With withFat the body composition is worked out with the
     * scale's algorithm; otherwise the data is weight only (method 1).
     */
    protected BleScaleData buildData(double weight, Date measureTime, int resistance50, int resistance500, boolean withFat) {
        BleScaleData data = new BleScaleData();
        data.setMac(mScale.getMac());
        data.setWeight(weight);
        data.setMeasureTime(measureTime);
        data.setResistance50(resistance50);
        data.setResistance500(resistance500);
        // The same values fill both the raw and the true resistance fields.
        data.setTrueResistance50(resistance50);
        data.setTrueResistance500(resistance500);
        // With fat, the scale's algorithm is used but never below 2, so 0 or 1 become 2. Without
        // fat the method is always 1.
        int method = withFat ? Math.max(mScale.getAlgorithm(), 2) : 1;
        // init is called last, after the weight, time and resistances are in place.
        data.init(method, mUser, BleScaleData.getAdjustProtein());
        return data;
    }

    protected ScaleMeasuredBean buildBean(BleScaleData data, BleUser user) {
        ScaleMeasuredBean bean = new ScaleMeasuredBean(data, user);
        // The bean gets the scaleVersion current when it is built, which stays 0 until a subclass
        // sets it.
        bean.setBleScaleVersion(scaleVersion);
        return bean;
    }
}
