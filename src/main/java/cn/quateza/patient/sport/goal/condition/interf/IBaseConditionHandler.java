/*
 * Contract for a condition handler that can be shut down through exit().
 */
package cn.quateza.patient.sport.goal.condition.interf;

public interface IBaseConditionHandler {
    boolean exit();
}
