/*
 * Decodes packets from an ECG recording device into listener callbacks and command events.
 * parserCommand handles control packets such as SOS, battery, lead status and start/stop.
 * parseData turns sample packets into EcgDataTransmitted objects: single-lead blocks that are
 * absolute, delta-coded or 12-bit packed, and eight-channel blocks from which twelve leads are
 * derived. Lead status is shared through mLeaders. The lead-status packet and some single-lead
 * packets write it, and each data object built afterwards reads it. For device type 7 with a
 * supporting version, single-lead packets are buffered and released in sequence order by
 * checkSeqId, which asks for resends through GET_BACK_DATA events when it sees a gap.
 */
package com.elrinex.sdk.Protocol.parser;

import android.os.Bundle;
import android.util.Log;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.rr.RRMeasureData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 十二导等版本设备指令解析器
 *
 */
public class ECGCommandParser extends CommandParser<DfthTwelveDeviceDataListener> {
    private static final String TAG = "ECGCommandParser";

    /**
     * True while sequence gaps should trigger resend requests. It is set by the stop packet (type
     * 163 with flag 0) and after a cache flush, and cleared by packet type 15.
     */
    private boolean mNoSeq;
    /**
     * Sequence number of the last packet released from the cache. The next expected one is mSeqId
     * + 1 wrapped to a short, so 32767 is followed by -32768.
     */
    protected short mSeqId;
    /**
     * Per-lead status. The lead-status packet fills it with exactly 10 entries, while single-lead
     * packets replace it with one entry. Eight-channel packets attach it only when it holds 10.
     */
    protected List<Boolean> mLeaders = new ArrayList<>();
    /**
     * Packets held back until checkSeqId finds the sequence contiguous; used only on the device
     * type 7 cache path.
     */
    private List<EcgDataTransmitted> mCacheECGData = new ArrayList<>();
    /**
     * Wall-clock time of the most recent sample packet or start packet, or -1 while stopped or
     * before any start.
     */
    private long mDataRecvTime = -1L;

    public ECGCommandParser(ParserCommandEventListener listener) {
        super(listener);
    }

    @Override
    public long dataRecvTime() {
        if (mDataRecvTime == -1) {
            return 0;
        }
        return System.currentTimeMillis() - mDataRecvTime;
    }

