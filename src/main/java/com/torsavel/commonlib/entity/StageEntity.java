/*
 * Read-only holder for an environment name and a raw, untyped map of configuration values.
 */
package com.torsavel.commonlib.entity;

import java.util.HashMap;

public class StageEntity {
    private String env;
    private HashMap envConfig;

    public String getEnv() {
        return env;
    }

    public HashMap getEnvConfig() {
        return envConfig;
    }
}
