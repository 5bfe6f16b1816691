package device.ble;

import com.dortano.multicriteriasdk.entity.PharmacyInfo;

public class SdkConfig {

    public static PharmacyInfo pharmacyInfo;

    public static boolean initialized;

    /**
     * The SDK's service, for authentication and record upload; the system property
     * dortano.server points it elsewhere.
     */
    public static String serverUrl = System.getProperty("dortano.server", "https://iot.vendor.example");

    /**
     * Rewritten in place by SnReceiverManager.decryptConfigKey, so its value depends on whether
     * initContext has run.
     */
    public static String sessionKey = "KFCaGT0XSHeTETl3LXKGETWBA4EKWYWUaHAQuDOdCL3EbTtGqsdjPLE6swegtB4f/dprwRdQOu8i9KfgJz//ic5umCVaPJ2WUsl0U4WocpVWvHarXnB4iWdBUALHSiXq4xDRBBu/EtV4x39esswWn4ghnd61Ni1IhPq2YsC8wIvSSFkPFPnWbGtXKVRarsVdNmH7tT5XT0JXHNiAuNEYUJSS";
}
