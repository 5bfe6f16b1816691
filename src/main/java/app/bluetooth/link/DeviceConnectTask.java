/*
 * Keeps one classic-Bluetooth device connected by polling every 2 seconds on its own thread. When
 * the device's MAC is monitored and no live connection exists, the loop stops BLE scanning and
 * opens a socket through BluetoothHelper. It then hands the socket to the protocol handler and,
 * unless pairing is required, streams received blocks to that handler. The flags connecting,
 * running and paused are shared between this loop, the RxJava callbacks and DeviceTaskManager's
 * calls to stop and setPaused. A failed connect or a failed read clears connecting, which lets the
 * next pass try again.
 */
package app.bluetooth.link;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;

import device.ble.BleScanner;
import ble.change.ConnectStateMonitor;
import app.device.util.ByteUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

/**
 * 设备连接任务类
 * 负责单个经典蓝牙设备的连接管理和生命周期控制
 * 该类实现了Runnable接口，通过循环机制持续监控和维护蓝牙连接
 * 主要功能包括：
 * - 管理蓝牙设备的连接建立和断开
 * - 处理连接失败时的重试机制
 * - 维护连接状态的监控和同步
 * - 管理连接相关的资源（Socket、订阅等）
 * - 提供连接控制接口（暂停、恢复、停止）
 */
public class DeviceConnectTask implements Runnable {

    /** 日志标签，用于标识该类的日志输出 */
    public static final String TAG = "b";
    /** 当前设备的蓝牙Socket连接对象 */
    public SocketConnection connection;
    /** 连接使用的服务UUID，默认为标准串口服务UUID */
    public UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** 当前是否正在建立连接的状态标识 */
    public Boolean connecting = false;
    /** 任务运行状态标识，控制线程的生命周期 */
    public Boolean running = true;
    /** 应用程序上下文 */
    public final Context context;
    /** 需要连接的设备对象，包含设备的基本信息 */
    public final SNDevice device;
    /** 蓝牙助手类，封装底层蓝牙操作接口 */
    public final BluetoothHelper bluetoothHelper;
    /** 响应式编程的订阅管理器，用于管理RxJava订阅的生命周期 */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** 协议处理器，处理具体的通信协议 */
    public final BaseProtocolHandler protocol;
    /** 任务暂停状态标识 */
    public boolean paused = false;
    /** 循环计数器 */
    public int loopCount = 1;
    /**
     * 构造函数
     *
     * @param device       需要连接的设备信息对象
     * @param protocol     协议处理器，处理具体的通信协议
     * @param context      应用程序上下文，用于访问系统服务
     */
    public DeviceConnectTask(SNDevice device, BaseProtocolHandler protocol, Context context) {
        this.device = device;
        this.context = context;
        this.protocol = protocol;
        // A null protocol keeps the serial-port UUID set on the field; otherwise the handler
        // chooses, and the base handler returns that same UUID.
        if (protocol != null) {
            serviceUuid = protocol.getServiceUuid();
        }
        this.bluetoothHelper = new BluetoothHelper(context);
    }
    /**
     * 判断任务是否仍需建立连接
     * 任务在运行、未暂停且连接尚未建立时返回true
     * @return true表示任务仍在等待或尝试连接，false表示已停止、已暂停或已连接
     */
    public boolean isActive() {
        // Example: a stopped task has running false and a paused task has paused true, so both
        // report inactive; DeviceTaskManager.isAllInactive relies on this.
        return running && !paused && !isConnectionAlive();
    }

