/*
 * Plain holder for scan and connect options: duplicates, unit, duration and the scan and connect
 * timeouts, with the screen-on and broadcast options readable only. It has no logic; every field
 * starts at 0 or false until it is set.
 */
package cn.quateza.patient.sport.activity.device.yolanda;

/**
 * The scale manager's own scan and connect settings; they are copied into the SDK's QNConfig
 * before a scan.
 */
public class Config {
    /**
     * Read back through the getters by the code that copies these options into the SDK's QNConfig.
     */
    private boolean allowDuplicates;
    private int unit;
    private int duration;
    private long scanOutTime;
    private long connectOutTime;
    private boolean onlyScreenOn;
    private boolean enhanceBleBroadcast;

    public boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getScanOutTime() {
        return scanOutTime;
    }

    public void setScanOutTime(long scanOutTime) {
        this.scanOutTime = scanOutTime;
    }

    public long getConnectOutTime() {
        return connectOutTime;
    }

    public void setConnectOutTime(long connectOutTime) {
        this.connectOutTime = connectOutTime;
    }

    public boolean isOnlyScreenOn() {
        return onlyScreenOn;
    }

    public boolean isEnhanceBleBroadcast() {
        return enhanceBleBroadcast;
    }
}
