/*
 * Contract for an operation with a default action and a follow-up step keyed by segment id.
 */
package cn.quateza.patient.sport.common.sport.operation.interf;

public interface IOperation {

    void defaultOperation();

    void afterExcute(String segmentId);
}
