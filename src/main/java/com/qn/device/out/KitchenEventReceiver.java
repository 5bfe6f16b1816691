/*
 * Turns Bluetooth broadcasts about one kitchen scale into calls on a QNBleKitchenDataListener. The
 * constructor hooks a scale-info callback that keeps the latest unit code in a field.
 * setKitchenDevice chooses the device whose MAC later broadcasts must match, and onReceive
 * dispatches connection, error and weight broadcasts for that MAC. Disconnect and error events
 * clear the tracked device when a listener is set, so later broadcasts are ignored until
 * setKitchenDevice is called again. Each weight broadcast yields a fresh device object that
 * combines the broadcast readings, the tracked device's identity and the stored unit.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.utils.NumberUtils;
import com.qn.device.listener.QNBleKitchenDataListener;
import com.dravanex.qnble.utils.QNLogUtils;

/**
 * 厨房秤事件接收
 */
public class KitchenEventReceiver extends BroadcastReceiver {

    /**
     * The device whose MAC filters incoming broadcasts; while it is null, onReceive returns before
     * looking at the action.
     */
    private QNBleKitchenDevice kitchenDevice;
    private QNBleKitchenDataListener listener;
    /**
     * Unit code copied into each weight reading; it stays 0 until a matching scale-info callback
     * sets it.
     */
    private int unit;

    public KitchenEventReceiver(QNBleKitchenDataListener listener) {
        this.listener = listener;
        registerScaleInfoListener();
    }

    /**
     * 注册单位回调，仅处理厨房秤（类别101）的单位
     */
    private void registerScaleInfoListener() {
        RealScaleInfoManager.getInstance().setRealScaleInfoListener(new RealScaleInfoListener() {
            @Override
            public void onScaleInfo(ScaleInfo scaleInfo) {
                if (scaleInfo.getScaleCategory() != 101) {
                    return;
                }
                // Scale unit codes 1 to 5 map to 10 to 14, e.g. 3 becomes 12; any other code
                // leaves the previously stored unit in place.
                switch (scaleInfo.getScaleUnit()) {
                    case 1:
                        unit = 10;
                        break;
                    case 2:
                        unit = 11;
                        break;
                    case 3:
                        unit = 12;
                        break;
                    case 4:
                        unit = 13;
                        break;
                    case 5:
                        unit = 14;
                        break;
                }
            }
        });
    }

