/*
 * Read-only navigation request made of a route plus string-to-string parameters. Either one is
 * null when it was never set.
 */
package com.torsavel.commonlib.entity.web;

import java.util.Map;

/**
 * 页面跳转协议js对象
 */
public class JSRouteEntity {

    /**
     * 路由
     */
    private String route;

    /**
     * 参数
     */
    private Map<String,String> params;


    public String getRoute() {
        return route;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
