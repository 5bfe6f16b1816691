/*
 * Constructor-filled event with a success flag and intervention and goal type strings, all exposed
 * as public mutable fields.
 */
package cn.quateza.patient.sport.event.goal;

public class HandleSuccessEvent {
    public boolean isSuccess;
    public String interventionType;
    public String goalType;

    public HandleSuccessEvent(boolean isSuccess, String interventionType, String goalType) {
        this.isSuccess = isSuccess;
        this.interventionType = interventionType;
        this.goalType = goalType;
    }
}
