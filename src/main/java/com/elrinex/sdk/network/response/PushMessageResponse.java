package com.elrinex.sdk.network.response;

/**
 * A message pushed to the member. The SDK reads none of its fields.
 */
public class PushMessageResponse {
}
