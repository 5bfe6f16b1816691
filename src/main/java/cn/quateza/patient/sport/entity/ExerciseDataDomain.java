/*
 * Exercise session result data: per-group time records, durations, calorie total, completion flag,
 * phase start and end times, exit reason and score, plus the recorded operation and heart-rate
 * sequences.
 */
package cn.quateza.patient.sport.entity;

import cn.quateza.patient.sport.entity.exercise.ExerciseDataScore;

import java.io.Serializable;
import java.util.List;

public class ExerciseDataDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<BodyRoundTimeRecord> bodyExerciseList; // 按独立组分
    public long baseTime; // 基准时间
    public long effectiveTime; // 运动时长
    public int completed;
    public long calorie; // 热量消耗
    /**
     * Created eagerly so callers can fill it without a null check on the container; the lists
     * inside it still start null.
     */
    public ExerciseDataSequenceDomain sequence = new ExerciseDataSequenceDomain();

    /**
     * Boxed Longs let a phase that never ran stay null instead of 0.
     */
    public Long warmupStartTime; // 热身开始时间
    public Long warmupEndTime; // 热身结束时间
    public Long functionalStartTime; // 主训练开始时间
    public Long functionalEndTime; // 主训练结束时间

    public Long stretchingStartTime; // 拉伸开始时间
    public Long stretchingEndTime; // 拉伸结束时间

    /**
     * Nullable, so having no exit reason is distinct from reason 0.
     */
    public Integer exitReason;

    public long endTime;

    public ExerciseDataScore score ;
}
