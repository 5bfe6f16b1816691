/*
 * Models a blood-pressure measurement plan that is stored through the ORM column annotations and
 * can be filled from a downloaded plan with transform. Readings follow a day interval (6:00 up to
 * 22:00) and a night interval, both in seconds, where 57600 for day and 28800 for night mean no
 * plan in that period. setStartTime can move the start to the next reading slot through
 * getNextTime and getTime, storing seconds. getTotalCount then walks one day from that start with
 * AddTime and getLength to fill mSpaceTime with minute offsets, and calcIntervalTimeByCounts does
 * the reverse, deriving both intervals from such offsets. getTotalCount and getSpaceTime read
 * mStartTime as seconds, so the start must already be in seconds when they run.
 */
package com.elrinex.sdk.model.bp;

import android.text.TextUtils;

import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.listener.ResponseTransformLocalModel;
import com.elrinex.sdk.model.result.DfthDataResult;
import com.elrinex.sdk.network.response.DownloadBpPlanResponse;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.Calendar;
import java.util.Date;

@Table
public class BpPlan extends DfthDataResult implements ResponseTransformLocalModel<DownloadBpPlanResponse, BpPlan> {
    /**
     * 计划状态,设置计划 （执行）
     */
    public static final int STATE_RUNNING = 1;
    /**
     * 计划状态，执行完毕 （执行）
     */
    public static final int STATE_FINISHED = 3;
    /**
     * 计划状态，暂停中 （暂停）
     */
    public static final int STATE_PAUSED = 2;
    /**
     * 计划状态，已经同步到服务器中 （结束）
     */
    public static final int STATE_UPLOADED = 4;
    /**
     * In hours these equal the 28800 and 57600 second night and day intervals that the methods
     * below treat as no plan.
     */
    public static final int NIGHT_SPACE_TIME = 8;
    public static final int DAY_SPACE_TIME = 16;
    /**
     * Codes returned by judgeIsDayOrNight; they are only compared with each other and never
     * stored.
     */
    private static final int DAY = 9000;
    private static final int NIGHT = 9001;
    //将状态定义在类中，不是数据表的用处，只是方便操作
    static final int NIGHT_TO_DAY = 6;
    /**
     * Hour when night begins; with NIGHT_TO_DAY it splits the day as 6 <= hour < 22, the same
     * split judgeIsDayOrNight and getLength use.
     */
    static final int DAY_TO_NIGHT = 22;
    @Column(name = "planId")
    private String mPlanId;
    /**
     * Day interval in seconds; getNextTime steps distinctly for 1800, 3600, 7200, 28800 and 57600,
     * and 57600 marks no day plan.
     */
    @Column(name = "dayInterval")
    private int mDayInterval;
    /**
     * Night interval in seconds; 28800 marks no night plan.
     */
    @Column(name = "nightInterval")
    private int mNightInterval;
    /**
     * 测量的总次数
     */
    @Column(name = "totalCount")
    private int mTotalCount;
    /**
     * 当前所在的测量次数
     */
    @Column(name = "currentCount")
    private int mCurrentCount = 0;
    /**
     * Holds a STATE_ constant; transform sets STATE_UPLOADED and update sets STATE_FINISHED.
     */
    @Column(name = "status")
    private int mStatus;
    /**
     * Epoch seconds once setInitalizeTime or transform has run; setStartTime with false stores its
     * argument unchanged.
     */
    @Column(name = "startTime")
    private long mStartTime;
    @Column(name = "setPlanTime")
    private long mSetPlanTime;
    /**
     * Epoch seconds; setStartTime puts it one day (86400 s) after the start and setEndTime never
     * lets it go past that.
     */
    @Column(name = "endTime")
    private long mEndTime;
    @Column(name = "macAddress")
    private String mMacAddress;
    //是否正在测量中,2表示未开始或者未执行
    @Column(name = "isRun")
    private int mIsRun = 2;
    /**
     * Minute offsets of each reading from the start time, first entry 0, filled by getTotalCount.
     */
    @Column(name = "spaceTime")
    private short[] mSpaceTime;
    @Column(name = "alarmTime")
    private short mAlarmTime;

