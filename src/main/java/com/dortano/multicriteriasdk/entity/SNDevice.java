/*
 * A serializable description of one supported Bluetooth device. It holds the product type, name,
 * data protocol and BLE name prefix, plus the MAC, machine code and SN of a concrete unit, an
 * image URL, a process-data flag and an arbitrary attached object. The string constants are device
 * type identifiers. toString and toSimpleString render an instance as text.
 */
package com.dortano.multicriteriasdk.entity;

import com.dortano.multicriteriasdk.utils.JsonInterface;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 适配SN码
 */
public class SNDevice implements Serializable, JsonInterface {
    /**
     * Device type identifiers. Several keep capital letters, such as "Cardio_Chek_ble" and
     * "AET_exergen_ble", so String comparisons against them are case-sensitive.
     */
    public static final String DEVICE_SINO_BODY_SCALE_BLE = "sino_body_scale_ble";
    public static final String DEVICE_EA_KA_BLE = "ea_ka_ble";
    public static final String DEVICE_PCH_100_BLE = "pch_100_ble";
    public static final String DEVICE_SLX_120_BLE = "slx_120_ble";
    public static final String DEVICE_GOLD_AQ_BLE = "gold_aq_ble";
    public static final String DEVICE_GOLD_AQ_AIR_BLE = "gold_aq_air_ble";
    public static final String DEVICE_AQ_AIR_BLE = "safe_aq_air_ble";
    public static final String DEVICE_PCH_50_BLE = "pch_50_ble";
    public static final String DEVICE_WL_BLE = "wl_one_general_ble";
    public static final String DEVICE_UG_11_BLE = "ug_11_ble";
    public static final String DEVICE_ONE_TEST_BPG_BLE = "one_test_BPG_ble";
    public static final String DEVICE_SINO_STANDARD_BLE_01 = "sino_standard_ble_01";
    public static final String DEVICE_JIN_WEN_AIR_BLE = "jin_wen_air_ble";
    public static final String DEVICE_TRUE_METRIX_AIR_BLE = "true_metrix_air_ble";
    public static final String DEVICE_CARDIO_CHEK_BLE = "Cardio_Chek_ble";
    public static final String DEVICE_CMS5D_OXIMETER_BLE = "CMS50D_oximeter_ble";//血氧仪
    public static final String DEVICE_AET_EXERGEN_BLE = "AET_exergen_ble";


    /**
     * Retained only in source, so the annotation exists for tools and the compiler and is gone at
     * run time; it declares no members of its own.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SNDeviceEnum {
    }

    public String productCode;// 产品类型
    public String name;// 产品名称
    public String dataProtocolCode;//协议类型
    public String bleNamePrefix;// 产品蓝牙连接前缀
    public String mac;
    public String machineCode;
    public String sn;
    public String imageUrl;
    public boolean isOpenProcessData;
    /**
     * Holds any object. Because the class is Serializable, whatever is stored here must itself be
     * serializable when a device is serialized, or Java throws NotSerializableException.
     */
    public Object objectClass;// 设备对象

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String deviceCode) {
        this.machineCode = deviceCode;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String psn) {
        this.sn = psn;
    }

    public String getDataProtocolCode() {
        return dataProtocolCode;
    }

    public void setDataProtocolCode(String dataProtocolCode) {
        this.dataProtocolCode = dataProtocolCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBleNamePrefix() {
        return bleNamePrefix;
    }

    public void setBleNamePrefix(String bleNamePrefix) {
        this.bleNamePrefix = bleNamePrefix;
    }

    public boolean isOpenProcessData() {
        return isOpenProcessData;
    }

    public void setOpenProcessData(boolean openProcessData) {
        isOpenProcessData = openProcessData;
    }

    public Object getObjectClass() {
        return objectClass;
    }

    public void setObjectClass(Object objectClass) {
        this.objectClass = objectClass;
    }

    /**
     * Covers every field except objectClass, and prints the boolean in quotes like the strings.
     */
    @Override
    public String toString() {
        return "SNDevice{" +
                "productCode='" + productCode + '\'' +
                ", name='" + name + '\'' +
                ", dataProtocolCode='" + dataProtocolCode + '\'' +
                ", bleNamePrefix='" + bleNamePrefix + '\'' +
                ", mac='" + mac + '\'' +
                ", machineCode='" + machineCode + '\'' +
                ", sn='" + sn + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", isOpenProcessData='" + isOpenProcessData + '\'' +
                '}';
    }

    /**
     * Short form of name, mac and productCode joined by full-width commas; null fields print as
     * "null". For example, name "Scale", mac null and productCode "P1" give " {Scale，null，P1 }".
     */
    public String toSimpleString(){
       return " {"+
                name+"，"+
                mac+"，"+
                productCode
                +" }";
    }
}
