/*
 * Reassembles an offline ECG recording that the device streams in 128-byte chunks, and turns the
 * device's file-transfer replies into listener events. parserCommand handles the header, size,
 * start/stop and plan replies. A start reply switches on sync mode. From then on, parse sends
 * every chunk that is 128 bytes long or lacks the 0x55 0xaa frame start to doSyncData instead of
 * the inherited frame parser. doSyncData packs chunks four at a time into a 512-byte group and
 * appends each finished group to a byte list. That list goes out as one "content" array when a
 * stop reply arrives or group checks keep failing.
 */
package com.elrinex.sdk.Protocol.parser;

import android.os.Bundle;
import android.util.Log;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线数据
 *
 */
public class ECGStoreCommandParser extends ECGCommandParser {

    /**
     * Holds the group being filled: chunk k lands at byte (k % 4) * 128, so four chunks fill all
     * 512 bytes.
     */
    private byte[] mSyncCache = new byte[512];

    // 是否正在进行同步
    private boolean mStartSync;

    /**
     * Taken from byte 96 of the file header (reply 133); the second byte of the first chunk of
     * each new group is compared with it.
     */
    private byte mRawId;

    /**
     * Index of the last chunk received; -1 means none yet, so the first chunk becomes 0 after the
     * increment in doSyncData.
     */
    private long mCount = -1;
    /**
     * Every finished 512-byte group, in arrival order; its size is what the progress events
     * report.
     */
    private List<Byte> mSyncData = new ArrayList<Byte>();
    /**
     * Number of group checks that failed in a row; one passing check resets it to 0.
     */
    private int mErrorPackageCount;

    /**
     * The two 125-sample halves of a 0x0f frame pair are decoded into this one buffer, first half
     * at 0..124 and second at 125..249.
     */
    private ECGMeasureData mCacheData = new ECGMeasureData(1, 250, 81.243f, 250);
    /**
     * Start of the current 10-second throughput window; set on the first sync chunk.
     */
    private long mTenTime;
    /**
     * Bytes seen since mTenTime, added per call as the whole buffer length rather than limit -
     * offset.
     */
    private long mTenCount;
    private long mSyncTime;

    /**
     * Halved id of an unpaired first half, or -1 when none is pending.
     */
    private int mPrePId = -1;

    public ECGStoreCommandParser(CommandParser.ParserCommandEventListener commandEventListener) {
        super(commandEventListener);
    }

    /**
     * A 128-byte chunk always goes to doSyncData, even before sync starts. The frame-start test
     * reads buffer[0] and buffer[1], not the bytes at offset. Returning 0 keeps these chunks away
     * from the inherited frame parser.
     */
    @Override
    public synchronized int parse(byte[] buffer, int offset, int limit) {
        if (limit - offset == 128 || (mStartSync && !(buffer[0] == (byte) 0x55 && buffer[1] == (byte) 0xaa))) {
            doSyncData(buffer, offset, limit);
            return 0;
        }

        return super.parse(buffer, offset, limit);
    }

