/*
 * Goal options with numeric codes; only the no-goal entry, with code 0, exists.
 */
package com.qn.device.constant;

/**
 * Goal of the user, which together with the shape selects the algorithm.
 */
public enum UserGoal {
    GOAL_NONE(0);

    private final int code;

    UserGoal(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
