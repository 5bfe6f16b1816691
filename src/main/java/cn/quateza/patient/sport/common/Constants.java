/*
 * Holds the string keys of the local voice prompts used during exercise and collects all ten into
 * localAudioType.
 */
package cn.quateza.patient.sport.common;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static final String ACHIEVEHEARTRATE = "achieveHeartRate";//达到靶心率
    public static final String LOWERHEARTRATE = "lowerHeartRate";//低于靶心率
    public static final String UPPERHEARTRATE = "upperHeartRate";//高于靶心率
    public static final String DANGEROUSHEARTRATE = "dangerousHeartRate";//太危险了啊
    public static final String EXERCISEPAUSE = "exercisePause";//运动暂停
    public static final String EXERCISERESUME = "exerciseResume";//运动继续
    public static final String WEAKCHICKEN = "weakChicken";//软弱的鸡。
    public static final String ACHIEVEEXERCISEGOAL = "achieveExerciseGoal"; //达到运动目标
    public static final String FINISHEXERCISE = "finishExercise"; //运动结束
    public static final String EXERCISEFEELING = "exerciseFeeling"; //运动感受如何。

    /**
     * Lists every key above so callers can iterate over the local audio types or check membership;
     * it is a plain mutable ArrayList filled once by the static block.
     */
    public static List<String> localAudioType;//本地音频类型

    static {
        // Insertion order follows the declarations, so index 0 is ACHIEVEHEARTRATE and index 9 is
        // EXERCISEFEELING.
        localAudioType = new ArrayList<>();
        localAudioType.add(ACHIEVEHEARTRATE);
        localAudioType.add(LOWERHEARTRATE);
        localAudioType.add(UPPERHEARTRATE);
        localAudioType.add(DANGEROUSHEARTRATE);
        localAudioType.add(EXERCISEPAUSE);
        localAudioType.add(EXERCISERESUME);
        localAudioType.add(WEAKCHICKEN);
        localAudioType.add(ACHIEVEEXERCISEGOAL);
        localAudioType.add(FINISHEXERCISE);
        localAudioType.add(EXERCISEFEELING);
    }
}
