/*
 * One eagerly created instance shares a QNConfig across the process. getConfig returns null until
 * setConfig is called, and each setConfig replaces the previous value.
 */
package config;

import com.qn.device.out.QNConfig;

/**
 * Holds the SDK's one QNConfig for the whole process.
 */
public class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();
    private QNConfig config;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public QNConfig getConfig() {
        return config;
    }

    public void setConfig(QNConfig config) {
        this.config = config;
    }
}
