/*
 * Manages one BLE device's GATT link on its own worker thread. It reports connection states to a
 * GattListener, chooses and drives a protocol handler once services are discovered, and runs the
 * reconnect loop. A drop reported by the stack goes through onGattConnectionStateChanged, which
 * notifies the handler, asks shouldReconnect, raises retryCount and calls connect. connect sends
 * the first attempt straight to ConnectionController and later ones through a ReconnectTask
 * delayed on the worker handler. release marks the link as user-cancelled, which ends that loop,
 * closes the gatt and quits the thread, while push callbacks are passed on to the caller under
 * this device's MAC.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.data.BTErrorCode;
import com.pridevan.plugin.ble.device.logic.push.PushMessage;
import com.pridevan.plugin.ble.link.GattConnectionManager;
import com.pridevan.plugin.ble.link.log.GeneralLogInfo;
import com.pridevan.plugin.ble.link.log.LogLevel2;
import com.pridevan.plugin.ble.utils.AddressUtils;

/**
 * 描    述：BluetoothGatt处理类；
 * <p>
 */
public final class GattConnection extends GattHandlerRegistry implements FilePushCallback ,GattConfig2{
    //地址
    protected String deviceMac;
    //蓝牙gatt所在线程
    private HandlerThread workerThread;
    //蓝牙gatt所在Handler
    private Handler workerHandler;
    //设备信息
    private BTDeviceInfo deviceInfo;
    //运行环境
    private Context context;
    //gatt
    private BluetoothGatt bluetoothGatt;
    //服务
    private DeviceGattService gattService;
    //连接回调
    private GattListener callback;
    //文件推送
    private FilePushCallback pushListener;
    //是否暂停
    private boolean paused;
    //连接类型
    GattConfig connectMode;
    //重连次数
    int retryCount;
    //重连任务
    private Runnable reconnectTask = new ReconnectTask(this);
    //重连策略
    private ReconnectPolicy reconnectPolicy;
    //连接超时
    private Runnable timeoutTask = new TimeoutTask(this);
    //连接设备
    private BluetoothDevice bluetoothDevice;
    //蓝牙连接回调
    private BluetoothGattCallback gattCallback;
    //用户关闭连接
    private boolean userCancelled;
    //断开原因
    private DisconnectReason connectionStatus;
    //状态
    private ConnectState connectState;
    //处理
    protected IBGattHandler gattHandler;
    //是否正在断开连接
    private boolean disconnecting;

    /**
     * 描    述：检测重连通知状态；在连接失败/断开时检测重连状态；
     *
     * @param source                             ：调用标识；
     * @param count                              ：重连次数；
     */

    boolean shouldReconnect(int count, String source) {
        // Bluetooth state is read here only for the failure log; the decision below queries it
        // again.
        boolean isConfig = GattConnectionManager.getInstance().isBluetoothEnabled();
        boolean canReConnect;
        // Without a handler at most three attempts pass: counts 0, 1 and 2 are allowed and 3 is
        // refused. With a handler, the handler's getReconnectPermission decides, and a user cancel
        // always refuses.
        if (gattHandler == null && !isUserCancelled()) {
            //重连尝试次数
            canReConnect = count < 3;
        } else if (gattHandler != null && !isUserCancelled()) {
            canReConnect = gattHandler.getReconnectPermission(count);
        } else {
            canReConnect = false;
        }

        // Even a permitted retry is refused while Bluetooth is off, and every refusal is logged
        // with its source tag.
        if (canReConnect && GattConnectionManager.getInstance().isBluetoothEnabled()) {
            return true;
        } else {
            //不允许重连
            String msg = ("#OnReconnectFails=" + deviceMac + ", count=" + retryCount) +
                    ("[userCancel=" + isUserCancelled() + "], tag=") +
                    (source + ", BT=" + isConfig);
            GeneralLogInfo info = getSupperLogInfo(deviceMac, msg, LogLevel2.Warning_Message, null, true);
            printLogMessage(info);
            return false;
        }
    }