    @Column(name = "standard")
    private int mStandard;
    @Column(name = "pattern")
    private int mPattern;

    @Column(name = "duration")
    private int mDuration;
    @Column(name = "dayCount")
    private int mDayCount;
    @Column(name = "nightCount")
    private int mNightCount;
    @Column(name = "daySystolicAvg")
    private int mDaySystolicAvg;
    @Column(name = "dayDiastolicAvg")
    private int mDayDiastolicAvg;
    @Column(name = "nightSystolicAvg")
    private int mNightSystolicAvg;
    @Column(name = "nightDiastolicAvg")
    private int mNightDiastolicAvg;
    @Column(name = "systolicAvg")
    private int mSystolicAvg;
    @Column(name = "diastolicAvg")
    private int mDiastolicAvg;
    @Column(name = "systolicAvgLevel")
    private int mSystolicAvgLevel;
    @Column(name = "dayPulseRateAvg")
    private int mDayPulseRateAvg;
    @Column(name = "nightPulseRateAvg")
    private int mNightPulseRateAvg;
    @Column(name = "pulseRateAvg")
    private int mPulseRateAvg;
    @Column(name = "analysis")
    private String mAnalysis;

    @Column(name = "timeZone")
    private String mTimeZone;

    public String getPlanId() {
        return mPlanId;
    }

    public void setPlanId(String planId) {
        mPlanId = planId;
    }

    public int getDayInterval() {
        return mDayInterval;
    }

    public void setDayInterval(int dayInterval) {
        mDayInterval = dayInterval;
    }

    public int getNightInterval() {
        return mNightInterval;
    }

    public void setNightInterval(int NightInterval) {
        mNightInterval = NightInterval;
    }

    public int getCurrentCount() {
        return mCurrentCount;
    }

    public void setCurrentCount(int currentCount) {
        mCurrentCount = currentCount;
    }


    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public long getSetPlanTime() {
        return mSetPlanTime;
    }

