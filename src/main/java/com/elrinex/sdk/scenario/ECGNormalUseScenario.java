package com.elrinex.sdk.scenario;

// SKELETON
public class ECGNormalUseScenario {
}