    /**
     * 描    述：构造函数；进行连接初始化；
     *
     * @param context    ：运行环境；
     * @param deviceId   ：连接设备；
     * @param connectMode ：连接处理类型；
     */
    public GattConnection(Context context, BTDeviceInfo deviceId, GattConfig connectMode) {
        //符号地址
        this.deviceInfo = deviceId;
        // The MAC is upper-cased once here; logs, push relays and state checks all use this form.
        this.deviceMac = deviceId.getMacAddress().toUpperCase();
        this.context = context;
        //创建handler
        workerThread = new HandlerThread("WorkerHandler[" + deviceMac + "]");
        // The thread must be started before getLooper, which waits for the looper; the worker
        // handler then runs this device's reconnect and timeout tasks.
        workerThread.start();
        workerHandler = new GattWorkerHandler(this, workerThread.getLooper());
        //线程设置为最高优先级
        workerThread.setPriority(Thread.MAX_PRIORITY);
        //赋值连接类型
        this.connectMode = connectMode;
        this.retryCount = 0;
        this.reconnectPolicy = new ReconnectPolicy();
        this.gattHandler = null;
        this.paused = false;
        this.bluetoothGatt = null;
        this.connectionStatus = DisconnectReason.Unknown;
        this.connectState = ConnectState.Unknown;
        // The BluetoothDevice is looked up in three places in turn, each tried only if the
        // previous one gave null. It can still end up null, and isUnbound then reports the device
        // as unbound.
        this.bluetoothDevice = GattConnectionManager.getInstance().findDevice(deviceMac);
        if (bluetoothDevice == null) {
            bluetoothDevice = GattConnectionManager.getInstance().findBondedDevice(deviceMac);
        }
        if (bluetoothDevice == null) {
            bluetoothDevice = GattConnectionManager.getInstance().findRemoteDevice(deviceMac);
        }
    }

    /**
     * 描述: 获取连接状态
     */
    public ConnectState getConnectState() {
        return connectState;
    }

    /**
     * 描述: 设置gatt回调
     */
    public void setGattCallback(BluetoothGattCallback gattCallback) {
        this.gattCallback = gattCallback;
    }

    /**
     * 描    述：外部调用接口：发送文件和参数推送消息请求；
     *
     * @param msg      ：文件和参数推送消息；
     * @param listener ：推送进度回调；
     */
    public void sendPushMessage(PushMessage msg, FilePushCallback listener) {
        // A null message is ignored without any log entry, and the listener is left unchanged.
        if (msg == null) {
            return;
        }
        //回调接口
        this.pushListener = listener;
        String className = gattHandler != null ? gattHandler.getClass().getSimpleName() : "NULL";
        //判断是否连接成功
        boolean canSend = connectState == ConnectState.ConnectSuccess;
        // Sending needs both the ConnectSuccess state and a handler. Otherwise the message is only
        // logged as failed, and nothing is queued or retried, although pushListener has already
        // been replaced.
        if (canSend && gattHandler != null) {
            //执行发送数据推送操作
            gattHandler.postPushMessage(msg);
            return;
        }
        //发送失败
        String info = "failed to send push msg to device=" + deviceMac + "[" + className + "],";
        info += " not connect=" + connectState;
        GeneralLogInfo logMsg = getGeneralLogInfo(null, info, LogLevel2.Warning_Message, null, true);
        printLogMessage(logMsg);
    }

    /**
     * 描    述：更新设备连接类型，以便将设备连接到不同的服务中；
     *
     * @param mode     ：连接类型；
     * @param callback ：连接结果回调；
     */
    public void updateConnectMode(GattConfig mode, GattListener callback) {
        //打印日志
        String info = "update connect mode=" + connectMode + ", to=" + mode;
        // Switching mode rebuilds the handler from the gattService kept by the last
        // onServicesDiscovered, so it only works after discovery; before that, createHandler
        // returns null and the connection is released.
        GeneralLogInfo log = getGeneralLogInfo(deviceMac, info, LogLevel2.Warning_Message, null, true);
        printLogMessage(log);
        //连接回调接口
        this.callback = callback;
        //设置连接类型
        this.connectMode = mode;
        // Listeners see Connecting before the new handler exists. If creation fails, release then
        // reports Disconnected, which is not masked because userCancelled is already set.
        onStateChanged(deviceMac, ConnectState.Connecting);
        BTDeviceType deviceType = BTDeviceType.getDeviceType(deviceInfo.getDeviceType());
        //创建连接管理对象并指定类型；
        gattHandler = createHandler(connectMode, deviceMac, gattService,deviceType);
        //判断
        if (gattHandler == null) {
            String err = "failed to create connection worker,undefined:" + deviceMac;
            GeneralLogInfo gl = getGeneralLogInfo(deviceMac, err, LogLevel2.Warning_Message, null, true);
            printLogMessage(gl);
            //无法创建管理对象，则清理
            release();
            return;
        }
        //创建对象
        String data = "#MainService=" + AddressUtils.formatUuid(gattService.getPrimaryServiceUuid()) + "; cls=" + gattHandler.getClass().getSimpleName() + '[' + deviceType + ']';
        GeneralLogInfo l = getGeneralLogInfo(deviceMac, data, LogLevel2.Warning_Message, null, true);
        printLogMessage(l);
        //赋值连接对象
        gattHandler.init(context, workerHandler, this);
        gattHandler.onConnected(this, gattService, retryCount);
    }

