/*
 * One round of an exercise: id and display name, information strings passed in, the segments it
 * shows, the operations allowed during it, the audio types it must or must not play, a loop flag,
 * the viewIds shown alongside the video, and a skip questionnaire id.
 */
package cn.quateza.patient.sport.entity;

import cn.quateza.patient.sport.entity.data.SegmentDomain;

import java.io.Serializable;
import java.util.List;

public class RoundDomain implements Serializable{

    private static final long serialVersionUID = 1L;
    public String roundId;
    public String displayName;
    public String information; // 上一个界面所跳转到的一些信息（有效时长规划开关）
    public String additionalInformation; // 上一个界面所跳转到的一些信息（问卷 ID（VAS 等）、一组运动过程片段的合集）
    public List<SegmentDomain> fitnessViews; // 对应一种运动头部信息
    public List<OperationDomain> pauseOperations; // 运动过程当中可能的操作
    public List<String> mustPlayAudioTypes; // 必须要播放音频的类型
    public List<String> dontPlayAudioTypes; // 不可以播放的音频的类型
    public boolean needLoop; // 是否需要循环此轮次
    /**
     * 指定的和运动视频一起显示的小部件所属的 viewId （运动发生当中含有的小部件）
     */
    public List<String> withComponentsOnVideoView;
    public String skipQuestionnaireId;
}
