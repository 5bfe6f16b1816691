/*
 * Reassembles device byte streams into frames that start with 0x55 0xaa, then carry a length, a
 * sequence number and a command byte, and end with a checksum byte. parse appends incoming bytes
 * to a 1 MiB buffer. parsePackage then walks that buffer recursively, one frame per level, and
 * shifts leftover bytes to the front. Until a 161 handshake frame arrives only that command is
 * handled; after it, version, time-sync and data frames are dispatched, and data and other
 * commands go to the subclass's parseData and parserCommand. createParser picks the subclass from
 * a device type number.
 */
package com.elrinex.sdk.Protocol;

import android.os.Bundle;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.parser.BoCommandParser;
import com.elrinex.sdk.Protocol.parser.BpCommandParser;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.Protocol.parser.ECGCommandParser;
import com.elrinex.sdk.Protocol.parser.ECGStoreCommandParser;
import com.elrinex.sdk.Protocol.parser.GluCommandParser;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

/**
 * 协议解析
 */
public abstract class CommandParser<T extends DfthDeviceDataListener> {

    /**
     * mStart and mEnd bound the unparsed bytes in mBytes; after each pass leftovers are moved so
     * they begin at index 0.
     */
    private int mStart = 0;
    private int mEnd = 0;
    private byte[] mBytes = null;
    protected ParserCommandEventListener mCommandEventListener;
    protected DfthDeviceStateListener mStateListener;
    //设备状态：等待握手，握手成功
    public static final int WAIT_HAND_SHOCK = 1;
    public static final int HAND_SHOCK_OK = 2;

    // 状态初始化为等待握手
    protected int mState = WAIT_HAND_SHOCK;
    // 设备版本号
    protected String mVersion;
    /**
     * Set by createParser or overwritten by the handshake frame; it decides whether checkSum
     * verifies and whether lessDisconnect reports.
     */
    protected int mDeviceType;

    // 波形包的包序号。初始化为-1
    protected short mSeq = -1;

    protected T mDeviceDataListener;
    /**
     * Becomes true when the second data frame (command 1) arrives; nothing here clears it.
     */
    protected boolean mFirst;

    public CommandParser(
            ParserCommandEventListener commandEventListener) {
        this.mCommandEventListener = commandEventListener;
        init();
    }

    private void init() {
        mBytes = new byte[1048576];
        mStart = 0;
        mEnd = 0;
        mState = WAIT_HAND_SHOCK;

    }

    /**
     * count is an end index into bytes, not a length: parse(buf, 2, 10) appends the 8 bytes
     * buf[2..9]. Any exception, including input that would overflow the buffer, calls
     * lessDisconnect, empties the buffer and returns -1.
     */
    public synchronized int parse(byte[] bytes, int start, int count) {
        try {
            System.arraycopy(bytes, start, mBytes, mEnd, count - start);
            mEnd += (count - start);
            return parsePackage();
        } catch (Exception e) {
            e.printStackTrace();
            lessDisconnect();
            mEnd = 0;
            mStart = 0;
            return -1;
        }
    }

    /**
     * Passes without checking for device types 6, 2 and 1, for type 7 when
     * SupportedDevice.supportLostCheck rejects the version, and for every command except 1. For
     * data frames the sequence number must differ from the last one by exactly 1, and the step
     * from Short.MAX_VALUE to Short.MIN_VALUE also counts. The byte sum of mBytes[index..end-1],
     * wrapping in a byte, must then equal mBytes[end]. With mSeq at -1, the first data frame
     * passes with seq 0.
     */
    private boolean checkSum(int index, int end, int command, short seq) {
        if (mDeviceType == 6 || mDeviceType == 2 || mDeviceType == 1 || (mDeviceType == 7 && !SupportedDevice.supportLostCheck(mVersion))) {
            return true;
        }
        if (command == 1) {
            // 1、校验包序号
            if (seq == Short.MIN_VALUE && mSeq == Short.MAX_VALUE) {
                mSeq = seq;
            } else if (Math.abs(seq - mSeq) != 1) {
                return false;
            }
            // mSeq advances before the checksum is compared, so a frame with a good sequence but a
            // bad sum still moves the tracking on.
            mSeq = seq;
            // 2、checksum：按字节累加
            byte sum = 0;
            for (int i = index; i < end; i++) {
                sum += mBytes[i];
            }
            return mBytes[end] == sum;
        } else {
            return true;
        }
    }

