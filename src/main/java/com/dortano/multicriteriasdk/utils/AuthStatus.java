/*
 * Pairs a result code with its message, set by the constructor, readable through the getters and
 * printed by toString in the form AuthStatus{code=10000, msg='...'}.
 */
package com.dortano.multicriteriasdk.utils;

/**
 * Outcome of an authentication request: 10000 on success, otherwise the error code and message.
 */
public class AuthStatus implements JsonInterface {
    public int code;
    public String msg;

    public AuthStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AuthStatus{code=" + code + ", msg='" + msg + "'}";
    }
}