    /**
     * kitchenDevice为空，不走任何回调，注意：蓝牙断开后，本地会置空
     */
    public void setKitchenDevice(QNBleKitchenDevice kitchenDevice) {
        this.kitchenDevice = kitchenDevice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Checked before the action is read, so with no tracked device every broadcast, including
        // connection state, is dropped after this warning.
        if (kitchenDevice == null) {
            QNLogUtils.warn("KitchenEventReceiver", "当前device为null");
            return;
        }

        String curMac = kitchenDevice.getMac();
        // An empty MAC can match no broadcast address, so the event is dropped.
        if (TextUtils.isEmpty(curMac)) {
            QNLogUtils.warn("KitchenEventReceiver", "当前curMac为null");
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // A missing state extra reads as 0, which the switch below handles as a
                // disconnect.
                int connectionState = intent.getIntExtra(
                        "com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                // Connection events that carry another MAC do not apply to the current device.
                String stateAddress = intent.getStringExtra(
                        "com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // A missing or empty address is accepted, so connection events without an address
                // still reach the listener.
                if (!TextUtils.isEmpty(stateAddress) && !stateAddress.equals(curMac)) {
                    QNLogUtils.warn("KitchenEventReceiver", "当前address与curMac匹配不上  address: " + stateAddress + "  curMac: " + curMac);
                    return;
                }
                // States other than 0, -1, 1 and 2 produce neither a callback nor a log.
                switch (connectionState) {
                    // 连接断开
                    case 0:
                    case -1:
                        if (listener != null) {
                            listener.onBleKitchenDisconnected(kitchenDevice);
                            // Cleared only after the callback, so the listener still receives the
                            // device; when the listener is null the device stays tracked.
                            kitchenDevice = null;
                        } else {
                            QNLogUtils.warn("KitchenEventReceiver", "当前listener为null");
                        }
                        QNLogUtils.info("KitchenEventReceiver", "蓝牙厨房秤已断开连接");
                        break;
                    // 连接中
                    case 2:
                        if (listener != null) {
                            listener.onBleKitchenConnecting(kitchenDevice);
                        } else {
                            QNLogUtils.warn("KitchenEventReceiver", "当前listener为null");
                        }
                        QNLogUtils.info("KitchenEventReceiver", "蓝牙厨房秤正在连接");
                        break;
                    // 连接成功
                    case 1:
                        if (listener != null) {
                            listener.onBleKitchenConnected(kitchenDevice);
                        } else {
                            QNLogUtils.warn("KitchenEventReceiver", "当前listener为null");
                        }
                        QNLogUtils.info("KitchenEventReceiver", "蓝牙厨房秤已连接");
                        break;
                }
                break;
            case "com.dravanex.ble.BROADCAST_ERROR":
                // A missing error code reads as 0; as with connection events, an empty address is
                // accepted and only a different MAC is skipped, here without a log.
                int errorCode = intent.getIntExtra(
                        "com.dravanex.ble.EXTRA_ERROR_CODE", 0);
                String errorAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (!TextUtils.isEmpty(errorAddress) && !errorAddress.equals(curMac)) {
                    return;
                }
                if (listener != null) {
                    listener.onBleKitchenError(kitchenDevice, errorCode);
                    // Clearing here makes later broadcasts return early until setKitchenDevice
                    // supplies a device again.
                    kitchenDevice = null;
                } else {
                    QNLogUtils.warn("KitchenEventReceiver", "当前listener为null");
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA":
                // 获取到当前mac
                String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // Unlike the connection and error cases, a weight reading needs an address equal
                // to the tracked MAC, so an empty address is rejected.
                if (TextUtils.isEmpty(address) || !address.equals(curMac)) {
                    QNLogUtils.warn("KitchenEventReceiver", "当前address与curMac匹配不上  address: " + address + "  curMac: " + curMac);
                    return;
                }

                boolean isWeightPeel = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL", false); // 是否置零
                double weight = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0); // 当前重量|体积
                boolean isNegative = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE", false); // 重量|体积是否为负值
                boolean isOverload = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD", false); // 是否超重|体积是否超额
                intent.getIntExtra("com.dravanex.scale.constant.EXTRA_SCALE_VERSION", 0); // 当前版本
                boolean isSteady = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", false); // 是否稳定
                float weightRadio = (float) intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHTRADIO", 1); // 重量比例
                double radio = Double.valueOf(NumberUtils.format(weightRadio));

                // A new object is built for each reading, so weight data never changes the tracked
                // kitchenDevice; only RSSI, MAC, mode id and name are taken from it.
                QNBleKitchenDevice device = new QNBleKitchenDevice();
                device.setBluetooth(true);
                device.setNegative(isNegative);
                device.setOverload(isOverload);
                device.setPeel(isWeightPeel);
                // Uses whatever unit the scale-info callback last stored, or 0 if none has
                // arrived.
                device.setUnit(unit);
                device.setWeight(weight);
                device.setStable(isSteady);
                device.setRSSI(kitchenDevice.getRSSI());
                device.setMac(kitchenDevice.getMac());
                device.setModeId(kitchenDevice.getModeId());
                device.setName(kitchenDevice.getName());
                if (listener != null) {
                    // The weight is passed both inside the device object and as a separate
                    // argument.
                    listener.onGetBleKitchenWeight(device, weight);
                } else {
                    QNLogUtils.warn("KitchenEventReceiver", "当前listener为null");
                }
                break;
        }
    }
}
