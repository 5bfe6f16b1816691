/*
 * Carries no data, so receivers can tell it apart only by its class.
 */
package cn.quateza.patient.sport.event;

public class Prepare6MWTEvent {
    public Prepare6MWTEvent() {
    }
}
