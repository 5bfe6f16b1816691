package com.elrinex.sdk.scenario;

// SKELETON
public interface DeviceUseScenario {
}