    /**
     * 描    述：中间接口；处理Gatt状态
     * <p>
     * 1. 关闭Gatt连接；
     * 2. 请求断开Gatt连接；
     *
     * @param status ：连接状态
     */
    public void handleGattStatus(DisconnectReason status) {
        //关闭Gatt
        if (DisconnectReason.Close == status) {
            // Close shuts the gatt even when a disconnect is already under way; the disconnecting
            // flag only guards the disconnect request below.
            ConnectionController.getInstance().closeGatt(deviceMac, bluetoothGatt, false);
        }
        //已在断开连接
        if (this.disconnecting) {
            // disconnectGatt is requested at most once per connect cycle, because connect clears
            // the flag and a Disconnected state sets it.
            return;
        }
        //打印日志
        GeneralLogInfo gl = getPrintLogInfo("cancel gatt connection with status =" + status, 3);
        printLogMessage(gl);
        //设置断开连接标志
        this.disconnecting = true;
        //请求断开连接
        ConnectionController.getInstance().disconnectGatt(bluetoothGatt, deviceMac, false);

    }

    /**
     * 描    述：外部调用接口：连接设备；
     *
     * @param callback ：连接结果回调；
     */
    public void connect(GattListener callback) {
        //设置回调接口
        this.callback = callback;
        // Each attempt starts with an unknown disconnect reason and no pending disconnect.
        this.connectionStatus = DisconnectReason.Unknown;
        this.disconnecting = false;
        // retryCount is zero only before the first failure, so only the first attempt skips the
        // delay; the failure paths raise the count before calling here.
        if (this.retryCount == 0) {
            //首次连接：立刻发送连接请求
            ConnectionController.getInstance().scheduleConnect(deviceMac, this);
            return;
        }
        //自动重连，获取重连时间间隔；
        long interval = reconnectPolicy.nextInterval();
        //移除重连任务
        workerHandler.removeCallbacks(reconnectTask);
        //重置重连任务，在下次计划连接时间发送连接；
        workerHandler.postDelayed(reconnectTask, interval);

    }

    /**
     * 描    述：内部接口：回调蓝牙连接接口；
     *
     * @param data ：消息数据；
     */
    public void invokeCallback(Object data) {
        // Data that arrives with no listener set is logged and dropped.
        if (this.callback == null) {
            //消息
            String err = "failed to invoked methods of callbackData,no listener." + data;
            GeneralLogInfo gl = getGeneralLogInfo(deviceMac, err, LogLevel2.Warning_Message, null, true);
            printLogMessage(gl);
            return;
        }
        // The listener receives the MAC as reformatted by AddressUtils.format, not the raw
        // upper-case field.
        String addr = AddressUtils.format(deviceMac);
        callback.onDataReceived(addr, this, data);
    }

    /**
     * Runs after service discovery. The service is kept for later updateConnectMode calls, and the
     * handler is chosen by connect mode, service UUIDs and the device type taken from deviceInfo.
     */
    public void onServicesDiscovered(String address, BluetoothGatt gatt, DeviceGattService service) {
        //设置查找到的服务对象
        this.gattService = service;
        //获取设备类型
        BTDeviceType deviceType = BTDeviceType.getDeviceType(deviceInfo.getDeviceType());
        //查找匹配UUID的处理类
        gattHandler = createHandler(connectMode, address, service,deviceType);
        //不存在的情况下
        if (gattHandler == null) {
            String err = "failed to create connection worker,undefined:" + address;
            GeneralLogInfo r = getGeneralLogInfo(address, err, LogLevel2.Warning_Message, null, true);
            printLogMessage(r);
            //配对模式下不主动断开
            if (this.connectMode == GattConfig.Pair) {
                return;
            }
            //注销资源
            release();
            return;
        }
        //打印日志
        String data = "#MainService=" + AddressUtils.formatUuid(service.getPrimaryServiceUuid()) + "; cls=" + gattHandler.getClass().getSimpleName() + "; adv=" + deviceInfo.getAdvertisementData() + '[' + deviceType + ']';
        GeneralLogInfo gl = getGeneralLogInfo(address, data, LogLevel2.Warning_Message, null, true);
        printLogMessage(gl);
        //关联对象，方便通讯
        gattHandler.init(context, workerHandler, this);
        //连接成功
        gattHandler.onConnected(this, service, retryCount);

    }

