/*
 * Base for per-device work; DeviceManager calls its stop, isRunning and setFlag.
 */
package sdk.core.bluetooth;

public abstract class DeviceTask implements Runnable {
    public abstract void stop();
    public abstract  boolean isRunning();

    // 默认不处理，子类按需覆盖
    public void setFlag(boolean flag) {}
}
