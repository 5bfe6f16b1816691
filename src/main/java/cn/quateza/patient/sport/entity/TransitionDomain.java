/*
 * Transition page content between exercise stages: a type code, video id, tips, titles, button
 * text, duration in seconds and two audio lists.
 */
package cn.quateza.patient.sport.entity;

import cn.quateza.patient.sport.entity.res.AudioDomain;

import java.util.List;

public class TransitionDomain extends BaseDomain {

    public String transitionType; // 过渡页种类（预热，放松，休息分别是：1，2，3，4）
    public String videoId; // 视频 ID
    public String tips; // 预热界面和放松界面的文字
    public String title; // 标题
    public String subTitle; // 副标题（暂无）
    public String btnText; // 按钮文字
    /**
     * In seconds, unlike the millisecond range fields in ExerciseDomain.
     */
    public int duration; // 时长，单位秒
    public List<AudioDomain> preAudios;
    public List<AudioDomain> audios;
}
