/*
 * Checks each incoming frame, then dispatches on its command byte. The info frame sets the
 * versions and the weight divisor, reports the battery and starts the reply sequence. Measurement
 * frames move the measuring state and report live, steady and final weights. Stored frames pile up
 * until the last one. The divisor and scale type read from frames stay in fields and shape every
 * later frame and reply, and doOnDestroy cancels the delayed replies posted on MeasureDecoder's
 * handler.
 */
package com.dravanex.scale.decoder;

import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * Decodes the frames of a Bluetooth body scale. Every frame is [command, length, scale type,
 * ..., checksum], the checksum being the low byte of the sum of the bytes before it; frames with
 * a wrong length or checksum are dropped.
 * <pre>
 *  0x12 scale info: 3 scale version, 4 Bluetooth version, 5 bit 0 weight in hundredths (else
 *       tenths), 6 battery percent (0xFF none), 7-8 number of stored measurements
 *  0x10 measurement: 3-4 weight, 5 status (0 live, 1 steady, 2 finished), 6-7 resistance at
 *       50 kHz, 8-9 at 500 kHz, 10 heart rate
 *  0x23 stored measurement: 3 count, 4 number (from 1), 5-8 time in seconds (low byte first),
 *       9-10 weight, 11-12 and 13-14 the resistances
 * </pre>
 * The scale info is answered with the unit (0x13), the time (0x20) and, when the scale holds
 * stored measurements, their request (0x22); a finished measurement is acknowledged (0x1F).
 */
public class BleScaleDecoderImpl extends MeasureDecoder {
    /**
     * Divisor from raw weight to kg. It stays 10 until an info frame sets it, so raw 6543 reads as
     * 654.3 before that frame and 65.43 after a frame selecting hundredths.
     */
    private double weightRatio = 10;
    /**
     * Byte 2 of the last valid frame, echoed in every reply this decoder builds.
     */
    private int scaleType;
    /**
     * Stored measurements collected until the frame whose number reaches the count; cleared after
     * delivery and on destroy.
     */
    private final ArrayList<ScaleMeasuredBean> storeList = new ArrayList<>();

    public BleScaleDecoderImpl(BleScale scale, BleUser user, MeasureCallback callback) {
        super(scale, user, callback);
    }

