/*
 * Contract for objects that report a transition type as a string.
 */
package cn.quateza.patient.sport.common.interf;

public interface ITransition {

    public String getTransitionType();
}
