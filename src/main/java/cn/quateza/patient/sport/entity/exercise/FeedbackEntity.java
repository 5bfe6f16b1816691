/*
 * Serializable key and value pair used for exercise feedback entries.
 */
package cn.quateza.patient.sport.entity.exercise;

import java.io.Serializable;

public class FeedbackEntity implements Serializable {
    public String key;
    public String value;
}
