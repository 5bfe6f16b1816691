/*
 * Decodes a kitchen-scale broadcast packet into a food-scale reading and hands it to the
 * FoodMeasureCallback. Each scan result passes through BaseBroadcastData.buildData, then the
 * device type bit and unit are recorded in a ScaleInfo, and the registered RealScaleInfoListener
 * hears of a unit change. Finally the weight flags go to the callback. The characteristic-based
 * decodeData and doOnDestroy are empty, so only the scan-result path does any work.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.decoder.FoodMeasureCallback;
import com.dravanex.scale.decoder.FoodietMeaureDecoder;
import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;

import java.util.ArrayList;
import java.util.UUID;

public class BroadcastFoodietDecoderImpl extends FoodietMeaureDecoder {

    public static final String TAG = "BroadcastFoodietDecoderImpl";
    /**
     * Nothing in this class adds to this list, so each callback receives a new, empty copy of it.
     */
    private final ArrayList<Integer> mSupportUnitList = new ArrayList<>();
    private FoodMeasureCallback foodMeasureCallback;
    private Context mCtx;
    private ScaleInfo mScaleInfo;

    public BroadcastFoodietDecoderImpl(Context context, BleScale scaleData, BleUser user, FoodMeasureCallback callback) {
        super(scaleData, user, callback);
        mCtx = context;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(scaleData.getScaleCategory());
        foodMeasureCallback = callback;
        mBleState = 0;
    }

    @Override
    public void decodeData(UUID characterId, byte[] value) {
    }


    @Override
    public void decodeData(byte[] hexValue, ScanResult result) {
        // A null result from buildData ends the call quietly, with no callback for this packet.
        BaseBroadcastData data = BaseBroadcastData.buildData(hexValue, 123);
        if (data == null) {
            return;
        }

        byte deviceFlag = hexValue[10];
        // Shifting byte 10 right by four and keeping the low bit extracts bit 4 alone. For
        // example, 0x35 >> 4 is 0x3, and 0x3 & 1 gives device type 1.
        byte currentDeviceType = (byte) (deviceFlag >> 4);
        mScaleInfo.setBroadCastDeviceType(currentDeviceType & 0x1);

        int unit = data.getUnitType();
        RealScaleInfoListener listener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        if (listener != null && mScaleInfo != null) {
            // The cached unit is compared first, so the listener is called once per unit change
            // rather than on every packet.
            if (mScaleInfo.getScaleUnit() != unit) {
                mScaleInfo.setScaleUnit(unit);
                listener.onScaleInfo(mScaleInfo);
            }
        }

        scaleVersion = data.getScaleVersion();
        double kgWeight = data.getWeight();
        boolean isPeel = data.isPeel();
        boolean isNegative = data.isNegative();
        boolean isOverload = data.isOverload();
        boolean isSteady = data.isSteady();

        foodMeasureCallback.getFoodScaleData(isPeel, isNegative,
                isOverload, kgWeight, scaleVersion, isSteady, result, data.getWeightRadio(),
                false, false, false,
                new ArrayList<>(mSupportUnitList), 0, getCurUnitRatio(unit), false, false, 0, 5);
    }

    /**
     * Maps unit codes 3 and 4 to 1 and every other code to 0. For example, unit 3 gives 1 and unit
     * 1 gives 0.
     */
    private int getCurUnitRatio(int scaleUnit) {
        if (scaleUnit == 3 || scaleUnit == 4) {
            return 1;
        }
        return 0;
    }

    @Override
    public void doOnDestroy() {

    }
}