    /**
     * 连接任务的主循环逻辑
     * 持续监控设备状态，在需要时建立连接，暂停时断开连接
     * 该方法实现了完整的连接生命周期管理：
     * 1. 检查是否有新的连接需求
     * 2. 建立蓝牙连接
     * 3. 监控连接状态
     * 4. 处理连接断开
     * 5. 资源清理和重置
     */
    @Override
    public void run() {
        // The only checked exception here comes from the sleep: an interrupt ends the loop with
        // running set to false.
        try {
            while (running) {
                //每次循环增加计数器 休眠2秒
                loopCount++;
                // Every pass sleeps first, so a new task waits at least 2 seconds before its first
                // connect attempt, and stop is noticed at the next check after the sleep.
                Thread.sleep(2000);
                // 检查是否需要暂停
                if (paused) {
                    // Closing again on every paused pass does no harm. After close,
                    // connection.connected is false, so the skip test below fails once paused is
                    // cleared and the loop reconnects.
                    closeConnection();
                    continue;
                }
                // 检查当前连接状态，如果连接正常且处于连接状态，跳过本次循环
                if (connecting && connection != null && connection.connected) {
                    // The connect below blocks this loop until it ends, and connection is assigned
                    // only on success, so this check fails only after an attempt failed.
                    continue;
                }

                // 检查设备是否需要连接（受连接状态监控管理）
                if (!(ConnectStateMonitor.getInstance().isMonitored(device.getMac()))) {
                    continue;
                }
                // 停止扫描，避免干扰连接过程
                if (BleScanner.getInstance().isScanning()) {
                    // An active BLE scan is stopped before the classic socket is opened.
                    BleScanner.getInstance().stopScan();
                }

                // 开始真正的连接操作
                BluetoothDevice bluetoothDevice = bluetoothHelper.adapter.getRemoteDevice(device.getMac());
                // connecting is set before the attempt so the skip test above applies once it
                // succeeds. retryProtocolConnect and onDisconnected clear it again.
                connecting = true;
                // 清理旧的订阅，准备建立新的连接
                disposables.clear();
                // 检查运行状态，避免已停止的任务继续执行
                if (!running) {
                    return;
                }
                // 检查蓝牙适配器状态，确保蓝牙功能正常
                if (bluetoothHelper.isAdapterEnabled()) {
                    // 建立经典蓝牙Socket连接
                    LogUtils.d(TAG, "执行经典蓝牙设备连接（" + device.getName() + " ：" + device.getMac() + "）");
                    // connectSocket applies no scheduler, so subscribe blocks here until connect
                    // succeeds or fails. The matching callback runs on this thread before the loop
                    // continues.
                    disposables.add(bluetoothHelper.connectSocket(bluetoothDevice, serviceUuid)
                            .subscribe(
                                    bluetoothSocket -> {
                                        connection = new SocketConnection(bluetoothSocket);
                                        // 再次检查运行状态，避免在连接过程中任务被停止
                                        if (!running) {
                                            // stop closes the socket that was just opened, so a
                                            // task stopped mid-connect leaves no open link.
                                            stop();
                                            return;
                                        }
                                        // 连接建立成功，通知协议处理器Socket准备就绪
                                        LogUtils.i(TAG, "经典蓝牙设备连接成功（" + device.getName() + " ：" + device.getMac() + "）");
                                        if (connection != null) {
                                            protocol.onSocketReady(connection);
                                        }
                                        // 检查设备是否需要配对，不需要配对则直接进行数据通信
                                        if (!protocol.isPairingRequired()) {
                                            protocol.resetRetryCount();
                                            // This code sends state 2 once a link is ready and
                                            // state 0 on loss (see onDisconnected and
                                            // BaseProtocolHandler.retryConnect).
                                            SnDeviceReceiver.sendConnectState(context, device, new BoothDeviceConnectState(2));
                                            // 订阅Socket数据流，处理接收到的数据
                                            connection.getDataStream().observeOn(Schedulers.computation()).subscribeOn(Schedulers.computation()).subscribe(bytes -> {
                                                // 数据接收成功，记录日志并传递给协议处理器
                                                LogUtils.i(TAG, "经典蓝牙设备接收到数据（" + device.getName() + " ：" + device.getMac() + "）----" + ByteUtils.toHexBytes(bytes));
                                                protocol.onDataReceived(bytes);
                                            }, throwable -> {
                                                // 数据流读取失败，执行断开连接逻辑
                                                LogUtils.i(TAG, "经典蓝牙设备数据流读取失败（" + device.getName() + " ：" + device.getMac() + "）----" + throwable.toString());
                                                // The error callback and the completion callback
                                                // both lead to onDisconnected.
                                                onDisconnected();
                                            }, this::onDisconnected);
                                        }
                                    },
                                    throwable -> {
                                        // 连接失败时的处理逻辑
                                        throwable.printStackTrace();
                                        LogUtils.i(TAG, "经典蓝牙设备连接失败（" + device.getName() + " ：" + device.getMac() + "）----" + throwable.toString());
                                        // 连接失败，执行重试逻辑
                                        retryProtocolConnect();
                                    }
                            ));

                } else {
                    // 适配器未启用，执行重试逻辑
                    retryProtocolConnect();
                }
            }
        } catch (final InterruptedException ex) {
            // 线程被中断时的处理
            ex.printStackTrace();
            // 结束循环
            running = false;
        }
    }
    /**
     * 执行协议连接重试逻辑
     * 当连接失败时调用，委托给协议处理器进行重试计数
     * 重置连接状态，为下次尝试做准备
     */
    public void retryProtocolConnect() {
        // retryConnect counts consecutive failures and broadcasts state 0 from the fifth one on.
        // Clearing connecting lets the next pass, 2 seconds later, try again.
        protocol.retryConnect();
        connecting = false;
    }
    /**
     * 处理设备断开连接的统一逻辑
     * 重置连接状态并向应用层发送连接状态0
     */
    public void onDisconnected() {
        // The connection object stays in place; after a read failure its connected flag is already
        // false, so the next pass reconnects if the MAC is still monitored.
        connecting = false;
        // 发送连接状态0
        SnDeviceReceiver.sendConnectState(context, device, new BoothDeviceConnectState(0));
    }
    /**
     * 停止连接任务
     * 标记任务为停止状态，清理所有资源
     */
    public void stop() {
        // 先断开连接，清理资源
        closeConnection();
        // 标记任务为停止状态
        running = false;
        // 重置暂停状态
        paused = false;
    }
    /**
     * 检查连接是否活跃
     * 综合判断连接状态和Socket连接存活状态
     * @return true表示连接正常活跃，false表示连接已断开或不活跃
     */
    public boolean isConnectionAlive() {
        // 同时检查连接状态标志和实际的Socket连接状态
        return connecting && connection != null && connection.connected;
    }
    /**
     * 关闭当前连接并清理资源
     * 关闭Socket连接并清理所有订阅
     */
    public void closeConnection() {
        // 关闭Socket连接
        if (connection != null) {
            // close clears connection.connected first, so isConnectionAlive turns false at once.
            connection.close();
        }
        // 清理RxJava订阅，避免资源泄漏
        disposables.clear();
    }

    /**
     * 设置任务的暂停状态
     * 可以临时暂停任务的执行，而不需要完全停止
     *
     * @param value true表示暂停任务，false表示恢复任务
     */
    public void setPaused(boolean value) {
        // The new value is read at the loop's next pass, up to 2 seconds later; pausing then
        // closes the socket.
        this.paused = value;
    }
}
