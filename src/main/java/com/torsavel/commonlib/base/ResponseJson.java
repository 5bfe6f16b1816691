/*
 * Generic envelope for a server reply: the payload of type T plus timestamp, status code and
 * message, with toJsonString turning it back into JSON through GsonUtils; message carries no
 * @Expose, so a Gson set to require that annotation leaves it out.
 */
package com.torsavel.commonlib.base;

import com.google.gson.annotations.Expose;
import com.torsavel.android.utilslibrary.GsonUtils;

public class ResponseJson<T> {
    @Expose
    public T data;

    /**
     * 响应时间戳
     */
    @Expose
    public long timestamp;// 时间戳

    /**
     * 响应状态
     */
    @Expose
    public int status;// 状态码

    /**
     * 响应信息
     */
    public String message;// 错误提示信息

    public String toJsonString() {
        return GsonUtils.toJson(this);
    }
}
