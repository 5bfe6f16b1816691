/*
 * Parses iSense manufacturer data from a scan result into weight and impedance values and drives
 * the inherited measure state through changeMeasureState. Only a 21-byte payload is accepted. Byte
 * 11 is the message type, byte 12 the decimal accuracy, bytes 13–16 a big-endian raw weight, and
 * bytes 17–20 two impedance values. State 9 guards against repeats, so a stable result is
 * delivered once, and the next non-steady packet sets state 6 so a later stable packet is reported
 * again. The characteristic-based decodeData does nothing.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.utils.QNBroadcastLogger;

import java.util.Calendar;
import java.util.UUID;

/**
 * iSense系列方案广播数据解析
 */
public class BroadcastIsenseDecoderImpl extends MeasureDecoder {
    public static final String TAG = "BroadcastIsenseDecoderImpl";
    private final Context mCtx;
    private final ScaleInfo mScaleInfo;

    public BroadcastIsenseDecoderImpl(Context ctx, BleScale scale, BleUser user, MeasureCallback callback) {
        super(scale, user, callback);
        mCtx = ctx;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleUnit(0);
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
    }


    @Override
    public void decodeData(UUID characterId, byte[] value) {
    }

    @Override
    public void decodeBroadcastData(ScanResult result) {
        byte[] hexValue = result.getFirstManufacturerValue();
        QNBroadcastLogger.innerD(System.identityHashCode(this) + " iSense 收到 " + ConvertUtils.bytes2HexString(hexValue));
        if (hexValue == null || hexValue.length != 21) {
            return;
        }

        byte weightMessage = hexValue[11];
        // Types 0xAA and 0xBB mark a steady reading, while 0xB0 and 0xBB carry impedance. So 0xBB
        // is steady with impedance, and 0xB0 is real-time with impedance.
        boolean isSteady = weightMessage == (byte) 0xAA || weightMessage == (byte) 0xBB;

        // Here "unit" is a scale factor, not a weight unit. The value -1 is a sentinel, so any
        // accuracy byte other than 0x00, 0x01 or 0x02 rejects the packet.
        double unit = -1;
        byte weightAccuracy = hexValue[12];
        if (weightAccuracy == (byte) 0x00) {
            unit = 1;
        } else if (weightAccuracy == (byte) 0x01) {
            unit = 0.1;
        } else if (weightAccuracy == (byte) 0x02) {
            unit = 0.01;
        }

        if (unit < 0) {
            QNBroadcastLogger.innerD("iSense 非法的精度值");
            return;
        }

        int weightData1 = ConvertUtils.byte2Int(hexValue[13]);
        int weightData2 = ConvertUtils.byte2Int(hexValue[14]);
        int weightData3 = ConvertUtils.byte2Int(hexValue[15]);
        int weightData4 = ConvertUtils.byte2Int(hexValue[16]);
        // The four bytes combine most-significant first. For example, 00 00 04 D2 gives 1234, and
        // with accuracy 0x01 that becomes 123.4.
        int originalWeight = (weightData1 << 24)
                + (weightData2 << 16)
                + (weightData3 << 8)
                + weightData4;

        double kgWeight = unit * originalWeight;

        int resistance50 = 0;
        int resistance5 = 0;
        boolean hasImpedance = weightMessage == (byte) 0xB0 || weightMessage == (byte) 0xBB;
        // 阻抗只在带阻抗的消息类型时读取
        if (hasImpedance) {
            // Both values stay 0 for message types without impedance, and a zero resistance50
            // makes buildData's final flag false.
            resistance50 = ConvertUtils.twoByte2Int(hexValue[17], hexValue[18]);
            resistance5 = ConvertUtils.twoByte2Int(hexValue[19], hexValue[20]);
        }

        if (isSteady) {
            // A repeated steady packet while the state is already 9 is ignored, so the stable
            // callbacks fire only once per stable phase.
            if (mBleState != 9) {
                changeMeasureState(9);
                QNBroadcastLogger.innerD(System.identityHashCode(this) +
                        " iSense 测量完成数据 " + kgWeight +
                        " 阻抗 " + resistance50 +
                        " 阻值 " + resistance5);
                // 构建测量完成的数据
                ScaleMeasuredBean measuredBean = buildBean(buildData(kgWeight, Calendar.getInstance().getTime(), resistance50, 0, resistance50 > 0), mUser);
                // Only resistance50 feeds the measured bean; resistance5 is only logged.
                mCallback.getStableWeightData(kgWeight, 0);
                mCallback.onGetData(measuredBean, mScale);
            }
            return;
        }
        // Every non-steady packet resets the state to 6, which re-arms the stable branch for the
        // next steady packet.
        changeMeasureState(6);
        QNBroadcastLogger.innerD(System.identityHashCode(this) +
                " iSense 实时数据 " + kgWeight);
        mCallback.onGetRealTimeWeight(kgWeight, 0);
    }

    @Override
    public void doOnDestroy() {
    }

}
