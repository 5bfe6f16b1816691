/*
 * The annotation maps the JSON key mid to mId; subclasses inherit both fields.
 */
package com.elrinex.sdk.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * Fields every stored record from the server has: its member and when a doctor took it up.
 */
public class BaseResponse {
    @SerializedName("mid")
    public String mId;
    public long analysisTime;
}
