/*
 * Two lifecycle hooks that each device use scenario implements.
 */
package com.elrinex.sdk.scenario;

/**
 * How a device is used while it measures: what happens when a measurement starts and when the
 * device object is dropped.
 */
public interface DeviceUseScenario {
    void measureStart();

    void destroy();
}
