package com.elrinex.sdk.device;

import com.elrinex.sdk.bluetooth.ECGDeviceAutoConnectAction;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;

/**
 * 单次心电设备
 */
public interface DfthSingleECGDevice extends DfthECGDevice<DfthSingleDeviceDataListener> {

    /**
     * 查询电量值
     */
    DfthCall<Integer> queryBattery();

    /**
     * 是否可以开始连接
     *
     * @return 开始连接
     */
    boolean isCanConnect();

    /**
     * 自动连接
     */
    ECGDeviceAutoConnectAction startAutoConnect();

    /**
     * 控制灯的显示
     */
    DfthCall<Boolean> controlECGLed(int onOff);
}
