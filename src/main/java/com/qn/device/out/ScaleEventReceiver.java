/*
 * Receives Android broadcasts about connected scales and turns each one into a callback on a
 * single QNScaleDataListener. Devices are kept in a map keyed by MAC, filled by the constructor
 * and addDevice. Each broadcast's device-address extra picks the device that the callback names,
 * and an address with no entry gets no callback. A user must be set and at least one device added
 * before any broadcast is handled. Registration results write the scale's user index into that
 * shared user before the listener's completion callback runs, and two OTA-related actions reach
 * the listener only for models listed in innerModelIds.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.ota.jieli.OutSideOtaLogger;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.qn.device.listener.QNScaleDataListener;
import com.qn.device.listener.QNUserScaleDataListener;
import com.qn.device.listener.QNWspScaleDataListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ScaleEventReceiver extends BroadcastReceiver {
    /**
     * Maps each device's MAC string to its device. A device added with a MAC already present
     * replaces the earlier entry, and every handler looks up the broadcast's address here.
     */
    private Map<String, QNBleDevice> devicesByMac = new HashMap<>();
    /**
     * Shared user. onReceive does nothing while it is null, and successful registrations overwrite
     * its user index through setUserIndex.
     */
    private QNUser user;
    /**
     * May be null, in which case the handlers still log but dispatch nothing. Its runtime type
     * decides which extra callbacks, WSP or user-scale, a handler makes.
     */
    private QNScaleDataListener dataListener;

    /**
     * A null device leaves the map empty, so broadcasts are dropped until addDevice supplies one.
     */
    public ScaleEventReceiver(QNBleDevice device, QNUser user, QNScaleDataListener dataListener) {
        if (device != null) {
            devicesByMac.put(device.getMac(), device);
        }
        this.user = user;
        this.dataListener = dataListener;
    }

    /**
     * Adds a device or replaces one by MAC, and ignores null. Nothing in this class ever removes a
     * device.
     */
    public void addDevice(QNBleDevice device) {
        if (device != null) {
            devicesByMac.put(device.getMac(), device);
        }
    }

    /**
     * Replaces the user for later broadcasts. Passing null makes onReceive ignore all of them.
     */
    public void setUser(QNUser user) {
        this.user = user;
    }

    /**
     * Model ids that are checked against getModeId() in the BLE-version and now-in-OTA cases. A
     * device whose id is not listed, for example "0999", gets only a log line. The list is
     * package-visible and not final, so other code in the package can change it.
     */
    ArrayList<String> innerModelIds = new ArrayList<>(Arrays.asList("0981", "0996", "0997", "0998", "099A", "099B", "09F3", "0A3D", "0A40", "0A41", "0A44"));

    /**
     * Runs each broadcast through three guards and then one switch on the action, and actions that
     * match no case have no effect. Most cases follow one pattern: read the address extra, look
     * the device up, and call the listener only when both the listener and the device exist,
     * passing a numeric event code chosen from a result extra. Missing boolean extras default to
     * false, so they take the failure code.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        // With no device registered, no address could match, so the broadcast is dropped after an
        // error log.
        if (devicesByMac.isEmpty()) {
            QNLogUtils.error("ScaleEventReceiver", "当前绑定的设备为null");
            return;
        }
        if (user == null) {
            QNLogUtils.error("ScaleEventReceiver", "当前绑定的用户为null");
            return;
        }
        switch (intent.getAction()) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // A missing state extra reads as 0. That matches no inner case, so the broadcast
                // is dropped.
                int state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // State 22 maps to event 2, 20 to event 1 and 21 to event 3, and any other state
                // is ignored without a log. The log lines are written whether or not the device is
                // known.
                switch (state) {
                    case 22:
                        if (dataListener != null && devicesByMac.get(address) != null) {
                            dataListener.onScaleEventChange(devicesByMac.get(address), 2);
                        }
                        QNLogUtils.info("ScaleEventReceiver", "蓝牙秤设置WIFI成功");
                        break;
                    case 20:
                        if (dataListener != null && devicesByMac.get(address) != null) {
                            dataListener.onScaleEventChange(devicesByMac.get(address), 1);
                        }
                        QNLogUtils.info("ScaleEventReceiver", "蓝牙秤正在设置WIFI");
                        break;
                    case 21:
                        if (dataListener != null && devicesByMac.get(address) != null) {
                            dataListener.onScaleEventChange(devicesByMac.get(address), 3);
                        }
                        QNLogUtils.info("ScaleEventReceiver", "蓝牙秤设置WIFI失败");
                        break;
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION":
                // address was declared in the first case. Switch cases share one scope, so each
                // later case assigns it before using it.
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // Absent extras default to false, so a broadcast that lacks one clears that flag
                // on the device.
                boolean supportsControlFatMeasurement = intent.getBooleanExtra("extra_is_support_control_fat_measurement", false);
                boolean isSupportUpdateIdentifyWeight = intent.getBooleanExtra("extra_is_support_identify_weight", false);
                // Only the device's flags change here. No listener callback is made for this
                // action.
                QNBleDevice device = devicesByMac.get(address);
                if (device != null) {
                    device.setSupportControlFatMeasurement(supportsControlFatMeasurement);
                    device.setSupportUpdateIdentifyWeight(isSupportUpdateIdentifyWeight);
                    QNLogUtils.info("设置 isSupportControlFatMeasurement " + supportsControlFatMeasurement);
                    QNLogUtils.info("设置 isSupportIdentifyWeight " + isSupportUpdateIdentifyWeight);
                }
                break;
            case "com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW":
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // The level and the low-level flag go to the listener unchanged, and a missing
                // level reads as 0.
                int batteryLevel = intent.getIntExtra("extra_battery_level_new", 0);
                boolean batteryIsLowLevel = intent.getBooleanExtra("extra_battery_is_low_level_new", false);

                if (dataListener != null && devicesByMac.get(address) != null) {
                    dataListener.onGetBatteryLevel(devicesByMac.get(address), batteryLevel, batteryIsLowLevel);
                }
                break;
            // Both register actions share the handling below.
            case "com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA":
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA":
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                UserRegisterResult userRegisterResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA");
                // A missing result returns from onReceive at once, before any callback or final
                // log.
                if (userRegisterResult == null) {
                    QNLogUtils.info("ScaleEventReceiver", "用户管理秤注册用户结果: userRegisterResult对象为null");
                    return;
                }
                // Success sends event 4 and failure sends event 5, whatever the listener type.
                // Only success goes on to set the user index and call a completion callback.
                boolean success = userRegisterResult.isSuccess();
                if (dataListener != null && devicesByMac.get(address) != null) {
                    if (success) {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 4);
                    } else {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 5);
                    }
                    // The WSP check runs first, so a listener that implements both interfaces gets
                    // only wspRegisterUserComplete. The index is written into the shared user
                    // before the callback runs, so the callback sees the new index.
                    if (dataListener instanceof QNWspScaleDataListener) {
                        if (success && devicesByMac != null && user != null) {
                            // 设置用户号
                            user.setUserIndex(userRegisterResult.getUserIndex());
                            ((QNWspScaleDataListener) dataListener).wspRegisterUserComplete(devicesByMac.get(address), user);
                        }
                    } else if (dataListener instanceof QNUserScaleDataListener) {
                        if (success && devicesByMac != null && user != null) {
                            // 设置用户号
                            user.setUserIndex(userRegisterResult.getUserIndex());
                            ((QNUserScaleDataListener) dataListener).registerUserComplete(devicesByMac.get(address), user);
                        }
                    }


                }
                // This line is logged even when no callback ran because the listener or the device
                // was missing.
                QNLogUtils.info("ScaleEventReceiver", "用户管理秤注册用户结果: " + success);
                break;
            // The custom-delete and VA-delete actions both read a UserDefinedDeleteResult. Success
            // gives event 8 and failure gives event 9.
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA":
            case "com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA":
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                UserDefinedDeleteResult userDefinedDeleteResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA");
                if (userDefinedDeleteResult == null) {
                    QNLogUtils.error("ScaleEventReceiver", "用户管理秤自定义删除用户结果: UserDefinedDeleteResult 对象为null");
                    return;
                }
                if (dataListener != null && devicesByMac.get(address) != null) {
                    if (userDefinedDeleteResult.isDeleteSuccess()) {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 8);
                    } else {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 9);
                    }
                }
                QNLogUtils.info("ScaleEventReceiver", "用户管理秤自定义删除用户结果: " + userDefinedDeleteResult.isDeleteSuccess());
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA": // WSP秤
                UserDeleteResult userDeleteResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA");
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (userDeleteResult == null) {
                    QNLogUtils.error("ScaleEventReceiver", "WSP秤删除用户结果: UserDeleteResult 对象为null");
                    return;
                }
                if (dataListener != null && devicesByMac.get(address) != null) {
                    // Only a result of 0x01 counts as success and gives event 8. A result of 0x00
                    // or any other value gives 9, the same codes as the custom-delete case.
                    if (userDeleteResult.getDeleteResult() == 0x01) {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 8);
                    } else {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 9);
                    }
                }
                QNLogUtils.info("ScaleEventReceiver", "WSP秤删除用户结果: " + userDeleteResult.getDeleteResult());
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA":
            case "com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA":
                UserVisitResult userVisitResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA");
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (userVisitResult == null) {
                    QNLogUtils.error("ScaleEventReceiver", "用户管理秤访问用户结果: userVisitResult 对象为null");
                    return;
                }
                if (dataListener != null && devicesByMac.get(address) != null) {
                    // A visit result of 0x01 gives event 6, and every other value gives 7.
                    if (userVisitResult.getVisitResult() == 0x01) {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 6);
                    } else {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 7);
                    }
                }
                QNLogUtils.info("ScaleEventReceiver", "用户管理秤用户访问结果: " + userVisitResult.getVisitResult());
                break;
            case "com.dravanex.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT":
                // This case and the user-scale-config case below use the same codes, 14 for true
                // and 15 for false. The listener cannot tell the two apart by code alone.
                boolean result = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_SET_NORMAL_SCALE_MEASURE_FAT_RESULT", false);
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (dataListener != null && devicesByMac.get(address) != null) {
                    if (result) {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 14);
                    } else {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 15);
                    }
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT":
                result = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", false);
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (dataListener != null && devicesByMac.get(address) != null) {
                    if (result) {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 14);
                    } else {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 15);
                    }
                }
                break;

            case "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE":
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (dataListener != null && devicesByMac.get(address) != null) {
                    // The result extra is read only inside the guard. True gives event 10, and
                    // false or a missing extra gives 11.
                    result = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", false);
                    if (result) {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 10);
                    } else {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 11);
                    }
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT":
                // True gives event 12, and false or a missing extra gives 13.
                result = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", false);
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (dataListener != null && devicesByMac.get(address) != null) {
                    if (result) {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 12);
                    } else {
                        dataListener.onScaleEventChange(devicesByMac.get(address), 13);
                    }
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION":
                // Only a QNWspScaleDataListener is called here. Other listener types get just the
                // log line.
                result = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION", false);
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (dataListener != null && devicesByMac.get(address) != null) {
                    if (dataListener instanceof QNWspScaleDataListener) {
                        ((QNWspScaleDataListener) dataListener).wspLocationSyncStatus(devicesByMac.get(address), result);
                    }
                }
                QNLogUtils.info("ScaleEventReceiver", "WSP秤同步地理位置结果: " + result);
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN":
                // sn may be null if the extra is absent, and it is passed on as it is.
                String sn = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN");
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (dataListener != null && devicesByMac.get(address) != null) {
                    if (dataListener instanceof QNWspScaleDataListener) {
                        ((QNWspScaleDataListener) dataListener).wspReadSnComplete(devicesByMac.get(address), sn);
                    }
                }
                QNLogUtils.info("ScaleEventReceiver", "WSP秤获取SN结果: " + sn);
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_SN":
                // Unlike the WSP SN case, this calls readSnComplete on any listener type.
                sn = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_GET_SN");
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (dataListener != null && devicesByMac.get(address) != null) {
                    dataListener.readSnComplete(devicesByMac.get(address), sn);
                }
                QNLogUtils.info("ScaleEventReceiver", "公版蓝牙秤获取SN结果: " + sn);
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT":
                // Only a QNWspScaleDataListener is called here. Other listener types get nothing,
                // and nothing is logged.
                boolean resetResult = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_RESET_RESULT", false);
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (dataListener != null && devicesByMac.get(address) != null) {
                    if (dataListener instanceof QNWspScaleDataListener) {
                        ((QNWspScaleDataListener) dataListener).wspRestoreFactorySettings(devicesByMac.get(address), resetResult);
                    }
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION":
                // A missing version extra reads as 0x00 and is still forwarded.
                int bleVersion = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", 0x00);
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                OutSideOtaLogger.log("SDK 收到 bleVersion " + bleVersion);
                if (dataListener != null && devicesByMac.get(address) != null) {
                    // The version is forwarded only when the device's mode id is in innerModelIds.
                    // For example, a device reporting "0996" gets onGetBleVer, while one reporting
                    // an unlisted id gets only a log line.
                    boolean isInner = innerModelIds.contains(devicesByMac.get(address).getModeId());
                    if (isInner) {
                        dataListener.onGetBleVer(devicesByMac.get(address), bleVersion);
                    } else {
                        OutSideOtaLogger.log("BROADCAST_GET_VA_SCALE_INFO 不符合内部型号 此设备内部型号"+ devicesByMac.get(address).getModeId());
                    }
                } else {
                    // Logs whether the listener was null and whether the device lookup for this
                    // address found nothing.
                    OutSideOtaLogger.log("BROADCAST_GET_VA_SCALE_INFO mDataListener是否为空 " + (dataListener == null));
                    OutSideOtaLogger.log("BROADCAST_GET_VA_SCALE_INFO mCurDevice是否为空 " + address + " " + (devicesByMac.get(address) == null));
                }

                break;
            case "com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA":
                address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                OutSideOtaLogger.log("SDK 收到 EVENT_SCALE_NOW_IN_OTA");
                if (dataListener != null && devicesByMac.get(address) != null) {
                    // 判断一下内部型号
                    boolean isInner = innerModelIds.contains(devicesByMac.get(address).getModeId());
                    if (isInner) {
                        // Goes through onScaleStateChange rather than onScaleEventChange, so this
                        // 15 is passed on a different callback from the event 15 used for the
                        // config results above.
                        dataListener.onScaleStateChange(devicesByMac.get(address), 15);
                    } else {
                        OutSideOtaLogger.log("EVENT_SCALE_NOW_IN_OTA 不符合内部型号 此设备内部型号"+ devicesByMac.get(address).getModeId());
                    }
                } else {
                    // As in the BLE-version case, logs which of the listener and the device lookup
                    // was null when the event is dropped.
                    OutSideOtaLogger.log("EVENT_SCALE_NOW_IN_OTA mDataListener是否为空 " + (dataListener == null));
                    OutSideOtaLogger.log("EVENT_SCALE_NOW_IN_OTA mCurDevice是否为空 " + address + " " + (devicesByMac.get(address) == null));

                }
                break;
        }
    }
}
