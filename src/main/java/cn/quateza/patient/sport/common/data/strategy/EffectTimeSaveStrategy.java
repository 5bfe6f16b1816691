/*
 * Accumulates time spent at or above the lower bound of the target heart rate and stores it as a
 * running total for the record. Each point is measured against the previous one: the gap counts
 * only when the previous rate met the bound and the gap is under 3 seconds. Per-view progress is
 * also tracked. An ActionStateModifyEvent with state 1 is posted when the current view changes,
 * and one with state 2 once the view has enough qualifying points to reach the video's suffice
 * time. An EffectTimeChangeEvent carries the live total. Every 20 points, or on an external
 * save(), the pending time is added to the stored value.
 */
package cn.quateza.patient.sport.common.data.strategy;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.data.interf.IDataStrategy;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.AssessmentDataDetailDomain;
import cn.quateza.patient.sport.entity.TargetHeartRateDomain;
import cn.quateza.patient.sport.entity.data.VideoDomain;
import cn.quateza.patient.sport.entity.device.HeartRatePointDomain;
import cn.quateza.patient.sport.event.sport.ActionStateModifyEvent;
import cn.quateza.patient.sport.event.sport.EffectTimeChangeEvent;
import cn.quateza.patient.sport.utils.sql.SensorDataDBDAO;

import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.commonlib.util.UserUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 有效心率时间 存储
 */

public class EffectTimeSaveStrategy implements IDataStrategy<HeartRatePointDomain> {

    private AssessmentDataDetailDomain jsonArray;

    /**
     * Points received since the last save, including the first one, which only seeds lastHr.
     */
    private int count;

    /**
     * Stored total as last read or written; 0 means not yet loaded, which triggers a database
     * read.
     */
    private long totalEffectTime;

    /**
     * Milliseconds gained since the last save and not yet written.
     */
    private long tempEffectTime;

    /**
     * Previous point; its rate decides whether the gap up to the next point counts.
     */
    private HeartRatePointDomain lastHr;

    private String thisViewId = "";

    /**
     * Qualifying points in the current view, each counted as one second regardless of the actual
     * gap.
     */
    private int thisActonEffectiveTime = 0;

    /**
     * Cleared once state 2 has been posted for the current view, so that event fires at most once
     * per view visit.
     */
    private boolean recordActonEffectiveTime = true;

    public EffectTimeSaveStrategy(AssessmentDataDetailDomain jsonArray) {
        this.jsonArray = jsonArray;
        jsonArray.dataType = "effectTime";
    }

    @Override
    public void recieve(HeartRatePointDomain data) {
        AbstractContext exerciseContext = ExerciseContext.getInstance();
        count++;
        // The first point only seeds lastHr, so effective time starts with the second point.
        if (this.lastHr == null) {
            this.lastHr = data;
            return;
        }
        TargetHeartRateDomain targetHeartRate = ((ExerciseContext) exerciseContext).getTargetHeartRate();
        // With no target rate the point is dropped without updating lastHr, so the next gap is
        // measured from an older point.
        if (targetHeartRate == null) {
            return;
        }
        // The view detail is round-tripped through JSON so it can be read as a VideoDomain.
        VideoDomain videoDomain = GsonUtils.toDomain(GsonUtils.toJson(exerciseContext.getCurrentViewData().viewDetail), VideoDomain.class);
        // On a view change, state 1 is posted for the new view's video and the per-view counter
        // restarts.
        if (!thisViewId.equals(exerciseContext.getCurrentViewId())) {
            if (videoDomain != null && !TextUtils.isEmpty(videoDomain.videoId))
                EventBus.getDefault().post(new ActionStateModifyEvent(exerciseContext.getCurrentStageId(), videoDomain.videoId, exerciseContext.getCurrentViewData().viewName, 1));
            thisViewId = exerciseContext.getCurrentViewId();
            thisActonEffectiveTime = 0;
            recordActonEffectiveTime = true;
        }

        //下限值
        if (this.lastHr.getHeartRate() >= targetHeartRate.lower) {
            // Example: a previous rate of 110 with lower 100 and points 1000 ms apart adds 1000
            // ms; a 3500 ms gap adds 0.
            long calorieTime = caculateEffectTime(data.getTimestamp(), this.lastHr.getTimestamp());
            tempEffectTime += calorieTime;
            thisActonEffectiveTime++;
            try {
                // With sufficeTime 30000, the 30th qualifying point in a view posts state 2. Any
                // exception here, such as one from a null videoDomain, is caught so counting goes
                // on.
                if (recordActonEffectiveTime && thisActonEffectiveTime * 1000 >= videoDomain.sufficeTime && !TextUtils.isEmpty(videoDomain.videoId)) {
                    recordActonEffectiveTime = false;
                    EventBus.getDefault().post(new ActionStateModifyEvent(exerciseContext.getCurrentStageId(), videoDomain.videoId, exerciseContext.getCurrentViewData().viewName, 2));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The stored total is loaded lazily on the first qualifying point, and again whenever
            // it is still 0.
            if (totalEffectTime == 0) {
                totalEffectTime = getTotalTimeFromDb();
            }
            EventBus.getDefault().post(new EffectTimeChangeEvent(totalEffectTime + tempEffectTime));
        }
        //提前
        if (this.lastHr.getHeartRate() >= targetHeartRate.lower - 20) {
            caculateEffectTime(data.getTimestamp(), this.lastHr.getTimestamp());
        }


        this.lastHr = data;
        // count includes points that returned early for lack of a target, so saves run every 20
        // received points.
        if (count >= 20) {
            save();
        }

    }

    @Override
    public void save() {
        //用户信息获取
        String userId = UserUtils.getInstance().getUserEntity().getId();
        SensorDataDBDAO dao = SensorDataDBDAO.getInstance(BaseApplication.getAppContext());
        String viewData = dao.getViewData(userId, jsonArray.mainId, jsonArray.stageId, jsonArray.viewId, jsonArray.dataType);
        try {
            // A null stored value counts as 0. An empty or non-numeric string throws
            // NumberFormatException, which skips the write but still resets the pending time and
            // count below.
            Long temp = viewData == null ? null : Long.valueOf(viewData);
            totalEffectTime = temp == null ? 0 + tempEffectTime : temp + tempEffectTime;
            jsonArray.dataValue = "" + totalEffectTime;
            SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).setData(userId, jsonArray);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tempEffectTime = 0;
        count = 0;
    }

    /**
     * Reads the stored total and adds the pending time. Unlike save(), a non-numeric stored value
     * throws out to the caller.
     */
    private long getTotalTimeFromDb() {
        String userId = UserUtils.getInstance().getUserEntity().getId();
        SensorDataDBDAO dao = SensorDataDBDAO.getInstance(BaseApplication.getAppContext());
        String viewData = dao.getViewData(userId, jsonArray.mainId, jsonArray.stageId, jsonArray.viewId, jsonArray.dataType);
        Long temp = viewData == null ? null : Long.valueOf(viewData);
        return temp == null ? 0 + tempEffectTime : temp + tempEffectTime;
    }

    /**
     * 计算两次心率之间的有效时长，间隔不小于3秒时记为0
     */
    private long caculateEffectTime(long t1, long t2) {
        long temp = t1 - t2;
        if (temp < 3000) {
            return temp;
        }
        return 0;
    }
}
