package com.elrinex.sdk.network.response;

/**
 * A member's personal details. The SDK reads none of its fields.
 */
public class UserInfoResponse {
}
