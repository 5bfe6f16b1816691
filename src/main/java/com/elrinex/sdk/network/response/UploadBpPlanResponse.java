/*
 * Carries only the id from the server's reply to an upload.
 */
package com.elrinex.sdk.network.response;

public class UploadBpPlanResponse {
    public String id;
}
