/*
 * Public integer codes for the SDK: connection and scan states, failure and timeout codes, and
 * operation identifiers. ValberiaDevice writes several of these values as raw literals instead of
 * using these names. Changing a value here therefore does not change what the device reports, and
 * each literal must be kept equal to its constant by hand.
 */
package com.valberia.spo2.code.bean;

public class SdkConstants {
    public SdkConstants() {
    }

    public static final String SDK_VERSION = "1.7";
    /**
     * The CONNECT_, SCAN_FAIL_ and small ERRORCODE_ groups reuse the values 0, 1 and 2. A value
     * only has meaning within its own group, never on its own.
     */
    public static final int CONNECT_UNSUPPORT_DEVICETYPE = 0;
    public static final int CONNECT_UNSUPPORT_BLUETOOTHTYPE = 1;
    public static final int CONNECT_CONNECTING = 2;
    public static final int CONNECT_CONNECTED = 3;
    public static final int CONNECT_DISCONNECTED = 4;
    public static final int CONNECT_DISCONNECT_SERVICE_UNFOUND = 5;
    public static final int CONNECT_DISCONNECT_NOTIFY_FAIL = 6;
    public static final int CONNECT_DISCONNECT_EXCEPTION = 7;
    public static final int SCAN_FAIL_BT_UNSUPPORT = 0;
    public static final int SCAN_FAIL_BT_DISABLE = 1;
    public static final int ERRORCODE_FAIL = 1;
    public static final int ERRORCODE_TIMEOUT = 2;
    public static final int ERRORCODE_UNCONNECT = 0;
    /**
     * These two are single-byte values, unlike the larger step-specific timeout codes below.
     */
    public static final int ERRORCODE_OPERATION_NO_SUPPORT = 255;
    public static final int ERRORCODE_COMMAND_NO_SUPPORT = 240;
    public static final int ERRORCODE_RESET_TIMEOUT = 8388864;
    /**
     * communicate stores this value in errorCode just before it sends the product-ID command. An
     * unanswered request therefore reports this code.
     */
    public static final int ERRORCODE_PRODUCT_ID_TIMEOUT = 8454401;
    public static final int ERRORCODE_DEVICE_STATE_TIMEOUT = 10420480;
    public static final int ERRORCODE_DEVICE_VERSION_TIMEOUT = 8519938;
    public static final int ERRORCODE_SETTIME_TIMEOUT = 8585475;
    public static final int ERRORCODE_SET_STEPS_DURATIONS_TIMEOUT = 8651012;
    /**
     * The PIECE_INFO codes run consecutively from 9437440, one per storage-info kind in order 0 to
     * 6. ValberiaDevice.getDataStorageInfo uses the same numbers.
     */
    public static final int ERRORCODE_PIECE_INFO_POINT_TIMEOUT = 9437440;
    public static final int ERRORCODE_PIECE_INFO_DAY_STEPS_TIMEOUT = 9437441;
    public static final int ERRORCODE_PIECE_INFO_FIVE_MIN_STEPS_TIMEOUT = 9437442;
    public static final int ERRORCODE_PIECE_INFO_ECG_TIMEOUT = 9437443;
    public static final int ERRORCODE_PIECE_INFO_PULSE_WAVE_TIMEOUT = 9437444;
    public static final int ERRORCODE_PIECE_INFO_STORAGE_SPO2_TIMEOUT = 9437445;
    public static final int ERRORCODE_PIECE_INFO_SPO2_TIMEOUT = 9437446;
    public static final int ERRORCODE_POINT_SPO2_TIMEOUT = 9502976;
    public static final int ERRORCODE_DAY_STEPS_TIMEOUT = 9568512;
    public static final int ERRORCODE_FIVE_MIN_STEPS_INFO_TIMEOUT = 9634048;
    public static final int ERRORCODE_FIVE_MIN_STEPS_TIMEOUT = 9699584;
    public static final int ERRORCODE_ECG_INFO_TIMEOUT = 9765120;
    public static final int ERRORCODE_ECG_TIMEOUT = 9830656;
    /**
     * The five CONTINUE data timeout codes are spaced 65536 apart. Their order is PR, SpO2,
     * move-body, RR and then PI.
     */
    public static final int ERRORCODE_CONTINUE_PR_DATA_TIMEOUT = 10617088;
    public static final int ERRORCODE_CONTINUE_SPO2_DATA_TIMEOUT = 10682624;
    public static final int ERRORCODE_CONTINUE__MOVE_BODY_DATA_TIMEOUT = 10748160;
    public static final int ERRORCODE_CONTINUE_RR_DATA_TIMEOUT = 10813696;
    public static final int ERRORCODE_CONTINUE_PI_DATA_TIMEOUT = 10879232;
    /**
     * The INFO codes and the DELETE codes below each run consecutively, in the same PR, SpO2,
     * move-body, RR, PI order as the data codes above.
     */
    public static final int ERRORCODE_CONTINUE_INFO_PR_TIMEOUT = 10486016;
    public static final int ERRORCODE_CONTINUE_INFO_SPO2_TIMEOUT = 10486017;
    public static final int ERRORCODE_CONTINUE_INFO_MOVE_BODY_TIMEOUT = 10486018;
    public static final int ERRORCODE_CONTINUE_INFO_RR_TIMEOUT = 10486019;
    public static final int ERRORCODE_CONTINUE_INFO_PI_TIMEOUT = 10486020;
    public static final int ERRORCODE_CONTINUE_DELETE_PR_TIMEOUT = 10551552;
    public static final int ERRORCODE_CONTINUE_DELETE_SPO2_TIMEOUT = 10551553;
    public static final int ERRORCODE_CONTINUE_DELETE_MOVE_BODY_TIMEOUT = 10551554;
    public static final int ERRORCODE_CONTINUE_DELETE_RR_TIMEOUT = 10551555;
    public static final int ERRORCODE_CONTINUE_DELETE_PI_TIMEOUT = 10551556;
    public static final int ERRORCODE_PIECE_INFO = 10223872;
    /**
     * Three triples, one per data form that setDataType can select: code, original and difference.
     * Each triple is ordered SpO2, PR, PI and ends in 1, 2, 3.
     */
    public static final int ERRORCODE_PIECE_CODE_SPO2_TIMEOUT = 10290177;
    public static final int ERRORCODE_PIECE_CODE_PR_TIMEOUT = 10290178;
    public static final int ERRORCODE_PIECE_CODE_PI_TIMEOUT = 10290179;
    public static final int ERRORCODE_PIECE_ORIGINAL_SPO2_TIMEOUT = 10289921;
    public static final int ERRORCODE_PIECE_ORIGINAL_PR_TIMEOUT = 10289922;
    public static final int ERRORCODE_PIECE_ORIGINAL_PI_TIMEOUT = 10289923;
    public static final int ERRORCODE_PIECE_DIFFERENCE_SPO2_TIMEOUT = 10289409;
    public static final int ERRORCODE_PIECE_DIFFERENCE_PR_TIMEOUT = 10289410;
    public static final int ERRORCODE_PIECE_DIFFERENCE_PI_TIMEOUT = 10289411;
    public static final int ERRORCODE_PIECE_DELETE_TIMEOUT = 10321791;
    /**
     * ValberiaDevice hard-codes these two values as waveTimeoutCode and dataTimeoutCode.
     */
    public static final int ERRORCODE_REALTIME_WAVE_TIMEOUT = 10158336;
    public static final int ERRORCODE_REALTIME_SPO2_TIMEOUT = 10158337;
    public static final int ERRORCODE_REALTIME_END_TIMEOUT = 10158463;
    /**
     * Values stored in ValberiaDevice.operateState. The constructor uses -1 for no operation.
     * communicate sets 3, getDataStorageInfo sets 2.
     */
    public static final int OPERATE_SET_STORAGE_MODE = 0;
    public static final int OPERATE_GET_STORAGE_MODE = 1;
    public static final int OPERATE_GET_STORAGE_INFO = 2;
    public static final int OPERATE_GET_STORAGE_DATA = 3;
    public static final int OPERATE_START_REALTIME = 4;
    public static final int OPERATE_STOP_REALTIME = 5;
    public static final int OPERATE_DELETE_DATA = 6;
    public static final int OPERATE_START_REALTIME_SPO2 = 7;
    /**
     * Storage-mode timeouts. The GET_ codes share one leading range and the SET_ codes another,
     * and they are not listed in numeric order.
     */
    public static final int ERRORCODE_SYSTEM_CONFIGURATION_GET_STORAGE_MODE_TIMEOUT = 9306375;
    public static final int ERRORCODE_SYSTEM_CONFIGURATION_GET_STORAGE_DEVICE_CHECK_TIMEOUT = 9306377;
    public static final int ERRORCODE_SYSTEM_CONFIGURATION_GET_STORAGE_PIECE_TIMEOUT = 9306374;
    public static final int ERRORCODE_SYSTEM_CONFIGURATION_SET_STORAGE_MODE_TIMEOUT = 9371911;
    public static final int ERRORCODE_SYSTEM_CONFIGURATION_SET_STORAGE_DEVICE_CHECK_TIMEOUT = 9371914;
    public static final int ERRORCODE_SYSTEM_CONFIGURATION_SET_CLOSE_STORAGE_TIMEOUT = 9371908;
}
