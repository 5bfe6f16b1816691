/*
 * Wraps the health-indicator requests. Each method builds a query or body from its arguments and
 * passes it, with the callback, to the shared HttpHelper singleton, so results arrive only through
 * the callback. Saving one reading uses a multipart upload whose image list may be empty.
 * requestPrepareRemind makes no request at all: it picks a bundled asset JSON by language and
 * category and gives its text to the callback at once.
 */
package com.renbedex.patient.family.model;

import android.text.TextUtils;

import cn.quateza.patient.sport.entity.health.DialyVitalsEntity;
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
import java.util.Map;

public class HealthyModel extends BaseModel {

    public void requestRecordIndexList(ICallBack callBack) {
        HttpHelper.getInstance().doGet("/api/patient/health/indicator/list", callBack);
    }

    public void requestRecordIndexDetails(int category, ICallBack callBack) {
        // The parameter map holds strings only, so the int category is turned into text; category
        // 3 is sent as "3".
        Map<String, String> params = new HashMap<>(1);
        params.put("category", String.valueOf(category));
        HttpHelper.getInstance().doGet("/api/patient/health/indicator/detail", params, callBack);
    }

    public void submitDialyVitals(DialyVitalsEntity dialyVitals, ICallBack callBack) {
        HttpHelper.getInstance().doPost("/api/patient/health/indicator/batchsave", dialyVitals, callBack);
    }

    public void deleteRecord(RecordIndexValueEntity recordIndexValue, ICallBack callBack) {
        // The value ids go in as the raw list, so the map is typed Object. The cast to Object on
        // the call selects the doPost overload that takes a body object.
        Map<String, Object> params = new HashMap<>(1);
        GsonUtils.toJson(recordIndexValue.valueIds);
        params.put("ids", recordIndexValue.valueIds);
        HttpHelper.getInstance().doPost("/api/patient/health/indicator/delete/values", (Object) params, callBack);
    }

    /**
     * Builds the text fields for a multipart save. newestValue is serialized to JSON first.
     * followupItemId is added only when it is non-empty, and sourceEquipment only for device
     * readings, where manual is false. manual itself is always sent, as "true" or "false".
     */
    public void requestSubmitIndexData(String followupItemId, String category, String sourceEquipment, RecordIndexValueEntity newestValue, String uri, boolean manual, ICallBack callBack) {
        HashMap<String, String> postParams = new HashMap<>(4);
        String newest = GsonUtils.toJson(newestValue);
        if (!TextUtils.isEmpty(followupItemId)) {
            postParams.put("followupItemId", followupItemId);
        }
        postParams.put("category", category);
        if (!manual) {
            postParams.put("sourceEquipment", sourceEquipment);
        }
        postParams.put("newestValue", newest);
        postParams.put("manual", String.valueOf(manual));
        // The list stays empty when uri is null or empty, so the upload then carries no file.
        List<String> imagePaths = ListUtils.newArrayList();
        if (!TextUtils.isEmpty(uri)) {
            imagePaths.add(uri);
        }
        HttpHelper.getInstance().uploadFilesWithParams("/api/patient/health/indicator/save", "withImages", postParams, imagePaths, callBack);
    }

    /**
     * Pages hold a fixed 20 tasks. pageNumber is sent as given, with no range check.
     */
    public void requestDoctorTaskList(int pageNumber, ICallBack callBack) {
        Map<String, String> params = new HashMap<>(2);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(20));
        HttpHelper.getInstance().doGet("/api/patient/task/list", params, callBack);
    }

    public void requestFollowupTaskList(String taskId, ICallBack callBack) {
        HttpHelper.getInstance().doGet("/api/patient/task/followup/" + taskId, callBack);
    }

    /**
     * Makes no network call. Categories are compared as strings, so "3" matches but "03" does not.
     * For example, category "3" with language "fr" falls to the default branch and loads
     * indicator_test_bp_en.json.
     */
    public void requestPrepareRemind(String category, ICallBack callBack) {
        String fileName = "";
        // category 18: spo2, 3: blood pressure, 1: scale
        switch (LocalUtils.getLocalLanguage()) {
            case "zh":
                if (String.valueOf(18).equals(category)) {
                    fileName = "indicator_test_spo2_zh.json";
                } else if (String.valueOf(3).equals(category)) {
                    fileName = "indicator_test_bp_zh.json";
                } else if (String.valueOf(1).equals(category)) {
                    fileName = "indicator_test_scale_zh.json";
                }
                break;

            default:
                if (String.valueOf(18).equals(category)) {
                    fileName = "indicator_test_spo2_en.json";
                } else if (String.valueOf(3).equals(category)) {
                    fileName = "indicator_test_bp_en.json";
                } else if (String.valueOf(1).equals(category)) {
                    fileName = "indicator_test_scale_en.json";
                }
                break;
        }
        // Any other category leaves fileName empty, so no asset is read and the callback receives
        // "{}".
        String local = "{}";
        if (!TextUtils.isEmpty(fileName)) {
            local = FileUtils.getAssetJson(BaseApplication.getAppContext(), fileName);
        }
        // doOnNext runs on the calling thread before this method returns.
        callBack.doOnNext(local);
    }
}
