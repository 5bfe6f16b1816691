package com.elrinex.sdk.network.response;

/**
 * The members of a device. The SDK reads none of its fields.
 */
public class MemberListResponse {
}