    /**
     * Returns -1 when fewer than 4 bytes wait, when no whole frame is buffered, or when a frame is
     * dropped. Otherwise it returns the largest value returned by the handlers for this frame and
     * the later ones.
     */
    private int parsePackage() {
        if (mEnd - mStart < 4) {
            return -1;
        }
        // 重新去对应包头去做解包
        int count = -1; // 解包的数量
        int start = mStart; // 包头位置
        boolean findCommandHead = false;
        for (int i = mStart; i < mEnd; i++) {
            if (mBytes[i] == 0x55 && mBytes[i + 1] == (byte) 0xaa) {
                findCommandHead = true;
                start = i;
                break;
            }
        }
        // Only more than 10 buffered bytes without a header are discarded as a whole.
        if (findCommandHead == false && mEnd > 10) { // fail-safe, 没找到包头，则直接丢弃数据
            mEnd = 0;
            mStart = 0;
            return -1;
        }
        int count2 = mEnd - start;
        short len = MathUtils.bytes2short(mBytes, start + 2, true); // 包的长度
        if (len < 0) { // no frame head
            mStart = start + 2;
            return -1;
        }
        // A whole frame spans len + 3 bytes from the header: with len 10 at start 0 it needs
        // indices 0..12, with the checksum at 12 and the summed bytes at 2..11. This wait check
        // runs before the 1000 limit, so an oversized frame is skipped only once that many bytes
        // have arrived.
        if (count2 < len + 3) {
            return -1; // 包的数量小于长度的话那么 继续等待
        }
        if (len > 1000) { // too long, drop!
            mStart = start + 2;
            return -1;
        }
        // 解出一个包

        short seq = MathUtils.bytes2short(mBytes, start + 2 + 2, true);
        int command = mBytes[start + 2 + 4] & 0xff;
        // check sum
        int endIndex = start + 2 + len;
        int startIndex = start + 2;
        // On a failed check lessDisconnect may reset mSeq to -1, but the next line then stores
        // this frame's seq so the next frame is judged against it; all buffered bytes are dropped.
        if (!checkSum(startIndex, endIndex, command, seq)) {
            lessDisconnect();
            mSeq = seq;
            mEnd = 0;
            mStart = 0;
            return -1;
        }
        // 未握手成功时，只处理握手包
        if (mState != WAIT_HAND_SHOCK || command == 161) {
            switch (command) {
                case 161: {// a1
                    // Byte 5 after the length field carries the device type and replaces the value
                    // set by createParser; HAND_SHOCK is sent only on the first handshake.
                    int deviceType = mBytes[startIndex + 5];
                    mDeviceType = deviceType;
                    if (mState == WAIT_HAND_SHOCK) {
                        setState(HAND_SHOCK_OK);
                        mCommandEventListener.event(CommandCode.HAND_SHOCK, null);
                    }
                    break;
                }
                case 162:  //同步ecg时间
                    mCommandEventListener.event(CommandCode.SYNC_TIME, null);
                    break;
                case 208:// 208(d0)  // 获取设备版本号
                    // Counts the non-zero bytes among the 8 after the command, decodes that many
                    // bytes from the first as ASCII and sends them under the key DeviceVersion; a
                    // failed decode leaves the version empty.
                    String usn = "";
                    int count1 = 0;
                    for (int i = 0; i < 8; ++i) {
                        if (mBytes[start + 3 + 4 + i] != 0) {
                            ++count1;
                        }
                    }
                    try {
                        usn = new String(mBytes, start + 3 + 4, count1, "ASCII");
                    } catch (Exception e) {
                        Logger.e(e, e.getMessage());
                    }
                    mVersion = usn;
                    Bundle data = new Bundle();
                    data.putString("DeviceVersion", usn);
                    mCommandEventListener.event(CommandCode.QUERY_VERSION, data);
                    break;
                case 1: // 数据包
                    // The payload starts after the length, sequence and command fields; parseData
                    // receives mEnd, the end of all buffered bytes, not this frame's end.
                    count = parseData(mBytes, startIndex + 5, mEnd, seq);
                    ++mDataCount;
                    if (mDataCount == 2) {
                        mFirst = true;
                    }
                    break;
                case 3:
                default: {
                    count = parserCommand(seq, command, startIndex, mBytes);
                    break;
                }
            }
        }
        //每次解完一包，start标记都要后移
        mStart = endIndex + 1;
        //递归的去解包，返回最大的解析结果
        count = Math.max(count, parsePackage());

        // Compaction runs at every recursion level on the way out; once the innermost level has
        // moved leftovers to index 0, outer levels find mStart at 0 and their copy moves nothing.
        if (mStart == mEnd) { //解完了所有的数据
            mStart = 0;
            mEnd = 0;
        } else {//如果有剩余数据，就把剩下的数据往数组前面拷贝,mStart标记复位
            int remainCount = mEnd - mStart;
            if (remainCount > 0 && remainCount < mBytes.length) {
                System.arraycopy(mBytes, mStart, mBytes, 0, remainCount);
            }
            mEnd = remainCount > 0 ? remainCount : 0;
            mStart = 0;
        }
        return count;
    }
    private int mDataCount;

