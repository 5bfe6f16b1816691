/*
 * Carries only the id field of a server reply about a member.
 */
package com.elrinex.sdk.network.response;

public class UserResponse {
    public String id;
}