    /**
     * The gatt from the stack replaces the stored one on every state change, so later close or
     * disconnect calls act on the newest object.
     */
    public void onGattConnectionStateChanged(String address, BluetoothGatt gatt, ConnectState state) {
        //保存gatt
        this.bluetoothGatt = gatt;
        //连接状态处理
        onStateChanged(address, state);
        //判断状态
        if (ConnectState.Disconnected == state) {
            //断开原因
            this.connectionStatus = DisconnectReason.Abnormal;
            if (isUserCancelled()) {
                this.connectionStatus = DisconnectReason.Request;
            }
            //断开连接
            disconnecting = true;
            // Both branches decide with the count before it is raised: on a first drop
            // shouldReconnect sees 0, retryCount becomes 1, and connect then takes its delayed
            // path. They differ only in notifying the handler or logging that there is none.
            if (gattHandler != null) {
                //断开连接
                gattHandler.onDisconnect(connectionStatus);
                //判断是否允许重连
                if (!shouldReconnect(retryCount, "onStateChanged")) {
                    //通知连接失败
                    notifyConnectFailed();
                    return;
                }
                //自增
                retryCount += 1;
            } else {
                //判断是否允许重连
                if (!shouldReconnect(retryCount, "onStateChanged")) {
                    //通知连接失败
                    notifyConnectFailed();
                    return;
                }
                //自增
                retryCount += 1;
                String msg = "send connection request again without worker=[" + deviceMac + "]; count=" + retryCount;
                GeneralLogInfo log = getSupperLogInfo(deviceMac, msg, LogLevel2.Reconnect_Message, null, true);
                printLogMessage(log);
            }
            //连接设备
            connect(callback);
        }
    }

    /**
     * Filters changes before the listener sees them. A repeated Disconnected is dropped, and a
     * Disconnected that arrives while Unknown or Connecting is hidden whenever a reconnect would
     * be allowed. A failed attempt that will be retried therefore looks to the listener like one
     * long Connecting phase.
     */
    public void onStateChanged(String address, ConnectState state) {
        //相同直接返回；
        if ((this.connectState == ConnectState.Disconnected && state == ConnectState.Disconnected)) {
            String data = ">> onStateChanged=" + state + ", currentState=" + this.connectState + ", forDevice=" + deviceMac;
            GeneralLogInfo generalLogInfo = getPrintLogInfo(data, 1);
            printLogMessage(generalLogInfo);
            return;
        }
        if (state == ConnectState.Disconnected &&
                (this.connectState == ConnectState.Unknown
                        || this.connectState == ConnectState.Connecting)) {
            // The state is stored before the check, so a second Disconnected during a masked
            // period hits the duplicate filter above.
            this.connectState = state;
            if (shouldReconnect(retryCount, "#OnStateChangedCallback")) {
                String data = "#OnStateChanged.Masking = " + state + ",count=" + retryCount;
                GeneralLogInfo l = getGeneralLogInfo(deviceMac, data, LogLevel2.Warning_Message, null, true);
                printLogMessage(l);
                return;
            }
        }
        this.connectState = state;
        //地址处理
        if (address != null) {
            // Listeners get the address upper-cased with colons removed, for example
            // aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF.
            address = address.toUpperCase().replace(":", "");
        }
        //回调接口
        if (this.callback != null) {
            this.callback.onConnectStateChanged(address, state, this);
        }

    }

