/*
 * Carries a device-token response: the unique device token, whether the privacy policy changed,
 * and the policy text. Only the token can be set after the object is built.
 */
package com.renbedex.patient.family.entity.start;

public class DeviceTokenEntity {
    private boolean refreshPrivacy; // 隐私政策是否更新| true 隐私更新
    private String privacyContent; // 隐私政策内容
    private String deviceToken; // 当前请求返回唯一设备码

    public boolean getRefreshPrivacy() {
        return refreshPrivacy;
    }

    public String getPrivacyContent() {
        return privacyContent;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