    public void setSetPlanTime(long setPlanTime) {
        mSetPlanTime = setPlanTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public int getPattern() {
        return mPattern;
    }

    public void setPattern(int pattern) {
        this.mPattern = pattern;
    }

    public int getStandard() {
        return mStandard;
    }

    public void setStandard(int standard) {
        this.mStandard = standard;
    }

    /**
     * mMeasureStartTime and mSetPlanTime keep the raw argument while mStartTime may be realigned,
     * and the end time is taken from the aligned value. With true the argument must be epoch
     * milliseconds, because setInitalizeTime reads it with setTimeInMillis and then divides it by
     * 1000.
     */
    public void setStartTime(long startTime, boolean isNeedModifyStartTime) {
        this.mMeasureStartTime = startTime;
        this.mSetPlanTime = startTime;
        this.mStartTime = startTime;
        if (isNeedModifyStartTime) {
            //直接从时分秒来开始计算
            setInitalizeTime();
        }
        setEndTimeByStartTime(this.mStartTime);
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        // Clamps to at most one day after the start: with mStartTime 1000, an end of 90000 becomes
        // 87400 while 50000 is kept.
        mEndTime = endTime >= (mStartTime + 86400L) ? mStartTime + 86400L : endTime;
    }

    private void setEndTimeByStartTime(long startTime) {
        this.mEndTime = startTime + 86400L;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }

    public short getAlarmTime() {
        return mAlarmTime;
    }

    public void setAlarmTime(short alarmTime) {
        mAlarmTime = alarmTime;
    }

    public short[] getSpaceTime() {
        // Builds the schedule on first use; getTotalCount also resets mTotalCount as a side
        // effect.
        if (mSpaceTime == null || mSpaceTime.length == 0) {
            getTotalCount();
        }
        return mSpaceTime;
    }

    public void setSpaceTime(short[] spaceTime) {
        this.mSpaceTime = spaceTime;
    }

    public boolean isRun() {
        // Only the value 2 means not running, so any other stored value counts as running.
        return mIsRun != 2;
    }

    public int getRun() {
        return mIsRun;
    }

    public void setRun(boolean run) {
        // 1 is stored for running and 2 otherwise.
        this.mIsRun = run ? 1 : 2;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public int getDayCount() {
        return mDayCount;
    }

    public void setDayCount(int dayCount) {
        this.mDayCount = dayCount;
    }

    public int getNightCount() {
        return mNightCount;
    }

    public void setNightCount(int nightCount) {
        this.mNightCount = nightCount;
    }

    public int getDaySystolicAvg() {
        return mDaySystolicAvg;
    }

    public void setDaySystolicAvg(int daySystolicAvg) {
        this.mDaySystolicAvg = daySystolicAvg;
    }

    public int getDayDiastolicAvg() {
        return mDayDiastolicAvg;
    }

    public void setDayDiastolicAvg(int dayDiastolicAvg) {
        this.mDayDiastolicAvg = dayDiastolicAvg;
    }

    public int getNightSystolicAvg() {
        return mNightSystolicAvg;
    }

    public void setNightSystolicAvg(int nightSystolicAvg) {
        this.mNightSystolicAvg = nightSystolicAvg;
    }

    public int getNightDiastolicAvg() {
        return mNightDiastolicAvg;
    }

    public void setNightDiastolicAvg(int nightDiastolicAvg) {
        this.mNightDiastolicAvg = nightDiastolicAvg;
    }

    public int getSystolicAvg() {
        return mSystolicAvg;
    }

    public void setSystolicAvg(int systolicAvg) {
        this.mSystolicAvg = systolicAvg;
    }

    public int getDiastolicAvg() {
        return mDiastolicAvg;
    }

    public void setDiastolicAvg(int diastolicAvg) {
        this.mDiastolicAvg = diastolicAvg;
    }

    public int getSystolicAvgLevel() {
        return mSystolicAvgLevel;
    }

    public void setSystolicAvgLevel(int systolicAvgLevel) {
        this.mSystolicAvgLevel = systolicAvgLevel;
    }

    public int getDayPulseRateAvg() {
        return mDayPulseRateAvg;
    }

    public void setDayPulseRateAvg(int dayPulseRateAvg) {
        this.mDayPulseRateAvg = dayPulseRateAvg;
    }

    public int getNightPulseRateAvg() {
        return mNightPulseRateAvg;
    }

    public void setNightPulseRateAvg(int nightPulseRateAvg) {
        this.mNightPulseRateAvg = nightPulseRateAvg;
    }

    public int getPulseRateAvg() {
        return mPulseRateAvg;
    }

    public void setPulseRateAvg(int pulseRateAvg) {
        this.mPulseRateAvg = pulseRateAvg;
    }

    public String getAnalysis() {
        return mAnalysis;
    }

    public void setAnalysis(String analysis) {
        this.mAnalysis = analysis;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String timeZone) {
        this.mTimeZone = timeZone;
    }

    /**
     * 将开始时间（毫秒）对齐到下一个测量点（按日间/夜间间隔，以6点、22点为分界），
     * 然后换算为秒；日间夜间均无计划时开始时间置0
     */
    private void setInitalizeTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mStartTime);
        int starTime = calendar.get(Calendar.HOUR_OF_DAY);

        // With no plan in either period the start becomes 0 and the conversion to seconds below is
        // skipped.
        if (mDayInterval == 57600 && mNightInterval == 28800) {
            mStartTime = 0;
        } else {
            // Example with day 3600, night 7200 and a start of 21:40: the next slot 22:00 is at
            // night, so the else branch uses getTime to land on 22:00 of the same day instead.
            int j = judgeIsDayOrNight(starTime);
            if (j == DAY) {
                long temp = getNextTime(mStartTime, mDayInterval);
                calendar.setTimeInMillis(temp);
                if (j == judgeIsDayOrNight(calendar.get(Calendar.HOUR_OF_DAY))) {
                    // Adding the difference back to mStartTime amounts to assigning the next slot
                    // time.
                    mStartTime += getNextTime(mStartTime, mDayInterval) - mStartTime;
                } else {
                    mStartTime += getTime(mStartTime, DAY_TO_NIGHT) - mStartTime;
                }
            } else {
                // With a planned day and night 7200 at 05:20, the next slot 07:00 is in the day,
                // so getTime gives 06:00 of that slot's date. Passing temp rather than mStartTime
                // matters across midnight: from 23:30 with night 28800 the slot 07:30 is on the
                // next day, so 06:00 of the next day is chosen.
                long temp = getNextTime(mStartTime, mNightInterval);
                calendar.setTimeInMillis(temp);
                if (j == judgeIsDayOrNight(calendar.get(Calendar.HOUR_OF_DAY))) {
                    mStartTime += getNextTime(mStartTime, mNightInterval) - mStartTime;
                } else {
                    mStartTime += getTime(temp, NIGHT_TO_DAY) - mStartTime;
                }
            }
            // The aligned start is kept in seconds from here on.
            mStartTime = mStartTime / 1000;
        }
    }

