/*
 * Decodes kitchen-scale broadcasts and adds an optional one-to-one mode in which the phone
 * advertises back to the scale. With useDoubleFunction set, on Lollipop or later with advertising
 * support, a packet counts as connected only when its app MAC field equals a match string built
 * from the phone's Android-ID MAC, or equals "FFFFFF". Any other value stops advertising and
 * reports a disconnect. In that mode each accepted packet also re-advertises the configured scale
 * unit through QNAdvertiseManager. Readings reach FoodMeasureCallback only after isConnect has
 * been set.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.decoder.FoodMeasureCallback;
import com.dravanex.scale.decoder.FoodietMeaureDecoder;
import com.dravanex.scale.measure.broadcast.QNAdvertiseManager;
import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.utils.MacUtils;
import com.dravanex.utils.QNKitchenLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class BroadcastFoodietDoubleDecoderImpl extends FoodietMeaureDecoder implements AdvertiseStatusCallback {

    private final ArrayList<Integer> mSupportUnitList = new ArrayList<>();
    private FoodMeasureCallback foodMeasureCallback;
    private Context mCtx;
    private ScaleInfo mScaleInfo;
    // 是否使用一对一模式，发送广播连接厨房秤
    private boolean useDoubleFunction;
    // 一对一连接厨房秤的回调
    private BroadcastManagerCallbacks broadcastManagerCallbacks;
    //是否连接上厨房秤
    private boolean isConnect = false;
    //重置广播的间隔
    private static final long CONNECT_RE_SEND = 3000;
    /**
     * The handler is static and bound to the main looper, so every instance shares it and the
     * resend runnable runs on the main thread.
     */
    private static Handler timeHandler = new Handler(Looper.getMainLooper());

    /**
     * Each run sets the reset flag on the advertise manager and then reposts itself after
     * CONNECT_RE_SEND (3000 ms). Once posted, it repeats every 3 s until it is removed after the
     * scale echoes this phone's match MAC.
     */
    private Runnable reSendConnectAdvertise = new Runnable() {
        @Override
        public void run() {
            QNAdvertiseManager.getInstance(BroadcastFoodietDoubleDecoderImpl.this).setResetAdvertise(true);
            timeHandler.postDelayed(reSendConnectAdvertise, CONNECT_RE_SEND);
        }
    };

    public BroadcastFoodietDoubleDecoderImpl(Context context, BleScale scaleData, BleUser user, Boolean userDoubleFunction,
                                             FoodMeasureCallback callback, BroadcastManagerCallbacks broadcastManagerCallbacks) {
        super(scaleData, user, callback);
        mCtx = context;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(scaleData.getScaleCategory());
        foodMeasureCallback = callback;
        this.useDoubleFunction = userDoubleFunction;
        this.broadcastManagerCallbacks = broadcastManagerCallbacks;
        mBleState = 0;
    }

    @Override
    public void decodeData(UUID characterId, byte[] value) {
    }


    @Override
    public void decodeData(byte[] hexValue, ScanResult result) {
        BaseBroadcastData data = BaseBroadcastData.buildData(hexValue, 125);
        if (data == null) {
            return;
        }

        byte deviceFlag = hexValue[10];
        // The mask is applied before the cast, so a negative flag byte still yields 0 or 1. For
        // example, 0x90 gives bit 4 = 1.
        byte currentDeviceType = (byte) ((deviceFlag >> 4) & 0x1);
        mScaleInfo.setBroadCastDeviceType(currentDeviceType);
        int unit = data.getUnitType();
        RealScaleInfoListener listener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        if (listener != null && mScaleInfo != null) {
            if (mScaleInfo.getScaleUnit() != unit) {
                mScaleInfo.setScaleUnit(unit);
                listener.onScaleInfo(mScaleInfo);
            }
        }
        //一对一联机使用由手机生成的mac的后三段匹配
        String phoneHexValue = MacUtils.getAndroidIdAsMac(mCtx);
        // The MAC string must have at least six colon-separated segments. Segments 5, 4 and 3 are
        // joined in reverse, so "AA:BB:CC:DD:EE:FF" gives the match string "FFEEDD".
        String[] strings = phoneHexValue.split(":");
        String matchMac = strings[5] + strings[4] + strings[3];
        QNKitchenLogger.innerE("scaleMac=" + data.getAppMac() + ",matchMac=" + matchMac + ",phoneMac=" + Arrays.toString(strings));
        //是否厨房秤是一对一连接
        if (useDoubleFunction) {
            //高于5.0的手机才支持一对一
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //手机是否支持发送广播
                if (BleUtils.isSupportAdviser(mCtx)) {
                    // A scale echoing this phone's match string, or the value "FFFFFF", is treated
                    // as connected to this phone.
                    if (data.getAppMac().equals(matchMac) || data.getAppMac().equals("FFFFFF")) {
                        broadcastManagerCallbacks.onDeviceConnected();
                        isConnect = true;
                        QNKitchenLogger.innerD("一对一厨房秤已连接");
                    }
                    // This is the complement of the check above. Any other app MAC means another
                    // device holds the scale, so advertising stops, a disconnect is reported, and
                    // the method returns before the unit advertisement and the weight callback.
                    if (data.getAppMac().equals("FFFFFF") || data.getAppMac().equals(matchMac)) {
                    } else {
                        stopAdvertise();
                        QNKitchenLogger.e("一对一厨房秤已被其他设备连接");
                        broadcastManagerCallbacks.onDeviceDisconnected();
                        return;
                    }
                } else {
                    //高于5.0的Android系统但是无法发送广播的手机，一对一厨房秤直接连接
                    broadcastManagerCallbacks.onDeviceConnected();
                    isConnect = true;
                    QNKitchenLogger.e("高于5.0的Android系统但是无法发送广播的手机一对一厨房秤直接连接");
                }
            } else {
                //低于5.0的Android系统一对一厨房秤直接连接
                broadcastManagerCallbacks.onDeviceConnected();
                isConnect = true;
                QNKitchenLogger.innerI("低于5.0的Android系统一对一厨房秤直接连接");
            }
            // Only an exact match cancels the periodic reset; "FFFFFF" connects but leaves the
            // runnable running.
            if (data.getAppMac().equals(matchMac)) {
                //取消重置广播的handler
                timeHandler.removeCallbacks(reSendConnectAdvertise);
            }
        } else {
            //不使用一对一连接通讯，直接获取称的测量数据
            broadcastManagerCallbacks.onDeviceConnected();
            // Outside one-to-one mode, every decoded packet reports a connection.
            isConnect = true;
        }

        double kgWeight = data.getWeight();
        boolean isPeel = data.isPeel();
        boolean isNegative = data.isNegative();
        boolean isOverload = data.isOverload();
        boolean isSteady = data.isSteady();
        scaleVersion = data.getScaleVersion();

        //一对一模式下发送带单位的广播
        if (useDoubleFunction) {
            //高于5.0的Android系统才可以发送广播
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The advertised unit comes from the global scale config, not from the unit in the
                // packet. It is sent on every packet that reaches this point.
                BleScaleConfig scaleConfigInfo = ScaleConfigManager.getInstance().getScaleConfig();
                int scaleUnit = scaleConfigInfo.getScaleUnit();
                QNAdvertiseManager.getInstance(this).advertiseFoodiet(mCtx, mScale.getMac(), mScale.getModelId(), scaleUnit);
            }


        }

        //一对一连接上才获取数据
        if (!isConnect) {
            return;
        }

        foodMeasureCallback.getFoodScaleData(isPeel, isNegative,
                isOverload, kgWeight, scaleVersion, isSteady, result, data.getWeightRadio(),
                false, false, false,
                new ArrayList<>(mSupportUnitList), 0, getCurUnitRatio(unit), false, false, 0, 5);
    }

    private int getCurUnitRatio(int scaleUnit) {
        if (scaleUnit == 3 || scaleUnit == 4) {
            return 1;
        }
        return 0;
    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void onStartSuccess() {

    }

    @Override
    public void onStartFailure() {
        // A failed advertising start is handled by stopping advertising through the same manager.
        stopAdvertise();
    }

    /**
     * 停止Advertise
     */
    public boolean stopAdvertise() {
        boolean advertising = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            advertising = QNAdvertiseManager.getInstance(this).stop(mCtx);
            QNKitchenLogger.d("stopAdvertise:" + advertising);
        }
        return advertising;
    }
}
