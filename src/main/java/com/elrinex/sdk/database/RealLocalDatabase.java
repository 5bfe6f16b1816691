/*
 * Implements the SDK's local storage interface by turning each request into a SugarRecord find,
 * save, update or delete on one model class: OAuth info, users, ECG results, raw results, uploads
 * and slices, blood-pressure results and plans, device config, and glucose and oxygen results.
 * Lookups that want one record take the first row of the list and return null when the list is
 * empty. ECG queries filter on measure_start_time and the lead count in leaders. Blood-pressure
 * range queries filter on measure_time with done = 1 and type != 100, and several callers first
 * convert plan times from seconds to milliseconds. The only shared state is the client id, fixed
 * at construction, and the instance lock that blood-pressure saves and updates hold.
 */
package com.elrinex.sdk.database;

import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.config.RemoteTransDeviceConfig;
import com.elrinex.sdk.device.MeasureType;
import com.elrinex.sdk.model.bo.BoResult;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.ecg.ECGFileUpload;
import com.elrinex.sdk.model.ecg.ECGRawResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.glu.GluResult;
import com.elrinex.sdk.model.result.DfthDataResult;
import com.elrinex.sdk.user.DfthUser;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * dfth内数据库操作实现
 */
public class RealLocalDatabase implements DfthLocalDatabase{

    /**
     * Client id this database is scoped to; getOAuthInfo matches it against the appid column.
     */
    private String mClientId;

    /**
     * The client id is assigned before this instance is handed to ExceptionDataHandle.startHandle,
     * so the id is already set whenever that handler reaches back into this object.
     */
    public RealLocalDatabase(String clientId){
       this.mClientId=clientId;
        ExceptionDataHandle.startHandle(this);
    }

    @Override
    public OauthInfo getOAuthInfo() {
        // If several rows share the appid, whichever comes first in the list is returned; null
        // when none exist.
        List<OauthInfo> results = SugarRecord.find(OauthInfo.class, "appid = ?",mClientId);
        return results.size()>0? results.get(0):null;
    }

    @Override
    public boolean saveOauthInfo(OauthInfo oauthInfo) {
        return SugarRecord.save(oauthInfo)>0;
    }

    @Override
    public boolean updateOAuthInfo(OauthInfo oauthInfo) {
        // Success here means update's result is not negative, so a result of zero still reports
        // true.
        return SugarRecord.update(oauthInfo)>=0;
    }

    @Override
    public DfthUser getUser(String id) {
        List<DfthUser> results = SugarRecord.find(DfthUser.class, "userId = ?", id);
        return results.size()>0?results.get(0):null;
    }

    @Override
    public List<DfthUser> getAllUsers() {
        return SugarRecord.find(DfthUser.class, "");
    }

    @Override
    public boolean saveUser(DfthUser user) {
        return SugarRecord.save(user)>0;
    }

    @Override
    public boolean updateUser(DfthUser user) {
        return SugarRecord.update(user)>=0;
    }

    @Override
    public boolean deleteUser(DfthUser user) {
        return SugarRecord.delete(user);
    }

    @Override
    public boolean saveECGResult(ECGResult result){
        return SugarRecord.save(result)>0;
    }

    @Override
    public ECGResult getECGResultByEid(String eid) {
        List<ECGResult> results = SugarRecord.find(ECGResult.class, "eid = ?",eid);
        return results.size()>0?results.get(0):null;
    }

    @Override
    public ECGResult getECGResult(long measureStartTime) {
        return getDataResult(ECGResult.class,measureStartTime);
    }

    @Override
    public ECGResult getECGResult(String path) {
        List<ECGResult> results = SugarRecord.find(ECGResult.class, "path = ?",path);
        return results.size()>0?results.get(0):null;
    }

    @Override
    public List<ECGResult> getAllNoUploadECGResults() {
        // Selects finished ECG results (done = 1) whose post value is at most 2, across all users;
        // the bound is passed as the string "2", like every other SugarRecord argument.
        return SugarRecord.find(ECGResult.class, "post <= ? and done = 1","2");

    }

    @Override
    public List<ECGResult> getAllNoUploadECGResults(String userId) {
        // Same filter as the no-argument overload, restricted to one user.
        return SugarRecord.find(ECGResult.class, "userId=? and post <= ? and done = 1", userId,"2");

    }

