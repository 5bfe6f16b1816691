/*
 * Text content of a view plus the indicator readings shown with it.
 */
package cn.quateza.patient.sport.entity.assess;

import java.io.Serializable;

public class ViewDetail implements Serializable{
    public String content;
    public AssessIndicators indicators;
}
