/*
 * Keeps static maps from a device type plus service UUID to a handler class, and builds handler
 * instances from a discovered service. registerHandler fills the general map and invalidates the
 * service cache for that UUID. createHandler picks a map by connection mode, tries the primary
 * service key, then falls back to matching each service UUID against the map keys, and
 * instantiates the class through a constructor taking the address. Every failure path logs and
 * returns null instead of throwing.
 */
package com.pridevan.plugin.ble.link.gatt;

import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.link.log.GeneralLogInfo;
import com.pridevan.plugin.ble.link.log.BleLogger;
import com.pridevan.plugin.ble.link.log.LogLevel2;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 描述: 连接处理类配置
 */

public class GattHandlerRegistry extends BleLogger {
    //连接处理集【Class<? extends IBGattHandler>】
    protected static Map<String, Class<? extends IBGattHandler>> handlerClasses = new ConcurrentSkipListMap<>();
    //配对类型连接处理集
    protected static Map<String, Class<? extends IBGattHandler>> pairHandlerClasses = new ConcurrentSkipListMap<>();
    //升级类型连接处理集
    protected static Map<String, Class<? extends IBGattHandler>> upgradeHandlerClasses = new ConcurrentSkipListMap<>();

    /**
     * 描    述：由设备类型和 UUID 生成键；
     *
     * @param type：设备类型；
     * @param uuid：UUID；
     * @return String  ：格式化后的键；
     */
    private static String buildKey(BTDeviceType type,UUID uuid) {
        // A null UUID gives no key, which createHandler treats as a miss before falling back to
        // the scan of the service list.
        if (uuid == null) {
            return null;
        }
        // Keys are the type value, a dash and the UUID, all upper case: type 5 with
        // 0000fff0-0000-1000-8000-00805f9b34fb gives 5-0000FFF0-0000-1000-8000-00805F9B34FB.
        return String.format("%d-%s",type.getValue(),uuid.toString()).toUpperCase();
    }

    /**
     * 描    述：获取连接处理集;配对类型返回pairHandlerClasses，升级返回upgradeHandlerClasses；其余返回handlerClasses；
     *
     * @param connectMode ：连接模式；
     * @return Map<String, Class < ? extends IBGattHandler>>
     */
    private Map<String, Class<? extends IBGattHandler>> selectHandlerMap(GattConfig connectMode) {

        //匹配配对设备
        if (GattConfig.Pair == connectMode) {
            // Pair and Upgrade each use their own map; every other mode, including null, uses the
            // general map.
            return pairHandlerClasses;
        }
        //匹配升级设备
        if (GattConfig.Upgrade == connectMode) {
            return upgradeHandlerClasses;
        }

        return handlerClasses;
    }

    /**
     * 描    述：注册连接处理对象；保存至Map里；
     * <p>
     *
     * @param uuid ：服务UUID；
     * @param type ：设备类型；
     * @param cls  ：服务UUID关联的连接处理类；
     * @return boolean ：是否注册成功；
     */
    public static boolean registerHandler(UUID uuid,BTDeviceType type, Class<? extends IBGattHandler> cls) {
        if (uuid == null || cls == null) {
            return false;
        }
        //生成唯一KEY
        String key = buildKey(type,uuid);
        // Registering the same type and UUID again replaces the earlier class; the key is never
        // null here because a null UUID was rejected above.
        if (handlerClasses.containsKey(key)) {
            handlerClasses.remove(key);
        }
        handlerClasses.put(key, cls);
        DeviceGattService.invalidateServiceCache(uuid);
        return true;
    }

    /**
     * 描    述：创建并返回Gatt操作实体对象；
     *
     * @param connectMode 连接类型；
     * @param address          ：设备地址；
     * @param service          ：连接时的蓝牙服务集合；
     * @param type          ：设备类型；
     * @return IBGattHandler   ：核心管理实体；
     */
    protected IBGattHandler createHandler(GattConfig connectMode, String address, DeviceGattService service, BTDeviceType type) {

        //判断服务集合
        if(service == null || service.getServiceUuids() == null){
            // Without a service or its UUID list there is nothing to match, as when
            // updateConnectMode runs before any discovery.
            String data = "failed to create gatt handler,no services." + address;
            GeneralLogInfo generalLogInfo = getGeneralLogInfo(address, data, LogLevel2.Warning_Message, null, true);
            printLogMessage(generalLogInfo);
            return null;
        }
        //获取连接处理集
        Map<String, Class<? extends IBGattHandler>> map = selectHandlerMap(connectMode);
        //判断
        if (map == null || map.isEmpty()) {
            String null_err = "failed to create gatt handler,unregistered! connectMode=" + connectMode + ", map=" + map;
            GeneralLogInfo null_logInfo = getGeneralLogInfo(address, null_err, LogLevel2.Warning_Message, null, true);
            printLogMessage(null_logInfo);
            return null;
        }
        Class<? extends IBGattHandler> cls = null;
        try {

            //先按主服务UUID查找
            String handlerKey = buildKey(type,service.getPrimaryServiceUuid());
            // The exact key for the primary service is tried first; the service UUIDs are scanned
            // only if that key is missing.
            if (handlerKey != null && map.containsKey(handlerKey)) {
                cls = map.get(handlerKey);
            } else {
                //遍历服务UUID，用于查找对应的IBGattHandler
                for (UUID uuid : service.getServiceUuids()) {
                    String data = "foreach service uuid=" + uuid + ", type=" + connectMode;
                    GeneralLogInfo info = getGeneralLogInfo(address, data, LogLevel2.Warning_Message, null, true);
                    printLogMessage(info);
                    for (String uuid2 : map.keySet()) {
                        // Since keys carry a type prefix, the suffix test matches a service UUID
                        // registered under any device type, not only the requested one.
                        if (uuid2.toString().equalsIgnoreCase(uuid.toString()) ||
                                uuid2.toUpperCase().endsWith(uuid.toString().toUpperCase())) {
                            cls = map.get(uuid2);
                            if (cls != null) {
                                break;
                            }
                        }
                    }
                }
            }
            /*
            * 通过构造函数反射创建对象
            * */
            if (cls != null) {
                // Handler classes need a public constructor taking the device address; if it is
                // missing or throws, the catch block logs and returns null.
                return cls.getConstructor(String.class).newInstance(address);
            }
            String unregistered = "failed to create gatt handler with service unregistered!";
            GeneralLogInfo unregisteredInfo = getGeneralLogInfo(address, unregistered, LogLevel2.Warning_Message, null, true);
            printLogMessage(unregisteredInfo);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            String exp = "failed to create gatt handler," + "connectMode=" + connectMode + ", cls=" + cls + ", exception >>" + e.toString();
            GeneralLogInfo exp_info = getGeneralLogInfo(address, exp, LogLevel2.Warning_Message, null, true);
            printLogMessage(exp_info);
            return null;
        }

    }
}
