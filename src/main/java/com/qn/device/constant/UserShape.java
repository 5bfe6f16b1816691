/*
 * Shape options with numeric codes; only the no-shape entry, with code 0, exists.
 */
package com.qn.device.constant;

/**
 * Body shape of the user, which together with the goal selects the algorithm.
 */
public enum UserShape {
    SHAPE_NONE(0);

    private final int code;

    UserShape(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
