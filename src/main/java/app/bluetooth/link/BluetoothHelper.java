/*
 * Wraps the default Bluetooth adapter in plain calls and two RxJava sources. observeFoundDevices
 * turns discovery broadcasts into a stream of devices, and connectSocket opens an RFCOMM socket as
 * a Single. Discovery, device collection and socket connection are separate calls.
 * DeviceConnectTask uses only the adapter field, isAdapterEnabled and connectSocket.
 */
package app.bluetooth.link;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dortano.multicriteriasdk.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.MainThreadDisposable;

import java.io.IOException;
import java.util.UUID;

/**
 * 蓝牙助手类
 * 封装经典蓝牙的常用操作，提供基于RxJava的响应式编程接口
 * 主要功能：
 * - 蓝牙适配器状态管理
 * - 设备扫描和发现
 * - Socket连接建立
 * - 广播接收器管理
 * 该类使用RxJava2进行异步操作处理
 */
public final class BluetoothHelper {
    /**
     * 日志标签，用于标识该类的日志输出
     */
    public static final String TAG = "f";
    /**
     * 蓝牙适配器，蓝牙操作的核心类
     */
    public BluetoothAdapter adapter;
    /**
     * 应用程序上下文
     */
    public Context context;
    /**
     * 构造函数
     * 初始化蓝牙适配器和应用程序上下文
     *
     * @param context 应用程序上下文，用于注册广播接收器
     */
    public BluetoothHelper(Context context) {
        // 获取默认蓝牙适配器
        adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter gives null on hardware without Bluetooth, and isAdapterEnabled is the
        // only method here that tests for that, so call it before the others.
        this.context = context;
    }
    /**
     * 取消蓝牙设备扫描
     * 停止正在进行的设备扫描过程
     *
     * @return 扫描取消操作的执行结果，true表示成功
     */
    public boolean cancelDiscovery() {
        return adapter.cancelDiscovery();
    }
    /**
     * 检查蓝牙适配器是否可用且已启用
     * 综合判断蓝牙是否已开启并可用于设备连接
     *
     * @return true表示蓝牙适配器可用，false表示不可用
     */
    public boolean isAdapterEnabled() {
        return adapter != null && adapter.isEnabled();
    }
    /**
     * 检查蓝牙适配器是否正在进行设备扫描
     *
     * @return true表示正在扫描中，false表示未在扫描
     */
    public boolean isDiscovering() {
        return adapter.isDiscovering();
    }
    /**
     * 观察发现的蓝牙设备
     * 创建一个可观察的数据值流，当发现新的蓝牙设备时发出通知
     *
     * @return 包含发现的设备的可观察数据值
     */
    public Observable<BluetoothDevice> observeFoundDevices() {
        // 创建蓝牙设备发现事件的意图过滤器
        final IntentFilter intent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // 创建可观察数据值源
        return Observable.create(new ObservableOnSubscribe<BluetoothDevice>() {
            // Each subscriber gets its own receiver, registered on subscribe and unregistered on
            // dispose. The stream never completes or fails by itself, so the subscriber has to
            // dispose it.
            @Override
            public void subscribe(final ObservableEmitter<BluetoothDevice> emitter) {
                // 创建广播接收器来监听蓝牙设备发现事件
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        final String action = intent.getAction();
                        if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                            // EXTRA_DEVICE carries the device that the discovery broadcast
                            // reports.
                            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            emitter.onNext(device);
                        }
                    }
                };
                // 注册广播接收器
                context.registerReceiver(receiver, intent);
                // The receiver is registered on the helper's stored context, not on the context
                // handed to onReceive.
                LogUtils.d("registerReceiver reg");
                // 设置取消订阅时的清理操作
                emitter.setDisposable(new MainThreadDisposable() {
                    // MainThreadDisposable runs onDispose on the main thread, posting it there
                    // when dispose is called from another thread.
                    @Override
                    public void onDispose() {
                        try {
                            // unregisterReceiver throws IllegalArgumentException for a receiver
                            // that is not registered; catching it keeps a repeated dispose from
                            // crashing.
                            context.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            LogUtils.d(TAG, "广播解除注册不合法，广播未注册或已经被解除过注册");
                        }
                        LogUtils.d("registerReceiver unreg");
                    }
                });
            }
        });
    }
    /**
     * 开始扫描蓝牙设备
     * 启动设备发现过程，搜索附近的蓝牙设备
     *
     * @return 扫描启动操作的执行结果，true表示成功
     */
    public boolean startDiscovery() {
        return adapter.startDiscovery();
    }
    /**
     * 连接蓝牙Socket
     * 使用指定的设备和UUID建立RFCOMM Socket连接
     * @param device 要连接的蓝牙设备
     * @param uuid 服务UUID，用于标识特定的蓝牙服务
     * @return 包含蓝牙Socket的Single对象
     */
    public Single<BluetoothSocket> connectSocket(final BluetoothDevice device, final UUID uuid) {
        // Nothing runs until subscription. connect() blocks the subscribing thread because no
        // scheduler is applied here, so DeviceConnectTask's loop, which subscribes directly, waits
        // for the outcome.
        return Single.create(new SingleOnSubscribe<BluetoothSocket>() {
            @Override
            public void subscribe(SingleEmitter<BluetoothSocket> emitter) {
                // 初始化Socket引用
                BluetoothSocket socket = null;
                try {
                    // 创建不安全的RFCOMM Socket，支持与外部设备通信
                    socket = device.createInsecureRfcommSocketToServiceRecord(uuid);
                    // 发送连接请求
                    socket.connect();
                    // 连接成功，发出成功信号
                    emitter.onSuccess(socket);
                } catch (IOException e) {
                    // 连接失败，确保Socket被关闭
                    if (socket != null) {
                        try {
                            // The socket is closed so a failed attempt does not leave it open, and
                            // the connect error is still the one reported.
                            socket.close();
                        } catch (IOException closeException) {
                            // 仅在Android 4.4及以上版本将关闭异常作为已抑制的异常添加到主异常中
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                e.addSuppressed(closeException);
                            }
                        }
                    }
                    // 发出连接失败信号
                    emitter.onError(e);
                }
            }
        });
    }
}
