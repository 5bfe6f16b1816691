/*
 * Plain envelope for replies from the SDK service. The data stays a raw JSON tree for the caller
 * to map to a type.
 */
package com.dortano.multicriteriasdk.auth;

import com.google.gson.JsonElement;
import com.dortano.multicriteriasdk.utils.JsonInterface;

/**
 * Reply envelope of the SDK's own service: code 200 on success, data as sent.
 */
public class BaseHttpResult implements JsonInterface {
    public int code;
    public String msg;
    public JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }

    @Override
    public String toString() {
        // data prints as its JSON text, so a whole reply can be logged on one line.
        return "BaseHttpResult{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
