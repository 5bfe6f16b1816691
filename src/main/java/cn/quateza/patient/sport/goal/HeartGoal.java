/*
 * Extends Goal with a current count and a fixed count of 15.
 */
package cn.quateza.patient.sport.goal;

public class HeartGoal extends Goal {
    public int currentCount;

    public int getCountNum() {
        return 15;
    }
}
