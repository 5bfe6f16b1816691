/*
 * Collects one session's user identity, start and end times, and exercise and monitor durations.
 * It also holds the heart rate statistics, distribution and curve, the after-exercise video, daily
 * and target completion figures, incomplete videos, feedback, score, exit reason and heart rate
 * extremes and targets. Each nested entity type is itself Serializable, which Java serialization
 * of this object requires.
 */
package cn.quateza.patient.sport.entity.exercise;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Summary of a single exercise session.
 */
public class SingleSportEntity implements Serializable {
    public int days;
    public int exerciseDuration;    //运动时长
    public int exerciseMonitorDuration;    //监测时长

    public String username;                 //姓名
    public String userPhoto;                //头像
    public long exerciseStartTime;          //运动的开始时间
    public long exerciseEndTime;            //运动的结束时间
    public String suggestion;

    public int effectiveDuration;                 //有效运动时间
    public HeartRateStatisticEntity heartRateStatistic;     //心率统计数据
    public ArrayList<StatisticDataEntity> statisticData;    //心率统计分布
    public CurveEntity curve;                               //曲线数据
    public AfterExerciseVideo afterExerciseEducation;       //运动后宣教
    public float targetCompletionRate;
    public int todayExerciseDuration;                       // 当日累计运动时长
    public int todayTargetDuration;                         //当日目标时长
    public ArrayList<IncompleteVideoEntity> incompleteVideos;     //未完成短视频及说明列表
    public ArrayList<FeedbackEntity> feedback;
    public boolean finishWeekTask;
    public ExerciseDataScore score;
    public String exitReason;
    public long exerciseId;


    public int maxHR;

    public int minHR;


    public int averageHR;
    /**
     * Boxed Float, so calorie may be null and must be checked before it is unboxed.
     */
    public Float calorie;
    public String shareText;

    public int targetHRMax;
    public int targetHRMin;
    public int alarmDuration;
}
