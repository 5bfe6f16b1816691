/*
 * Reads and checks SDK authorization. Stored auth data comes from AuthStorage, is RSA-decrypted
 * with SdkConfig.sessionKey and is parsed from JSON into AuthInfo; getAccessToken and isAuthValid
 * build on that path. A second path decrypts the DORTANO_APPKEY meta-data value into AppSignWrap
 * and compares it with the app's SHA-1 signature. Every decryption or parse failure ends in null,
 * which the checks treat as not authorized.
 */
package com.dortano.multicriteriasdk.auth;

import device.ble.SdkConfig;
import app.device.util.AppUtils2;
import app.device.util.AuthStorage;
import app.device.util.GsonUtils2;
import app.device.util.ParseUtils;
import app.device.util.RsaUtils;

import android.text.TextUtils;

import com.dortano.multicriteriasdk.utils.JsonInterface;
import com.dortano.multicriteriasdk.utils.LogUtils;

public class AuthUtils {
    /**
     * Decrypts on every call; nothing is cached.
     */
    public static AuthInfo getAuthInfo() {
        return parseAuthInfo(AuthStorage.getInstance().getAuth());
    }

    /**
     * 查看签名是否匹配授权信息
     */
    public static boolean isAppSignMatch() {
        // The meta-data value is itself an RSA-encrypted JSON of AppSignWrap, decoded through
        // decodeObject.
        String appKey = AppUtils2.getMetaData("DORTANO_APPKEY");
        String appSign = AppUtils2.getSignatureSha1();
        AppSignWrap wrap = decodeObject(appKey, AppSignWrap.class);
        if (wrap == null) {
            LogUtils.i("decode localAccessKey fail");
            return false;
        }

        //解密信息，查看签名信息是否匹配
        if (appSign.equalsIgnoreCase(wrap.getSign())) {
            return true;
        } else {
            LogUtils.d("app sign is not match");
        }
        return false;
    }

    /**
     * @return boolean true-信任的sha1签名
     */
    public static boolean isSignatureTrusted() {
        String appSign = AppUtils2.getSignatureSha1();
        // Two fixed fingerprints are checked first, and the decrypting meta-data check runs only
        // when neither one matches.
        return "A5EBAB0AFEE126ADA670435250BA58D60D038036".equals(appSign)
                || "A374C703D4D86CEDD6A78EEA466A1E1D3D837E55".equals(appSign)
                || isAppSignMatch();
    }

    public static String getAccessToken() {
        AuthInfo authinfo = getAuthInfo();
        // When nothing is stored or decryption fails, the method returns "" rather than null,
        // although a decoded AuthInfo whose token was absent still yields null.
        if (authinfo != null) {
            return authinfo.sdkAccessToken;
        }
        return "";
    }

    /**
     * 授权信息是否有效
     */
    public static boolean isAuthValid() {

        AuthInfo authInfo = getAuthInfo();
        // && binds tighter than ||, so this reads as (stored token present and non-empty) or
        // trusted signature; a trusted signature passes even with no stored auth.
        return authInfo != null && !ParseUtils.isEmpty(authInfo.sdkAccessToken) || isSignatureTrusted();

    }


    /**
     * 解密SDK鉴权信息
     */
    public static AuthInfo parseAuthInfo(String authInfoEncrypt) {
        try {
            // An undecryptable input throws and is handled below; a decrypted empty string falls
            // through to return null.
            String authJson = RsaUtils.decrypt(authInfoEncrypt, SdkConfig.sessionKey);
            if (!TextUtils.isEmpty(authJson)) {
                AuthInfo authInfo = GsonUtils2.fromJson(authJson, AuthInfo.class);
                return authInfo;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密SDK鉴权信息中appkey
     */
    public static <M> M decodeObject(String encryptedObject, Class<M> objectClass) {
        // Works the same way as parseAuthInfo but for any target class, so callers get either a
        // parsed object or null.
        try {

            String authJson = RsaUtils.decrypt(encryptedObject, SdkConfig.sessionKey);
            if (!TextUtils.isEmpty(authJson)) {
                M obj = GsonUtils2.fromJson(authJson, objectClass);
                return obj;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 授权信息适配类
     */
    public static class AppSignWrap implements JsonInterface {
        /**
         * app sha1签名信息
         */
        public String sign;

        /**
         * Carries the decrypted signature that isAppSignMatch compares against the app's SHA-1.
         */
        public AppSignWrap(String sign) {
            this.sign = sign;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

    /**
     * 鉴权结果对象
     */
    public static class AuthInfo implements JsonInterface {
        //访问凭证
        public String sdkAccessToken;

        /**
         * Holds the token that getAccessToken returns and isAuthValid tests for emptiness.
         */
        public String getSdkAccessToken() {
            return sdkAccessToken;
        }

        public void setSdkAccessToken(String sdkAccessToken) {
            this.sdkAccessToken = sdkAccessToken;
        }

        @Override
        public String toString() {
            return "AuthInfo{" +
                    "sdkAccessToken='" + sdkAccessToken + '\'' +
                    '}';
        }
    }


}
