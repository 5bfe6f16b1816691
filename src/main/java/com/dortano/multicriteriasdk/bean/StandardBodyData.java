/*
 * Collects query parameters in a public map and renders them with ParamUtils when the object is
 * turned into text.
 */
package com.dortano.multicriteriasdk.bean;

import app.device.core.util.ParamUtils;

import com.dortano.multicriteriasdk.utils.JsonInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Query of the standard body data service; its text form is the query string.
 */
public class StandardBodyData implements JsonInterface {
    /**
     * Public and mutable: callers fill it directly before calling toString.
     */
    public Map<String, String> params = new HashMap<>();

    @Override
    public String toString() {
        return ParamUtils.buildQueryString(params);
    }
}
