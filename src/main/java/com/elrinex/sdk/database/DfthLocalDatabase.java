/*
 * Declares the local storage operations: saving, updating, deleting and querying ECG results,
 * slices, raw results and uploads, plus users, OAuth info, blood-pressure plans and results,
 * glucose and blood-oxygen readings, and the remote transfer device config. Most queries are
 * scoped by a user id string, and range queries also take long start and end times. Some single
 * records are looked up by a long timestamp or an eid. Write methods return a boolean, and lookups
 * return either one object or a List.
 */
package com.elrinex.sdk.database;

import com.elrinex.sdk.config.RemoteTransDeviceConfig;
import com.elrinex.sdk.model.bo.BoResult;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.ecg.ECGFileUpload;
import com.elrinex.sdk.model.ecg.ECGRawResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.glu.GluResult;
import com.elrinex.sdk.user.DfthUser;

import java.util.List;

/**
 * 本地数据库接口。<br/>
 */
public interface DfthLocalDatabase {

    /**
     * Deletes one ECG result keyed by its long time id; the deleteAllECGResult overloads clear
     * every result, or only those of one uid.
     */
    boolean deleteECGResult(long timeId);

    boolean deleteAllECGResult();

    boolean deleteAllECGResult(String uid);


    List<ECGResult> getAllNoUploadECGResults();

    List<ECGResult> getAllNoUploadECGResults(String uid);

    List<ECGResult> getSingleResult(String uid);

    List<ECGResult> getSingleResult(String uid, long start_time, long end_time);  //查询起始时间段内的结果

    List<ECGResult> getSingleResultNums(String uid, long start_time, int nums); //查询时间点start_time之前的nums条数据

    /**
     * getECGResult is overloaded on long versus String, so passing a time id or a uid selects
     * different lookups; getECGResultByEid takes the eid string.
     */
    ECGResult getECGResult(long timeID);

    ECGResult getECGResultByEid(String eid);

    ECGResult getECGResult(String uid);

    ECGResult getLastestECGResult(String uid, int max_hr);

    boolean deleteUser(DfthUser user);

    boolean saveUser(DfthUser user);

    List<DfthUser> getAllUsers();

    boolean updateUser(DfthUser dfthUser);

    DfthUser getUser(String username);


    /**
     * Slices are looked up by the result's eid together with a start time.
     */
    List<ECGSlice> getECGSlice(String eid, long sTime);


    boolean updateECGSlice(ECGSlice slice);

    boolean saveECGSlice(ECGSlice slice);

    boolean saveOauthInfo(OauthInfo info);

    OauthInfo getOAuthInfo();

    boolean saveECGResult(ECGResult result);

    boolean updateECGResult(ECGResult result);

    boolean isExistEcgResult(ECGResult resultd);

    List<ECGResult> getTwelveECGResult(String uid);

    List<ECGResult> getTwelveECGResult(String uid, long start_time, long end_time);

    List<ECGResult> getTwelveECGResultNums(String uid, long start_time, int nums);

    boolean saveECGUpload(ECGFileUpload upload);

    boolean saveGluData(GluResult data);

    List<GluResult> getGluResults(String uid, long start, long end);

    boolean saveBoData(BoResult data);

    BoResult getBoResultByMeasureTime(String uid, long start);

    /**
     * Upload records are fetched by a long eid, while updateECGUpload keys them by measure start
     * time with an int upload value.
     */
    ECGFileUpload getECGUpload(long eid);

    boolean updateECGUpload(long measurestart, int upload);

    boolean saveBPPlan(BpPlan bmPlan);

    boolean deleteBPResult(long uid);

    boolean saveBPResult(BpResult result);

    boolean updateBPPlan(BpPlan plan);

    boolean updateBPResult(BpResult result);

    List<BpResult> getBPResult(String uid);

    BpResult getLastestBpResult(String uid);

    List<BpResult> getBPResultByPlan(String uid, BpPlan plan);

    List<BpResult> getBPResultByPlanTime(String uid, BpPlan plan);

    /**
     * getBPPlan is overloaded: a long timestamp returns one plan, and a String uid returns a list.
     */
    BpPlan getBPPlan(long timestamp);

    List<BpPlan> getBPPlan(String uid);

    /**
     * Month and day filters are passed as strings rather than timestamps, unlike the range
     * queries.
     */
    List<BpPlan> getBPPlanByMonth(String uid, String month);

    BpPlan getDefaultBPPlan(String uid);

    boolean isExistBpPlan(int id);

    List<BpPlan> getBPPlanFinished(String uid);

    List<BpResult> getBPPlanResult(String uid);

    List<BpResult> getBPPlanResultByTime(String uid, long startTime, long endTime);

    List<BpResult> getBPManualResult(String uid);

    List<BpResult> getBPResultNotUpload(String uid);

    List<BpResult> getBPResultByMonth(String userId, String month);

    List<BpResult> getBPResultByDay(String userId, String day);

    List<BpResult> getBPResultBeforeDay(String userId, String day);

    BpResult getBPResult(long timestamp);

    /**
     * Reads a single config with no user argument; updateTransConfig writes it back.
     */
    RemoteTransDeviceConfig getConfig();

    boolean updateTransConfig(RemoteTransDeviceConfig param);

    boolean isExistBpResult(BpResult result);

    boolean updateOAuthInfo(OauthInfo info);

    ECGRawResult getRawResultByEid(String eid);

    boolean updateECGRawResult(ECGRawResult rawResult);

    List<ECGRawResult> getUnRawResults(String uid);

    List<BoResult> getBoResults(String uid, long start_time, long end_time);
}