    private void doSyncData(byte[] buffer, int offset, int limit) {
        mCount++;

        // 4个包作为一组进行校验
        if (mCount % 4 == 0 && mCount != 0) {
            // The check runs when the first chunk of a new group arrives (mCount 4, 8, ...),
            // before that chunk overwrites the cache. So the group appended here is the previous
            // one, judged by the incoming chunk's second byte.
            if (buffer[1] != mRawId) {
                mErrorPackageCount++;
                // 数据有错
                int index = 0;
                // On a mismatch, the previous group is replaced by a zeroed 512-byte record. That
                // record holds 0xFF, mRawId and 1 in its first three bytes and the short -100 from
                // byte 9, so the output keeps one 512-byte slot per group.
                for (int i = 0; i < mSyncCache.length; i++) {
                    mSyncCache[i] = 0;
                }
                mSyncCache[index++] = (byte) 0xFF;
                mSyncCache[index++] = mRawId;
                mSyncCache[index++] = 1; // 包序号以组为单位划分
                MathUtils.short2bytes((short) -100, mSyncCache, 9, true);
                for (int i = 0; i < mSyncCache.length; i++) {
                    mSyncData.add(mSyncCache[i]);
                }
            } else {
                mErrorPackageCount = 0;
                for (int i = 0; i < mSyncCache.length; i++) {
                    mSyncData.add(mSyncCache[i]);
                }
            }
            // 连续有错超过3次，则停止同步，开始采集实时数据
            if (mErrorPackageCount > 3) {
                // Four failing checks in a row end sync: the groups collected so far are sent as
                // "content", and the return drops the incoming chunk.
                mStartSync = false;
                Log.e("ECGStoreCommandParser", "同步时间->" + (System.currentTimeMillis() - mSyncTime));
                Bundle bundle = new Bundle();
                int length = mSyncData.size();
                byte[] content = new byte[length];
                for (int i = 0; i < length; i++) {
                    content[i] = mSyncData.get(i);
                }
                bundle.putByteArray("content", content);
                mCommandEventListener.event(CommandCode.SECG_GET_FILE_CONTENT, bundle);
                return;
            }
        }
        // Example: mCount 6 gives position (6 % 4) * 128 = 256. A chunk longer than 128 bytes at
        // position 384 is cut to the 128 bytes left in the cache.
        int position = (int) ((mCount % 4) * 128);
        int copyLength = Math.min(limit - offset, Math.min(mSyncCache.length - position, buffer.length - offset));
        if (position >= 0 && offset >= 0 && copyLength > 0) {
            System.arraycopy(buffer, offset, mSyncCache, position, copyLength);
        }
        if (mTenTime == 0) {
            mTenTime = System.currentTimeMillis();
        }
        mTenCount += buffer.length;
        Bundle bundle = new Bundle();
        // Counts bytes in completed groups only, so the value rises in steps of 512 and stays flat
        // while a group fills.
        bundle.putInt("progress", mSyncData.size());
        mCommandEventListener.event(CommandCode.SECG_GET_FILE_CONTENT, bundle);
        if (System.currentTimeMillis() - mTenTime >= 10000) {
            // mTenCount over a 10-second window divided by 10 gives bytes per second.
            Log.e("ECGStoreCommandParser", "Speed-->" + (1.0f * mTenCount / 10));
            mTenCount = 0;
            mTenTime = System.currentTimeMillis();
        }
    }

    @Override
    protected int parserCommand(short seq, int id, int length, byte[] buffer) {
        // Payload offsets below are relative to length; single-byte and int fields start at length
        // + 5.
        switch (id) {
            case 133:
                // The 256-byte header starts with the bytes of "DFTHECG". It then holds 107 reply
                // bytes from length + 6 at positions 10..116 and the byte at length + 113 at
                // position 254; all other bytes stay zero. head[96] is therefore buffer[length +
                // 92].
                byte[] head = new byte[256];
                byte[] mac = "DFTHECG".getBytes(Charset.defaultCharset());
                System.arraycopy(mac, 0, head, 0, mac.length);
                System.arraycopy(buffer, length + 6, head, 10, 107);
                head[254] = buffer[length + 113];
                Bundle headBundle = new Bundle();
                headBundle.putByteArray("head", head);
                mRawId = head[96];
                mCommandEventListener.event(CommandCode.SECG_GET_FILE_HEAD, headBundle);
                break;
            case 132:
                // File size is the 4-byte int at length + 5, sent as "fileSize".
                int dataLength = MathUtils.bytes2int(buffer, length + 5, true);
                Log.e("ECGStoreCommandParser", "数据长度-->" + dataLength);
                Bundle bundle = new Bundle();
                bundle.putInt("fileSize", dataLength);
                mCommandEventListener.event(CommandCode.SECG_GET_FILE_SIZE, bundle);
                break;
            case 134:
                byte flag = buffer[length + 5];
                // Flag 1 starts a fresh sync: the chunk counter returns to -1 and a new list means
                // earlier groups are not resent. Any other value stops.
                mStartSync = flag == 1;
                if (mStartSync) {
                    mCount = -1;
                    mSyncData = new ArrayList<Byte>();
                    mSyncTime = System.currentTimeMillis();
                    mCommandEventListener.event(CommandCode.SECG_START_FILE_TRANS, null);
                } else {
                    // 停止标志，结束同步数据
                    if (mCommandEventListener.contains(CommandCode.SECG_STOP_TRANS_DATA)) {
                        // When a listener handles this code, only this event is sent and the
                        // collected groups stay in mSyncData unsent.
                        mCommandEventListener.event(CommandCode.SECG_STOP_TRANS_DATA, null);
                    } else {
                        // 若最后一组数据不足4个，就手动添加
                        if (mCount >= 0) {
                            // The unfinished group is appended as a full 512 bytes. Slots not
                            // filled in this group keep what the cache held before: zeros after an
                            // error record, or bytes of an earlier group.
                            for (int i = 0; i < mSyncCache.length; i++) {
                                mSyncData.add(mSyncCache[i]);
                            }
                        }
                        Log.e("ECGStoreCommandParser", "同步时间->" + (System.currentTimeMillis() - mSyncTime));
                        Bundle bundle0 = new Bundle();
                        int length0 = mSyncData.size();
                        byte[] content = new byte[length0];
                        for (int i = 0; i < length0; i++) {
                            content[i] = mSyncData.get(i);
                        }
                        bundle0.putByteArray("content", content);
                        mCommandEventListener.event(CommandCode.SECG_GET_FILE_CONTENT, bundle0);
                    }
                }
                break;
            case 135:
                // Stops routing chunks to doSyncData without emitting the collected data.
                mStartSync = false;
                break;
            case 136:
                mCommandEventListener.event(CommandCode.SECG_MARK_UPLOADED, null);
                break;
            case 165:
                mCommandEventListener.event(CommandCode.SECG_ORDER_PLAN, null);
                break;
            case 167:
                // Layout: interval int at +5, start time int at +9, flag byte at +13, then two
                // 16-byte fields at +14 and +30 turned into hex strings.
                ECGMeasurePlan plan = new ECGMeasurePlan();
                plan.setIntervalTime(MathUtils.bytes2int(buffer, length + 5, true));
                plan.setStartTime(MathUtils.bytes2int(buffer, length + 9, true));
                plan.setFlag(buffer[length + 13]);
                plan.setOrgId(MathUtils.getStringToHex(buffer, length + 14, 16));
                plan.setEid(MathUtils.getStringToHex(buffer, length + 30, 16));
                Bundle planBundle = new Bundle();
                planBundle.putSerializable("plan", plan);
                mCommandEventListener.event(CommandCode.SECG_QUERY_PLAN, planBundle);
                break;
            case 166:
                mCommandEventListener.event(CommandCode.SECG_STOP_PLAN_MEASURE, null);
                break;
            default:
                return super.parserCommand(seq, id, length, buffer);
        }
        return 0;
    }


