/*
 * Wraps the QN Bluetooth scale API as one shared manager that scans for scales, connects to one,
 * and turns scan, connection and weight callbacks into EventBus events for the rest of the app.
 * The constructor only prepares a local Config and a visitor-mode user configuration. Callers then
 * apply the scan settings, register the discovery, connection and data listeners, start a scan,
 * and pass a MAC from the discovered list to connect. Discovered devices build up in one list that
 * the connect step searches, and the last stable weight is kept so that a later "measurement
 * finished" state can repeat it. A successful connection stores the device's MAC and name in
 * shared preferences, and releaseConnect undoes the listener setup.
 */
package cn.quateza.patient.sport.activity.device.yolanda;

import android.content.Context;

import com.dravanex.scale.utils.ScaleBleUtils;
import com.qn.device.constant.CheckStatus;
import com.qn.device.listener.QNBleConnectionChangeListener;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.listener.QNUserScaleDataListener;
import com.qn.device.out.QNBleApi;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.QNConfig;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.QNScaleStoreData;
import com.qn.device.out.QNUser;
import com.qn.device.out.QNUserScaleConfig;
import com.torsavel.android.loglibrary.events.EventBusUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.blelib.BleScanEventObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YolandaScaleDeviceManager {

    /**
     * Prefix of the preference keys written on connect. Passing it to getBindDeviceMac or
     * getBindDeviceName reads back the device saved by saveBindDeviceInfo.
     */
    public static final String TYPE_NAME = "device_type_scale";
    /**
     * Created by getInstance on first use and then reused, so the SDK instance stays bound to the
     * Context given on that first call.
     */
    private static YolandaScaleDeviceManager manager;
    private QNBleApi mQNBleApi;
    /**
     * Holds the scan and timeout settings chosen in the constructor. They reach the SDK only when
     * initScanConfig copies them into the SDK's QNConfig.
     */
    private Config mBleConfig;
    private int scanTime = 0;
    /**
     * Timeouts are in milliseconds: 1000 * 6 gives 6000 for scanning and 1000 * 30 gives 30000 for
     * connecting.
     */
    private long scanOutTime = 1000 * 6;
    private long connectOutTime = 1000 * 30;
    /**
     * Set true by onStartScan. Set false by onStopScan, by onScanFail, or by a stopScan result of
     * OK. Read through isScanning().
     */
    private boolean isScanning;

    /**
     * Filled by onDeviceDiscover in discovery order and searched by connectQnWspDevice. Nothing in
     * this class removes entries, so the list keeps growing across scans and the same scale can
     * appear more than once.
     */
    private List<QNBleDevice> qnBleDevices = new ArrayList<>();

    /**
     * Last device chosen by connectQnWspDevice. doDisconnect acts on it.
     */
    private QNBleDevice connectDevice;

    /**
     * Visitor-mode configuration carrying mQNUser. It is used only for user-scale (WSP)
     * connections.
     */
    private QNUserScaleConfig qnUserScaleConfig;
    private QNUser mQNUser;
    private String userId = "12345678";
    /**
     * Last state passed to setBleStatus. The connection callbacks use 0 to 3, and
     * onScaleStateChange writes the scale's own state codes into the same field.
     */
    private int bleStatus;
    private boolean mIsConnected;
    /**
     * Weight from the latest onGetScaleData, reused when the scale reports state 9. It stays 0.0
     * until a first stable result arrives.
     */
    private double weight;

    /**
     * Builds objects and settings only. No listener is registered and nothing is scanned until the
     * caller invokes the setup methods.
     */
    public YolandaScaleDeviceManager(Context context) {
        //QN Api
        mQNBleApi = QNBleApi.getInstance(context);
        //蓝牙设置
        mBleConfig = new Config();
        //1.是否重复扫描同一个设备
        mBleConfig.setAllowDuplicates(false);
        //2.设置单位
        mBleConfig.setUnit(0);
        //3.设置扫描时间
        mBleConfig.setDuration(scanTime);
        //4.设置扫描超时时间
        mBleConfig.setScanOutTime(scanOutTime);
        //5.设置连接超时时间
        mBleConfig.setConnectOutTime(connectOutTime);
        //6.用户秤配置(访客模式)
        qnUserScaleConfig = new QNUserScaleConfig();
        qnUserScaleConfig.setVisitor(true);
        //设置用户
        mQNUser = mQNBleApi.buildUser(userId, 170, "male", new Date(), new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                LogUtils.e("lh", "create user :" + msg);
            }
        });
        qnUserScaleConfig.setCurUser(mQNUser);
    }

    /**
     * Creates the instance on the first call only. Later calls return that instance and ignore
     * their context argument.
     */
    public static YolandaScaleDeviceManager getInstance(Context context) {
        if (manager == null) {
            manager = new YolandaScaleDeviceManager(context);
        }
        return manager;
    }

    /**
     * 扫描设置
     */
    public void initScanConfig() {
        // Takes the SDK's current config object, overwrites its fields from mBleConfig and saves
        // it. The save result is only logged, so callers do not learn whether it failed.
        QNConfig config = mQNBleApi.getConfig();
        config.setAllowDuplicates(mBleConfig.isAllowDuplicates());
        config.setDuration(mBleConfig.getDuration());
        config.setConnectOutTime(mBleConfig.getConnectOutTime());
        config.setUnit(mBleConfig.getUnit());
        config.setOnlyScreenOn(mBleConfig.isOnlyScreenOn());
        config.setEnhanceBleBroadcast(mBleConfig.isEnhanceBleBroadcast());
        config.save(new QNResultCallback() {
            @Override
            public void onResult(int i, String s) {
                LogUtils.e("lh", "initData:" + s);
            }
        });
    }

    /**
     * 扫描发现监听
     */
    public void setBleDeviceDiscoveryListener() {
        // Registering replaces any earlier discovery listener. It has to be in place before
        // startScan for discoveries to reach qnBleDevices and the BleScanEventObject subscribers.
        mQNBleApi.setBleDeviceDiscoveryListener(new QNBleDeviceDiscoveryListener() {
            //扫描到了设备
            @Override
            public void onDeviceDiscover(QNBleDevice qnBleDevice) {
                LogUtils.e("lh", "onDeviceDiscover : " + qnBleDevice.getMac() + ",  " + qnBleDevice.getName());
                // Added without checking for an existing entry with the same MAC.
                qnBleDevices.add(qnBleDevice);
                // Subscribers receive the name, MAC and RSSI. The MAC is what they later pass to
                // connectQnWspDevice.
                EventBus.getDefault().post(new BleScanEventObject(qnBleDevice.getName(), qnBleDevice.getMac(), qnBleDevice.getRssi()));
            }

            //这里是执行了扫描
            @Override
            public void onStartScan() {
                LogUtils.e("lh", "onStartScan");
                isScanning = true;
                EventBus.getDefault().post(new BleScanEventObject(BleScanEventObject.WHAT_START_SCAN));
            }

            //这里停止了扫描
            @Override
            public void onStopScan() {
                isScanning = false;
                LogUtils.e("lh", "onStopScan");
            }

            //扫描失败
            @Override
            public void onScanFail(int i) {
                isScanning = false;
                LogUtils.e("lh", "onScanFail : " + i);
            }

            @Override
            public void onBroadcastDeviceDiscover(QNBleBroadcastDevice qnBleDevice) {

            }

            @Override
            public void onKitchenDeviceDiscover(QNBleKitchenDevice qnBleDevice) {

            }
        });
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        // A failing result here is only logged. isScanning changes through the listener's
        // onStartScan and onScanFail, not through this result.
        mQNBleApi.startBleDeviceDiscovery(new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                LogUtils.e("lh", "code:" + code + ";msg:" + msg);
                if (code != CheckStatus.OK.getCode()) {
                    LogUtils.e("lh", "startScan : " + code + ":" + msg);
                }
            }
        });
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        mQNBleApi.stopBleDeviceDiscovery(new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                //停止回调和失败回调都需要手动设置状态
                if (code == CheckStatus.OK.getCode()) {
                    isScanning = false;
                }
            }
        });
    }

    /**
     * 连接状态监听
     */
    public void setBleConnectionChangeListener() {
        // Maps connection phases to status codes: 2 for connecting, 1 for connected, 3 for
        // disconnecting, and 0 for disconnected or error. As a result, setBleStatus counts both
        // connecting and connected as connected.
        mQNBleApi.setBleConnectionChangeListener(new QNBleConnectionChangeListener() {
            @Override
            public void onConnecting(QNBleDevice bleDevice) {
                setBleStatus(2);
            }

            @Override
            public void onConnected(QNBleDevice bleDevice) {
                setBleStatus(1);
                // Scanning stops once a scale connects, and the device is saved as the bound scale
                // before the success event is posted. Subscribers reacting to that event can
                // therefore already read it through getBindDeviceMac(TYPE_NAME).
                stopScan();
                saveBindDeviceInfo(bleDevice);

                BleConnEventObject obj = new BleConnEventObject(BleConnEventObject.WHAT_CONN_SUCCESS, null, null, Calendar.getInstance().getTimeInMillis());
                EventBusUtils.post(obj);
            }

            @Override
            public void onDisconnecting(QNBleDevice bleDevice) {
                setBleStatus(3);
            }

            @Override
            public void onDisconnected(QNBleDevice bleDevice) {
                setBleStatus(0);

                // A normal disconnect and a connect error post the same failure event type, so
                // subscribers cannot tell them apart by type.
                BleConnEventObject obj = new BleConnEventObject(BleConnEventObject.WHAT_CONN_FAILD, null, null, Calendar.getInstance().getTimeInMillis());
                EventBusUtils.post(obj);
            }

            @Override
            public void onConnectError(QNBleDevice bleDevice, int code) {
                LogUtils.e("lh", "onConnectError:" + code);
                setBleStatus(0);

                BleConnEventObject obj = new BleConnEventObject(BleConnEventObject.WHAT_CONN_FAILD, null, null, Calendar.getInstance().getTimeInMillis());
                EventBusUtils.post(obj);
            }

            @Override
            public void onStartInteracting(QNBleDevice qnBleDevice) {
                LogUtils.e("lh", "onStartInteracting");
            }

            @Override
            public void onServiceSearchComplete(QNBleDevice qnBleDevice) {

            }
        });
    }

    /**
     * 数据监听
     */
    public void initUserData() {
        // Registers the measurement listener, replacing any previous one on the SDK.
        mQNBleApi.setDataListener(new QNUserScaleDataListener() {
            @Override
            public void registerUserComplete(QNBleDevice qnBleDevice, QNUser qnUser) {
                LogUtils.e("lh", "注册返回的用户索引：" + qnUser.getIndex());
            }

            //实时测量体重(不稳定体重)
            @Override
            public void onGetUnsteadyWeight(QNBleDevice qnBleDevice, double v) {
                LogUtils.e("lh", "体重是:" + v);

                // Each fluctuating reading becomes a WHAT_SCALE_DATA event whose data is the
                // weight as text. For example, 62.35 becomes "62.35".
                BleConnEventObject obj = new BleConnEventObject(BleConnEventObject.WHAT_SCALE_DATA, null, null, Calendar.getInstance().getTimeInMillis());
                obj.setData(v + "");
                EventBusUtils.post(obj);
            }

            //测试完成,获取科学数据(稳定体重)
            @Override
            public void onGetScaleData(QNBleDevice qnBleDevice, QNScaleData qnScaleData) {
                LogUtils.e("lh", "收到测量数据");
                // Kept in the field so that a later state 9 can post it again. The result event
                // carries the value in both data and result.
                weight = qnScaleData.getWeight();

                BleConnEventObject obj = new BleConnEventObject(BleConnEventObject.WHAT_SCALE_RESULT, null, null, Calendar.getInstance().getTimeInMillis());
                obj.setData(weight + "");
                obj.setResult(weight + "");
                EventBusUtils.post(obj);
            }

            /**
             * 离线存储数据
             * @param qnBleDevice QNBleDevice
             * @param list List<QNScaleStoreData>
             */
            @Override
            public void onGetStoredScale(QNBleDevice qnBleDevice, List<QNScaleStoreData> list) {
                LogUtils.e("lh", "收到存储数据 : " + list.toString());
            }

            /**
             * 电量
             * @param qnBleDevice QNBleDevice
             * @param battery int
             */
            @Override
            public void onGetElectric(QNBleDevice qnBleDevice, int battery) {
                LogUtils.e("lh", "收到电池电量百分比:" + battery);
            }

            /**
             * 设备状态变化
             * @param qnBleDevice QNBleDevice
             * @param stateCode int
             */
            @Override
            public void onScaleStateChange(QNBleDevice qnBleDevice, int stateCode) {
                LogUtils.e("lh", "秤的连接状态是:" + stateCode);
                // The scale's state code goes through setBleStatus, so mIsConnected follows this
                // code as well. A code of 1 or 2 gives true, and anything else, such as 9, gives
                // false.
                setBleStatus(stateCode);

                if (stateCode == 9) {
                    //科学测量完成
                    BleConnEventObject obj = new BleConnEventObject(9, null, null, Calendar.getInstance().getTimeInMillis());
                    obj.setData(weight + "");
                    obj.setResult(weight + "");
                    EventBusUtils.post(obj);
                }
            }

            /**
             * 设备事件变化
             * @param qnBleDevice QNBleDevice
             * @param event int
             */
            @Override
            public void onScaleEventChange(QNBleDevice qnBleDevice, int event) {
                LogUtils.e("lh", "秤的事件是:" + event);
            }

            @Override
            public String getLastDataHmac(QNBleDevice qnBleDevice, QNUser qnUser) {
                // Returns null for every device and user.
                return null;
            }

            //获取电池电量等级
            @Override
            public void onGetBatteryLevel(QNBleDevice qnBleDevice, int i, boolean isCharging) {

            }

            //获取蓝牙版本
            @Override
            public void onGetBleVer(QNBleDevice qnBleDevice, int i) {

            }

            //电子秤序列号
            @Override
            public void readSnComplete(QNBleDevice qnBleDevice, String sn) {

            }
        });

    }

    /**
     * 按当前单位转换体重
     */
    private String initWeight(double weight) {
        // Asks the SDK to format the weight in the unit held in its current config, so the text
        // follows whatever unit initScanConfig last saved.
        String unitType;
        int unit = mQNBleApi.getConfig().getUnit();
        unitType = mQNBleApi.convertWeightWithTargetUnit(weight, unit);
        return unitType;
    }

    /**
     * 连接脂肪秤设备
     * <p>
     * 用户秤使用 connectUserScaleDevice，不支持wifi的常规单模蓝牙秤使用 connectDevice
     *
     * @param mac
     */
    public void connectQnWspDevice(String mac) {
        LogUtils.e("lh", "mac:" + mac);
        // Linear search in which the last entry with a matching MAC wins. If none matches,
        // connectDevice keeps the device from an earlier call, or stays null so that nothing is
        // connected.
        if (!ListUtils.isEmpty(qnBleDevices)) {
            for (QNBleDevice device : qnBleDevices) {
                if (device.getMac().equals(mac)) {
                    connectDevice = device;
                }
            }
        }
        LogUtils.e("lh", "连接 mac:" + (connectDevice != null ? connectDevice.getMac() : null) + "config : " + qnUserScaleConfig.toString());
        if (connectDevice != null) {
            boolean supportWifi = connectDevice.isSupportWifi();
            int deviceType = connectDevice.getDeviceType();
            // WSP scales connect as user scales with the visitor configuration, and plain BLE
            // scales without Wi-Fi connect with just the user. Any other type, or a BLE scale that
            // supports Wi-Fi, is skipped with no log or event.
            if (deviceType == ScaleBleUtils.DEVICE_TYPE_WSP) {
                //用户秤模式
                mQNBleApi.connectUserScaleDevice(connectDevice, qnUserScaleConfig, new QNResultCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        LogUtils.e("lh", "用户秤模式连接(无wifi配置) code:" + code + ",msg:" + msg);
                    }
                });
            } else if (deviceType == ScaleBleUtils.DEVICE_TYPE_BLE && !supportWifi) {
                //常规单模蓝牙秤
                mQNBleApi.connectDevice(connectDevice, mQNUser, new QNResultCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        LogUtils.e("lh", "普通单模秤模式连接(无wifi配置) code:" + code + ",msg:" + msg);
                    }
                });
            }
        }
    }

    /**
     * 主动执行断开连接
     */
    public void doDisconnect() {
        // Does nothing when no device has been chosen. connectDevice is not cleared afterwards, so
        // a later call asks to disconnect the same device again.
        if (connectDevice != null) {
            mQNBleApi.disconnectDevice(connectDevice, new QNResultCallback() {
                @Override
                public void onResult(int i, String msg) {
                    LogUtils.e("lh", "断开连接设备返回:" + msg);
                }
            });
        }
    }

    /**
     * Stops scanning before dropping the discovery listener, and requests the disconnect before
     * removing the connection and data listeners. Afterwards, the setup methods must run again
     * before another scan or connection delivers events.
     */
    public void releaseConnect() {
        //停止扫描
        stopScan();
        //清除扫描监听
        mQNBleApi.setBleDeviceDiscoveryListener(null);
        //断开设备
        doDisconnect();
        //清除设备连接状态变化监听
        mQNBleApi.setBleConnectionChangeListener(null);
        //清除数据监听
        mQNBleApi.setDataListener(null);
    }


    /**
     * 设置蓝牙连接状态，状态为1或2时视为已连接
     *
     * @param state
     */
    private void setBleStatus(int state) {
        LogUtils.e("lh", "连接状态:" + state);
        bleStatus = state;
        // Example: setBleStatus(1) or setBleStatus(2) sets mIsConnected to true, while 0, 3 or 9
        // set it to false.
        if (state != 1 && state != 2) {
            mIsConnected = false;
        } else {
            mIsConnected = true;
        }
    }

    /**
     * 保存已绑定设备信息
     *
     * @param device
     */
    private void saveBindDeviceInfo(QNBleDevice device) {
        // Keys become "device_type_scale_mac" and "device_type_scale_name", overwriting any scale
        // bound earlier.
        SPUtils.put(TYPE_NAME + "_mac", device.getMac());
        SPUtils.put(TYPE_NAME + "_name", device.getName());
    }

    /**
     * 获取已绑定设备MAC
     */
    public String getBindDeviceMac(String device_type) {
        // Returns null when nothing has been saved under that type.
        return SPUtils.get(device_type + "_mac", (String) null);
    }

    /**
     * 获取已绑定设备名称
     */
    public String getBindDeviceName(String device_type) {
        return SPUtils.get(device_type + "_name", (String) null);
    }

    /**
     * 解绑设备
     */
    public void cleanBindDevice(String device_type) {
        // Pass TYPE_NAME to clear the scale saved by saveBindDeviceInfo on connect.
        SPUtils.put(device_type + "_mac", (String) null);
        SPUtils.put(device_type + "_name", (String) null);
    }

    public QNUser getUser() {
        return mQNUser;
    }

    public boolean isScanning() {
        return isScanning;
    }

    /**
     * Returns the live list rather than a copy. Callers see later discoveries, and any changes
     * they make affect the search in connectQnWspDevice.
     */
    public List<QNBleDevice> getQnBleDevices() {
        return qnBleDevices;
    }

}
