/*
 * Serves an indicator test screen with two results: a bundled guidance JSON chosen by device
 * language, and a multipart save of one reading with an optional image through the shared
 * HttpHelper. Both results reach the caller only through the callback.
 */
package com.renbedex.patient.family.model;

import android.text.TextUtils;

import cn.quateza.patient.sport.entity.health.RecordIndexValueEntity;

import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;
import com.torsavel.android.utilslibrary.FileUtils;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.commonlib.util.LocalUtils;

import java.util.HashMap;
import java.util.List;

public class IndicatorTestModel extends BaseModel {

    /**
     * The file depends only on the device language. "zh" picks the Chinese file and any other
     * value picks the English one. Its text goes to the callback synchronously.
     */
    public void requestPrepareRemind(String category, ICallBack callBack) {
        String fileName = "";
        switch (LocalUtils.getLocalLanguage()) {
            case "zh":
                fileName = "indicator_test_spo2_zh.json";
                break;

            default:
                fileName = "indicator_test_spo2_en.json";
                break;
        }
        callBack.doOnNext(FileUtils.getAssetJson(BaseApplication.getAppContext(), fileName));
    }

    /**
     * This is the same multipart save as HealthyModel.requestSubmitIndexData, but without the
     * manual and sourceEquipment fields. followupItemId is left out when empty, and the image list
     * stays empty when uri is empty.
     */
    public void requestSubmitIndexData(String followupItemId, String category, RecordIndexValueEntity newestValue, String uri, ICallBack callBack) {
        HashMap<String, String> postParams = new HashMap<>(4);
        String newest = GsonUtils.toJson(newestValue);
        if (!TextUtils.isEmpty(followupItemId)) {
            postParams.put("followupItemId", followupItemId);
        }
        postParams.put("category", category);
        postParams.put("newestValue", newest);
        List<String> imagePaths = ListUtils.newArrayList();
        if (!TextUtils.isEmpty(uri)) {
            imagePaths.add(uri);
        }
        HttpHelper.getInstance().uploadFilesWithParams("/api/patient/health/indicator/save", "withImages", postParams, imagePaths, callBack);
    }

}
