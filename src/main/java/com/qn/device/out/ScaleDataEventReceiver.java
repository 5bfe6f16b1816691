/*
 * Forwards broadcasts from the scale layer to a QNScaleDataListener for devices registered by MAC.
 * The constructor seeds the map with an optional device and registers two adapters holding this
 * receiver with singleton managers; addDevice and setUser update the state onReceive reads.
 * onReceive ignores everything until a device and a user are set, then looks up the device by each
 * broadcast's address: connection states become state-change codes, battery and unsteady weight
 * pass through, real-time readings go through buildScaleData and user conversion, and stored
 * readings are filtered into a list.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravanex.scale.config.EightVisitorAdjustManager;
import com.dravanex.scale.config.ResistanceAdjustManager;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.qn.device.listener.QNScaleDataListener;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScaleDataEventReceiver extends BroadcastReceiver {
    /**
     * Context given at construction; onReceive's own context parameter shadows it and is not used
     * there.
     */
    private final Context context;

    /**
     * 存储数据的有效时长（20天），超过则丢弃
     */
    private static final Long PRINCIPAL_TIME = 20 * 24 * 60 * 60 * 1000L;
    
    private QNScaleDataListener listener;
    private QNUser user;
    /**
     * Keyed by MAC, so a later device with the same MAC replaces the earlier one; a null or
     * unknown address gives null, which each handler treats as a device it does not serve.
     */
    private Map<String, QNBleDevice> devices = new HashMap<>();

    /**
     * curDevice may be null; the two adapters are registered either way and each receives a
     * reference to this receiver.
     */
    public ScaleDataEventReceiver(Context context, QNBleDevice curDevice, QNUser curUser, QNScaleDataListener listener) {
        this.context = context;
        if (curDevice != null) {
            devices.put(curDevice.getMac(), curDevice);
        }
        this.user = curUser;
        this.listener = listener;
        // 初始化时注册八电极适配器
        EightVisitorAdjustManager.getInstance().setEightVisitorAdjustor(new adapter.EightVisitorAdjustorAdapter(this));
        // 初始化时注册阻抗处理
        ResistanceAdjustManager.getInstance().setResistanceAdapter(new adapter.ResistanceAdapter(this));
    }

    /**
     * Returns the live map, not a copy, so changes made through it affect which addresses
     * onReceive accepts.
     */
    public Map<String, QNBleDevice> getDevices() {
        return devices;
    }

    public QNUser getUser() {
        return user;
    }

    public QNScaleDataListener getListener() {
        return listener;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 添加设备
     */
    public void addDevice(QNBleDevice curDevice) {
        if (curDevice != null) {
            devices.put(curDevice.getMac(), curDevice);
        }
    }

    public void setUser(QNUser curUser) {
        user = curUser;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Both guards come before the action is read, so without a registered device or a user
        // every broadcast is dropped.
        if (devices.isEmpty()) {
            QNLogUtils.warn("DataEventReceiver", "当前绑定的设备为null");
            return;
        }
        if (user == null) {
            QNLogUtils.warn("DataEventReceiver", "当前绑定的用户为null");
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                int connectionState = intent.getIntExtra(
                        "com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                // The address selects the device; a state for an unregistered MAC is still logged
                // below but reaches no listener.
                String mac = intent.getStringExtra(
                        "com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // States 5 to 9 are forwarded with the same code; the others are renumbered, e.g.
                // 20 becomes 10, 22 or 34 become 11, and 21 or 35 become 12; any other state is
                // ignored.
                switch (connectionState) {
                    // 开始测量数据
                    case 5:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 5);
                        }
                        QNLogUtils.info("DataEventReceiver", "蓝牙秤开始测量数据");
                        break;
                    // 开始测试实时体重
                    case 6:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 6);
                        }
                        QNLogUtils.info("DataEventReceiver", "蓝牙秤正在测试实时体重");
                        break;
                    // 开始测试生物阻抗
                    case 7:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 7);
                        }
                        QNLogUtils.info("DataEventReceiver", "蓝牙秤正在测试生物阻抗");
                        break;
                    // 开始测试心率
                    case 8:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 8);
                        }
                        QNLogUtils.info("DataEventReceiver", "蓝牙秤正在测试心率");
                        break;
                    case 9:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 9);
                        }
                        QNLogUtils.info("DataEventReceiver", "蓝牙秤测量完成");
                        break;
                    case 21:
                    case 35:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 12);
                        }
                        QNLogUtils.info("DataEventReceiver", "蓝牙秤设置WIFI失败");
                        break;
                    case 20:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 10);
                        }
                        QNLogUtils.info("DataEventReceiver", "蓝牙秤正在设置WIFI");
                        break;
                    case 22:
                    case 34:
                        if (listener != null && devices.get(mac) != null) {
                            listener.onScaleStateChange(devices.get(mac), 11);
                        }
                        QNLogUtils.info("DataEventReceiver", "蓝牙秤设置WIFI成功");
                        break;
                    default:
                        break;
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA":
                int battery = intent.getIntExtra(
                        "com.dravanex.scale.constant.EXTRA_BATTERY_DATA", 0);
                String macE = intent.getStringExtra(
                        "com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // A battery value of 0, which is also the default when the extra is missing, is
                // neither forwarded nor logged.
                if (battery != 0) {
                    if (listener != null && devices.get(macE) != null) {
                        this.listener.onGetElectric(devices.get(macE), battery);
                    }
                    QNLogUtils.info("DataEventReceiver", "获取到电量：" + battery);
                }
                break;

            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT":
                // A missing weight extra is forwarded as 0.0.
                Double weight = intent.getDoubleExtra(
                        "com.dravanex.scale.constant.EXTRA_WEIGHT", 0);
                String macN = intent.getStringExtra(
                        "com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(macN) != null) {
                    this.listener.onGetUnsteadyWeight(devices.get(macN), weight);
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA":
                ScaleMeasuredBean bean = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA");
                // A missing parcel gives null data, which skips the whole case without a warning;
                // only an unregistered MAC is logged.
                BleScaleData data = bean == null ? null : bean.getData();
                String macG = intent.getStringExtra(
                        "com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (data != null && macG != null) {
                    if (devices.get(macG) == null) {
                        QNLogUtils.warn("DataEventReceiver", "获取数据的当前设备和传递绑定的设备不同:" + macG + ";mCurDevice:" + devices.get(macG));
                        break;
                    }
                    // buildScaleData may change the bean's data in place (method and regenerated
                    // values) before it is converted with the current user, so the conversion sees
                    // those changes.
                    BleScaleData bleScaleData = buildScaleData(devices.get(macG), bean);
                    QNScaleData qbleData = new QNScaleData().convertData(devices.get(macG), bleScaleData, user);
                    qbleData.setProtocolType(bean.getScaleProtocolType());

                    QNLogUtils.info("DataEventReceiver", "获取到实时数据");
                    QNBleDevice device = devices.get(macG);
                    if (null != listener) {
                        QNLogUtils.info("DataEventReceiver", "准备发送数据 mac: " + macG);
                        this.listener.onGetScaleData(device, qbleData);
                    }
                    // Logging only: after the listener call, every item except the two resistance
                    // entries is written to the log.
                    List<QNScaleItemData> itemList = qbleData.getAllItem();
                    for (QNScaleItemData itemData : itemList) {
                        if (!itemData.getName().equals("resistance 50khz") && !itemData.getName().equals("resistance 500khz")) {
                            QNLogUtils.info("DataEventReceiver", "获取到测量完成数据 " + itemData.getName() + "  " + itemData.getValue());
                        }
                    }
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA":
                List<ScaleMeasuredBean> beans = intent.getParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS");
                String macR = intent.getStringExtra(
                        "com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // The device is checked before the list, so an unknown MAC is logged even when no
                // beans arrived.
                QNBleDevice storeDevice = devices.get(macR);
                if (storeDevice == null) {
                    QNLogUtils.warn("DataEventReceiver", "获取存储数据的当前设备和传递绑定的设备不同:" + macR + ";mCurDevice:" + devices.get(macR));
                    break;
                }
                if (beans == null || beans.isEmpty()) {
                    break;
                }
                QNScaleStoreData qnScaleStoreData = null;
                
                // 特定型号与版本的秤：数据须按时间由新到旧排列，并剔除超过有效时长的数据
                try {
                    String curModeId = devices.get(macR).getModeId();
                    // The version is read from the first bean only and applied to the whole batch.
                    int curScaleVersion = beans.get(0).getBleScaleVersion();
                    List<String> specialModeIdList = new ArrayList<String>() {{
                        add("04E4");
                        add("04B9");
                        add("0509");
                    }};
                    List<Integer> specialVersionList = new ArrayList<Integer>() {{
                        add(12);
                        add(13);
                        add(30);
                    }};
        
                    // Both the mode id and the version must be in their lists for the ordering
                    // check and age filter to run; other scales keep the list as received.
                    if (specialModeIdList.contains(curModeId) && specialVersionList.contains(curScaleVersion)) {
                        // 数据不是按时间由新到旧排列时，不再处理
                        boolean isTimeOrder = true;
                        // Each neighbouring pair must be strictly newer then older; equal
                        // timestamps or an older-then-newer pair make onReceive return at once, so
                        // the listener gets nothing for this broadcast.
                        for (int i = 0; i < beans.size(); i++) {
                            if (i - 1 >= 0) {
                                isTimeOrder = beans.get(i - 1).getData().getMeasureTime().getTime() > beans.get(i).getData().getMeasureTime().getTime();
                            }
                            if (!isTimeOrder) {
                                return;
                            }
                        }
        
                        Long currentTime = System.currentTimeMillis();
                        for (Iterator<ScaleMeasuredBean> iterator = beans.iterator(); iterator.hasNext(); ) {
                            Long measureTime = iterator.next().getData().getMeasureTime().getTime();
                            // Example: a record measured 21 days ago is 1,814,400,000 ms old,
                            // above PRINCIPAL_TIME, so it is removed through the iterator; one
                            // from 19 days ago is kept.
                            if (currentTime - measureTime > PRINCIPAL_TIME) {
                                iterator.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure here, such as a bean without data or measure time, is logged and
                    // the batch continues with whatever removals had already happened.
                    QNLogUtils.warn("DataEventReceiver", "兼容处理出错: " + e);
                }
        
                CopyOnWriteArrayList<ScaleMeasuredBean> curBeans = new CopyOnWriteArrayList();
                curBeans.addAll(beans);
                List<QNScaleStoreData> storeList = new CopyOnWriteArrayList<>();
        
                for (ScaleMeasuredBean bean2 : curBeans) {
                    // Null beans and beans without data are skipped instead of failing the batch.
                    if (bean2 == null || bean2.getData() == null) {
                        continue;
                    }
        
                    // Read before any copying so the scale-reported BMI can be set again for the
                    // height-scale decoder types below.
                    double bmi = bean2.getData().getBmi();

                    qnScaleStoreData = new QNScaleStoreData();
                    if (bean2.getScaleProtocolType() == 1 || bean2.getScaleProtocolType() == 2) {
                        BleUser bleUser = bean2.getUser();
                        // Protocol 2 reserves 240 and protocol 1 reserves 255 as the visitor
                        // index; e.g. a protocol-2 record with index 240 or 0 carries no user,
                        // while index 3 does.
                        int defaultVisitor = bean2.getScaleProtocolType() == 2 ? 240 : 255;
        
                        // 判断目前是否有用户
                        if (bleUser.getUserIndex() > 0 && bleUser.getUserIndex() != defaultVisitor) {
                            qnScaleStoreData.setUser(new QNUser().convertFrom(bleUser));
                            qnScaleStoreData.setHasUser(true);
                        }
                    }
                    BleScaleData bleScaleData;
                    // Type 1 devices get a fresh object carrying only weight, measure time, MAC,
                    // method and BMI from the bean; other types use the bean's own data object.
                    if (devices.get(macR).getType() == 1) {
                        // 存储体重秤单独处理，存储其他指标均为0
                        bleScaleData = new BleScaleData();
                        bleScaleData.setWeight(bean2.getData().getWeight());
                        bleScaleData.setMeasureTime(bean2.getData().getMeasureTime());
                        bleScaleData.setMac(bean2.getData().getMac());
                        bleScaleData.setMethod(bean2.getData().getMethod());
                        bleScaleData.setBmi(bean2.getData().getBmi());
                        QNLogUtils.info("DataEventReceiver", "体重秤，存储其他指标均为0");
                    } else {
                        bleScaleData = bean2.getData();
                    }
        
                    int category = storeDevice.getDecoderDeviceType();
                    // For decoder types 138, 139 and 144 the BMI is set to the value read from the
                    // scale record at the top of the loop.
                    if (category == 138 || category == 139 || category == 144) {
                        QNLogUtils.info("DataEventReceiver", "身高秤存储数据 秤端bmi " + bmi);
                        bleScaleData.setBmi(bmi);
                    }
                    // Each kept bean adds one entry, in the order of the possibly filtered list.
                    qnScaleStoreData = qnScaleStoreData.build(bleScaleData, devices.get(macR));
                    qnScaleStoreData.setProtocolType(bean2.getScaleProtocolType());
                    storeList.add(qnScaleStoreData);
                }
        
                if (null != listener) {
                    // Called even when all beans were filtered out or skipped, in which case the
                    // list is empty.
                    this.listener.onGetStoredScale(devices.get(macR), storeList);
                }
                QNLogUtils.info("DataEventReceiver", "获取到存储数据");
                break;
            // 身高体重秤接收测量身高失败广播
            case "com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL":
                // A height measurement failure is reported as state 14, only for a registered MAC.
                String heightMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(heightMac) != null) {
                    listener.onScaleStateChange(devices.get(heightMac), 14);
                }
                QNLogUtils.info("DataEventReceiver", "身高一体机测量失败");
                break;
                
            default:
                break;
        }
    }

    /**
     * Chooses the data object to convert for a real-time reading; it expects bean.getData() to be
     * non-null and user to be set, both of which onReceive ensures before calling it.
     */
    private BleScaleData buildScaleData(QNBleDevice device, ScaleMeasuredBean bean) {
        BleScaleData bleScaleData;
        // Same field copy as the stored-data path for type 1, so weight-only devices report the
        // same fields live and from storage.
        if (device.getType() == 1) {
            // 体重秤单独处理，其他指标均为0
            bleScaleData = new BleScaleData();
            bleScaleData.setWeight(bean.getData().getWeight());
            bleScaleData.setMeasureTime(bean.getData().getMeasureTime());
            bleScaleData.setMac(bean.getData().getMac());
            bleScaleData.setMethod(bean.getData().getMethod());
            bleScaleData.setBmi(bean.getData().getBmi());
            QNLogUtils.info("DataEventReceiver", "体重秤，存储其他指标均为0");
        } else {
            // When the user's own information is invalid, type 8 sets the method to 8 and type 12
            // sets it to 1, then generate(false) is called on the bean; other types keep the data
            // unchanged.
            if (!user.isSelfhoodValid()) {
                // 用户自身信息无效时，按设备类型重新生成数据
                if (device.getType() == 8) {
                    bean.getData().setMethod(8);
                    bean.generate(false);
                } else if (device.getType() == 12) {
                    bean.getData().setMethod(1);
                    bean.generate(false);
                }
            }
            // For types other than 1 the returned object is the bean's own data, not a copy.
            bleScaleData = bean.getData();
        }
        return bleScaleData;
    }
}
