/*
 * Read-only holder for the tokens returned at login or refresh. It has no setters or constructor,
 * so only reflection-based deserialisation fills it, and fields missing from the response stay
 * null.
 */
package com.torsavel.commonlib.entity;

/**
 * 登录或刷新后返回的令牌
 */
public class AuthTokenEntity {

    /**
     * 访问令牌
     */
    private String accessToken;

    /**
     * 刷新令牌
     */
    private String refreshToken;

    /**
     * 令牌类型，如 Bearer
     */
    private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }
}
