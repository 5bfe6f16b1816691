/*
 * One round's duration with a description and message, keyed by round id.
 */
package cn.quateza.patient.sport.entity.exercise;

import java.io.Serializable;

public class SportTimeDetail implements Serializable {
    public String roundId;
    public int duration;
    public String description;
    public String message;
}
