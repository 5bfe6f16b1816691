/*
 * Callback interface for reporting network events as key/value maps and ECG push events with their
 * parameters.
 */
package com.elrinex.sdk.point;

import java.util.Map;

/**
 * Usage statistics the SDK reports.
 */
public interface DfthPoint {
    void addNetworkEvent(Map<String, String> kv);

    void addPushEcgEvent(String userId, String parametersStr, ECGPoint point);
}
