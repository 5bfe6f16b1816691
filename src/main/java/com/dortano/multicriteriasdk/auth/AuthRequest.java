/*
 * Assembles an authentication request whose fields carry a fresh nonce, a millisecond timestamp,
 * an RSA-wrapped random AES key, an AES-encrypted salt and an MD5 signature. The constructor does
 * all the work in a fixed order: it creates the AES key, wraps it with SdkConfig.sessionKey,
 * builds and encrypts the salt, and only then signs, because the signature reads the already-set
 * aesKey and encrypted salt. Any exception inside the constructor is swallowed, so fields set
 * after the failing step stay null.
 */
package com.dortano.multicriteriasdk.auth;

import device.ble.SdkConfig;
import app.device.util.CryptoUtils;
import app.device.util.Md5Utils;
import app.device.core.util.ParamUtils;
import app.device.util.RsaUtils;

import com.dortano.multicriteriasdk.utils.JsonInterface;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * @description:鉴权-请求认证信息对象AuthRequest
 */
public class AuthRequest implements JsonInterface {
    public static final String TAG = "AuthRequest";

    /**
     * Always "1" and included in the signed parameters, so changing it changes every signature.
     */
    public final String terminalType = "1";//终端类型
    public String nonce;//随机数
    public String appKey;//appKey
    public String appIdentifier;//应用标识
    public String appSignature;//应用签名
    public String timestamp;//时间戳，毫秒级
    public String sign;//参数签名
    public String aesKey;//AES秘钥
    public String salt;//加密盐值

    public AuthRequest(String appKey, String appIdentifier, String appSignature) {
        try {
            // A UUID with its dashes removed gives a 32-character hex nonce.
            this.nonce = UUID.randomUUID().toString().replaceAll("-","");
            this.appKey = appKey;
            this.appIdentifier = appIdentifier;
            this.appSignature = appSignature;
            this.timestamp = System.currentTimeMillis() + "";
            //生成随机aes密钥
            String randomKey = CryptoUtils.generateRandomKey();
            // The plain AES key lives only in this local variable; the request carries it only in
            // RSA-encrypted form.
            String k = RsaUtils.encrypt(randomKey, SdkConfig.sessionKey);
            this.aesKey = k;
            //生成盐值
            String salt = getSalt();
            //加密盐值
            this.salt = CryptoUtils.aesEncrypt(salt, randomKey);
            // Must run after aesKey and this.salt are assigned, since getSign puts both into the
            // signed map; moved earlier they would be signed as null.
            this.sign = getSign(salt);
        } catch (Exception e) {
        }
    }

    /**
     * 生成一个随机的大写字母
     */
    private String getRandomNonce() {
        // nextInt(26) gives 0 to 25, and adding 65 maps it onto 'A' to 'Z'; for example 3 becomes
        // 68, which is 'D'.
        SecureRandom random = new SecureRandom();
        return "" + (char) (random.nextInt(26) + 65);
    }

    /**
     * 获取盐值
     */
    private String getSalt() {
        // The result is one uppercase letter followed by the current millisecond count, such as
        // "D" plus that number.
        return getRandomNonce() + System.currentTimeMillis();
    }

    /**
     * 获取参数签名值
     */
    private String getSign(String salt) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminalType", terminalType);
        params.put("appKey", appKey);
        params.put("appIdentifier", appIdentifier);
        params.put("appSignature", appSignature);
        params.put("nonce", nonce);
        params.put("timestamp", timestamp);
        params.put("aesKey", aesKey);
        // The map holds the encrypted salt (this.salt), while the parameter holds the plain salt;
        // both end up in the signed text.
        params.put("salt", this.salt);

        // The signature is the MD5 of the query string built from the eight map entries, followed
        // by "&salt=" and the plain salt.
        return Md5Utils.md5(ParamUtils.buildQueryString(params) + "&salt=" + salt);
    }
}
