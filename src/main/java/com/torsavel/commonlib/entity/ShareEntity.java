/*
 * Serializable share request made of a platform type string, which can be compared with the two
 * TYPE_ constants, the views to share and a local image path.
 */
package com.torsavel.commonlib.entity;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareEntity implements Serializable {

    /**
     * 分享到微信
     */
    public static final String TYPE_WEICHAT = "WeChat";

    /**
     * 分享到朋友圈
     */
    public static final String TYPE_WECHATMOMENT = "WeChatMoment";

    //分享平台类型
    public String platformType;
    //分享view
    public ArrayList<View> views;
    //分享图片本地地址
    public String imagePath;

}
