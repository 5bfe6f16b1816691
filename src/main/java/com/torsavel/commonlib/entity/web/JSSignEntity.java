/*
 * Read-only request details that a web page sends when it asks for signature headers; each string
 * stays null when the page leaves it out.
 */
package com.torsavel.commonlib.entity.web;

/**
 * H5请求签名头时传入的请求信息
 */
public class JSSignEntity {

    /**
     * 请求地址
     */
    private String url;

    /**
     * 请求方式
     */
    private String method;

    /**
     * 查询参数
     */
    private String queryString;

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getQueryString() {
        return queryString;
    }
}
