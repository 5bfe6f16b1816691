/*
 * Builds each request from its arguments plus device facts read from the DeviceInfoConfig
 * singleton and the fixed project code "FamilyDoctor", then passes it with the callback to the
 * shared HttpHelper. Results come back only through the callback, and nothing here stores them.
 * Login and verification pick email or mobile endpoints from a boolean flag. Asking for a mobile
 * code first clears the two stored user tokens in SPUtils.
 */
package com.renbedex.patient.family.model;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;
import com.torsavel.android.httplibrary.sign.DeviceInfoConfig;
import com.torsavel.android.utilslibrary.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class UserModel extends BaseModel {

    /**
     * deviceType is fixed at "1". The map is cast to Object so the doPost overload that takes a
     * body object is used.
     */
    public void requestEntrypoint(ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        DeviceInfoConfig infoConfig = DeviceInfoConfig.getInstance();
        params.put("appProjectCode", "FamilyDoctor");
        params.put("appVersion", infoConfig.appVersion);
        params.put("deviceType", "1");
        HttpHelper.getInstance().doPost("/api/entrance/entrypoint/family", (Object) params, callBack);
    }

    /**
     * Registers the device. All fields come from DeviceInfoConfig except the device token, which
     * is read from stored preferences and falls back to an empty string when none is saved.
     */
    public void requestDeviceToken(ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        DeviceInfoConfig infoConfig = DeviceInfoConfig.getInstance();
        params.put("deviceUuid", infoConfig.uuid);
        params.put("deviceToken", SPUtils.get("X-Ca-Device-Token", ""));
        params.put("deviceModel", infoConfig.deviceModel);
        params.put("deviceOs", infoConfig.deviceOS);
        params.put("deviceOsVersion", infoConfig.osVersion);
        params.put("deviceResolution", infoConfig.resolution);
        params.put("deviceIsp", infoConfig.isp);
        params.put("projectCode", "FamilyDoctor");
        params.put("appChannel", infoConfig.channel);
        params.put("appVersion", infoConfig.appVersion);
        HttpHelper.getInstance().doGet("/api/patient/sys/device/token", params, callBack);
    }

    public void requestRoute(ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        DeviceInfoConfig infoConfig = DeviceInfoConfig.getInstance();
        params.put("projectCode", "FamilyDoctor");
        params.put("deviceOs", infoConfig.deviceOS);
        params.put("appVersion", infoConfig.appVersion);
        HttpHelper.getInstance().doGet("/patient/api/sys/route/v1", params, callBack);
    }

    /**
     * When isEmail is true, phone holds the email address, countryCode is not sent and the email
     * endpoint is used. Both paths send verifyCode.
     */
    public void requestLogin(String countryCode, String phone, String authCode, boolean isEmail, ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("verifyCode", authCode);
        if (isEmail) {
            params.put("email", phone);
            HttpHelper.getInstance().doPost("/api/patient/login/email", params, callBack);
        } else {
            params.put("regionCode", countryCode);
            params.put("mobile", phone);
            HttpHelper.getInstance().doPost("/api/patient/login/mobile", params, callBack);
        }
    }

    /**
     * One-step login overload. mobile is included only when tel is non-empty. processId, token and
     * authCode are always sent, the last under the key authcode.
     */
    public void requestLogin(String tel, String processId, String token, String authCode, ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(tel)) {
            params.put("mobile", tel);
        }
        params.put("processId", processId);
        params.put("token", token);
        params.put("authcode", authCode);
        HttpHelper.getInstance().doPost("/api/patient/login/onelogin", params, callBack);
    }

    /**
     * Requests a verification code. On the mobile path, the stored authorization and refresh
     * tokens are removed before the request is made. The email path leaves them in place.
     */
    public void requestVerification(String countryCode, String phone, boolean isEmail, ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        if (isEmail) {
            params.put("email", phone);
            HttpHelper.getInstance().doGet("/api/patient/login/verify/email", params, callBack);
        } else {
            SPUtils.remove("userAuthorizationToken");
            SPUtils.remove("userRefreshToken");
            params.put("regionCode", countryCode);
            params.put("mobile", phone);
            HttpHelper.getInstance().doGet("/api/patient/login/verify/mobile", params, callBack);
        }
    }

    /**
     * The service code is placed in the path for both the check and the activation call.
     */
    public void requestServiceDetails(String serviceCode, ICallBack callBack) {
        HttpHelper.getInstance().doGet("/patient/api/service/check/" + serviceCode, callBack);
    }

    public void requestActivateService(String serviceCode, ICallBack callBack) {

        HttpHelper.getInstance().doPost("/patient/api/service/activation/" + serviceCode, callBack);
    }

    /**
     * Looks up a doctor by code with a GET on /patient/api.
     */
    public void requestDoctorDetails(String doctorCode, ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorCode", doctorCode);
        HttpHelper.getInstance().doGet("/patient/api/user/associateDoctor", params, callBack);
    }

    /**
     * Sends the same doctorCode parameter as requestDoctorDetails, but as a POST to the
     * /api/patient path.
     */
    public void requestCorrelationDoctor(String doctorCode, ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorCode", doctorCode);
        HttpHelper.getInstance().doPost("/api/patient/user/associateDoctor" ,params, callBack);
    }

    public void requestAreaCodeList(ICallBack callBack) {
        HttpHelper.getInstance().doGet("/api/patient/login/regionCode/list", callBack);
    }

    /**
     * The update check is keyed by the fixed project code, the app version and the device OS.
     */
    public void requestAppUpdate(ICallBack callBack) {
        Map<String, String> params = new HashMap<>(3);
        DeviceInfoConfig infoConfig = DeviceInfoConfig.getInstance();
        params.put("projectCode", "FamilyDoctor");
        params.put("appVersion", infoConfig.appVersion);
        params.put("deviceOs", infoConfig.deviceOS);
        HttpHelper.getInstance().doGet("/api/patient/sys/app/update/checked", params, callBack);
    }

    /**
     * Sends the same request as WelfareModel.requestPostWelfare: a single userType entry posted to
     * /patient/api/user/type.
     */
    public void requestPostWelfare(String userType, ICallBack callBack) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userType", userType);
        HttpHelper.getInstance().doPost("/patient/api/user/type", params, callBack);
    }
}
