/*
 * Both methods are pure mappings with no state.
 */
package util;

import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

/**
 * Chooses the body-fat algorithm from the user's shape and goal, and turns it into the code a
 * user-management scale takes.
 */
public class AlgorithmMapper {
    /**
     * Returns -1 when no algorithm fits; 0 asks for the device's own default algorithm.
     */
    public static int getAlgorithm(UserShape shape, UserGoal goal) {
        // Only the pair SHAPE_NONE and GOAL_NONE gives 0. Every other pair, including one with a
        // null shape or goal, returns -1.
        if (shape == UserShape.SHAPE_NONE && goal == UserGoal.GOAL_NONE) {
            return 0;
        }
        return -1;
    }

    /**
     * User-management scales carry the athlete mode in the high bit of the algorithm byte.
     */
    public static int toUserScaleAlgorithm(int athleteType, int algorithm) {
        // Any athleteType other than 1 leaves the value as it is; with 1, algorithm 3 becomes 3 |
        // 0x80 = 131.
        return athleteType == 1 ? (algorithm | 0x80) : algorithm;
    }
}