    @Override
    public List<ECGResult> getTwelveECGResult(String userId, long startTime, long endTime) {
        // Fetches finished 12-lead records (leaders = 12) for the user strictly between startTime
        // and endTime, newest first. It then keeps only those whose isExperience equals
        // MeasureType.SAVE_DATA's string; equals is called on the constant, so a null isExperience
        // is dropped rather than throwing.
        List<ECGResult> results = getDataResult(ECGResult.class,startTime,endTime,userId,12);
        List<ECGResult> results1 = new ArrayList<>();
        for(int i=0;i<results.size();i++) {
            if (MeasureType.SAVE_DATA.toString().equals(results.get(i).getIsExperience()))
                results1.add(results.get(i));
        }
        return results1;
    }

    @Override
    public List<ECGResult> getTwelveECGResult(String userId) {
        // The 0 to Long.MAX_VALUE bounds are exclusive, so this returns every 12-lead record with
        // a start time above zero, filtered as in the range overload.
        List<ECGResult> results = getDataResult(ECGResult.class,0,Long.MAX_VALUE,userId,12);
        List<ECGResult> results1 = new ArrayList<>();
        for(int i=0;i<results.size();i++) {
            if (MeasureType.SAVE_DATA.toString().equals(results.get(i).getIsExperience()))
                results1.add(results.get(i));
        }
        return results1;
    }

    @Override
    public ECGRawResult getRawResultByEid(String eid) {
        // When several raw results share an eid, the newest by measure_start_time wins.
        List<ECGRawResult> results = SugarRecord.find(ECGRawResult.class, "eid = ? order by measure_start_time desc",eid);
        return results.size()==0?null:results.get(0);
    }

    @Override
    public List<ECGRawResult> getUnRawResults(String deviceId) {
        // Lists the device's raw results with leaders = 1 and post = 0, newest first.
        return SugarRecord.find(ECGRawResult.class, "did = ? and leaders = 1 and post = 0 order by measure_start_time desc",deviceId);
    }


    @Override
    public List<ECGResult> getTwelveECGResultNums(String userId, long endTime, int nums) {
        // The limit is applied in SQL before the SAVE_DATA filter, so fewer than nums records can
        // come back; for example nums = 5 with two non-SAVE_DATA rows among the newest five yields
        // three.
        List<ECGResult> results = getDataResult(ECGResult.class,0,endTime,userId,12,nums);
        List<ECGResult> results1 = new ArrayList<>();
        for(int i=0;i<results.size();i++) {
            if (MeasureType.SAVE_DATA.toString().equals(results.get(i).getIsExperience()))
                results1.add(results.get(i));
        }
        return results1;
    }

    @Override
    public List<ECGResult> getSingleResultNums(String userId, long endTime, int nums) {
        // Single-lead (leaders = 1) counterpart of getTwelveECGResultNums, with the same
        // limit-then-filter order.
        List<ECGResult> results = getDataResult(ECGResult.class,0,endTime,userId,1,nums);
        List<ECGResult> results1 = new ArrayList<>();
        for(int i=0;i<results.size();i++) {
            if (MeasureType.SAVE_DATA.toString().equals(results.get(i).getIsExperience()))
                results1.add(results.get(i));
        }
        return results1;
    }


    @Override
    public List<ECGResult> getSingleResult(String userId, long startTime, long endTime) {
        // Single-lead counterpart of the twelve-lead range query, with exclusive bounds and the
        // same SAVE_DATA filter.
        List<ECGResult> results = getDataResult(ECGResult.class,startTime,endTime,userId,1);
        List<ECGResult> results1 = new ArrayList<>();
        for(int i=0;i<results.size();i++) {
            if (MeasureType.SAVE_DATA.toString().equals(results.get(i).getIsExperience()))
                results1.add(results.get(i));
        }
        return results1;
    }

    @Override
    public List<ECGResult> getSingleResult(String userId) {
        List<ECGResult> results = getDataResult(ECGResult.class,0,Long.MAX_VALUE,userId,1);
        List<ECGResult> results1 = new ArrayList<>();
        for(int i=0;i<results.size();i++) {
            if (MeasureType.SAVE_DATA.toString().equals(results.get(i).getIsExperience()))
                results1.add(results.get(i));
        }
        return results1;
    }

