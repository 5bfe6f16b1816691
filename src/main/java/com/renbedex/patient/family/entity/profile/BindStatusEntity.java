/*
 * Serializable bind status code with the bound account's nickname and avatar URL.
 */
package com.renbedex.patient.family.entity.profile;

import java.io.Serializable;

/**
 * 绑定的微信信息
 */
public class BindStatusEntity implements Serializable {

				public int status;
				public String nickname;
				public String headimgurl;

}