    @Override
    public void decodeData(UUID characterId, byte[] data) {
        // Four bytes is the least a frame can hold: command, length, type and checksum. The length
        // byte must equal the array length, and the last byte must match the checksum over all
        // earlier bytes. For example {0x10, 0x04, 0x01, 0x15} passes (0x10 + 0x04 + 0x01 = 0x15),
        // but it is then too short for any command below.
        if (data == null || data.length < 4 || (data[1] & 0xFF) != data.length
                || ConvertUtils.checkSum(data, data.length - 1) != data[data.length - 1]) {
            return;
        }
        // Taken from every valid frame before dispatch, even for unknown commands, so the replies
        // below use this frame's type.
        scaleType = ConvertUtils.byte2Int(data[2]);
        switch (data[0]) {
            case 0x12:
                // Bytes up to index 8 plus the checksum at 9 need at least 10 bytes.
                if (data.length < 10) {
                    return;
                }
                scaleVersion = ConvertUtils.byte2Int(data[3]);
                bleVersion = ConvertUtils.byte2Int(data[4]);
                // Only bit 0 of the flags byte counts, so flags 0x03 and 0x01 both select
                // hundredths.
                weightRatio = (data[5] & 0x01) == 0x01 ? 100 : 10;
                int battery = ConvertUtils.byte2Int(data[6]);
                // Captured as final for the delayed reply below; zero means the stored-data
                // request is skipped.
                final int storeCount = ConvertUtils.bytes2Int(data[7], data[8]);
                changeMeasureState(5);
                // 0xFF means the scale has no battery reading and is passed on as -1; any other
                // value goes through as percent.
                mCallback.onGetBatteryInfo(battery == 0xFF ? -1 : battery);
                int unit = ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit();
                // The unit reply goes out at once, tagged with the characteristic that delivered
                // the info frame, using whatever unit ScaleConfigManager holds at this moment.
                mCallback.onWriteScaleData(characterId, ConvertUtils.cmdWithCntCheckSum(0x13, scaleType, unit));
                // The time and stored-data requests go out 300 ms later on the main looper, with a
                // null characteristic so the callback picks its default one.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Seconds since the Unix epoch; only the low 32 bits are sent.
                        long seconds = System.currentTimeMillis() / 1000;
                        int[] time = new int[4];
                        for (int i = 0; i < time.length; i++) {
                            // Low byte first: seconds 0x01020304 give time {0x04, 0x03, 0x02,
                            // 0x01}, the same order the 0x23 frames use for their time.
                            time[i] = (int) (seconds >> (8 * i)) & 0xFF;
                        }
                        mCallback.onWriteScaleData(null, CmdBuilder.buildCmd(0x20, scaleType, time));
                        // storeCount is the value from the info frame that posted this task, not
                        // from any later frame.
                        if (storeCount > 0) {
                            mCallback.onWriteScaleData(null, CmdBuilder.buildCmd(0x22, scaleType));
                        }
                    }
                }, 300);
                break;
            case 0x10:
                // Indexes up to 10 plus the checksum need at least 12 bytes.
                if (data.length < 12) {
                    return;
                }
                // Decoded once, before the status switch, so all three states use the divisor
                // current at this frame.
                double weight = decodeWeight(ConvertUtils.bytes2Int(data[3], data[4]), weightRatio);
                // Status values other than 0, 1 and 2 are ignored.
                switch (data[5]) {
                    case 0:
                        changeMeasureState(6);
                        // Live and steady weights carry resistance 0; the real resistances come
                        // only with status 2.
                        mCallback.onGetRealTimeWeight(weight, 0);
                        break;
                    case 1:
                        changeMeasureState(7);
                        mCallback.getStableWeightData(weight, 0);
                        break;
                    case 2:
                        // The acknowledgement is sent for every finished frame, repeats included,
                        // so each copy the scale resends is answered.
                        mCallback.onWriteScaleData(characterId, CmdBuilder.buildOverCmd(scaleType, 0x10));
                        // A finished measurement is repeated until the scale has the
                        // acknowledgement; it is reported once.
                        if (mBleState == 9) {
                            // Only a later changeMeasureState moves the state off 9, such as a
                            // live frame (6), a steady frame (7) or an info frame (5); after that
                            // the next finished measurement is reported again.
                            break;
                        }
                        // Read high byte first, so bytes 0x01, 0xF4 give 500.
                        int resistance50 = fourResTwoByte2Int(data[6], data[7]);
                        int resistance500 = fourResTwoByte2Int(data[8], data[9]);
                        // The time is the phone's receive time. A 50 kHz resistance of 0 sends
                        // withFat false, which builds weight-only data.
                        BleScaleData scaleData = buildData(weight, new Date(), resistance50, resistance500, resistance50 > 0);
                        scaleData.setHeartRate(ConvertUtils.byte2Int(data[10]));
                        // State 9 is set before onGetData, so a repeated finished frame arriving
                        // after this point is skipped.
                        changeMeasureState(9);
                        mCallback.onGetData(buildBean(scaleData, mUser), mScale);
                        break;
                    default:
                        break;
                }
                break;
            case 0x23:
                // Indexes up to 14 plus the checksum need at least 16 bytes.
                if (data.length < 16) {
                    return;
                }
                int count = ConvertUtils.byte2Int(data[3]);
                int number = ConvertUtils.byte2Int(data[4]);
                // Little-endian, unlike the weight and resistances: bytes 10 27 00 00 give 0x2710
                // = 10000 seconds. Masking with 0xFFL keeps each byte unsigned, so all 32 bits
                // stay positive in the long.
                long seconds = (data[5] & 0xFFL) | (data[6] & 0xFFL) << 8 | (data[7] & 0xFFL) << 16 | (data[8] & 0xFFL) << 24;
                // Uses the current divisor, so stored weights are scaled right only once an info
                // frame has set it.
                double storeWeight = decodeWeight(ConvertUtils.bytes2Int(data[9], data[10]), weightRatio);
                int storeResistance50 = fourResTwoByte2Int(data[11], data[12]);
                int storeResistance500 = fourResTwoByte2Int(data[13], data[14]);
                // Seconds become milliseconds for Date; the time the scale recorded is kept
                // instead of the receive time.
                BleScaleData stored = buildData(storeWeight, new Date(seconds * 1000), storeResistance50, storeResistance500,
                        storeResistance50 > 0);
                storeList.add(buildBean(stored, mUser));
                // The list is delivered once number reaches count: with count 3, the frame
                // numbered 3 delivers all three. A count of 0 delivers on the first frame, and
                // frames are collected as they come, with no check on order or repeats.
                if (number >= count) {
                    // A copy is delivered, so the clear below does not empty the list the callback
                    // now holds.
                    mCallback.onGetStoreData(new ArrayList<>(storeList));
                    storeList.clear();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doOnDestroy() {
        // Drops any half-received stored set. removeCallbacksAndMessages(null) cancels the pending
        // time and stored-data replies; mHandler belongs to this decoder alone.
        storeList.clear();
        mHandler.removeCallbacksAndMessages(null);
    }
}
