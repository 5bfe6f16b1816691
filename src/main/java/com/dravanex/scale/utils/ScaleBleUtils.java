/*
 * Classifies a scan result by its manufacturer bytes, keeping no state between calls. isQNScale is
 * the gate the other two methods pass through: it accepts only a value of at least HEADER_LENGTH
 * bytes whose byte 2 is one of the six device types. checkScaleType then reads the category byte.
 * checkoutBroadCastConnected compares the pairing bytes of a one-to-one broadcast scale with this
 * phone's id from MacUtils.
 */
package com.dravanex.scale.utils;

import android.content.Context;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BaseBroadcastData;

/**
 * Reads the manufacturer data of the SDK's scales (the value of the first manufacturer
 * structure, without the company id):
 * <pre>
 *  0-1  internal model id, for example 04 E4 is "04E4"
 *  2    device type: 100 Bluetooth scale, 120 broadcast scale, 124 one-to-one broadcast scale,
 *       130 kitchen scale, 140 Wi-Fi (WSP) scale, 160 height scale
 *  3    scale category, which chooses the decoder (for example 120 or 121 for broadcast scales,
 *       101, 123 or 125 for kitchen scales)
 *  4    flags: bit 0 screen on, 1 new screen mode, 2 Wi-Fi, 3 eight electrodes, 4 user scale,
 *       5 resistance encryption, 6 VA scale, 7 new WSP scale
 *  5    flags: bit 0 reads SN, 1 reads device info, 2 bow, 3 buzzer, 4 baby carrying,
 *       5 adjusts body age, 6 updates identify weight, 7 visitor resistance adjustment
 *  6    default algorithm
 *  7    measure type: 1 weight only
 *  8    flags: bit 0 blocked scale, 1 pregnancy mode, 2 overwrites resistance
 *  9    reserved
 *  10.. broadcast data of broadcast and kitchen scales, see BaseBroadcastData
 * </pre>
 */
public class ScaleBleUtils {
    /**
     * The length of bytes 0 to 9; shorter values are rejected before any index is read.
     */
    public static final int HEADER_LENGTH = 10;
    public static final int DEVICE_TYPE_BLE = 100;
    public static final int DEVICE_TYPE_BROADCAST = 120;
    public static final int DEVICE_TYPE_ONE_TO_ONE = 124;
    public static final int DEVICE_TYPE_KITCHEN = 130;
    public static final int DEVICE_TYPE_WSP = 140;
    public static final int DEVICE_TYPE_HEIGHT = 160;

    public static boolean isQNScale(ScanResult result) {
        byte[] value = result == null ? null : result.getFirstManufacturerValue();
        // Checking the length first keeps the reads of bytes 2 and 3 in bounds.
        if (value == null || value.length < HEADER_LENGTH) {
            return false;
        }
        // Masked so that types above 127, such as 160, compare as positive numbers.
        switch (value[2] & 0xFF) {
            case DEVICE_TYPE_BLE:
            case DEVICE_TYPE_BROADCAST:
            case DEVICE_TYPE_ONE_TO_ONE:
            case DEVICE_TYPE_KITCHEN:
            case DEVICE_TYPE_WSP:
            case DEVICE_TYPE_HEIGHT:
                return true;
            default:
                return false;
        }
    }

    /**
     * The scale category, or -1 for an advertisement that is not one of the SDK's scales.
     */
    public static int checkScaleType(ScanResult result) {
        if (!isQNScale(result)) {
            return -1;
        }
        // The length check in isQNScale guarantees that index 3 exists.
        return result.getFirstManufacturerValue()[3] & 0xFF;
    }

    /**
     * A one-to-one broadcast scale names the phone it is paired with (bytes 16-18, the last three
     * octets of the phone's id reversed, FFFFFF when free). True when it names another phone.
     */
    public static boolean checkoutBroadCastConnected(ScanResult result, Context context) {
        if (!isQNScale(result)) {
            return false;
        }
        byte[] value = result.getFirstManufacturerValue();
        // Other device types never count as paired elsewhere. The value must also be at least
        // BaseBroadcastData.LENGTH bytes long before bytes 16 to 18 are read.
        if ((value[2] & 0xFF) != DEVICE_TYPE_ONE_TO_ONE || value.length < BaseBroadcastData.LENGTH) {
            return false;
        }
        String appMac = ConvertUtils.bytes2HexString(value[16], value[17], value[18]);
        String[] phone = MacUtils.getAndroidIdAsMac(context).split(":");
        // Example: a phone id of 12:34:56:AB:CD:EF gives EFCDAB, which matches scale bytes EF CD
        // AB.
        String matchMac = phone[5] + phone[4] + phone[3];
        // A free scale (FFFFFF) or one naming this phone returns false; only a different, non-free
        // id returns true.
        return !appMac.equals("FFFFFF") && !appMac.equals(matchMac);
    }
}
