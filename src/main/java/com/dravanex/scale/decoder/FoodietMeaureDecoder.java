/*
 * Abstract base that keeps the scale, the user and the callback given at construction, plus state
 * and version fields for subclasses. It offers two decode entry points, by characteristic or by
 * raw block with an optional scan result, and a teardown hook.
 */
package com.dravanex.scale.decoder;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import java.util.UUID;

/**
 * Base of the kitchen-scale decoders.
 */
public abstract class FoodietMeaureDecoder {
    protected final BleScale mScale;
    protected final BleUser mUser;
    protected final FoodMeasureCallback mCallback;
    /**
     * Starts at 0; nothing in this class changes it or notifies the callback, so subclasses own
     * its updates.
     */
    protected int mBleState;
    protected int scaleVersion;

    public FoodietMeaureDecoder(BleScale scale, BleUser user, FoodMeasureCallback callback) {
        this.mScale = scale;
        this.mUser = user;
        this.mCallback = callback;
    }

    public abstract void decodeData(UUID characterId, byte[] value);

    /**
     * The scale's data block, from an advertisement (with its scan result) or a notification
     * (without).
     */
    public abstract void decodeData(byte[] value, ScanResult result);

    public abstract void doOnDestroy();
}