    @Override
    public boolean deleteECGResult(long measureStartTime) {
        // Removes every ECGResult row with exactly this start time and reports true only if at
        // least one row was deleted.
        return deleteDataResult(ECGResult.class,measureStartTime);
    }

    @Override
    public boolean deleteAllECGResult(String userId) {
        // Returns true regardless of how many rows the delete removed.
        SugarRecord.deleteAll(ECGResult.class, "userId = ?",userId);
        return true;
    }

    @Override
    public boolean deleteAllECGResult() {
       SugarRecord.deleteAll(ECGResult.class);
        return true;
    }

    @Override
    public boolean updateECGResult(ECGResult result) {
        return SugarRecord.update(result)>0;
    }

    @Override
    public boolean saveBPResult(BpResult result) {
        // The lock makes the duplicate check and the save one step for all callers on this
        // instance, so two threads saving the same measurement cannot both pass the check;
        // updateBPResult takes the same lock.
        synchronized (this){
            // A result is refused if the user already has a finished, non-100-type result within
            // 30 seconds either way; with measureTime 1,000,000 the window is 970,000 to 1,030,000
            // inclusive, and a stored result at 1,020,000 makes this return false without saving.
            List<BpResult> bpResults = getBpDataResult(BpResult.class, result.getMeasureTime() - 30 * 1000, 30 * 1000 + result.getMeasureTime(), result.getUserId());
            if(bpResults.size()>0)
                return false;
            return SugarRecord.save(result)>0;
        }

    }

    @Override
    public boolean updateBPResult(BpResult result) {
        synchronized (this){
            return SugarRecord.update(result)>=0;
        }
    }

    @Override
    public boolean deleteBPResult(long measureStartTime) {
        return deleteDataResult(BpResult.class,measureStartTime);
    }

    @Override
    public BpResult getBPResult(long measureStartTime) {
        return getDataResult(BpResult.class,measureStartTime);
    }

    @Override
    public List<BpResult> getBPResult(String userId) {
        return getDataResult(BpResult.class,userId);
    }

    @Override
    public List<BpResult> getBPManualResult(String userId) {
        // Manual results are the finished, non-100-type ones not tied to a plan, that is, with
        // plan_id = 0.
        return SugarRecord.find(BpResult.class, "userId = ? and done = 1 and plan_id = 0 and type != 100",userId);
    }

    /**
     * 查询出所有属于计划的测量结果
     */
    @Override
    public List<BpResult> getBPPlanResult(String userId) {
       return SugarRecord.find(BpResult.class,"userId = ? and done = 1 and plan_id != 0 and type != 100",userId);
    }

    @Override
    public List<BpResult> getBPResultByDay(String day,String userId){
        // day must be in yyyy-MM-dd form, because appending the time text has to yield a string
        // matching the parse pattern; the range runs from the day's start to 23:59:59 inclusive.
        long startTime= TimeUtils.getTimeByStr(day+" 00:00:00","yyyy-MM-dd HH:mm:ss");
        long endTime= TimeUtils.getTimeByStr(day+" 23:59:59","yyyy-MM-dd HH:mm:ss");
        return getBpDataResult(BpResult.class,startTime,endTime,userId);
    }

