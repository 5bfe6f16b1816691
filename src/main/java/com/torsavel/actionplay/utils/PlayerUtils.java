/*
 * Holds two volatile flags in one shared instance, so a write on one thread is seen by reads on
 * another. The getters and setters only store and return them.
 */
package com.torsavel.actionplay.utils;

/**
 * Pause flags shared by the players: whether the user paused on purpose (then a player does not
 * start again by itself when its screen comes back), and whether the session is paused.
 */
public class PlayerUtils {

    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static final PlayerUtils INSTANCE = new PlayerUtils();

    private volatile boolean isManualPause;
    private volatile boolean playerIsPause;

    public static PlayerUtils getInstance() {
        return INSTANCE;
    }

    public void setIsManualPause(boolean isManualPause) {
        this.isManualPause = isManualPause;
    }

    public boolean getIsManualPause() {
        return isManualPause;
    }

    public void setPlayerIsPause(boolean playerIsPause) {
        this.playerIsPause = playerIsPause;
    }

    public boolean getPlayerIsPause() {
        return playerIsPause;
    }
}