    @Override
    protected int parseData(byte[] buffer, int offset, int limit, short seq) {
        if (buffer[offset] == 0x0f) {
            // Halving makes raw ids 2n and 2n+1 share id n: 20 and 21 both give 10 and form a
            // pair, while 21 and 22 give 10 and 11 and do not.
            int id = MathUtils.bytes2int(buffer, offset + 1, true) / 2;
            int index = offset + 4;
            // Base sample at offset + 5, lead flag byte at offset + 132.
            short preValue = MathUtils.bytes2short(buffer, index + 1, true);
            byte tag = buffer[index + 128];
            mLeaders.clear();
            mLeaders.add(tag != 0);

            short[] sportData = new short[6];

            int indexPoint = 0;
            // A frame whose id matches the pending one is the second half, written at 125..249.
            // Any other frame, including a second half whose first was lost, is stored as a first
            // half.
            if (mPrePId == id) {
                indexPoint = 125;
            }

            for (int i = 0; i < 125; i++) {
                // 125 signed byte deltas from offset + 7 to offset + 131, each added to the
                // running short, which wraps within 16 bits. Example: base 100 with deltas 3, -5
                // gives 103, 98.
                int rawValue = buffer[index + i + 3];
                preValue += rawValue;
                mCacheData.setData(0, i + indexPoint, preValue);
            }

            // With both halves in, the 250 samples go out as five 50-sample packets tagged with
            // the pair's id and seq. Sport data is all zeros. mPrePId is cleared so the next frame
            // starts a new pair.
            if (mPrePId == id) {
                for (int i = 0; i < 5; i++) {
                    EcgDataTransmitted ecgDataTransmitted = EcgDataTransmitted.create();
                    ecgDataTransmitted.setPackageId(id);
                    ecgDataTransmitted.setEcgData(mCacheData.subData(i * 50, 50));
                    ecgDataTransmitted.setSportData(sportData);
                    ecgDataTransmitted.setLeadersInfo(mLeaders);
                    ecgDataTransmitted.setSeq(seq);
                    ecgDataTransmitted.setDiscard(!mFirst);
                    if (mDeviceDataListener != null) {
                        mDeviceDataListener.onDataChanged(ecgDataTransmitted);
                    }
                }
                mPrePId = -1;
            } else {
                mPrePId = id;
            }

            // Returns 1 for both halves, whether or not anything was emitted.
            return 1;
        }
        return super.parseData(buffer, offset, limit, seq);
    }
}
