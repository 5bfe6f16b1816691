/*
 * Decodes ECG packets in three encodings (tags 10, 13 and 14) into 50-sample blocks and buffers
 * them until getData joins them. parserCommand handles start/stop replies and battery reports and
 * resets the inherited sequence counter. parseData decodes one packet, updates the shared
 * lead-flag list and appends an EcgDataTransmitted to mCacheDatas. getData joins the cached blocks
 * in arrival order and empties the cache.
 */
package com.elrinex.sdk.Protocol.parser;

import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

import java.util.ArrayList;
import java.util.List;

public class SecondECGCommandParser extends CommandParser<DfthTwelveDeviceDataListener> {

    /**
     * One-entry list holding the current lead flag (nonzero byte gives true), handed to every
     * block. Tag 10 packets shorter than 92 bytes leave the previous value in place.
     */
    private List<Boolean> mLeaders = new ArrayList<Boolean>();
    /**
     * Blocks decoded since the last getData call, in arrival order.
     */
    private List<EcgDataTransmitted> mCacheDatas = new ArrayList<>();

    public SecondECGCommandParser(CommandParser.ParserCommandEventListener commandEventListener) {
        super(commandEventListener);
    }

    @Override
    protected int parserCommand(short seq, int id, int length, byte[] buffer) {
        // Every id returns 0; ids not listed are ignored.
        switch (id) {
            case 5:
                mSeq = -1;
                break;
            case 0xa3:
                mSeq = -1;
                // A flag of 0 maps to ECG_STOP and any other value to ECG_START.
                int stopFlag = buffer[length + 5];
                Logger.e("收到启动指令回复->" + (stopFlag == 0));
                mCommandEventListener.event(stopFlag == 0 ? CommandCode.ECG_STOP : CommandCode.ECG_START, null);
                break;
            case 0x0A:
                // Two shorts follow at length + 5 and length + 7; only the second reaches the
                // listener.
                int power = MathUtils.bytes2short(buffer, length + 5, true);
                short battery = MathUtils.bytes2short(buffer, length + 7, true);
                Logger.e("battery--->%d", battery);
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onBatteryChanged(battery);
                }
                break;
        }
        return 0;
    }

    @Override
    protected int parseData(byte[] buffer, int offset, int limit, short seq) {
        int tag = buffer[offset];
        int length = limit - offset;
        ECGMeasureData ecgData;
        switch (tag) {
            case 10:
                // Tag 10 needs bytes through offset + 89 for the sport data; a 92-byte packet also
                // needs offset + 90 for its lead byte. Returns 0 when the buffer is shorter.
                if (buffer.length < offset + 90 || (length == 92 && buffer.length < offset + 91)) {
                    return 0;
                }
                ecgData = new ECGMeasureData(1, 50, 81.243f, 250);
                int sampleAddress = offset + 1;

                // 每3个字节含两个12位采样值，均相对于基准值
                short preValue = MathUtils.bytes2short(buffer, sampleAddress, true);
                // 25 groups of 3 bytes from offset + 3 to offset + 77 give 50 samples. Example: p1
                // 0xFF with low nibble 0xF in p2 gives 0xFFF, which sign-extends to -1. p3 is read
                // signed, so v2 takes its sign from it: p3 0x01 with high nibble 2 gives 18.
                for (short i = 0; i < 25; i++) {
                    int p1 = buffer[sampleAddress + 2] & 0xff;
                    int p2 = buffer[sampleAddress + 3] & 0xff;
                    int p3 = buffer[sampleAddress + 4];
                    // The first value is byte 1 plus the low nibble of byte 2, sign-extended from
                    // 12 bits; the second is byte 3 (sign-extended) shifted left 4 plus the high
                    // nibble of byte 2.
                    int v1 = (((p2 & 0x0f) << 8) + p1) << 20 >> 20;
                    ecgData.setData(0, i * 2, (short) (v1 + preValue));
                    int v2 = (p3 << 4) + ((p2 & 0xf0) >> 4);
                    ecgData.setData(0, i * 2 + 1, (short) (v2 + preValue));
                    sampleAddress += 3;
                }
                short[] sportData;
                // Only 92-byte packets carry the lead byte, at offset + 90, right after the six
                // sport shorts at offset + 78..89.
                if (length == 92) {
                    byte tagTemp = buffer[offset + 78 + 12];
                    mLeaders.clear();
                    mLeaders.add(tagTemp != 0);
                }
                sportData = new short[6];
                for (int i = 0; i < sportData.length; i++)
                    sportData[i] = MathUtils.bytes2short(buffer, offset + 78 + i * 2,true);
                // Tag 10 and 13 blocks are cached only while a listener is set; tag 14 blocks are
                // cached in every case.
                if (mDeviceDataListener != null) {
                    EcgDataTransmitted ecgDataTransmitted = EcgDataTransmitted.create();
                    ecgDataTransmitted.setEcgData(ecgData);
                    ecgDataTransmitted.setSportData(sportData);
                    ecgDataTransmitted.setLeadersInfo(mLeaders);
                    ecgDataTransmitted.setDiscard(!mFirst);
                    mCacheDatas.add(ecgDataTransmitted);
                }
                return 1;
            case 13:
                // Tag 13: 50 whole 2-byte samples from offset + 3, six sport shorts from offset +
                // 103 and the lead byte at offset + 115, so 116 bytes are needed.
                if (buffer.length < offset + 116) {
                    return 0;
                }
                ecgData = new ECGMeasureData(1, 50, 81.243f, 250);
                for (short i = 0; i < 50; i++) {
                    short value = MathUtils.bytes2short(buffer, offset + 3 + i * 2, true);
                    ecgData.setData(0, i, value);
                }
                sportData = new short[6];
                for (int i = 0; i < sportData.length; i++)
                    sportData[i] = MathUtils.bytes2short(buffer, offset + 103 + i * 2,true);
                final byte tagTemp = buffer[offset + 103 + 6 * 2];
                mLeaders.clear();
                mLeaders.add(tagTemp != 0);
                if (mDeviceDataListener != null) {
                    EcgDataTransmitted ecgDataTransmitted1 = EcgDataTransmitted.create();
                    ecgDataTransmitted1.setEcgData(ecgData);
                    ecgDataTransmitted1.setSportData(sportData);
                    ecgDataTransmitted1.setLeadersInfo(mLeaders);
                    ecgDataTransmitted1.setDiscard(!mFirst);
                    mCacheDatas.add(ecgDataTransmitted1);
                }
                return 1;
            case 14:
                // Tag 14: base short at offset + 1, then 50 signed byte deltas at offset + 3..52
                // summed in turn (base 200 with deltas -2, 4 gives 198, 202). Sport shorts start
                // at offset + 53 and the lead byte is at offset + 65.
                if (buffer.length < offset + 66) {
                    return 0;
                }
                EcgDataTransmitted ecgDataTransmitted2 = null;
                ecgData = new ECGMeasureData(1, 50, 81.243f, 250);
                short preValue1 = MathUtils.bytes2short(buffer, offset + 1, true);
                for (short i = 0; i < 50; i++) {
                    preValue1 += buffer[offset + 3 + i];
                    ecgData.setData(0, i, preValue1);
                }
                final byte tagTemp2 = buffer[offset + 65];
                mLeaders.clear();
                mLeaders.add(tagTemp2 != 0);
                sportData = new short[6];
                for (int i = 0; i < sportData.length; i++)
                    sportData[i] = MathUtils.bytes2short(buffer, offset + 53 + i * 2,true);
                ecgDataTransmitted2 = EcgDataTransmitted.create();
                ecgDataTransmitted2.setEcgData(ecgData);
                ecgDataTransmitted2.setSportData(sportData);
                ecgDataTransmitted2.setLeadersInfo(mLeaders);
                // Of the three encodings, only tag 14 blocks carry seq.
                ecgDataTransmitted2.setSeq(seq);
                ecgDataTransmitted2.setDiscard(!mFirst);
                mCacheDatas.add(ecgDataTransmitted2);
                return 1;
        }
        // Other tags cache nothing and return 0.
        return 0;
    }

    /**
     * Sums the sample counts, then copies each block's samples after the previous block's, so
     * three 50-sample blocks give 150 samples. Sport data ends up from the last block because each
     * loop pass overwrites it. With an empty cache the loop never runs, so only empty 0-sample
     * data is set. Clearing the cache returns each block once.
     */
    public EcgDataTransmitted getData() {
        EcgDataTransmitted ecgData = EcgDataTransmitted.create();
        int length = 0;
        for (EcgDataTransmitted ecgDataTransmitted : mCacheDatas) {
            length += ecgDataTransmitted.getEcgData().pts();
            ecgData.setSportData(ecgDataTransmitted.getSportData());
            ecgData.setLeadersInfo(mLeaders);
            ecgData.setDiscard(!mFirst);
        }
        ECGMeasureData data = new ECGMeasureData(1, length, 81.243f, 250);
        int index = 0;
        for (EcgDataTransmitted ecgDataTransmitted : mCacheDatas) {
            System.arraycopy(ecgDataTransmitted.getEcgData().datas(), 0, data.datas(), index, ecgDataTransmitted.getEcgData().pts());
            index += ecgDataTransmitted.getEcgData().pts();
        }
        ecgData.setEcgData(data);
        mCacheDatas.clear();
        return ecgData;
    }
}
