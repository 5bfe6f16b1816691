/*
 * One public mutable int, read without a getter, so the total is in whole calories.
 */
package cn.quateza.patient.sport.event.sport;

/**
 * The calories burnt so far in this session.
 */
public class CalorieChangeEvent {
    public int value;

    public CalorieChangeEvent(int value) {
        this.value = value;
    }
}
