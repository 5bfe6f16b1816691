/*
 * Builds the signed body for uploading one measurement result. The constructor stamps the request
 * with a fresh nonce, the current time, phone details and a fixed SDK version. It then copies
 * inspector, pharmacy and patient fields from SdkConfig.pharmacyInfo when that is set. The caller
 * fills the result fields through the setters and calls setSign last. setSign creates a random
 * key, stores it RSA-encrypted in aesKey, stores an AES-encrypted salt, and only then calls
 * getSign, which hashes every field including aesKey and salt. So any field changed after setSign
 * leaves sign stale.
 */
package com.dortano.multicriteriasdk.entity;

import device.ble.SdkConfig;
import app.device.core.util.ParamUtils;
import app.device.util.CryptoUtils;
import app.device.util.GsonUtils2;
import app.device.util.Md5Utils;
import app.device.util.RsaUtils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dortano.multicriteriasdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class ResultUploadRequest extends ResultAgencyInfo {

    public String orgId; //指定的 orgid
    public String deviceMac; //设备 mac
    public final String terminalType = "1";//请求来源 1：android
    public String osVersion; //安卓系统版本号
    public String mobileManufacturer; //手机厂家
    public String mobileType; //手机型号
    public String sdkVersion; //Sdk 版本号
    public String sn; //设备 sn 号
    public String timestamp; //时间戳
    public String sign; //签名字段
    public String nonce; //随机字符串
    public String salt; //加密后的盐值，盐值由随机字符和时间戳组成 如：D1541563348921
    public String aesKey; //加密后的随机密钥
    /**
     * Fixed value sent as-is and covered by the signature; no setter changes it.
     */
    public final String foodStatus = "3";
    public String heightResult; //身高结果
    public String weightResult; //体重结果
    public String testTime; //检测时间
    public DetectionResultInfo indexData; //结果对象

    public String originalResult; //蓝牙返回的原始数据
    public String dataProtocolCode;//蓝牙交互协议
    public String calibrationCode; //校准码
    public String hematocrit; //血细胞比容

    public ResultUploadRequest(String orgId, String deviceMac, String sn,String dataProtocolCode) {
        try {
            this.orgId = orgId;
            this.deviceMac = deviceMac;
            this.sn = sn;
            // A UUID string minus its four dashes gives 32 hex characters; it is drawn once per
            // request object, not once per setSign call.
            this.nonce = UUID.randomUUID().toString().replaceAll("-", "");
            // Millisecond epoch time as a string, taken once at construction, so a request built
            // early and signed later still carries its creation time.
            this.timestamp = "" + System.currentTimeMillis();
            this.osVersion = Build.VERSION.RELEASE;
            this.mobileManufacturer = Build.MANUFACTURER;
            this.mobileType = Build.MODEL;
            // Literal version string; like every other field here it is part of the signed map
            // built by getSign.
            this.sdkVersion = "2.0.5_lite";
            this.dataProtocolCode = dataProtocolCode;
            // 药店信息赋值
            PharmacyInfo mPharmacyInfo = SdkConfig.pharmacyInfo;
            // Without pharmacy info these inherited fields are not assigned here, yet getSign
            // still puts them into the signature map.
            if (mPharmacyInfo != null) {
                this.surveyorPhone = mPharmacyInfo.getInspectorPhone();
                this.detectOrgName = mPharmacyInfo.getPharmacyName();
                this.detectOrgBusLicense = mPharmacyInfo.getPharmacyLicenseNumber();
                this.name = mPharmacyInfo.getPatientName();
                this.sex = mPharmacyInfo.getPatientSex();
                this.birthday = mPharmacyInfo.getPatientBirthday();
                this.uid = mPharmacyInfo.getPatientPhone();
                this.heightResult = mPharmacyInfo.getPatienHeight();
                this.weightResult = mPharmacyInfo.getPatienWeight();
                // The pharmacy's device SN replaces the sn argument only when it is non-empty;
                // null or "" keeps the caller's value.
                if (!TextUtils.isEmpty(mPharmacyInfo.getDeviceSN())){
                    this.sn=mPharmacyInfo.getDeviceSN();
                }
            }
        }catch (Exception e){
            // A failure part-way leaves the earlier fields set and the later ones unset; the
            // half-filled object is still created.
            LogUtils.e("ResultUploadRequest"+e.getMessage());
        }
    }

    /**
     * 获取随机字符
     */
    private String getRandomNonce() {
        Random random = new Random();
        // nextInt(26) yields 0 to 25, and adding 65 gives a code from 65 to 90, one uppercase
        // letter A to Z; for example 7 becomes 72, which is 'H'.
        String userId = "" + (char) (random.nextInt(26) + 65);
        return userId;
    }

    private String getSalt() {
        String randomNonce = getRandomNonce();
        // The letter is followed by the current millisecond time, e.g. 'K' and 123456 would give
        // "K123456"; a new value is made on each call.
        String salt = randomNonce + System.currentTimeMillis();
        return salt;
    }

    /**
     * Puts every request field by name into a map, turns the map into a query string, appends the
     * plain salt argument and returns the MD5 of the result. The map's salt entry is the encrypted
     * field, while the appended one is the plaintext salt, so both forms enter the hash.
     */
    private String getSign(String salt) {
        Map<String, String> argsMap = new HashMap<>();
        argsMap.put("terminalType", this.terminalType);
        argsMap.put("osVersion", this.osVersion);
        argsMap.put("mobileManufacturer", this.mobileManufacturer);
        argsMap.put("mobileType", this.mobileType);
        argsMap.put("sdkVersion", this.sdkVersion);
        argsMap.put("orgId", this.orgId);
        argsMap.put("originalResult", this.originalResult);
        argsMap.put("sn", this.sn);
        argsMap.put("deviceMac", this.deviceMac);
        argsMap.put("nonce", this.nonce);
        argsMap.put("timestamp", this.timestamp);
        argsMap.put("aesKey", this.aesKey);
        argsMap.put("salt", this.salt);
        argsMap.put("foodStatus", this.foodStatus);
        argsMap.put("heightResult", this.heightResult);
        argsMap.put("weightResult", this.weightResult);
        argsMap.put("testTime", this.testTime);
        // 药店信息赋值
        argsMap.put("surveyorPhone", this.surveyorPhone);
        argsMap.put("detectOrgName", this.detectOrgName);
        argsMap.put("detectOrgBusLicense", this.detectOrgBusLicense);
        argsMap.put("name", this.name);
        argsMap.put("sex", this.sex);
        argsMap.put("birthday", this.birthday);
        argsMap.put("uid", this.uid);
        argsMap.put("dataProtocolCode", this.dataProtocolCode);
        argsMap.put("calibrationCode", this.calibrationCode);
        argsMap.put("hematocrit", this.hematocrit);
        // indexData is serialized to JSON and signed only when present; with no index data the key
        // is left out of the map rather than mapped to null.
        if (this.indexData != null) {
            argsMap.put("indexData", GsonUtils2.toJson(this.indexData));
        }
        String sign = ParamUtils.buildQueryString(argsMap);
        // The plaintext salt is appended after the built query string, so it sits at the end
        // whatever order the map yields.
        sign += "&salt=" + salt;
        return Md5Utils.md5(sign);
    }


    public String getOriginalResult() {
        return originalResult;
    }

    public void setOriginalResult(String originalResult) {
        this.originalResult = originalResult;
    }

    public String getDataProtocolCode() {
        return dataProtocolCode;
    }

    public void setDataProtocolCode(String dataProtocolCode) {
        this.dataProtocolCode = dataProtocolCode;
    }

    public String getCalibrationCode() {
        return calibrationCode;
    }

    public void setCalibrationCode(String calibrationCode) {
        this.calibrationCode = calibrationCode;
    }

    public String getHematocrit() {
        return hematocrit;
    }

    public void setHematocrit(String hematocrit) {
        this.hematocrit = hematocrit;
    }

    public String getHeightResult() {
        return heightResult;
    }

    public void setHeightResult(String heightResult) {
        this.heightResult = heightResult;
    }

    public String getWeightResult() {
        return weightResult;
    }

    public void setWeightResult(String weightResult) {
        this.weightResult = weightResult;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public DetectionResultInfo getndexMap() {
        return indexData;
    }

    /**
     * The object set here is signed as JSON, so it has to be set before setSign runs.
     */
    public void setIndexMap(DetectionResultInfo indexData) {
        this.indexData = indexData;
    }

    /**
     * Call this after all other fields are final. aesKey and salt are assigned before getSign
     * because getSign reads both fields into the signed map.
     */
    public void setSign() {
        try {
            String randomKey = CryptoUtils.generateRandomKey();
            this.aesKey = RsaUtils.encrypt(randomKey, SdkConfig.sessionKey);
            String salt = getSalt();
            // Only the salt is encrypted with the random key; the key itself goes out encrypted
            // with SdkConfig.sessionKey.
            this.salt = CryptoUtils.aesEncrypt(salt, randomKey);
            // getSign receives the plaintext salt held in the local variable, not the encrypted
            // salt field.
            this.sign = getSign(salt);
        } catch (Exception e) {
            // A failure is only logged; sign, aesKey and salt may then keep values from an earlier
            // call or stay null.
            Log.e("HttpUtils", e.toString());
        }
    }

    @Override
    public String toString() {
        // Lists most fields; calibrationCode and hematocrit are not included.
        return "ResultUploadRequest{" +
                "orgId='" + orgId + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", terminalType='" + terminalType + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", mobileManufacturer='" + mobileManufacturer + '\'' +
                ", mobileType='" + mobileType + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", sn='" + sn + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                ", nonce='" + nonce + '\'' +
                ", salt='" + salt + '\'' +
                ", aesKey='" + aesKey + '\'' +
                ", foodStatus='" + foodStatus + '\'' +
                ", heightResult='" + heightResult + '\'' +
                ", weightResult='" + weightResult + '\'' +
                ", testTime='" + testTime + '\'' +
                ", indexData=" + indexData +
                ", originalResult='" + originalResult + '\'' +
                ", dataProtocolCode='" + dataProtocolCode + '\'' +
                '}';
    }
}
