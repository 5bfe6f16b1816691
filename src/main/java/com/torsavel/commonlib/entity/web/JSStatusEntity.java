/*
 * Serializable status code with its description text. The default 0 matches none of the listed
 * codes.
 */
package com.torsavel.commonlib.entity.web;

import java.io.Serializable;

public class JSStatusEntity implements Serializable {
    /**
     * 状态：1：失败；2：成功 3: 取消
     */
    public int status;
    /**
     * 状态描述
     */
    public String text;
}
