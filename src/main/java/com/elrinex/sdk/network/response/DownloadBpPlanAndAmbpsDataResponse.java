/*
 * bloodPressures stays null when the answer has no such key.
 */
package com.elrinex.sdk.network.response;

import java.util.List;

/**
 * A BP plan with the results measured under it.
 */
public class DownloadBpPlanAndAmbpsDataResponse {
    public List<DownloadBpDataResponse> bloodPressures;
}
