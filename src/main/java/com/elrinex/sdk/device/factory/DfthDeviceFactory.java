/*
 * Declares how callers obtain Bluetooth device handles. Each method returns a DfthCall typed by
 * the device class it yields rather than the device itself, so the caller decides when and on
 * which thread the lookup runs. Any method may throw DfthPermissionException. In
 * RealDfthDeviceFactory the String argument is used as a Bluetooth address, and an empty one there
 * means scan without a fixed address.
 */
package com.elrinex.sdk.device.factory;

import com.elrinex.sdk.device.DfthBoDevice;
import com.elrinex.sdk.device.DfthBpDevice;
import com.elrinex.sdk.device.DfthConfigDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.DfthSingleECGDevice;
import com.elrinex.sdk.device.DfthStoreSingleECGDevice;
import com.elrinex.sdk.device.DfthTwelveECGDevice;
import com.elrinex.sdk.device.YCGluDevice;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.permission.DfthPermissionException;

/**
 * Several methods come in pairs: a plain address variant and one that adds an int connection
 * choice. getLeDevice takes parallel arrays that hold one address and one int per device.
 */
public interface DfthDeviceFactory {

    /**
     * 获取血压计设备
     */
    DfthCall<DfthBpDevice> getBpDevice(String pwd) throws DfthPermissionException;

    /**
     * 获取十二导联设备
     */
    DfthCall<DfthTwelveECGDevice> getEcgDevice(String pwd) throws DfthPermissionException;

    /**
     * 获取单导联设备
     */
    DfthCall<DfthSingleECGDevice> getSingleEcgDevice(String pwd) throws DfthPermissionException;

    /**
     * 获取单导联设备 并连接
     */
    DfthCall<DfthSingleECGDevice> getSingleEcgDeviceAndConnectMethod(String macAddress, int connectMethod) throws DfthPermissionException;

    /**
     * 获取单导联设备
     *
     * @param pwd         连接蓝牙地址
     * @param connectType 连接蓝牙的方式
     */
    DfthCall<DfthSingleECGDevice> getSingleEcgDevice(String pwd, int connectType) throws DfthPermissionException;

    /**
     * 获取血糖设备
     */
    DfthCall<YCGluDevice> getGluDevice(String pwd) throws DfthPermissionException;

    /**
     * 获取血氧设备
     */
    DfthCall<DfthBoDevice> getBoDevice(String pwd) throws DfthPermissionException;

    /**
     * 获取临床检测单导联设备
     */
    DfthCall<DfthStoreSingleECGDevice> getStoreSingleECGDevice(String pwd) throws DfthPermissionException;

    /**
     * 获取默认设备
     */
    DfthCall<DfthDevice> getDevice() throws DfthPermissionException;

    /**
     * 获取智能装备
     */
    DfthCall<DfthDevice> getLeDevice(String[] pwds, int[] connectType) throws DfthPermissionException;

    /**
     * 获取默认设备
     */
    DfthCall<DfthDevice> getDevice(int connectType) throws DfthPermissionException;

    /**
     * 校准设备
     */
    DfthCall<DfthConfigDevice> getConfigDevice(String pwd) throws DfthPermissionException;
}
