/*
 * Maps a height scale's user-mode byte to a constant by scanning values(), and back through
 * getCode.
 */
package com.dravanex.heightscale.constant;

/**
 * Use of a height scale: at home, in a business, or reading bar codes. NO_CHANGE keeps the
 * scale's own setting.
 */
public enum UserMode {
    NO_CHANGE(-1),
    FAMILY(1),
    BUSINESS(2),
    BAR_CODE(3);

    private final int code;

    UserMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static UserMode createUserMode(byte code) {
        for (UserMode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        // Unknown bytes give NO_CHANGE, not null; byte 0xFF is -1 as a signed byte and matches
        // NO_CHANGE directly.
        return NO_CHANGE;
    }
}
