/*
 * Updates one profile field per request and uploads a profile photo, with replies given to the
 * callback.
 */
package com.renbedex.patient.family.model;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;

import java.util.HashMap;
import java.util.Map;

public class UpdateProfileModel extends BaseModel {

    /**
     * These keys name the profile fields that requestUpdateProfile can send.
     */
    public static final String TAG_WEIGHT = "weight";
    public static final String TAG_HEIGHT = "height";
    public static final String TAG_CONTACT = "contact";
    public static final String TAG_PHOTO = "photo";
    public static final String TAG_SEX = "sex";
    public static final String TAG_NAME = "name";
    public static final String TAG_BIRTHDAY = "birthday";

    /**
     * Each call updates exactly one field: tag becomes the only key of the posted map, with value
     * as its text.
     */
    public void requestUpdateProfile(String tag, String value, ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put(tag, value);
        HttpHelper.getInstance().doPost("/api/patient/user/update", params, callBack);
    }

    public void requestUploadImage(String url, ICallBack callBack) {
        HttpHelper.getInstance().uploadFile("/api/patient/user/photo/upload", "image", url, callBack);
    }
}
