/*
 * Holds exercise-session state in one lazily created shared instance that extends AbstractContext.
 * The target heart rate, loop flag and auto-skip flag are only stored while isInit() is true,
 * whereas the exit reason is always stored. clean() clears the instance and discards it, so the
 * next getInstance() call builds a fresh context.
 */
package cn.quateza.patient.sport.common.sport.exercise;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.entity.TargetHeartRateDomain;

public class ExerciseContext extends AbstractContext {

    /**
     * Created on the first getInstance() call and reset to null by clean().
     */
    private static ExerciseContext instance = null;
    private TargetHeartRateDomain targetHeartRate;
    private boolean needLoop;
    private boolean autoSkipRound;
    private Integer exitReason;

    public static ExerciseContext getInstance() {
        if (instance == null) {
            synchronized (ExerciseContext.class) {
                if (instance == null) {
                    instance = new ExerciseContext();
                }
            }
        }
        return instance;
    }

    public TargetHeartRateDomain getTargetHeartRate() {
        return targetHeartRate;
    }

    /**
     * When isInit() returns false the argument is dropped and the previous value stays; the two
     * setters below follow the same rule.
     */
    public void setTargetHeartRate(TargetHeartRateDomain targetHeartRate) {
        if (isInit()) {
            this.targetHeartRate = targetHeartRate;
        }
    }

    public boolean isNeedLoop() {
        return needLoop;
    }

    public void setNeedLoop(boolean needLoop) {
        if (isInit()) {
            this.needLoop = needLoop;
        }
    }

    public boolean isAutoSkipRound() {
        return autoSkipRound;
    }

    public void setAutoSkipRound(boolean autoSkipRound) {
        if (isInit()) {
            this.autoSkipRound = autoSkipRound;
        }
    }

    public Integer getExitReason() {
        return exitReason;
    }

    /**
     * Unlike the other setters, this one has no isInit() check, so an exit reason can be recorded
     * at any time.
     */
    public void setExitReason(Integer exitReason) {
        this.exitReason = exitReason;
    }

    /**
     * clear() runs before the reference is dropped, so the old object is emptied even if a caller
     * still holds it.
     */
    public static void clean() {
        if (instance != null) {
            instance.clear();
        }
        instance = null;
    }
}
