/*
 * Full exercise definition: display texts, effective time and its target range in milliseconds,
 * explicit goals, the queue of rounds to run, and the lists used to display rounds and actions.
 */
package cn.quateza.patient.sport.entity;

import cn.quateza.patient.sport.entity.goal.GoalDomain;
import cn.quateza.patient.sport.entity.res.ActionDisplayEntity;
import cn.quateza.patient.sport.entity.res.RoundsDisplayEntity;

import java.util.ArrayList;
import java.util.Queue;

public class ExerciseDomain extends BaseDomain {

    public String title; // 标题
    public String name; // 运动名称，不能为空
    public String description; // 运动描述，可以为空
    public String coverUrl; // 图片 URL，不能为空

    public long effectiveTime; // 有效时长
    public long effectiveTimeTargetLower; // 有效时长范围下界（单位毫秒）
    public long effectiveTimeTargetHigher; // 有效时长范围上界（单位毫秒）

    // 明确的运动目标
    public ArrayList<GoalDomain> exerciseGoals;

    /**
     * A Queue, giving the rounds a first-in, first-out order.
     */
    public Queue<RoundDomain> rounds;

    public  ArrayList<RoundsDisplayEntity> roundsDisplay; //轮次动作合集

    public  ArrayList<ActionDisplayEntity> actionsDisplay; //动作合集

}
