package com.dravanex.qnble.scanner;

/**
 * Settings of the SDK scan; the builder's defaults are the ones used.
 */
public class ScanConfig {
    private ScanConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public ScanConfig build() {
            return new ScanConfig();
        }
    }
}