    /**
     * 获取下一次测量时间
     *
     * @param time     毫秒值
     * @param interval 秒数
     * @return 下一次测量时间的毫秒值
     */
    static long getNextTime(long time, int interval) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int i = 0;
        // Interval in half-hours: 1800 s gives 1, 3600 gives 2, 7200 gives 4, 28800 gives 16 and
        // 57600 gives 32; any other value keeps the current hour and minute.
        i = interval / 60 / 30;// 1 2 4 16 32
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        switch (i) {
            case 1:
                // Rounds up to the next half hour: 14:10 becomes 14:30, 14:45 becomes 15:00, and
                // 14:00 moves to 14:30.
                if ((minute + 30) < 60) {
                    minute = 30;
                } else {
                    minute = 0;
                    hour += 1;
                }
                break;
            case 2:
                minute = 0;
                hour += 1;
                break;
            case 4:
                minute = 0;
                hour += 2;
                break;
            case 16:
                minute = 0;
                hour += 8;
                break;
            case 32:
                minute = 0;
                // Midnight of the following day, reached through the rollover below.
                hour = 24;
                break;
            default:
                break;
        }
        // Hour overflow moves to the next day; a day past the month's end is normalised by the
        // Date constructor, which also drops seconds and milliseconds and uses the local time
        // zone.
        if (hour >= 24) {
            day += 1;
            hour = hour - 24;
        }
        Date date = new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), day, hour, minute);
        return date.getTime();
    }

    /**
     * Returns hour:00 on the calendar date of time; the hour is 22 when there is no day plan, else
     * 6 when there is no night plan, and only otherwise dayInt, so the no-plan values override the
     * caller's choice.
     */
    private long getTime(long time, int dayInt) {
        int hour = 0;
        if (mDayInterval == 57600) {
            hour = DAY_TO_NIGHT;
        } else if (mNightInterval == 28800) {
            hour = NIGHT_TO_DAY;
        } else {
            hour = dayInt;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int minute = 0;

        Date date = new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), day, hour, minute);
        return date.getTime();
    }

    /**
     * 6 counts as day and 22 as night.
     */
    private int judgeIsDayOrNight(int time) {
        if (time >= 6 && time < 22) {
            return DAY;
        } else {
            return NIGHT;
        }
    }

    /**
     * Offsets count minutes after the start's hour and minute, and hours past 23 stand for the
     * next day.
     */
    public int getTotalCount() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mStartTime * 1000L);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        AddTime now = new AddTime(hour, minute);
        // The extra minute keeps a reading exactly 24 hours after the start: with a constant
        // 30-minute interval the loop records 0, 30 and so on up to 1440, 49 entries.
        AddTime end = new AddTime(hour + 24, minute + 1);
        short[] tempTime = new short[1500];
        mTotalCount = 0;
        // The start itself is always the first entry, so mTotalCount is at least 1.
        tempTime[mTotalCount++] = 0;
        //日间夜间均无计划
        if (mDayInterval == 57600 && mNightInterval == 28800) {
            mSpaceTime = tempTime;
            return 0;//只测量一次
        }
        while (now.lessThan(end)) {
            // len is the interval in minutes now and tempLen the interval one step later; a
            // difference means the step crosses 6:00 or 22:00.
            int len = getLength(now);
            int tempLen = getLength(now.add(len));
            if (tempLen != len) {
                int space = 0;
                // The step is rebuilt from the distance to the next boundary, 22:00 from the day
                // and 6:00 from the night, moved a day ahead when earlier than now. From 21:00
                // with day 60 and night 120, space is 60 and 120 is not over 120, so the next
                // reading is 22:00. With night 480 the step becomes 540 and lands at 6:00 next
                // morning, skipping the night.
                if ((now.hour >= 6 && now.hour < 22) || (now.hour >= 24 + 6 && now.hour <= 24 + 22)) {
                    AddTime temp = new AddTime(22, 0);
                    temp.hour = temp.hour < now.hour ? temp.hour + 24 : temp.hour;
                    space = temp.hour * 60 - now.hour * 60 - now.minute;
                    if (tempLen > 120) {
                        tempLen += space;
                    } else {
                        tempLen = space;
                    }
                } else {
                    AddTime temp = new AddTime(6, 0);
                    temp.hour = temp.hour < now.hour ? temp.hour + 24 : temp.hour;
                    space = temp.hour * 60 - now.hour * 60 - now.minute;
                    if (tempLen > 120) {
                        tempLen += space;
                    } else {
                        tempLen = space;
                    }
                }
            }
            now.addSelf(tempLen);
            // moreThan means on or after, so a step reaching end stops the loop before it is
            // stored.
            if (now.moreThan(end)) {
                break;
            }
            // Writes past the 1500-entry buffer are caught and logged while the count still
            // advances.
            try {
                tempTime[mTotalCount] = (short) ((now.hour - hour) * 60 + (now.minute - minute));
            } catch (Exception e) {
                Logger.e(e, null);
            }
            mTotalCount++;
        }
        // Trims the buffer to the counted entries.
        mSpaceTime = java.util.Arrays.copyOf(tempTime, mTotalCount);
        return mTotalCount;
    }

    /**
     * Copies a downloaded plan into this instance and returns it. measuringBegin and measuringEnd
     * are divided by 1000 to give seconds, createTime is parsed as a decimal long or taken as 0
     * when empty, and a non-numeric createTime throws NumberFormatException. mUserId and
     * mMeasureStartTime are fields of DfthDataResult.
     */
    @Override
    public BpPlan transform(DownloadBpPlanResponse downloadBpPlanResponse) {
        this.mPlanId = downloadBpPlanResponse.id;
        this.mUserId = downloadBpPlanResponse.mId;
        this.mDayInterval = downloadBpPlanResponse.dayInterval;
        this.mNightInterval = downloadBpPlanResponse.nightInterval;
        this.mStartTime = downloadBpPlanResponse.measuringBegin / 1000;
        this.mSetPlanTime = TextUtils.isEmpty(downloadBpPlanResponse.createTime) ? 0 : Long.valueOf(downloadBpPlanResponse.createTime);
        this.mMeasureStartTime = TextUtils.isEmpty(downloadBpPlanResponse.createTime) ? 0 : Long.valueOf(downloadBpPlanResponse.createTime);
        this.mEndTime = downloadBpPlanResponse.measuringEnd / 1000;
        this.mStandard = downloadBpPlanResponse.standard;
        this.mPattern = downloadBpPlanResponse.pattern;
        this.mStatus = STATE_UPLOADED;
        this.mDuration = downloadBpPlanResponse.duration;
        this.mDayCount = downloadBpPlanResponse.dayCount;
        this.mNightCount = downloadBpPlanResponse.nightCount;
        this.mDaySystolicAvg = downloadBpPlanResponse.daySystolicAvg;
        this.mDayDiastolicAvg = downloadBpPlanResponse.dayDiastolicAvg;
        this.mNightSystolicAvg = downloadBpPlanResponse.nightSystolicAvg;
        this.mNightDiastolicAvg = downloadBpPlanResponse.nightDiastolicAvg;
        this.mSystolicAvg = downloadBpPlanResponse.systolicAvg;
        this.mDiastolicAvg = downloadBpPlanResponse.diastolicAvg;
        this.mSystolicAvgLevel = downloadBpPlanResponse.systolicAvgLevel;
        this.mDayPulseRateAvg = downloadBpPlanResponse.dayPulseRateAvg;
        this.mNightPulseRateAvg = downloadBpPlanResponse.nightPulseRateAvg;
        this.mPulseRateAvg = downloadBpPlanResponse.pulseRateAvg;
        this.mAnalysis = downloadBpPlanResponse.analysis;
        this.mTimeZone = downloadBpPlanResponse.timeZone;
        return this;
    }

    /**
     * Interval in minutes at t, where hours from 24 mean the next day; day runs from 6:00
     * inclusive to 22:00 exclusive on both days, so 22:00 and 5:59 use the night interval.
     */
    private int getLength(AddTime t) {
        return t.hour < 24 ? (t.moreThan(new AddTime(6, 0)) && t.lessThan(new AddTime(22, 0)) ? mDayInterval / 60 : mNightInterval / 60) :
                (t.moreThan(new AddTime(6 + 24, 0)) && t.lessThan(new AddTime(22 + 24, 0)) ? mDayInterval / 60 : mNightInterval / 60);
    }

    public static int getNightToDay() {
        return NIGHT_TO_DAY;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("查询的测量计划如下:");
        sb.append('\n');
        sb.append("测量计划开始时间为 ");
        // mStartTime holds seconds, so it is scaled to milliseconds for formatting; the total
        // shows whatever the last getTotalCount run or setTotalCount left.
        sb.append(TimeUtils.getTimeStr(mStartTime * 1000, "yy/MM/dd HH:mm"));
        sb.append('\n');

        sb.append("总次数：");
        sb.append(mTotalCount);
        sb.append('\n');

        sb.append("当前的执行次数：");
        sb.append(mCurrentCount);
        sb.append('\n');

        // The no-plan interval values are printed as no plan instead of as minutes.
        if (mDayInterval == 57600) {
            sb.append("日间为：");
            sb.append("无计划,");
        } else {
            sb.append("日间为：");
            sb.append(mDayInterval / 60);
            sb.append("分钟,");
        }

        if (mNightInterval == 28800) {
            sb.append("夜间为：");
            sb.append("无计划,");
        } else {
            sb.append("夜间为：");
            sb.append(mNightInterval / 60);
            sb.append("分钟,");
        }

        sb.append("24小时标准：");
        sb.append(mStandard);
        sb.append('\n');

        sb.append("形态：");
        sb.append(mPattern);
        sb.append('\n');

        return sb.toString();
    }

    //判断两个计划是否相等，以startingTime,与interval为准
    public static boolean isEqual(BpPlan bp1, BpPlan bp2) {
        // Two nulls are equal and one null is not; otherwise only the start time and both
        // intervals are compared, so plans differing in id, status or counts still match.
        if (bp1 == null && bp2 == null) {
            return true;
        } else if ((bp1 == null && bp2 != null) || (bp1 != null && bp2 == null)) {
            return false;
        } else {
            if (bp1.getStartTime() == bp2.getStartTime() &&
                    bp1.getDayInterval() == bp2.getDayInterval() &&
                    bp1.getNightInterval() == bp2.getNightInterval()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Marks the plan finished once the current count reaches mTotalCount; any other state is left
     * as it is.
     */
    public void update() {
        mCurrentCount = getCurrentCount();
        if (mTotalCount == mCurrentCount) {
            mStatus = BpPlan.STATE_FINISHED;
        }
    }

    /**
     * Rebuilds both intervals in seconds from minute offsets like those getTotalCount makes, read
     * against the start time. Empty input sets both to their no-plan values; otherwise at least
     * two entries are needed because d[1] is read.
     */
    public void calcIntervalTimeByCounts(short[] d) {
        if (d.length == 0) {
            mDayInterval = 57600;
            mNightInterval = 28800;
            return;
        }
        long temp = mStartTime * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(temp);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        AddTime now = new AddTime(hour, minute);
        int mPrevious = 0;//上一次的执行间隔

        // Gaps over 60 minutes are taken as a no-plan period: over 960 becomes 960 and anything
        // else over 60 becomes 480, which times 60 gives the 57600 and 28800 second values. Gaps
        // up to 60 are kept as they are.
        if (d[1] - d[0] > 60) {
            if (d[1] - d[0] > 960) {
                mPrevious = 960;//上次的默认间隔
            } else {
                mPrevious = 480;//上次的默认间隔
            }
        } else {
            mPrevious = d[1] - d[0];
        }
        int mCurrent;
        for (int i = 1; i < d.length; i++) {
            if (d[i] - d[i - 1] > 60) {
                if (d[i] - d[i - 1] > 960) {
                    mCurrent = 960;//本次的默认间隔
                } else {
                    mCurrent = 480;//本次的默认间隔
                }
            } else {
                mCurrent = d[i] - d[i - 1];//取实际的时间间隔
            }

            // now follows the actual readings, so the check below judges day or night at the
            // reading where the gap changes.
            now = now.add(d[i] - d[i - 1]);

            //间隔不相等
            if (mPrevious != mCurrent) {
                //新计划发起时间(在一天的什么时段),
                if ((now.hour >= 6 && now.hour < 22) || (now.hour >= 24 + 6 && now.hour < 24 + 22)) {
                    // From 8:00 with offsets 810, 1320, 1350, the 510-minute gap maps to 480 and
                    // ends at 6:00 next day (hour 30), a day time, so night becomes 28800 and day
                    // 1800; the next 30-minute gap gives the same pair.
                    if (mCurrent <= 60) {
                        mNightInterval = mPrevious * 60;//夜间为原先的间隔
                        mDayInterval = mCurrent * 60;//白天为现在的间隔
                    } else {
                        mNightInterval = mCurrent * 60;//夜间为现在的间隔
                        mDayInterval = mPrevious * 60;//白天为原先的间隔
                    }
                } else {
                    if (mCurrent <= 60) {
                        mNightInterval = mCurrent * 60;//夜间为现在的间隔
                        mDayInterval = mPrevious * 60;//白天为原先的间隔
                    } else {
                        mNightInterval = mPrevious * 60;//夜间为原先的间隔
                        mDayInterval = mCurrent * 60;//白天为现在的间隔
                    }
                }
                mPrevious = mCurrent;
            }
        }
        // When no gap changed, both intervals come from the first gap; this runs only while
        // mDayInterval is still 0, so a plan whose intervals were set earlier keeps them if all
        // gaps match.
        if (mDayInterval == 0) {
            mNightInterval = (d[1] - d[0]) * 60;
            mDayInterval = (d[1] - d[0]) * 60;
        }
    }

    /**
     * Time of day whose hour is not capped at 23, so times after midnight compare as later than
     * the start; add returns a new instance and addSelf changes this one, both carrying whole
     * hours out of the minutes.
     */
    private final class AddTime {
        int hour;
        int minute;

        public AddTime(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        public AddTime add(int minute) {
            AddTime time = new AddTime(hour, this.minute);
            time.minute += minute;
            int h = time.minute / 60;
            time.minute = time.minute % 60;
            time.hour += h;
            return time;
        }

        public void addSelf(int minute) {
            this.minute += minute;
            int h = this.minute / 60;
            this.minute = this.minute % 60;
            hour += h;
        }

        /**
         * Means greater than or equal, while lessThan is strict.
         */
        public boolean moreThan(AddTime addTime) {
            return (hour >= addTime.hour) && ((hour > addTime.hour) ? true : (minute >= addTime.minute));
        }

        public boolean lessThan(AddTime addTime) {
            return hour < addTime.hour || (hour <= addTime.hour && minute < addTime.minute);
        }
    }
}
