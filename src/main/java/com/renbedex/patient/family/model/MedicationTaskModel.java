/*
 * Handles medication tasks. It lists a task's entries for a date with a GET, fetches one task's
 * detail with the id placed in the path, and records whether a dose was taken with a PUT.
 */
package com.renbedex.patient.family.model;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 用药任务
 */
public class MedicationTaskModel extends BaseModel {


    public void getMedicTaskList(String id, String date, ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("date", date);
        HttpHelper.getInstance().doGet("/api/patient/task/medication/entry/list", params, callBack);
    }

    public void getMedicDetail(String id, ICallBack callBack) {
        HttpHelper.getInstance().doGet("/api/patient/task/medication/detail/" + id, callBack);
    }

    /**
     * done carries taken as "true" or "false". Dosage is turned into text by concatenation, so 2
     * becomes "2.0". reason is added only when the dose was not taken; otherwise it is dropped
     * even if non-null.
     */
    public void confirmRecord(String taskId, boolean taken, double dosage, long took, String reason, ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", taskId);
        params.put("done", Boolean.toString(taken));
        params.put("dosageValue", dosage + "");
        params.put("takeTime", Long.toString(took));
        if (!taken) {
            params.put("reason", reason);
        }
        HttpHelper.getInstance().doPut("/api/patient/task/medication/punch", params, callBack);
    }


}
