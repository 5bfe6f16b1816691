/*
 * Decodes blood-pressure device frames along two paths. parseData takes data packets keyed by the
 * byte at offset: 7 carries cuff pressure samples and 8 carries stored results, both delivered to
 * mDeviceDataListener. parserCommand takes command replies keyed by cmdType. It reports device
 * states to mStateListener and sends decoded payloads as Bundles to mCommandEventListener under
 * CommandCode keys. Result records are 13 bytes each: a type byte, a 4-byte time in seconds, then
 * 2-byte values where systolic is at record byte 5, diastolic at 7 and pulse rate at 11.
 */
package com.elrinex.sdk.Protocol.parser;

import android.os.Bundle;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.listener.InnerDfthBpDeviceListener;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.bp.BpStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BpCommandParser extends CommandParser<InnerDfthBpDeviceListener>
{

    public BpCommandParser(ParserCommandEventListener commandEventListener)
    {
        super(commandEventListener);
    }

    @Override
    protected int parseData(byte[] dataFrame, int offset, int cmdSN, short deviceId)
    {
        // The packet type byte at offset picks the decoder. Handled packets return 1 and any other
        // type returns 0.
        switch (dataFrame[offset]) {
            case 7: {
                //袖带压
                int startIndex = offset + 3;
                // The raw pressure at offset+3 is divided by 12.6 and truncated. For example, a
                // raw 1260 gives 100.
                int pressure = MathUtils.bytes2short(dataFrame, startIndex, true);

                // The 2-byte count at offset+1 is a number of 2-byte samples. Doubled to bytes, it
                // is clamped between 0 and the bytes left after startIndex, so the copy stays
                // inside the frame. For example, a count of 10 with 15 bytes left copies 15 bytes.
                int dataSize = MathUtils.bytes2short(dataFrame, offset + 1, true) * 2;
                dataSize = Math.max(0, Math.min(dataSize, dataFrame.length - startIndex));
                byte[] data = new byte[dataSize];
                System.arraycopy(dataFrame, startIndex, data, 0, dataSize);
                pressure = (int) ((float) pressure / 12.6f);

                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onDataChange(data);
                    mDeviceDataListener.onDataChanged((short) pressure);
                }
            }
            return 1;
            case 8: {
                //测量结果
                int startIndex = offset + 1;
                // The count byte is signed, so values above 127 read as negative and no records
                // are decoded. The count is also capped at the whole 13-byte records after
                // offset+2. For example, a 30-byte frame at offset 0 allows (28)/13 = 2.
                int resultCount = dataFrame[startIndex++];
                resultCount = Math.min(resultCount, (dataFrame.length - offset - 2) / 13);

                ArrayList<BpResult> results = new ArrayList<BpResult>();

                for (int i = 0; i < resultCount; i++) {
                    // Records are placed from offset+2 by index; startIndex is not used here.
                    int nextIndex = offset + 2 + i * 13;
                    byte type = dataFrame[nextIndex++];
                    int measureTime = MathUtils.bytes2int(dataFrame, nextIndex, true);
                    nextIndex += 4;
                    short sbp = MathUtils.bytes2short(dataFrame, nextIndex, true);
                    nextIndex += 2;
                    short dbp = MathUtils.bytes2short(dataFrame, nextIndex, true);
                    nextIndex += 2;
                    short md = MathUtils.bytes2short(dataFrame, nextIndex, true);
                    nextIndex += 2;
                    short pr = MathUtils.bytes2short(dataFrame, nextIndex, true);
                    nextIndex += 2;
                    BpResult res = new BpResult();
                    res.setSbp(sbp);
                    res.setDbp(dbp);
                    res.setPulseRate(pr);
                    // A set high bit in the type byte makes it negative, which maps to type -1.
                    // Every other value maps to 1.
                    if (type >= 0) {
                        res.setType(1);
                    }
                    else {
                        res.setType(-1);
                    }
                    // Multiplying by 1000L widens to long before converting seconds to
                    // milliseconds, so large second counts do not overflow int.
                    res.setMeasureTime(measureTime * 1000L);
                    results.add(res);
                }

                if (results.size() > 0) {
                    // Only the element at index 0 after MathUtils.sortBpDatas is delivered to the
                    // listener.
                    MathUtils.sortBpDatas(results);
                }

                if (mDeviceDataListener != null && results.size() > 0) {
                    mDeviceDataListener.onResultData(results.get(0));
                }
            }
            return 1;
        }
        return 0;
    }

    @Override
    protected int parserCommand(short deviceId, int cmdType, int offset, byte[] dataFrame)
    {
        // 命令数据起始位置
        final int baseOffset = offset + 5;

        // Cases 5, 192 and 193 report states 11, 12 and 10. 192 and 193 also raise BP_START and
        // BP_STOP before the state change.
        switch (cmdType) {
            case 5:
                mStateListener.onStateChange(11);
                break;
            case 192:
                mCommandEventListener.event(CommandCode.BP_START, null);
                mStateListener.onStateChange(12);
                break;
            case 193:
                mCommandEventListener.event(CommandCode.BP_STOP, null);
                mStateListener.onStateChange(10);
                break;
            case 7: {
                // The status byte is read unsigned and mapped to a text reason. Codes not listed
                // leave the reason empty, and no callback is made.
                int commandState = dataFrame[baseOffset] & 0x000000FF;
                String reason = "";

                switch (commandState) {
                    case 2:
                        reason = "自检失败";
                        break;
                    case 19:
                        reason = "测量超时";
                        break;
                    case 6:
                        reason = "袖带过松";
                        break;
                    case 8:
                        reason = "阀门无法正常打开";
                        break;
                    case 7:
                        reason = "阀门或气路漏气";
                        break;
                    case 14:
                        reason = "系统气路漏气";
                        break;
                    case 12:
                        reason = "压力超过范围";
                        break;
                    case 10:
                        reason = "血压值超过了测量范围";
                        break;
                    case 11:
                        reason = "过分运动";
                        break;
                    case 9:
                        reason = "脉搏太弱或袖带过松";
                        break;
                    case 13:
                        reason = "运动或其它原因使信号幅度太大";
                        break;
                    case 15:
                        reason = "系统错误";
                        break;
                    default:
                        reason = "";
                        break;
                }

                if (!reason.equals("")) {
                    if(mDeviceDataListener != null) {
                        mDeviceDataListener.onMeasureException(reason);
                    }
                }
            }
            break;
            case 12:
                if(mDeviceDataListener != null) {
                    mDeviceDataListener.onBpSleep();
                }
                break;
            case 9: {
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onMeasureException("BP自动测量失败");
                }
            }
            break;
            case 212: {
                BpPlan bpPlan = new BpPlan();
                int index = baseOffset;
                // The plan reply holds total count, current count and alarm time as 2-byte values,
                // then a 4-byte start time, then one 2-byte count per slot.
                short totalCount = MathUtils.bytes2short(dataFrame, index, true);
                index += 2;
                short currentCount = MathUtils.bytes2short(dataFrame, index, true);
                index += 2;
                short alarmTime = MathUtils.bytes2short(dataFrame, index, true);
                index += 2;
                int startTime = MathUtils.bytes2int(dataFrame, index, true);
                index += 4;

                // The slot count is capped by totalCount and by the whole shorts left in the
                // frame, and is never negative. For example, totalCount 24 with 10 bytes left
                // reads 5 slots.
                int countLength = Math.max(0, Math.min(totalCount, (dataFrame.length - index) / 2));
                short[] timeCounts = new short[countLength];
                for (int i = 0; i < countLength * 2; i += 2) {
                    timeCounts[i / 2] = MathUtils.bytes2short(dataFrame, index + i, true);
                }

                bpPlan.setStartTime(startTime, false);
                bpPlan.setAlarmTime(alarmTime);
                bpPlan.calcIntervalTimeByCounts(timeCounts);
                bpPlan.setCurrentCount(currentCount);
                bpPlan.setTotalCount(totalCount);
                Bundle bundle = new Bundle();
                // The event is sent even when totalCount is 0, but then the Bundle has no
                // "QueryPlanAck" entry.
                if (totalCount != 0) {
                    bundle.putSerializable("QueryPlanAck", bpPlan);
                }
                mCommandEventListener.event(CommandCode.BP_PLAN_STATUS, bundle);
            }
            break;
            case 216: {
                int index = baseOffset;
                // The status reply holds a 4-byte system time, 2-byte total and current counts,
                // and a 4-byte next alarm time. The 4-byte values are widened from int to long.
                long systemTime = MathUtils.bytes2int(dataFrame, index, true);
                index += 4;
                short totalCount = MathUtils.bytes2short(dataFrame, index, true);
                index += 2;
                short currentCount = MathUtils.bytes2short(dataFrame, index, true);
                index += 2;
                long nextAlarmTime = MathUtils.bytes2int(dataFrame, index, true);
                index += 4;
                Bundle bundle = new Bundle();
                BpStatus bpStatus = new BpStatus();
                bpStatus.setCurrentTime(systemTime);
                bpStatus.setTotalCount(totalCount);
                bpStatus.setCurrentCount(currentCount);
                bpStatus.setNextRunTime(nextAlarmTime);
                bundle.putSerializable("BpStatus", bpStatus);
                mCommandEventListener.event(CommandCode.BP_DEVICE_STATUS, bundle);
            }
            break;
            case 217:
                // A byte of 0 raises BP_OPEN_VOICE and any other value raises BP_CLOSE_VOICE. This
                // matches CommandCode, which sends 0 to open and 1 to close.
                if (dataFrame[baseOffset] == 0) {
                    mCommandEventListener.event(CommandCode.BP_OPEN_VOICE, null);
                }
                else {
                    mCommandEventListener.event(CommandCode.BP_CLOSE_VOICE, null);
                }
                break;
            case 218: {
                int status = dataFrame[baseOffset];
                Bundle bundle = new Bundle();
                bundle.putInt("BpVoiceStatus", status);
                mCommandEventListener.event(CommandCode.BP_VOICE_STATUS, bundle);
            }
            break;
            case 219: {
                // Uses the same 13-byte record layout as data packet 8, counted from baseOffset.
                // The count is capped the same way, and the whole list is sent unsorted under
                // "BpManualResult".
                int startIndex = baseOffset + 1;
                int resultCount = dataFrame[startIndex++];
                resultCount = Math.min(resultCount, (dataFrame.length - baseOffset - 2) / 13);

                ArrayList<BpResult> results = new ArrayList<BpResult>();

                for (int i = 0; i < resultCount; i++) {
                    int nextIndex = baseOffset + 2 + i * 13;
                    byte type = dataFrame[nextIndex++];
                    int measureTime = MathUtils.bytes2int(dataFrame, nextIndex, true);
                    nextIndex += 4;
                    short sbp = MathUtils.bytes2short(dataFrame, nextIndex, true);
                    nextIndex += 2;
                    short dbp = MathUtils.bytes2short(dataFrame, nextIndex, true);
                    nextIndex += 2;
                    short md = MathUtils.bytes2short(dataFrame, nextIndex, true);
                    nextIndex += 2;
                    short pr = MathUtils.bytes2short(dataFrame, nextIndex, true);
                    nextIndex += 2;
                    BpResult result = new BpResult();
                    result.setSbp(sbp);
                    result.setDbp(dbp);
                    result.setPulseRate(pr);
                    if (type >= 0) {
                        result.setType(1);
                    }
                    else {
                        result.setType(-1);
                    }
                    result.setMeasureTime(measureTime * 1000L);
                    results.add(result);
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("BpManualResult", results);
                mCommandEventListener.event(CommandCode.BP_MANUAL_RESULT, bundle);
            }
            break;
            case 213: {
                int startIndex = baseOffset + 1;
                int resultCount = dataFrame[startIndex++];
                resultCount = Math.min(resultCount, (dataFrame.length - baseOffset - 2) / 13);

                ArrayList<BpResult> results = new ArrayList<BpResult>();

                for (int i = 0; i < resultCount; i++) {
                    int nextIndex = baseOffset + 2 + i * 13;
                    byte type = dataFrame[nextIndex++];
                    int measureTime = MathUtils.bytes2int(dataFrame, nextIndex, true);
                    nextIndex += 4;
                    short sbp = MathUtils.bytes2short(dataFrame, nextIndex, true);
                    nextIndex += 2;
                    short dbp = MathUtils.bytes2short(dataFrame, nextIndex, true);
                    nextIndex += 2;
                    short md = MathUtils.bytes2short(dataFrame, nextIndex, true);
                    nextIndex += 2;
                    short pr = MathUtils.bytes2short(dataFrame, nextIndex, true);
                    nextIndex += 2;
                    BpResult result = new BpResult();
                    result.setSbp(sbp);
                    result.setDbp(dbp);
                    result.setPulseRate(pr);
                    if (type >= 0) {
                        result.setType(1);
                    }
                    else {
                        result.setType(-1);
                    }
                    result.setMeasureTime(measureTime * 1000L);
                    results.add(result);
                }

                if (results.size() > 0) {
                    // Sorts by ascending measure time. The comparator never returns 0, so equal
                    // times compare as -1 in both orders.
                    Collections.sort(results, new Comparator<BpResult>() {
                        public int compare(BpResult arg0, BpResult arg1)
                        {
                            if (arg0.getMeasureTime() > arg1.getMeasureTime()) {
                                return 1;
                            }
                            else {
                                return -1;
                            }
                        }
                    });
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("BpPlanResult", results);
                mCommandEventListener.event(CommandCode.BP_PLAN_RESULT, bundle);
            }
            break;
            case 209: {
                Bundle bundle = new Bundle();
                // A payload byte of 0 means the plan was accepted. Any other value reports false
                // under "BpSetPlanOk".
                if (0x00 == dataFrame[baseOffset]) {
                    bundle.putBoolean("BpSetPlanOk", true);
                }
                else {
                    bundle.putBoolean("BpSetPlanOk", false);
                }
                mCommandEventListener.event(CommandCode.BP_CREATE_PLAN, bundle);
            }
            break;
        }

        return 0;
    }
}
