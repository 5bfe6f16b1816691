/*
 * Maps numeric indexes and score-level keys to Lottie animation asset file names through three
 * static lookup tables, each filled the first time its getter runs.
 */
package cn.quateza.patient.sport.mlkit.posedetector;

import java.util.HashMap;
import java.util.Map;

/**
 * Lottie动画资源工具类
 */
public class LottieAnimationUtils {

    /**
     * Holds the target-hit animations for indexes 0 to 4; indexes 3 and 4 name .lottie files, and
     * the others name .json files.
     */
    private static Map<Integer, String> targetAnimations = new HashMap<>();
    private static Map<Integer, String> boomAnimations = new HashMap<>();
    private static Map<String, String> scoreLevelAnimations = new HashMap<>();
    public static final String SCORE_LEVEL_GOOD = "score_level_good";
    public static final String SCORE_LEVEL_PERFECT = "score_level_perfect";

    /**
     * Returns the file name for idx, or null for any index outside 0 to 4, because get finds no
     * such key.
     */
    public static String getTargetAnimation(int idx) {
        if (targetAnimations.isEmpty()) {
            targetAnimations.put(0, "lottie_target_hit_0.json");
            targetAnimations.put(1, "lottie_target_hit_1.json");
            targetAnimations.put(2, "lottie_target_hit_2.json");
            targetAnimations.put(3, "lottie_target_hit_3.lottie");
            targetAnimations.put(4, "lottie_target_hit_4.lottie");
        }
        return targetAnimations.get(idx);
    }
    /**
     * Returns a boom animation for indexes 0 to 5, where 5 gives lottie_move_boom_5_1.json; any
     * other index returns null.
     */
    public static String getBoomAnimation(int idx) {
        if (boomAnimations.isEmpty()) {
            boomAnimations.put(0, "lottie_target_boom_0.json");
            boomAnimations.put(1, "lottie_skeleton_boom_1.json");
            boomAnimations.put(2, "lottie_tread_boom_2.json");
            boomAnimations.put(3, "lottie_move_boom_3.json");
            boomAnimations.put(4, "lottie_move_boom_4.json");
            boomAnimations.put(5, "lottie_move_boom_5_1.json");
        }
        return boomAnimations.get(idx);
    }
    /**
     * Accepts SCORE_LEVEL_GOOD or SCORE_LEVEL_PERFECT; any other string, or null, returns null.
     */
    public static String getScoreLevelAnimation(String levelType) {
        if (scoreLevelAnimations.isEmpty()) {
            scoreLevelAnimations.put(SCORE_LEVEL_GOOD, "lottie_score_good.json");
            scoreLevelAnimations.put(SCORE_LEVEL_PERFECT, "lottie_score_perfect.json");
        }
        return scoreLevelAnimations.get(levelType);
    }

}
