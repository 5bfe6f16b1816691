package com.torsavel.commonlib.entity.web;

import java.io.Serializable;

/**
 * Envelope for web calls. rel is echoed back unchanged, and callback names the JS function to call
 * with the result.
 */
public class JSEntity<T> implements Serializable {

    /**
     * rel : xxx1
     * callback : xxx2
     * data : {}
     */
    /**
     * 页面标识回调对方会原路返回
     */
    public String rel;

    /**
     * 回调函数名称
     */
    public String callback;

    /**
     * 各自定义类型
     */
    public T data;
}