    @Override
    protected int parserCommand(short seq, int type, int offset, byte[] data) {
        switch (type) {
            case 3: {
                // Only the value 1 reports SOS active; any other byte reports inactive. Type 165
                // below does the same.
                byte flag = data[offset + 5];

                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onSosStatus(flag == 1);
                }

                break;
            }
            case 4: {
                // status byte reported as a negative battery code
                int dataSource = data[offset + 5] & 0xFF;
                // Only device type 1 maps this status: source 0 gives -100, source 1 gives -200
                // and any other value gives -300.
                if (mDeviceType == 1) {
                    int batteryValue = dataSource == 1 ? -200 : -300;
                    if (dataSource == 0) {
                        batteryValue = -100;
                    }

                    if (mDeviceDataListener != null) {
                        mDeviceDataListener.onBatteryChanged(batteryValue);
                    }
                }
                break;
            }
            case 163: {
                // Resets the base class's mSeq to -1. Flag 0 means stop: it arms mNoSeq and clears
                // the receive time so dataRecvTime returns 0. Any other flag is a start and stamps
                // the current time.
                mSeq = -1;
                byte flag = data[offset + 5];
                if (flag == 0) {
                    mNoSeq = true;
                }
                mDataRecvTime = flag == 0 ? -1 : System.currentTimeMillis();
                mCommandEventListener.event(flag == 0 ? CommandCode.ECG_STOP : CommandCode.ECG_START, null);
                break;
            }
            case 15: {
                // The only effect of type 15 is to stop requesting resends when gaps appear.
                mNoSeq = false;
                break;
            }
            case 5:
                mSeq = -1;
                break;
            case 165: {
                byte flag = data[offset + 5];

                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onSosStatus(flag == 1);
                }

                break;
            }
            case 118: {
                byte flag = data[offset + 5];
                // Polarity is the reverse of type 163: here flag 1 means stop and every other
                // value means start.
                mCommandEventListener.event(flag == 1 ? CommandCode.ECG_STOP : CommandCode.ECG_START, null);
                break;
            }
            case 2: {
                // Lead bitmask read as a short. Bits 0, 1, 2, 8 and 11 to 15 map to slots 0, 2, 3
                // and 4 to 9. Slot 1 is never set, and other bits are ignored.
                short flag = MathUtils.bytes2short(data, offset + 5, true);

                boolean[] leader = new boolean[10];

                boolean hasLA = false;
                boolean hasRA = false;
                for (int i = 0; i < 16; i++) {
                    // For bit 15, shifting a negative short gives -1, and -1 % 2 is -1, so the !=
                    // 0 test still detects the bit.
                    if ((flag >> i) % 2 != 0) {
                        switch (i) {
                            case 0:
                                leader[0] = true;
                                break;
                            case 1:
                                leader[2] = true;

                                hasLA = true;
                                break;
                            case 2:
                                leader[3] = true;
                                hasRA = true;
                                break;
                            case 8:
                                leader[4] = true;
                                break;
                            case 11:
                                leader[5] = true;
                                break;
                            case 12:
                                leader[6] = true;
                                break;
                            case 13:
                                leader[7] = true;
                                break;
                            case 14:
                                leader[8] = true;
                                break;
                            case 15:
                                leader[9] = true;
                                break;
                        }
                    }
                }

                // Each branch calls ECGUtils.clearBoolean on the array and then sets a single
                // slot. Both bits 1 and 2, or only bit 1, give slot 2; only bit 2 gives slot 3.
                // With neither bit, the mapped slots pass on unchanged. Example: flag 0x0107 maps
                // to slots 0, 2, 3 and 4, then ends with slot 2 alone.
                if (hasLA && hasRA) {
                    ECGUtils.clearBoolean(leader, false);
                    leader[2] = true;
                } else if (leader[3]) {
                    ECGUtils.clearBoolean(leader, false);
                    leader[3] = true;
                } else if (leader[2]) {
                    ECGUtils.clearBoolean(leader, false);
                    leader[2] = true;
                }

                // Copies all 10 slots, so mLeaders ends with size 10, which cases 11 and 1 of
                // parseData require before attaching it.
                mLeaders.clear();
                for (int i = 0; i < 10; i++) {
                    mLeaders.add(leader[i]);
                }

                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onLeaderStatusChanged(leader);
                }
                break;
            }
            case 10: {
                // Battery level as a short, two bytes further in than the other control fields. It
                // goes to the listener and, under the key "battery", to the BATTERY_QUERY event.
                short battery = MathUtils.bytes2short(data, offset + 7, true);
                Logger.e("battery--->%d", battery);

                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onBatteryChanged(battery);
                }

                Bundle bundle = new Bundle(battery);
                bundle.putInt("battery", battery);
                mCommandEventListener.event(CommandCode.BATTERY_QUERY, bundle);
                break;
            }
            default: {
                break;
            }
        }
        return 0;
    }

    @Override
    protected int parseData(byte[] data, int start, int end, short seq) {
        byte type = data[start];
        int length = end - start;
        float multiple;
        mDataRecvTime = System.currentTimeMillis();
        switch (type) {
            case 14: {
                ECGMeasureData ecgMeasureData = new ECGMeasureData(1, 50, 81.243f, 250);
                // Layout: base short at start + 1, then 50 signed byte deltas from start + 3 to
                // start + 52, six motion shorts from start + 53, and the lead-off byte at start +
                // 65.
                short last = MathUtils.bytes2short(data, start + 1, true);
                // samples are sent as differences to the previous value
                for (int m = 0; m < 50; m++) {
                    // Running sum over signed bytes that wraps within the short. A base of 100
                    // with deltas 5 and -3 gives samples 105 and 102.
                    last += data[start + m + 3];
                    ecgMeasureData.setData(0, m, last);
                }
                byte leader = data[start + 65];
                mLeaders.clear();
                mLeaders.add(leader != 0);
                short[] sport = new short[6];
                // 记录运动量数据
                for (int j = 0; j < 6; j++) {
                    sport[j] = MathUtils.bytes2short(data, start + 53 + j * 2, true);
                }

                EcgDataTransmitted ecgData = EcgDataTransmitted.create();
                ecgData.setEcgData(ecgMeasureData);
                ecgData.setLeadOffFlag(leader);
                ecgData.setSportData(sport);
                ecgData.setLeadersInfo(mLeaders);
                ecgData.setSeq(seq);
                ecgData.setDiscard(!mFirst);
                // Device type 7 with a version that SupportedDevice accepts goes through the cache
                // and sequence check; every other device gets the packet at once.
                if (mDeviceType == 7 && SupportedDevice.supportCacheDataCheck(mVersion)) {
                    mCacheECGData.add(ecgData);
                    checkSeqId(seq);
                } else if (mDeviceDataListener != null) {
                    mDeviceDataListener.onDataChanged(ecgData);
                }
                return 1;
            }
            case 16: {
                ECGMeasureData ecgMeasureData = new ECGMeasureData(1, 50, 81.243f, 250);
                short last = MathUtils.bytes2short(data, start + 1, true);
                // samples are sent as differences to the previous value
                for (int m = 0; m < 50; m++) {
                    last += data[start + m + 3];
                    ecgMeasureData.setData(0, m, last);
                }
                // Five RR ints follow the 50 deltas, at start + 53 to start + 72. Motion data
                // stays all zero, and mLeaders is attached as earlier packets left it.
                RRMeasureData rrData = new RRMeasureData(5, 1.0f, 25);
                for (int j = 0; j < 5; j++) {
                    rrData.setData(j, MathUtils.bytes2int(data, start + 53 + j * 4, true));
                }
                short[] sport = new short[6];

                EcgDataTransmitted ecgData = EcgDataTransmitted.create();
                ecgData.setRRData(rrData);
                ecgData.setEcgData(ecgMeasureData);
                ecgData.setSportData(sport);
                ecgData.setLeadersInfo(mLeaders);
                ecgData.setSeq(seq);
                ecgData.setDiscard(!mFirst);
                if (mDeviceType == 7 && SupportedDevice.supportCacheDataCheck(mVersion)) {
                    mCacheECGData.add(ecgData);
                    checkSeqId(seq);
                } else if (mDeviceDataListener != null) {
                    mDeviceDataListener.onDataChanged(ecgData);
                }
                return 1;
            }
            // 8导
            case 11: {
                // Eight-channel header: scale factor float at start + 5, channel count byte at
                // start + 9, sample count short at start + 10, samples from start + 12.
                byte source = data[start + 9];
                multiple = MathUtils.bytes2float(data, start + 5, true);
                short count = MathUtils.bytes2short(data, start + 10, true);
                // The first sample carries two bytes per channel and each later one carries one
                // byte per channel. With 8 channels and 3 samples that is 16 + 2 * 8 = 32 bytes; a
                // count of 0 needs none.
                long deltaSize = count > 0 ? source * 2L + (count - 1L) * source : 0L;
                // A packet with another channel count, or a payload running past end or past the
                // array, builds nothing but still returns 1.
                if (source == 8 && count >= 0 && fitsInPacket(data, start + 12, deltaSize, end)) {
                    ECGMeasureData twelveData = new ECGMeasureData(12, count, multiple, 250);
                    int position = start + 12;
                    short values[] = new short[8];
                    for (int index = 0; index < count; index++) {
                        // first sample is absolute, the following ones are byte differences
                        if (index == 0) {
                            for (int channel = 0; channel < source; channel++) {
                                values[channel] = MathUtils.bytes2short(data, position, true);
                                position += 2;
                            }
                        } else {
                            for (int channel = 0; channel < source; ++channel) {
                                // Each later sample adds a signed byte to the channel's previous
                                // value, wrapping within the short.
                                values[channel] += data[position];
                                position++;
                            }
                        }
                        twelveData.setData(0, index, values[0]);
                        twelveData.setData(1, index, values[1]);
                        // III
                        twelveData.setData(2, index, (short) (values[1] - values[0]));
                        // With I = 100 and II = 60, this gives III -40, aVR -80, aVL 70 and aVF
                        // 10. The halves use integer division, so II = 61 still halves to 30.
                        twelveData.setData(3, index, (short) (-(values[1] + values[0]) / 2));
                        twelveData.setData(4, index, (short) (values[0] - (values[1] / 2)));
                        twelveData.setData(5, index, (short) (values[1] - (values[0] / 2)));
                        // Channels 2 to 7 are copied unchanged into leads 6 to 11.
                        twelveData.setData(6, index, (short) (values[2] - 0));
                        twelveData.setData(7, index, (short) (values[3] - 0));
                        twelveData.setData(8, index, (short) (values[4] - 0));
                        twelveData.setData(9, index, (short) (values[5] - 0));
                        twelveData.setData(10, index, (short) (values[6] - 0));
                        twelveData.setData(11, index, (short) (values[7] - 0));
                    }

                    EcgDataTransmitted ecgData = EcgDataTransmitted.create();
                    ecgData.setEcgData(twelveData);
                    ecgData.setDiscard(!mFirst);
                    // Lead status is attached only when the last lead-status packet left 10
                    // entries. After a single-lead packet has shrunk mLeaders to one entry, the
                    // data goes without it.
                    if (mLeaders != null && mLeaders.size() == 10) {
                        ecgData.setLeadersInfo(mLeaders);
                    }

                    if (mDeviceDataListener != null) {
                        mDeviceDataListener.onDataChanged(ecgData);
                    }
                }
                return 1;
            }
            case 17: {
                float interval_ms = 1;

                // 100 byte deltas from start + 3 to start + 102, ten RR ints from start + 104 to
                // start + 143, then the lead byte. Motion data is zero and the lead-off flag is
                // always 0.
                ECGMeasureData data_unit = new ECGMeasureData(1, 100, 81.243f, 250);

                short base_value = MathUtils.bytes2short(data, start + 1, true);

                for (int i = 0; i < 100; i++) {
                    byte diff = data[start + i + 3];
                    base_value += diff;
                    data_unit.setData(0, i, base_value);
                }
                RRMeasureData rrData = new RRMeasureData(10, interval_ms, 25);
                for (int i = 0; i < 10; i++) {
                    int value = MathUtils.bytes2int(data, start + 104 + i * 4, true);
                    rrData.setData(i, value);
                }
                // Evaluates to start + 145, just after the RR block that ends at start + 143.
                byte lead = data[start + 1 + 128 + 16];
                mLeaders.clear();
                mLeaders.add(lead != 0);
                short[] sportData = new short[6];
                EcgDataTransmitted ecgData = EcgDataTransmitted.create();
                ecgData.setRRData(rrData);
                ecgData.setEcgData(data_unit);
                ecgData.setSportData(sportData);
                ecgData.setLeadersInfo(mLeaders);
                ecgData.setLeadOffFlag(0);
                ecgData.setSeq(seq);
                ecgData.setDiscard(!mFirst);
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onDataChanged(ecgData);
                }
                break;
            }
            case 13: {
                ECGMeasureData ecgMeasureData = new ECGMeasureData(1, 50, 81.243f, 250);

                for (int j = 0; j < 50; j++) {
                    // 50 absolute samples as shorts from start + 3, followed by six motion shorts
                    // from start + 103 and the lead byte at start + 115.
                    short value = MathUtils.bytes2short(data, start + 3 + j * 2, true);
                    ecgMeasureData.setData(0, j, value);
                }

                short sportData[] = new short[6];
                for (int j = 0; j < 6; j++) {
                    sportData[j] = MathUtils.bytes2short(data, start + 3 + 50 * 2 + j * 2, true);
                }

                byte lead = data[start + 3 + 50 * 2 + 12];
                mLeaders.clear();
                mLeaders.add(lead != 0);

                // Nothing is built without a listener. This type never takes the cache path and
                // sets no sequence number.
                if (mDeviceDataListener != null) {
                    EcgDataTransmitted ecgData = EcgDataTransmitted.create();
                    ecgData.setEcgData(ecgMeasureData);
                    ecgData.setSportData(sportData);
                    ecgData.setLeadersInfo(mLeaders);

                    ecgData.setDiscard(!mFirst);
                    mDeviceDataListener.onDataChanged(ecgData);
                }
                return 1;
            }
            // 12 lead data built from 8 channels, plain 16 bit
            case 1: {
                byte source = data[start + 9];
                multiple = MathUtils.bytes2float(data, start + 5, true);
                short count = MathUtils.bytes2short(data, start + 10, true);
                // The plain layout needs count × 8 × 2 bytes, so 3 samples need 48 bytes after
                // start + 12.
                if (source == 8 && count >= 0 && fitsInPacket(data, start + 12, (long) count * source * 2L, end)) {
                    ECGMeasureData twelveData = new ECGMeasureData(12, count, multiple, 250);
                    int sportItem = 0;
                    short values[] = new short[8];
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < source; j++) {
                            // sportItem counts shorts read across all samples, so channel j of
                            // sample i sits at start + 12 + (i * 8 + j) * 2.
                            values[j] = MathUtils.bytes2short(data, start + 12 + sportItem * 2, true);
                            sportItem++;
                        }
                        twelveData.setData(0, i, values[0]);// I
                        twelveData.setData(1, i, values[1]);// II
                        //按照公式合成Ⅲ、aVR、aVL、aVF，不使用设备的数据
                        // III
                        twelveData.setData(2, i, (short) (values[1] - values[0]));
                        // aVR
                        twelveData.setData(3, i, (short) (-(values[1] + values[0]) / 2));
                        // aVL
                        twelveData.setData(4, i, (short) (values[0] - (values[1] / 2)));
                        // aVF
                        twelveData.setData(5, i, (short) (values[1] - (values[0] / 2)));
                        // V1
                        twelveData.setData(6, i, (short) (values[2] - 0));
                        // V2
                        twelveData.setData(7, i, (short) (values[3] - 0));
                        // V3
                        twelveData.setData(8, i, (short) (values[4] - 0));
                        // V4
                        twelveData.setData(9, i, (short) (values[5] + 0));
                        // V5
                        twelveData.setData(10, i, (short) (values[6] - 0));
                        // V6
                        twelveData.setData(11, i, (short) (values[7] - 0));
                    }

                    EcgDataTransmitted ecgData = EcgDataTransmitted.create();
                    ecgData.setEcgData(twelveData);
                    ecgData.setDiscard(!mFirst);
                    if (mLeaders != null && mLeaders.size() == 10) {
                        ecgData.setLeadersInfo(mLeaders);
                    }

                    if (mDeviceDataListener != null) {
                        mDeviceDataListener.onDataChanged(ecgData);
                    }
                }
                return 1;
            }
            // single lead, two 12 bit samples packed into every three bytes
            case 10: {
                ECGMeasureData indate = new ECGMeasureData(1, 50, 81.243f, 250);
                // Base short at start + 1. Then 25 three-byte groups from start + 3 to start + 77
                // give 50 samples, each added to the base rather than accumulated.
                short base_value = MathUtils.bytes2short(data, start + 1, true);
                int ia, ma;
                for (ia = 0, ma = 0; ia < 25; ia++, ma += 3) {
                    byte v1 = data[start + ma + 3];
                    byte v2 = data[start + ma + 4];
                    byte v3 = data[start + ma + 5];

                    // The low byte plus the low nibble of the middle byte, shifted up by 20 and
                    // back so bit 11 becomes the sign. Bytes 0xFF and 0x0F give -1.
                    short value1 = (short) ((((v1 & 0xff) + ((v2 & 0x0f) << 8)) << 20) >> 20);
                    indate.setData(0, ia * 2, (short) (value1 + base_value));

                    // The high nibble of the middle byte plus the third byte shifted left by 4.
                    // The third byte is signed, so 0xF0 and 0xFF give 15 - 16 = -1.
                    short value2 = (short) (((v2 & 0xf0) >> 4) + (v3 << 4));
                    indate.setData(0, ia * 2 + 1, (short) (value2 + base_value));
                }

                // Only a 92-byte range carries the lead byte at start + 90, and shorter packets
                // keep the previous mLeaders. Motion shorts are always read from start + 78 to
                // start + 89.
                if (length == 92) {
                    byte lead = data[start + 78 + 12];
                    mLeaders.clear();
                    mLeaders.add(lead != 0);
                }

                // 记录运动量数据
                int sportCount = 6;
                short[] sport = new short[sportCount];
                for (int j = 0; j < sportCount; j++) {
                    sport[j] = MathUtils.bytes2short(data, start + 78 + j * 2, true);
                }

                if (mDeviceDataListener != null) {
                    EcgDataTransmitted ecgData = EcgDataTransmitted.create();
                    ecgData.setEcgData(indate);
                    ecgData.setSportData(sport);
                    ecgData.setLeadersInfo(mLeaders);

                    ecgData.setDiscard(!mFirst);
                    mDeviceDataListener.onDataChanged(ecgData);
                }
                return 1;
            }
            default: {
                break;
            }
        }
        return 0;
    }

    /**
     * True when size bytes from `from` stay within both end and the array length. The sum is
     * computed as a long, so an oversized count cannot wrap to a small value.
     */
    private static boolean fitsInPacket(byte[] data, int from, long size, int end) {
        return from >= 0 && size >= 0 && from + size <= Math.min(end, data.length);
    }

    /**
     * Called right after a packet is added to the cache, so the cache is never empty here. When
     * mNoSeq is set and seq is not the next expected one (mSeqId 10, seq 12), it emits
     * GET_BACK_DATA with 11 and keeps everything cached.
     */
    private void checkSeqId(short seq) {
        if (((short) (mSeqId + 1)) != seq && mNoSeq) {
            Bundle bundle = new Bundle();
            bundle.putShort("get_back_data", (short) (mSeqId + 1));
            mCommandEventListener.event(CommandCode.GET_BACK_DATA, bundle);
        } else {
            Log.e(TAG, "发送数据-->" + (int) seq);
            sortCacheData();
            // The cache is sorted first. If its lowest seq differs from the arriving one while
            // mNoSeq holds, mSeqId jumps to seq and a resend from seq + 1 is requested.
            if (mCacheECGData.get(0).getSeq() != seq && mNoSeq) {
                mSeqId = seq;
                Bundle bundle = new Bundle();
                bundle.putShort("get_back_data", (short) (seq + 1));
                mCommandEventListener.event(CommandCode.GET_BACK_DATA, bundle);
            } else {
                // Flush: delivers every cached packet in ascending order, leaves mSeqId at the
                // last seq delivered, and rearms gap detection.
                mNoSeq = true;
                for (EcgDataTransmitted data : mCacheECGData) {
                    if (mDeviceDataListener != null) {
                        mDeviceDataListener.onDataChanged(data);
                    }
                    mSeqId = data.getSeq();
                }
                mCacheECGData.clear();
            }
        }
    }

    /**
     * Sorts the cache in place by seq and logs the time the sort took. The comparator returns 1
     * when o1 has the higher seq and -1 otherwise, giving ascending order.
     */
    private void sortCacheData() {
        long curTime = System.currentTimeMillis();
        Collections.sort(mCacheECGData, new Comparator<EcgDataTransmitted>() {
            @Override
            public int compare(EcgDataTransmitted o1, EcgDataTransmitted o2) {
                return o1.getSeq() > o2.getSeq() ? 1 : -1;
            }
        });
        Log.e(TAG, "waste_time-->" + (System.currentTimeMillis() - curTime));
    }
}