    /**
     * Always 0 in this class.
     */
    public long dataRecvTime() {
        return 0;
    }
    protected abstract int parserCommand(short seq, int command, int startIndex, byte[] bytes);

    // 解析数据
    protected abstract int parseData(byte[] mBytes2, int i, int mEnd, short seq);

    /**
     * Only device types 1 and 7 react: sequence tracking restarts at -1 and any bound state
     * listener gets state 20.
     */
    private void lessDisconnect() {
        if (mDeviceType == 1 || mDeviceType == 7) {
            mSeq = -1;
            if (mStateListener != null) {
                mStateListener.onStateChange(20);
            }
        }
    }

    public interface ParserCommandEventListener {
        boolean contains(CommandCode commandCode);

        void event(CommandCode command, Bundle data);
    }

    public void bindDataListener(T listener) {
        mDeviceDataListener = listener;
    }

    public void bindStateListener(DfthDeviceStateListener stateListener) {
        mStateListener = stateListener;
    }

    public T getDeviceDataListener() {
        return mDeviceDataListener;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setDeviceType(int deviceType) {
        this.mDeviceType = deviceType;
    }

    /**
     * Type 7 builds an ECG parser that starts past the handshake and reports itself as type 1, so
     * checkSum skips verification until a handshake frame sets another type. Types not listed
     * return null.
     */
    public static CommandParser createParser(int deviceType, ParserCommandEventListener commandEventListener) {
        CommandParser parser = null;
        if (deviceType == 7) {
            parser = new ECGCommandParser(commandEventListener);
            parser.setState(HAND_SHOCK_OK);
            parser.setDeviceType(1);
        } else if (deviceType == 8) {
            parser = new ECGCommandParser(commandEventListener);
        } else if (deviceType == 6) {
            parser = new BpCommandParser(commandEventListener);
        } else if (deviceType == 16) {
            parser = new GluCommandParser(commandEventListener);
        } else if (deviceType == 17) {
            parser = new BoCommandParser(commandEventListener);
        } else if (deviceType == 9) {
            parser = new ECGStoreCommandParser(commandEventListener);
        }
        return parser;
    }

    /**
     * Widens a short to its unsigned value in 0..65535; for example -1 becomes 65535.
     */
    private int getUnsignedByte(short b) {
        return (b & 0xffff);
    }
}
