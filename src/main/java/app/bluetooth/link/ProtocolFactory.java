package app.bluetooth.link;

import android.content.Context;

import com.dortano.multicriteriasdk.entity.SNDevice;

import app.device.protocol2.BleProtocol;

/**
 * 协议工厂类
 * 负责根据设备类型创建对应的蓝牙协议处理器实例
 * 主要功能：
 * - 根据设备信息创建对应的协议处理器
 * - 提供统一的协议实例创建接口
 */
public class ProtocolFactory {

    /**
     * 根据设备信息创建对应的协议处理器实例
     * 根据设备的协议代码创建相应的协议处理器对象
     * 目前支持的协议代码：pch_100_ble
     * @param context 应用程序上下文，用于初始化协议处理器
     * @param device 设备信息对象，包含设备类型和配置信息
     * @return 对应设备类型的协议处理器实例，如果不支持则返回null
     */
    public static BaseProtocolHandler createProtocol(Context context, SNDevice device) {
        String protocolCode = device.getDataProtocolCode();
        // A null protocol code makes the string switch throw NullPointerException rather than
        // return null.
        switch (protocolCode) {
            case "pch_100_ble":
                return new BleProtocol(context, device);
            default:
                // Unknown codes return null; callers must handle a null protocol.
                return null;
        }
    }
}
