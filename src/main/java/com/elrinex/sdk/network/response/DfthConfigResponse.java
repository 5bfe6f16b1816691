/*
 * datas stays a string, so each part's JSON is parsed separately from this response.
 */
package com.elrinex.sdk.network.response;

/**
 * One part of the app's configuration: which part (datasCode) and its JSON (datas).
 */
public class DfthConfigResponse {
    public String datas;
    public String datasCode;
    public long saveTime;
}
