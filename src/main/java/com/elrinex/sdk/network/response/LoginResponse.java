package com.elrinex.sdk.network.response;

/**
 * A member signed in. The SDK reads none of its fields.
 */
public class LoginResponse {
}
