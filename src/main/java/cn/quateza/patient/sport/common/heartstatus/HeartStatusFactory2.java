/*
 * Classifies a current heart rate against a target range and wraps the result in an EmptyStatus.
 * The zone is chosen from the domain's lower, upper and alarm values, checked in order from the
 * target zone upward. The factory is a single shared instance reached through getInstance.
 */
package cn.quateza.patient.sport.common.heartstatus;

import cn.quateza.patient.sport.common.enums.HeartRateStatus;
import cn.quateza.patient.sport.entity.TargetHeartRateDomain;

/**
 * @类描述 当前心率状态管理器
 */
public class HeartStatusFactory2 {

    private static HeartStatusFactory2 INSTANCE = new HeartStatusFactory2();


    public static HeartStatusFactory2 getInstance() {
        if (INSTANCE == null) {
            synchronized (HeartStatusFactory2.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HeartStatusFactory2();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * @param targetHrDomain 计算出的训练心率
     * @param hrValue        当前心率值
     */
    public  AbsHeartRateStatus createStatus(TargetHeartRateDomain targetHrDomain, int hrValue) {
        // Without a target range every reading counts as NORMAL.
        if (targetHrDomain == null) {
            return new EmptyStatus(HeartRateStatus.NORMAL, hrValue);
        }

        //达标区
        if (targetHrDomain.lower <= hrValue && hrValue < targetHrDomain.upper) {
            // The lower bound is inclusive and the upper exclusive; with lower 100, upper 130 and
            // alarm 150, a reading of 120 lands here.
            return new EmptyStatus(HeartRateStatus.INTHERE, hrValue);
        }

        //预警区
        if (targetHrDomain.upper <= hrValue && hrValue < targetHrDomain.getAlarm()) {
            // With the same numbers, 140 is at or above upper and below the alarm value, so it is
            // WARNING.
            return new EmptyStatus(HeartRateStatus.WARNING, hrValue);
        }

        //危险区
        if (hrValue >= targetHrDomain.getAlarm()) {
            // The alarm value itself already counts as dangerous; 150 or 160 both land here.
            return new EmptyStatus(HeartRateStatus.DANGEROURS, hrValue);
        }

        // Reached by readings below lower, such as 90 in the example above.
        return new EmptyStatus(HeartRateStatus.NORMAL, hrValue);


    }

    private HeartStatusFactory2() {

    }

    public void clean() {
        // After this, the next getInstance call builds a new factory because the null check sees
        // the cleared field.
        INSTANCE = null;
    }
}
