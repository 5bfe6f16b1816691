/*
 * Wraps the home screen requests: features, weekly sport data, task counts, notices, group
 * confirmation, exercise data and expiry checks. Each method fills a string parameter map from its
 * arguments or from date helpers and passes it, with the callback, to the shared HttpHelper.
 * Nothing is stored between calls. Time bounds are built by parsing date-only strings, so they
 * fall on day boundaries.
 */
package com.renbedex.patient.family.model;

import cn.quateza.patient.sport.entity.ExtraExerciseDataDomain;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;
import com.torsavel.android.utilslibrary.DateUtils;
import com.torsavel.android.utilslibrary.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class MainModel extends BaseModel {

    public void requestFeatures(ICallBack callBack) {
        HttpHelper.getInstance().doGet("/api/features", callBack);
    }

    public void requestMainSportDate(ICallBack callBack) {
        Map<String, String> params = new HashMap<>(2);
        // 当前周一零点的时间戳
        String monday = DateUtils.getCurrentWeekMonday("yyyy-MM-dd");
        long beginTime = TimeUtils.parse(monday, "yyyy-MM-dd");
        // endTime comes from the date given by getNextWeekMonday with offset 1. It is parsed with
        // the same pattern as beginTime, so both bounds are day-start timestamps in milliseconds.
        String nextMonday = DateUtils.getNextWeekMonday("yyyy-MM-dd", 1);
        long endTime = TimeUtils.parse(nextMonday, "yyyy-MM-dd");
        params.put("beginTime", String.valueOf(beginTime));
        params.put("endTime", String.valueOf(endTime));
        HttpHelper.getInstance().doGet("/api/patient/health/home", params, callBack);
    }

    public void requestTaskNumber(ICallBack callBack) {
        HttpHelper.getInstance().doGet("/api/patient/task/count", callBack);
    }

    /**
     * This endpoint and requestExpieredCheck use the /patient/api prefix, not /api/patient.
     */
    public void requestConfirmNotice(ICallBack callBack) {
        HttpHelper.getInstance().doPost("/patient/api/service/remind/confirm", callBack);
    }

    public void requestGroupConfirm(String followupId, boolean confirm, ICallBack callBack) {
        Map<String, String> params = new HashMap<>(2);
        params.put("id", followupId);
        params.put("confirm", String.valueOf(confirm));
        // confirm is sent as the text "true" or "false" next to id, through doPostQuery.
        HttpHelper.getInstance().doPostQuery("/api/patient/health/group/confirm", params, callBack);
    }

    public void requestSubmitExerciseDate(ExtraExerciseDataDomain extraExerciseDataDomain, ICallBack callBack) {
        HttpHelper.getInstance().doPost("/api/patient/exercise/data/commit", extraExerciseDataDomain, callBack);
    }

    /**
     * Notice pages, like task pages, use a fixed size of 20.
     */
    public void requestSystemNotice(int pageNumber, ICallBack callBack) {
        Map<String, String> params = new HashMap<>(2);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(20));
        HttpHelper.getInstance().doGet("/api/patient/notice/list", params, callBack);
    }

    /**
     * Marks a single notice read with a PUT carrying only its id. The read-all variant below sends
     * no parameters.
     */
    public void requestNoticeRead(String id, ICallBack callBack) {
        Map<String, String> params = new HashMap<>(1);
        params.put("id", id);
        HttpHelper.getInstance().doPut("/api/patient/notice/read", params, callBack);
    }

    public void requestNoticeReadAll(ICallBack callBack) {
        HttpHelper.getInstance().doPut("/api/patient/notice/readAll", callBack);
    }

    /**
     * Sends exactly the same request as HealthyModel.requestDoctorTaskList.
     */
    public void requestDoctorTaskList(int pageNumber, ICallBack callBack) {
        Map<String, String> params = new HashMap<>(2);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(20));
        HttpHelper.getInstance().doGet("/api/patient/task/list", params, callBack);
    }

    public void requestExpieredCheck(ICallBack callBack) {
        HttpHelper.getInstance().doGet("/patient/api/user/expired/check", callBack);
    }

    /**
     * zeroTime is today's date parsed at day precision, which is the start of the current day.
     * alternativeBorgScale is always sent as "true".
     */
    public void requestExerciseData(ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        String today = DateUtils.getToday("yyyy-MM-dd");
        long todayZeroClock = TimeUtils.parse(today, "yyyy-MM-dd");
        params.put("zeroTime", String.valueOf(todayZeroClock));
        params.put("alternativeBorgScale", String.valueOf(true));
        HttpHelper.getInstance().doGet("/api/patient/exercise/start/sport", params, callBack);
    }
}
