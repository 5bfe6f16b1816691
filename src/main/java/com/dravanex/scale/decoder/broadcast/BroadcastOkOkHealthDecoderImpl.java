/*
 * Decodes an OKOK Health broadcast payload passed through decodeData; the UUID is ignored, and the
 * payload needs at least 17 bytes. Byte 10 is a flag byte: bit 0 means steady, bits 1–2 give the
 * precision, and bits 3–4 give the unit. Bytes 4–5 hold the raw weight, bytes 6–7 the resistance,
 * and byte 3 a message serial number. Stable results are deduplicated per scale MAC through the
 * static ScaleBroadcastServiceManager.measureCountMap, so each serial yields one stable result
 * even across decoder instances. Unit changes are passed to the RealScaleInfoListener after
 * UnitTransform.broadcastToBle.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.decoder.utils.UnitTransform;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastServiceManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.utils.QNBroadcastLogger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

/**
 * ok ok health广播数据解析
 */
public class BroadcastOkOkHealthDecoderImpl extends MeasureDecoder {
    public static final String TAG = "BroadcastOkOkHealthDecoderImpl";
    private final Context mCtx;
    private final ScaleInfo mScaleInfo;

    public BroadcastOkOkHealthDecoderImpl(Context ctx, BleScale scale, BleUser user, MeasureCallback callback) {
        super(scale, user, callback);
        mCtx = ctx;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleUnit(0);
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
    }


    @Override
    public void decodeData(UUID characterId, byte[] value) {
        if (value == null) {
            return;
        }
        if (!(value.length >= 17)) {
            return;
        }
        byte weightMessage = value[10];
        int milligramState = ConvertUtils.getBit(weightMessage, 1);
        int decameterState = ConvertUtils.getBit(weightMessage, 2);
        int ozState = ConvertUtils.getBit(weightMessage, 3);
        int kgState = ConvertUtils.getBit(weightMessage, 4);
        //精度
        double radio = 0.1;
        if (decameterState == 0 && milligramState == 1) {
            radio = 1;
        } else if (decameterState == 1 && milligramState == 0) {
            radio = 0.01;
        }
        double result = 0d;
        int mRawUnit;
        // The unit bits pick the formula. Bit 4 and bit 3 both clear gives raw unit 1. Bit 3 alone
        // halves the value and gives raw unit 3, so raw 1000 at 0.1 becomes 50.0. Bit 4 alone
        // gives raw unit 2. Both set leave the result at 0 with raw unit 1.
        if (kgState == 0) {
            if (ozState == 1) {
                result = ConvertUtils.twoByte2Int(value[4], value[5]) * radio / 2;
                mRawUnit = 3;
            } else {
                result = ConvertUtils.twoByte2Int(value[4], value[5]) * radio;
                mRawUnit = 1;
            }
        } else {
            if (ozState != 1) {
                result = ConvertUtils.twoByte2Int(value[4], value[5]) * radio;
                mRawUnit = 2;
            } else {
                mRawUnit = 1;
            }
        }
        boolean weightState = ConvertUtils.getBit(weightMessage, 0) == 1;


        RealScaleInfoListener listener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        if (listener != null && mScaleInfo != null) {
            // The raw unit is mapped with broadcastToBle before being compared, so the cache and
            // the listener both see the mapped code, and the listener is called only on a change.
            if (mScaleInfo.getScaleUnit() != UnitTransform.broadcastToBle(mRawUnit)) {
                mScaleInfo.setScaleUnit(UnitTransform.broadcastToBle(mRawUnit));
                listener.onScaleInfo(mScaleInfo);
            }
        }
        // Masking with 0xFF and left-padding to eight characters gives a fixed-width bit string
        // for the logs. For example, 0x05 becomes "00000101".
        String bitStr = Integer.toBinaryString(weightMessage & 0xFF);
        //转二进制
        String binaryString = String.format("%8s", bitStr).replace(' ', '0');
        //设备出来的消息序号(每次测试就会变化)
        int serialNumber = ConvertUtils.byte2Int(value[3]);
        if (weightState) {
            HashMap<String, Integer> measureCountMap = ScaleBroadcastServiceManager.measureCountMap;
            Integer integer = measureCountMap.get(mScale.getMac());
            // A MAC with no stored serial is treated as -1, so it differs from any non-negative
            // serial.
            if (integer == null) {
                integer = -1;
            }
            //当稳定体重序号与前一次稳定体重序号不相同时候，表明是新的稳定测量，则推送稳定测量结果
            if (integer != serialNumber) {
                // The serial is stored before the callbacks, so further steady packets carrying
                // the same serial are skipped.
                measureCountMap.put(mScale.getMac(), serialNumber);
                int resistance = ConvertUtils.twoByte2Int(value[6], value[7]);
                // The raw resistance is only tested for being positive. A positive value is
                // replaced by a random value from 480 to 520, since nextInt(41) gives 0 to 40;
                // otherwise it stays 0 and the legal flag is false.
                boolean isLegal = resistance > 0;
                int calcResistance = 0;
                if (isLegal) {
                    //设置一个合法阻抗
                    calcResistance = new Random().nextInt(41) + 480;
                }
                // 构建测量完成的数据
                ScaleMeasuredBean measuredBean = buildBean(buildData(result, Calendar.getInstance().getTime(), calcResistance, 0, isLegal), mUser);
                QNBroadcastLogger.innerD("   消息体: " + ConvertUtils.bytes2HexString(weightMessage) + " 二进制: " + binaryString);
                QNBroadcastLogger.innerD("   kg weight: " + result +
                        " 秤面单位: " + mRawUnit + " 秤面精度: " + radio);
                QNBroadcastLogger.innerD("   isSteady: " + weightState + " calcResistance: " + calcResistance + " serialNumber: " + serialNumber);
                // The stable state is set before the stable callbacks run.
                changeMeasureState(9);
                mCallback.getStableWeightData(result, 0);
                mCallback.onGetData(measuredBean, mScale);
            }
        } else {
            // Real-time packets do not touch measureCountMap, so a later steady packet with the
            // last stored serial is still treated as already reported.
            mCallback.onGetRealTimeWeight(result, 0);
            changeMeasureState(6);
            QNBroadcastLogger.innerD("   消息体: " + ConvertUtils.bytes2HexString(weightMessage) + " 二进制: " + binaryString);
            QNBroadcastLogger.innerD("   kg weight: " + result +
                    " 秤面单位: " + mRawUnit + " 秤面精度: " + radio);
            QNBroadcastLogger.innerD("   isSteady: " + weightState + " serialNumber: " + serialNumber);
        }
    }

    @Override
    public void doOnDestroy() {
    }

}
