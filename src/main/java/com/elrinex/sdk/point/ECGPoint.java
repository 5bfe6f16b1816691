package com.elrinex.sdk.point;

/**
 * An ECG event reported through DfthPoint.
 */
public class ECGPoint {
}