    /**
     * 描    述：设置排队标记；
     *
     * @param paused ：排队标记；
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * 描    述：设置定时器调用取消方法，取消定时器检测；
     */
    public void cancelTimeout() {
        if (workerHandler != null) {
            workerHandler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * 描    述：连接失败回调；
     */
    public void onConnectionFailed() {
        // Raising the count before connect sends this retry through the delayed path. No
        // shouldReconnect check happens here; it happens when ReconnectTask runs.
        retryCount++;
        String data = "onConnectionFailed,device=" + deviceMac + ", count=" + retryCount;
        GeneralLogInfo generalLogInfo = getGeneralLogInfo(deviceMac, data, LogLevel2.Warning_Message, null, true);
        printLogMessage(generalLogInfo);

        connect(callback);
    }

    public void release() {
        // Order matters here. userCancelled is set first so the Disconnected report is passed on
        // and reconnects are refused; then the gatt is closed and a disconnect requested, and the
        // worker thread is stopped last.
        userCancelled = true;
        connectionStatus = DisconnectReason.Request;
        onStateChanged(deviceMac, ConnectState.Disconnected);
        handleGattStatus(DisconnectReason.Close);
        clearWorker();
    }

    public void clearWorker() {
        String simpleName = this.getClass().getSimpleName();
        try {

            // Pending reconnect and timeout tasks are removed before the thread quits, so neither
            // runs for a released connection.
            if (this.workerHandler != null) {
                this.workerHandler.removeCallbacks(this.reconnectTask);
                this.workerHandler.removeCallbacks(this.timeoutTask);
            }
            //释放子线程
            if (this.workerThread != null) {
                String data = "clear worker:" + simpleName + "[" + deviceMac + "]";
                GeneralLogInfo r = getSupperLogInfo(deviceMac, data, LogLevel2.Warning_Message, null, true);
                printLogMessage(r);
                // quitSafely lets messages that are already due finish, but drops delayed ones
                // that are still queued.
                this.workerThread.quitSafely();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String data = "failed to clear handler,has exception:" + simpleName;
            GeneralLogInfo generalLogInfo = getSupperLogInfo(deviceMac, data, LogLevel2.Warning_Message, null, true);
            printLogMessage(generalLogInfo);
        }

    }

    public int getRetryCount() {
        return retryCount;
    }

    public void notifyConnectFailed() {
        if (this.callback != null) {
            // Without a listener, a refused reconnect goes unreported.
            this.callback.onReconnectCancel(deviceMac, this);
            return;
        }
    }

    public ReconnectPolicy getReconnectPolicy() {
        return reconnectPolicy;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public boolean isUserCancelled() {
        return userCancelled;
    }

    public IBGattHandler getGattHandler() {
        return gattHandler;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public BluetoothGattCallback getGattCallback() {
        return gattCallback;
    }

    public GattConfig getConnectMode() {
        return connectMode;
    }

    @Override
    public void onFilePushProgressChanged(String address, String fileName, int percent) {
        // Push callbacks are passed on with this connection's MAC in place of the address the
        // handler gave.
        if (pushListener != null) {
            pushListener.onFilePushProgressChanged(this.deviceMac, fileName, percent);
        }
    }

    @Override
    public void onFilePushStateChanged(String address, String guid, int command, int state) {
        if (pushListener != null) {
            pushListener.onFilePushStateChanged(this.deviceMac, guid, command, state);
        }
        // After passing on the state, the handler is asked to sync the next file for this guid,
        // whether or not a listener is set.
        if (gattHandler != null) {
            gattHandler.syncNextFile(guid);
        }
    }

    @Override
    public void onSettingPushResponse(String address, String message, Object extra) {
        if (pushListener != null) {
            pushListener.onSettingPushResponse(this.deviceMac, message, extra);
        }
    }

    @Override
    public void onSettingPushResults(String address, String action, boolean result, BTErrorCode errorCode) {
        if (pushListener != null) {
            pushListener.onSettingPushResults(this.deviceMac, action, result, errorCode);
        }
    }

    public boolean hasPendingInterval() {
        return reconnectPolicy != null ? reconnectPolicy.hasPendingInterval() : false;
    }

    public String getDeviceAddress() {
        return deviceMac;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public boolean isUnbound() {
        // A device counts as unbound unless it was found with a non-empty address and a gatt
        // callback has been set.
        if (bluetoothDevice != null && !TextUtils.isEmpty(bluetoothDevice.getAddress())) {
            return gattCallback == null ;
        }
        return true;
    }

    public BTDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
