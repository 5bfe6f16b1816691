/*
 * Collects four yes/no results of a settings change through setters; all start false, and only the
 * weight-unit and height-unit results can be read back, the voice and user-mode ones having
 * setters only.
 */
package com.dravanex.heightscale.model;

/**
 * Which of the settings sent with command 0x17 the height scale took.
 */
public class CompatHeightScaleConfigResult {
    /**
     * Each flag stays false unless a setter marks it, so an unset result reads as not taken.
     */
    private boolean changeWeightUnitResult;
    private boolean changeHeightUnitResult;
    private boolean changeVoiceSetResult;
    private boolean changeUserModeResult;

    public boolean isChangeWeightUnitResult() {
        return changeWeightUnitResult;
    }

    public void setChangeWeightUnitResult(boolean changeWeightUnitResult) {
        this.changeWeightUnitResult = changeWeightUnitResult;
    }

    public boolean isChangeHeightUnitResult() {
        return changeHeightUnitResult;
    }

    public void setChangeHeightUnitResult(boolean changeHeightUnitResult) {
        this.changeHeightUnitResult = changeHeightUnitResult;
    }

    public void setChangeVoiceSetResult(boolean changeVoiceSetResult) {
        this.changeVoiceSetResult = changeVoiceSetResult;
    }

    public void setChangeUserModeResult(boolean changeUserModeResult) {
        this.changeUserModeResult = changeUserModeResult;
    }
}
