/*
 * Base class for classic-Bluetooth device protocols. A connect task passes the opened socket to
 * onSocketReady and then feeds each block it reads to onDataReceived. The failure counter and the
 * connect-state broadcast it triggers are kept here. Subclasses can override getServiceUuid and
 * isPairingRequired to change how the task connects, and can use buildResultInfo to package a
 * reading.
 */
package app.bluetooth.link;

import android.content.Context;
import android.text.TextUtils;

import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.ResutInfo;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;

import java.util.UUID;

/**
 * 经典蓝牙通信的基础协议处理器
 * 所有具体设备协议的基类，定义了协议通信的标准接口
 * 主要功能：
 * - 定义协议通信的基本框架和生命周期方法
 * - 处理协议连接的重试计数
 * - 封装协议结果信息的构建逻辑
 */
public abstract class BaseProtocolHandler {
    /**
     * 默认服务UUID（串口服务）
     */
    public static final UUID serialPortUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * 重试计数器
     */
    public int retryCount = -1;
    /**
     * 应用程序上下文
     */
    public Context context;
    /**
     * 设备信息对象，包含设备的基本信息和配置
     */
    public SNDevice device;
    /**
     * 构造函数
     *
     * @param context 应用程序上下文，用于访问系统服务和资源
     * @param device  设备信息对象
     */
    public BaseProtocolHandler(Context context, SNDevice device) {
        this.context = context;
        this.device = device;
    }
    /**
     * Socket连接创建完成时的回调方法
     * 当蓝牙Socket连接建立成功后，由连接任务调用此方法
     *
     * @param connection Socket连接对象，用于数据收发
     */
    public abstract void onSocketReady(SocketConnection connection);
    /**
     * 数据接收回调方法
     * 每次从Socket数据流读取到数据时调用，参数为一次读取得到的数据块
     *
     * @param block 接收到的原始数据字节数组
     */
    public abstract void onDataReceived(byte[] block);

    /**
     * 额外数据处理方法
     * 可选实现，默认为空实现
     */
    public void handleExtraData(byte[] prefix, byte[] payload) {

    }
    /**
     * 重置重试计数器
     * 在连接成功时调用，重置重试状态
     */
    public void resetRetryCount() {
        // -1 is the idle value that retryConnect counts up from, so after a reset the fifth
        // failure in a row is the first one to report a disconnection.
        retryCount = -1;
    }
    /**
     * 处理连接重试逻辑
     * 增加重试计数器，计数超过3后向应用层发送连接状态0
     *
     */
    public void retryConnect() {
        // Starting from -1, calls one to four leave the count at 0, 1, 2 and 3. The fifth call
        // makes it 4, which passes the > 3 test, and every later call sends state 0 again until
        // resetRetryCount runs.
        retryCount++;
        if (retryCount > 3) {
            SnDeviceReceiver.sendConnectState(context, device, new BoothDeviceConnectState(0));
        }
    }
    /**
     * 是否需要设备配对
     * 子类可以重写此方法来指定特定设备的配对要求
     * 返回true时，连接任务在Socket就绪后不发送连接成功状态，也不订阅数据流
     *
     * @return true表示需要配对，false表示直接连接
     */
    public Boolean isPairingRequired() {
        return false;
    }
    /**
     * 获取连接使用的服务UUID
     * 子类可以重写此方法来指定特定设备的服务UUID
     *
     * @return 服务UUID，用于建立Socket连接
     */
    public UUID getServiceUuid() {
        return serialPortUuid;
    }
    /**
     * 构建结果信息对象
     * 将检测结果和单位封装成标准的ResutInfo对象
     *
     * @param testResult 检测结果值
     * @param unit 单位字符串
     * @return ResutInfo对象，如果参数都为空则返回null
     */
    public ResutInfo buildResultInfo(String testResult, String unit) {
        // Null comes back only when there is no result (null or "") and no unit. A null result
        // with unit "kg" still yields an object whose value is null.
        if (TextUtils.isEmpty(testResult) && unit == null) {
            return null;
        }
        ResutInfo resutInfo = new ResutInfo();
        resutInfo.setValue(testResult);
        // An empty unit string is not null, so it is still stored.
        if (unit != null) {
            resutInfo.setUnit(unit);
        }
        return resutInfo;
    }
}
