/*
 * Singleton registry that links GATT service UUID strings to device types, protocol types and
 * numeric type codes, kept in maps inherited from AojUuids. registerProtocol fills those maps, and
 * registerDefaultProtocols adds the built-in entries along with their handler classes. The lookup
 * and filter methods read the maps back to classify devices, and filterConnectedDevices also
 * checks the system's connected or bonded devices through GattConnectionManager.
 */
package com.pridevan.plugin.ble.device.base;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.data.BTProtocolType;
import com.pridevan.plugin.ble.data.IDeviceProtocol;
import com.pridevan.plugin.ble.device.aoj.temp.AojDevice;
import com.pridevan.plugin.ble.device.aoj.temp.AojTempDevice;
import com.pridevan.plugin.ble.device.aoj.temp.BpmDevice;
import com.pridevan.plugin.ble.link.GattConnectionManager;
import com.pridevan.plugin.ble.link.log.LogLevel2;
import com.pridevan.plugin.ble.link.gatt.GattHandlerRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ProtocolRegistry extends AojUuids {
    private static final String[] fileExtensions;
    private static ProtocolRegistry instance;

    static {
        String[] strArr = new String[3];
        strArr[0] = ".HEX";
        strArr[1] = ".LSF";
        strArr[2] = ".BIN";

        fileExtensions = strArr;
    }

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private ProtocolRegistry() {
    }

    //过滤连接设备
    public List<BTDeviceInfo> filterConnectedDevices(List<BTDeviceInfo> connectedDevices) {
        if (connectedDevices == null || connectedDevices.size() == 0) {
            printLogMessage(getGeneralLogInfo(null, "failed to check connected devices,no devices", LogLevel2.Warning_Message, null, true));
            return null;
        }

        String message = "#onDeviceConnected.Sync = ";
        List<BluetoothDevice> list = GattConnectionManager.getInstance().getConnectedDevices();

        if (list == null || list.size() == 0) {
            message = message + "NULL";
            printLogMessage(getGeneralLogInfo(null, message, LogLevel2.Warning_Message, null, true));

            Set<BluetoothDevice> bondedDeviceSet = GattConnectionManager.getInstance().getBondedDevices();

            if (bondedDeviceSet != null && bondedDeviceSet.size() > 0) {
                message = "#onDeviceBond.Sync = ";
                list = new ArrayList<>(bondedDeviceSet);
            } else {
                printLogMessage(getGeneralLogInfo(null, "#onDeviceBond.Sync = NULL", LogLevel2.Warning_Message, null, true));

                return null;
            }
        }

        if (list == null || list.size() == 0) {
            printLogMessage(getGeneralLogInfo(null, "#onDeviceBond.Sync = NULL", LogLevel2.Warning_Message, null, true));

            return null;
        }

        List<BTDeviceInfo> connectedList = new ArrayList<>();

        for (BluetoothDevice device : list) {
            // System devices without an address are skipped, and input entries with a null MAC
            // never match.
            if (device != null && !TextUtils.isEmpty(device.getAddress())) {
                printLogMessage(getGeneralLogInfo(null, message + device.getName() + "[" + device.getAddress() + "]", LogLevel2.Warning_Message, null, true));

                String address = device.getAddress();

                for (BTDeviceInfo deviceInfo : connectedDevices) {
                    if (deviceInfo.getMacAddress() != null && address.equalsIgnoreCase(deviceInfo.getMacAddress())) {
                        connectedList.add(deviceInfo);
                    }
                }
            }
        }

        return connectedList;
    }

    //不同协议
    public List<BTDeviceInfo> filterByProtocol(Map<String, BTDeviceInfo> map) {
        List<BTDeviceInfo> currentSupportList;
        if (map != null && map.size() != 0 && protocolServiceMap != null && protocolServiceMap.values() != null) {
            ArrayList<BTProtocolType> protocolTypes = new ArrayList<>(protocolServiceMap.values());
            List<BTDeviceInfo> filterList = new ArrayList<>();

            for (Map.Entry<String, BTDeviceInfo> info : map.entrySet()) {
                BTDeviceInfo deviceInfo = info.getValue();
                // The loop runs once per registered service, so when two services share a protocol
                // a matching device is added twice.
                for (BTProtocolType protocolType : protocolTypes) {
                    if (deviceInfo != null && protocolType.toString().equalsIgnoreCase(deviceInfo.getProtocolType())) {
                        filterList.add(deviceInfo);
                    }
                }
            }

            currentSupportList = filterList;
        } else {
            currentSupportList = null;
        }
        return currentSupportList;
    }

    /**
     * The instance is created on the first call and returned unchanged on later calls.
     */
    public static ProtocolRegistry getInstance() {
        ProtocolRegistry protocolRegistry = instance;
        if (protocolRegistry == null) {
            protocolRegistry = new ProtocolRegistry();
            instance = protocolRegistry;
        }
        return protocolRegistry;
    }

    /**
     * Maps a registered service string to the decimal device-type code stored by registerProtocol;
     * an unknown or null service gives "00".
     */
    public String getServiceTypeCode(String serviceUUID) {
        String str;
        if (serviceUUID != null && unmarshalServiceUuid.containsKey(serviceUUID)) {
            str = unmarshalServiceUuid.get(serviceUUID);
        } else {
            str = "00";
        }
        return str;
    }

    /**
     * Reverse lookup: a decimal type code such as "3" returns the services registered for that
     * type, or null when there are none.
     */
    public List<String> getServiceUuidsByType(String deviceTypeVersion) {
        List<String> list;
        if (deviceTypeVersion != null && marshalServiceUuid.containsKey(deviceTypeVersion)) {
            list = marshalServiceUuid.get(deviceTypeVersion);
        } else {
            list = null;
        }
        return list;
    }

    //过滤合规协议
    public boolean isStandardProtocol(BTDeviceInfo info) {
        boolean isStandard = false;
        if (info != null && !TextUtils.isEmpty(info.getProtocolType()) && BTProtocolType.Standard.toString().equalsIgnoreCase(info.getProtocolType())) {
            isStandard = true;
        }
        return isStandard;
    }

    /**
     * The match is an exact, case-sensitive key lookup, so the string must be written the way
     * registerProtocol stored it. isRegisteredUuid passes UUID.toString, which is lowercase.
     */
    public boolean isRegisteredService(String serviceUUID) {
        boolean registered;
        if (serviceUUID != null && serviceUUID.length() > 0) {
            registered = deviceServiceMap.containsKey(serviceUUID);
        } else {
            registered = false;
        }
        return registered;
    }

    public boolean isRegisteredUuid(UUID uuid) {
        boolean registered = false;
        if (uuid != null) {
            if (getInstance().isRegisteredService(uuid.toString())) {
                registered = true;
            }

        }
        return registered;
    }

    //注册的协议
    public boolean registerProtocol(IDeviceProtocol deviceProtocol) {
        if (deviceProtocol == null) {
            return false;
        }
        if (deviceProtocol.getService() != null
                && deviceProtocol.getService().toString() != null
                && deviceProtocol.getProtocol() != null
                && deviceProtocol.getProtocol() != BTProtocolType.Unknown
                && deviceProtocol.getDeviceType() != null
                && deviceProtocol.getDeviceType() != BTDeviceType.Unknown) {

            deviceServiceMap.put(deviceProtocol.getService().toString(), deviceProtocol.getDeviceType());

            protocolServiceMap.put(deviceProtocol.getService().toString(),deviceProtocol.getProtocol());

            String code = String.format("%d", deviceProtocol.getDeviceType().getValue());

            List<String> list = marshalServiceUuid.get(code);
            if (list == null) {
                list = new ArrayList<>();
            }

            list.add(deviceProtocol.getService().toString());

            unmarshalServiceUuid.put(deviceProtocol.getService().toString(), code);

            marshalServiceUuid.put(code, list);

            return true;
        }
        return false;
    }

    //协议类型
    public BTProtocolType findProtocolType(List<UUID> serviceUUIDs) {
        if (serviceUUIDs == null || serviceUUIDs.size() == 0) {
            return BTProtocolType.Unknown;
        }

        Set<String> serviceSet = protocolServiceMap.keySet();

        for (UUID uuid : serviceUUIDs) {
            for (String ver : serviceSet) {
                if (ver.equalsIgnoreCase(uuid.toString())) {
                    return protocolServiceMap.get(ver);
                }
            }
        }
        return BTProtocolType.Unknown;
    }

    //注册默认协议
    public void registerDefaultProtocols() {
        IDeviceProtocol protocol = new IDeviceProtocol();

        protocol.setDeviceType(BTDeviceType.Oximeter);
        protocol.setProtocol(BTProtocolType.AOJ);
        protocol.setService(AojUuids.SERVICE_UUID_AOJ);

        registerProtocol(protocol);

        GattHandlerRegistry.registerHandler(protocol.getService(), protocol.getDeviceType(), AojDevice.class);

        IDeviceProtocol tempProtocol = new IDeviceProtocol();

        tempProtocol.setDeviceType(BTDeviceType.Thermometer);
        tempProtocol.setProtocol(BTProtocolType.AOJ);
        tempProtocol.setService(AojUuids.SERVICE_UUID_AOJ);

        registerProtocol(tempProtocol);

        GattHandlerRegistry.registerHandler(tempProtocol.getService(), tempProtocol.getDeviceType(), AojTempDevice.class);

        IDeviceProtocol digitalTempProtocol = new IDeviceProtocol();

        digitalTempProtocol.setDeviceType(BTDeviceType.DigitalThermometer);
        digitalTempProtocol.setProtocol(BTProtocolType.AOJ);
        digitalTempProtocol.setService(AojUuids.SERVICE_UUID_AOJ);

        registerProtocol(digitalTempProtocol);

        GattHandlerRegistry.registerHandler(digitalTempProtocol.getService(), digitalTempProtocol.getDeviceType(), AojTempDevice.class);

        IDeviceProtocol bloodPressureProtocol = new IDeviceProtocol();

        bloodPressureProtocol.setDeviceType(BTDeviceType.BloodPressureMeter);
        bloodPressureProtocol.setProtocol(BTProtocolType.AOJ);
        bloodPressureProtocol.setService(AojUuids.SERVICE_UUID_AOJ);

        registerProtocol(bloodPressureProtocol);

        GattHandlerRegistry.registerHandler(bloodPressureProtocol.getService(), bloodPressureProtocol.getDeviceType(), BpmDevice.class);
    }
}
