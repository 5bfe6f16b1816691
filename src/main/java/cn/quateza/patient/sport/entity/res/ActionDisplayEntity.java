/*
 * Display data for one group of actions: a type name, a round id and the rounds to show.
 */
package cn.quateza.patient.sport.entity.res;

import cn.quateza.patient.sport.entity.BaseDomain;

import java.util.ArrayList;

public class ActionDisplayEntity extends BaseDomain {
    public String typeName;
    public String roundId;
    public ArrayList<RoundsDisplayEntity> actions;
}
