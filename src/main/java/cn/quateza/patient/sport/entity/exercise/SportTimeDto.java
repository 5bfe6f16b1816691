/*
 * Total exercise duration alongside a list of per-round time details.
 */
package cn.quateza.patient.sport.entity.exercise;

import java.io.Serializable;
import java.util.ArrayList;

public class SportTimeDto implements Serializable {
    public int totalDuration;
    public ArrayList<SportTimeDetail> sportTimeDetailDtoList;
}
