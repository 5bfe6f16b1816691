/*
 * Serializable binding identity holding unionId, openId, nickname and headimgurl, all as public
 * fields.
 */
package com.renbedex.patient.family.entity.profile;

import java.io.Serializable;

public class WXBindEntity implements Serializable {
    public String unionId;
    public String openId;
    public String nickname;
    public String headimgurl;

}