    @Override
    public List<BpResult> getBPResultByMonth(String month,String userId) {
        // month is parsed with the yyyy-MM-dd pattern, so it must carry a day part. The strings
        // from getFirstDay and getLastDay then get the same time suffixes as in getBPResultByDay,
        // so they have to be in that same date form.
        long time = TimeUtils.getTimeByStr(month, "yyyy-MM-dd");
        String firstStr = TimeUtils.getFirstDay(time);
        String lastStr = TimeUtils.getLastDay(time);
        long startTime = TimeUtils.getTimeByStr(firstStr + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        long endTime = TimeUtils.getTimeByStr(lastStr + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        return getBpDataResult(BpResult.class, startTime, endTime, userId);
    }

    @Override
    public List<BpResult> getBPResultBeforeDay(String day,String userId) {
       // Lower bound 0 and upper bound the end of the given day, so every qualifying result up to
       // that day's 23:59:59 is included.
       return getBpDataResult(BpResult.class,0,TimeUtils.getTimeByStr(day+" 23:59:59","yyyy-MM-dd HH:mm:ss"),userId);
    }

    @Override
    public List<BpResult> getBPResultNotUpload(String userId) {
        return SugarRecord.find(BpResult.class, "userId = ? and is_upload = 0 and type != 100",userId);
    }

    @Override
    public List<BpResult> getBPResultByPlan(String userId, BpPlan plan) {
        // Plan start and end are multiplied by 1000 to compare with measure_time, and the end gets
        // 120,000 of slack; a plan from 1,000 to 2,000 matches 1,000,000 to 2,120,000. Only type =
        // 1 rows are included, and unlike getBpDataResult, done is not checked.
        return SugarRecord.find(BpResult.class, "userId = ? and measure_time >= ? and measure_time <= ? and type = 1 order by measure_time desc",userId,String.valueOf(plan.getStartTime()*1000L),String.valueOf(1000L*plan.getEndTime()+120000L));
    }



    @Override
    public List<BpResult> getBPPlanResultByTime(String userId, long startTime, long endTime) {

        // Multiplies both bounds by 1000 and extends the end by two minutes; startTime 100 and
        // endTime 200 give 100,000 to 320,000, filtered like every getBpDataResult range query.
        return getBpDataResult(BpResult.class, startTime * 1000, endTime * 1000 + 1000 * 60 * 2, userId);

    }

    /**
     * 根据计划查询此计划下来的血压结果
     */
    @Override
    public List<BpResult> getBPResultByPlanTime(String userId,BpPlan plan){
        // Same two-minute slack as getBPPlanResultByTime, taking the bounds from the plan.
        return getBpDataResult(BpResult.class,plan.getStartTime() * 1000L, 1000L * 60 * 2 + plan.getEndTime() * 1000L,userId);
    }


    /**
     * Exact match on measure_start_time; the first row wins when several share it.
     */
    private <T extends DfthDataResult> T getDataResult(Class<T> tClass, long time){
        List<T> results = SugarRecord.find(tClass, "measure_start_time = ?",String.valueOf(time));
        return results.size()>0? results.get(0):null;
    }

    private <T extends DfthDataResult> List<T> getDataResult(Class<T> tClass, long startTime,long endTime,String userId,int leader){
        // Both bounds are exclusive, and only finished rows (done = 1) with the requested lead
        // count are returned, newest first.
        return SugarRecord.find(tClass, "measure_start_time > ? and measure_start_time < ? and userId " +
                "= ? and leaders = ? and done = 1 order by measure_start_time desc",String.valueOf(startTime),String.valueOf(endTime),userId,String.valueOf(leader));
    }

    private <T extends DfthDataResult> List<T>getDataResult(Class<T> tClass, long startTime,long endTime,String userId,int leader,int nums){
        // nums is appended to the SQL text as a LIMIT, so nums = 0 returns an empty list.
        return SugarRecord.find(tClass, "measure_start_time > ? and measure_start_time < ? and userId " +
                "= ? and leaders = ? and done = 1 order by measure_start_time desc limit "+nums,String.valueOf(startTime),String.valueOf(endTime),userId,String.valueOf(leader));
    }

    private <T extends DfthDataResult> List<T> getBpDataResult(Class<T> tClass,long measureTime,String userId){
        return SugarRecord.find(tClass, "measure_time = ? and userId = ? order by measure_time desc",String.valueOf(measureTime),userId);
    }



    private <T extends DfthDataResult> List<T> getBpDataResult(Class<T> tClass, long startTime, long endTime, String userId){
        // Inclusive bounds on measure_time, finished rows only, type 100 excluded. This filter is
        // behind every blood-pressure range query here and the duplicate check in saveBPResult.
        return SugarRecord.find(tClass, "measure_time >= ? and measure_time <= ? and userId " +
                "= ? and done = 1 and type != 100 order by measure_time desc",String.valueOf(startTime),String.valueOf(endTime),userId);
    }

    private <T extends DfthDataResult> List<T> getBpDataResult(Class<T> tClass, long startTime, long endTime,long plan_id, String userId){
        return SugarRecord.find(tClass, "measure_time > ? and measure_time < ? and plan_id = ? and userId " +
                "= ? order by measure_time desc",String.valueOf(startTime),String.valueOf(endTime), String.valueOf(plan_id), userId);
    }

    private <T extends DfthDataResult> List<T> getDataResult(Class<T> tClass,String userId){
        // Backs getBPResult(String); rows are ordered by measure_time even though no time bound is
        // applied.
        return SugarRecord.find(tClass, "userId = ? and done = 1 and type != 100 order by measure_time desc",userId);
    }

    private boolean deleteDataResult(Class<?> tClass,long time){
        long i = SugarRecord.deleteAll(tClass, "measure_start_time = ?", String.valueOf(time));
        return i>0;
    }


    @Override
    public boolean saveECGUpload(ECGFileUpload upload) {
        return SugarRecord.save(upload)>0;
    }

    @Override
    public boolean updateECGUpload(long measureTime, int status) {
        // Finds the upload by measure_time, changes only its status and writes it back; returns
        // false when no upload exists for that time.
        ECGFileUpload upload = getECGUpload(measureTime);
        if (upload != null) {
            upload.setUploadStatus(status);
            return SugarRecord.update(upload) > 0;
        }
        return false;
    }

    @Override
    public ECGFileUpload getECGUpload(long measureTime) {
        List<ECGFileUpload> results = SugarRecord.find(ECGFileUpload.class, "measure_time = ?",String.valueOf(measureTime));
        return results.size()>0?results.get(0):null;
    }

    @Override
    public boolean saveECGSlice(ECGSlice slice) {
        return SugarRecord.save(slice)>0;
    }

    @Override
    public boolean updateECGSlice(ECGSlice slice) {
        return SugarRecord.update(slice)>0;
    }

    @Override
    public List<ECGSlice> getECGSlice(String name, long startTime) {
        // The name argument is matched against the userId column; slices with uploaded = 2 are
        // skipped, and the rest come back in ascending slice_time order.
        return SugarRecord.find(ECGSlice.class, "userId = ? and startTime = ? and uploaded != ? order by slice_time asc",name,String.valueOf(startTime),String.valueOf(2));
    }

    @Override
    public BpPlan getBPPlan(long startTime) {
        List<BpPlan> results = SugarRecord.find(BpPlan.class, "measure_start_time = ?",String.valueOf(startTime));
        return results.size()==0?null:results.get(0);
    }

    @Override
    public List<BpPlan> getBPPlan(String userId) {
        return SugarRecord.find(BpPlan.class, "userId = ? order by measure_start_time desc",userId);
    }

    @Override
    public boolean saveBPPlan(BpPlan plan) {
        // Success when save's result is not negative.
        return SugarRecord.save(plan)>=0;
    }

    @Override
    public boolean updateBPPlan(BpPlan plan) {
        return SugarRecord.update(plan)>0;
    }

    @Override
    public BpPlan getDefaultBPPlan(String userId) {
        // Same query as getBPPlan(String); the newest plan by measure_start_time is returned as
        // the default, or null if the user has none.
        List<BpPlan> plans = SugarRecord.find(BpPlan.class, "userId = ? order by measure_start_time desc",userId);
        return plans.size()>0?plans.get(0):null;
    }

    @Override
    public List<BpPlan> getBPPlanByMonth(String month,String userId) {
        long time = TimeUtils.getTimeByStr(month, "yyyy-MM-dd");
        String firstStr = TimeUtils.getFirstDay(time);
        String lastStr = TimeUtils.getLastDay(time);
        // The month bounds are divided by 1000 before being compared with the plan's startTime
        // column. The comparisons are strict, so a plan starting exactly at the first second of
        // the month is left out.
        long startTime = TimeUtils.getTimeByStr(firstStr + " 00:00:00", "yyyy-MM-dd HH:mm:ss")/1000;
        long endTime = TimeUtils.getTimeByStr(lastStr + " 23:59:59", "yyyy-MM-dd HH:mm:ss")/1000;
        return SugarRecord.find(BpPlan.class, "startTime > ? and startTime < ? and userId " +
                "= ? order by measure_start_time desc", String.valueOf(startTime), String.valueOf(endTime),userId);
    }

    @Override
    public List<BpPlan> getBPPlanFinished(String userId) {
        // Finished plans are those whose status is 3.
        return SugarRecord.find(BpPlan.class, "userId = ? and status = ? order by measure_start_time desc",userId, String.valueOf(3));
    }

    @Override
    public boolean isExistBpPlan(int planId) {
        List<BpPlan> plans = SugarRecord.find(BpPlan.class, "planId = ?", String.valueOf(planId));
        return plans.size()>0;
    }

    @Override
    public boolean isExistBpResult(BpResult result) {
        // Existence is decided by measure_start_time alone, not by user or measure_time.
        List<BpResult> bpResults=SugarRecord.find(BpResult.class,"measure_start_time = ?",String.valueOf(result.getMeasureStartTime()));
        return bpResults.size()>0;
    }

    @Override
    public boolean isExistEcgResult(ECGResult result) {
        // Existence is decided by eid alone.
        List<ECGResult> ecgResults = SugarRecord.find(ECGResult.class, "eid = ?", result.getEid());
        return ecgResults.size()>0;
    }

    @Override
    public ECGResult getLastestECGResult(String userId, int type) {
        // Returns the newest finished record for the user that has leaders equal to type,
        // isExperience = 0, a status other than 9 and a positive aver_hr. limit 1 keeps the query
        // to a single row.
        List<ECGResult> ecgResults = SugarRecord.find(ECGResult.class, "userId = ? and isExperience = 0 and leaders = ? and done = 1 and status != ? and aver_hr > 0 order by measure_start_time desc limit 1", userId,String.valueOf(type),"9");
        return ecgResults == null || ecgResults.size() <= 0 ? null : ecgResults.get(0);

    }

    @Override
    public BpResult getLastestBpResult(String userId) {
        // Newest finished, non-100-type blood-pressure result for the user, or null.
        List<BpResult> bpResults = SugarRecord.find(BpResult.class, "userId = ? and type != 100 and done = 1 order by measure_start_time desc limit 1", userId);
        return bpResults == null || bpResults.size() <= 0 ? null : bpResults.get(0);

    }

    @Override
    public RemoteTransDeviceConfig getConfig() {
        // Only the first stored config row is used; when the table holds none,
        // RemoteTransDeviceConfig.defaultValue() is returned instead.
        List<RemoteTransDeviceConfig> configs = SugarRecord.find(RemoteTransDeviceConfig.class, "");
        if(configs==null||configs.size()==0){
            return RemoteTransDeviceConfig.defaultValue();
        }else{
            return configs.get(0);
        }
    }

    @Override
    public boolean updateTransConfig(RemoteTransDeviceConfig config) {
        return SugarRecord.update(config)>0;
    }

    @Override
    public boolean updateECGRawResult(ECGRawResult result) {
        return SugarRecord.update(result)>0;
    }

    @Override
    public boolean saveGluData(GluResult result) {
        return SugarRecord.update(result)>0;
    }

    @Override
    public List<GluResult> getGluResults(String userId, long startTime, long endTime) {
        // Exclusive time bounds on measure_start_time for one user, newest first.
        return SugarRecord.find(GluResult.class,"measure_start_time > ? and measure_start_time < ? and userId = ? order by measure_start_time desc", String.valueOf(startTime), String.valueOf(endTime),userId);
    }

    @Override
    public boolean saveBoData(BoResult result) {
        return SugarRecord.update(result) > 0;
    }

    @Override
    public List<BoResult> getBoResults(String userId, long startTime, long endTime) {
        // Same exclusive-bound, newest-first query as getGluResults, on the oxygen result table.
        return SugarRecord.find(BoResult.class, "measure_start_time > ? and measure_start_time < ? and userId = ? order by measure_start_time desc", String.valueOf(startTime), String.valueOf(endTime), userId);
    }

    @Override
    public BoResult getBoResultByMeasureTime(String userId, long startTime) {
        // Exact start-time match for one user; null when nothing matches.
        List<BoResult> boResults = SugarRecord.find(BoResult.class, "measure_start_time = ? and userId = ?", String.valueOf(startTime), userId);

        return boResults.size()>0? boResults.get(0):null;
    }


}
