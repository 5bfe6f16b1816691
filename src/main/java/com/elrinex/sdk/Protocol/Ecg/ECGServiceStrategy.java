/*
 * Screens incoming ECG data chunks, collects their beat results in a timed queue, sorts them into
 * rhythm, ST, heart rate and beat-spacing categories, and uploads a slice of the stored data file
 * around a beat when a category's share of beats passes a configured percentage. processTask is
 * the entry point: it drops empty, lead-off and just-after-empty chunks, queues usable beats and
 * may schedule symptom, template or real-time uploads directly. The queue's onLoop builds a
 * category map and hands it to doStat 20 ms later. doStat picks the event types, and sendECGType
 * delays sendPieceTask, which computes the byte range and passes it to ECGFileUploadManager. stop
 * sets mStop so that pending slice tasks do nothing.
 */
package com.elrinex.sdk.Protocol.Ecg;

import android.text.TextUtils;

import com.elrinex.mobliemonitor.measure.ecg.BeatResult;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.Others.Utils.JSONUtils;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.collections.DiseaseQueue;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.config.EmergencyECGConfig;
import com.elrinex.sdk.config.EmergencyPrivateConfig;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class ECGServiceStrategy implements Observer {

    /**
     * Set in checkPeak after the first rhythm-10 beat is placed in category 200, and never cleared
     * in this class, so only one such beat is reported per instance.
     */
    private boolean mNonSend = false;//非常快心跳只传一个
    /**
     * Set once by isECGException, so the template upload (model 3) is produced at most once per
     * instance.
     */
    private boolean mIsSendTemp = false;
    /**
     * Holds at most 11 recent results: addResult removes the oldest when the size is over 10 and
     * then appends. setTemplate averages them and clears the list.
     */
    private LinkedList<ECGStroageResult> mResults = new LinkedList<>();
    private EcgStorageInfo mInfo;
    private boolean mIsSelectBody;
    /**
     * Time of the last empty chunk. processTask ignores data for 30 s after it; it starts at 0, so
     * the first chunks are not blocked.
     */
    private long mEmptyTime;
    private String mUserId;
    /**
     * onLoop receives an iterator over the queued beats and makes two passes. The first drops
     * interference beats and the beats just after them. The second sorts the kept beats into
     * category lists and marks old ones for removal.
     */
    private DiseaseQueue<ECGDisease> mDiseaseQueue = new DiseaseQueue<ECGDisease>() {
        @Override
        protected void onLoop(Iterator<ECGDisease> iterator) {
            // Keys are the category codes: the raw rhythm value, 27/29 for low/high ST, 100/101
            // for high/low heart rate, and 200/201 for long/short beat spacing. It is final
            // because the delayed doStat task captures it.
            final HashMap<Integer, List<ECGDisease>> map = new HashMap<>();
            List<ECGDisease> removeDisease = new ArrayList<>();
            List<ECGDisease> remainDisease = new ArrayList<>();
            int index = 0;
            // Starting at Integer.MIN_VALUE keeps distrubRemain + mLastIndex below every index
            // until an excluded beat is seen, assuming distrubRemain is not negative.
            int mLastIndex = Integer.MIN_VALUE;
            //干扰心搏及其后distrubRemain个心搏不参与统计
            while (iterator.hasNext()) {
                ECGDisease disease = iterator.next();
                // Rhythm 54 or a negative beat type excludes the beat and records its position.
                // Example: with distrubRemain 2 and an excluded beat at index 5, indexes 6 and 7
                // are also removed (5+2 >= 7), and index 8 is kept.
                if (disease.mResult._Rhythm != 54 && disease.mResult._beat_type >= 0) {
                    if (DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.distrubRemain + mLastIndex >= index) {
                        removeDisease.add(disease);
                    } else {
                        remainDisease.add(disease);
                    }
                } else {
                    removeDisease.add(disease);
                    mLastIndex = index;
                }
                index++;
            }
            iterator = remainDisease.iterator();
            long now = System.currentTimeMillis();
            ECGDisease last = null;
            while (iterator.hasNext()) {
                ECGDisease disease = iterator.next();
                long start = disease.mData.getStartTime();
                //心律失常
                List<ECGDisease> rhythms = map.get((int) disease.mResult._Rhythm);
                if (rhythms == null) {
                    rhythms = new ArrayList<>();
                    map.put((int) disease.mResult._Rhythm, rhythms);
                }
                checkRhythm(disease, rhythms);
                //ST
                rhythms = map.get(27);
                List<ECGDisease> rhythms1 = map.get(29);
                if (rhythms == null || rhythms1 == null) {
                    rhythms = new ArrayList<>();
                    rhythms1 = new ArrayList<>();
                    map.put(29, rhythms1);
                    map.put(27, rhythms);
                }
                // rhythms1 is the 29 list and receives high ST; rhythms is the 27 list and
                // receives low ST.
                checkST(disease, rhythms1, rhythms);
                //心率
                rhythms = map.get(101);
                rhythms1 = map.get(100);
                if (rhythms == null || rhythms1 == null) {
                    rhythms = new ArrayList<>();
                    rhythms1 = new ArrayList<>();
                    map.put(100, rhythms1);
                    map.put(101, rhythms);
                }
                // Heart rate at or above the max goes to 100; at or below the min it goes to 101.
                checkHR(disease, rhythms1, rhythms);
                //心跳头间距
                rhythms = map.get(201);
                rhythms1 = map.get(200);
                if (rhythms == null || rhythms1 == null) {
                    rhythms = new ArrayList<>();
                    rhythms1 = new ArrayList<>();
                    map.put(200, rhythms1);
                    map.put(201, rhythms);
                }
                // Long spacing goes to 200 and short spacing to 201. The comparison uses last, the
                // previous usable beat.
                checkPeak(disease, last, rhythms1, rhythms);
                // A rhythm-10 or excluded beat clears last, so spacing is measured only between
                // two consecutive usable beats.
                if (disease.mResult._Rhythm != 54 && disease.mResult._Rhythm != 10 && disease.mResult._beat_type >= 0)
                    last = disease;
                else last = null;
                // The peak sample index is turned into milliseconds after the chunk start.
                // Example: peak 500 at 250 Hz gives start + 2000.
                long end = start + disease.mResult._Peak / disease.mData.getEcgData().sampling() * 1000;
                // A beat whose end is more than emergencyCacheRemain + 3000 ms in the past is
                // removed from the queue after this round's statistics. Example: with remain
                // 10000, a beat that ended 13.5 s ago is dropped.
                if (now - end >= DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.emergencyCacheRemain + 3000)
                    removeDisease.add(disease);
            }
            // theoreticalTotal is the count of kept beats, including those just marked as old, and
            // it is the denominator for every category share.
            DispatchUtils.performDelay(new DispatchTask() {
                @Override
                public void accept(Object o) throws Exception {
                    doStat(map, removeDisease, remainDisease.size());
                }
            }, 20);
        }
    };
    private ECGParamsConfig mConfig;
    private int mIndex;
    private boolean mStop;
    private ECGProcessor mProcessor;

    public ECGServiceStrategy(String userId, EcgStorageInfo info) {
        mUserId = userId;
        mInfo = info;
        mStop = false;
        // The two loop arguments come straight from emergencyCache and emergencyCache minus
        // emergencyCacheRemain in the emergency configuration.
        mDiseaseQueue.startLoop(DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.emergencyCache, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.emergencyCache -
                DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.emergencyCacheRemain);
    }

    public void stop() {
        mStop = true;
        // Clears the "ecg" dispatch entry and stops the queue loop. Slice tasks already scheduled
        // still run, but return at once because mStop is set.
        DispatchUtils.remove("ecg");
        mDiseaseQueue.stopLoop();
    }

    /**
     * Only the first type in the list is sent, but the delay is the largest over all types with a
     * non-zero model. Each delay is half the type's interval minus the time since the beat ended,
     * at least 1 ms, plus 10 s. Example: interval 10000 and a beat that ended 2000 ms ago give
     * 3000 + 10000 ms; a beat that ended 8000 ms ago gives 1 + 10000 ms.
     */
    private void sendECGType(List<ECG_TYPE> types) {
        long sendTime = 0;
        for (final ECG_TYPE type : types) {
            if (type.mModel == 0) continue;
            //判断是否传模板
            if (type.mDisease.mData.getEcgData().chan() == 1 &&
                    (type.mType[1] == 29 || type.mType[1] == 27))
                setTemplate(mProcessor);
            float peak = type.mDisease.mResult._Peak;
            // A peak of 50 samples or less counts as ending now, so the wait becomes half the
            // interval.
            long ecgEnd = peak > 50 ? (long) (type.mDisease.mData.getStartTime() + peak / (float) type.mDisease.mData.getEcgData().sampling() * 1000)
                    : System.currentTimeMillis();
            long time = System.currentTimeMillis() - ecgEnd;
            time = (type.mIntervalTime / 2 - time);
            time = time < 0 ? 1 : time;
            sendTime = Math.max(time, sendTime);
        }
        if (types.size() > 0) {
            final ECG_TYPE type = types.get(0);
            DispatchUtils.performDelay(new DispatchTask() {
                @Override
                public void accept(Object o) throws Exception {
                    sendPieceTask(type);
                }
            }, sendTime + 10000);
        }
    }

    /**
     * The filters run in order: no user, piece upload disabled, empty chunk, lead off, or within
     * 30 s of an empty chunk. Any of these returns before the beats are queued.
     */
    public void processTask(EcgDataTransmitted data, ECGParamsConfig config, ECGProcessor processor) {
        mProcessor = processor;
        mConfig = config;
        if (TextUtils.isEmpty(mUserId)) return;
        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.uploadPieceECG) return;
        // The real-time request is one-shot: the flag is cleared at once, and a model-1, code-22
        // slice centred on the first result is sent 20 s later using the ST interval.
        if (config.isRealUpload() && data.getDatData() != null) {
            mConfig.setRealUpload(false);
            ECGDisease disease = new ECGDisease();
            disease.mResult = data.getDatData()[0];
            disease.mData = data;
            ECG_TYPE types = new ECG_TYPE();
            types.mDisease = disease;
            types.mModel = 1;
            types.mIntervalTime = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.st.intervalTime;
            types.mType[0] = 22;
            DispatchUtils.performDelay(new DispatchTask() {
                @Override
                public void accept(Object data) throws Exception {
                    sendPieceTask(types);
                }
            }, 20 * 1000);
        }
        if (data.isEmptyData()) {
            mEmptyTime = System.currentTimeMillis();
            return;
        }
        //Ⅰ导联脱落不传
        if (data.getEcgData().chan() == 1) {
            List<Boolean> list = data.getLeadersInfo();
            if (list.size() > 0) {
                if (list.get(0)) return;
            }
        }
        if (data.getEcgData().chan() == 12) {
            List<Boolean> list = data.getLeadersInfo();
            boolean isContinue = false;
            for (Boolean b : list) {
                if (b) {
                    isContinue = true;
                    break;
                }
            }
            if (isContinue) return;
        }
        if (System.currentTimeMillis() - mEmptyTime <= 30 * 1000) return;
        // java.util.Observable ignores an observer that is already registered, so repeated calls
        // register this object once.
        config.addObserver(this);
        if (data.getDatData() == null) return;
        for (ECGStroageResult result : data.getDatData()) {
            if (result == null) continue;
            //判断是否有心搏
            if ((result._Peak / data.getEcgData().sampling() * 1000 > DfthConfig.getConfig().ecgConfig.ecgUploadConfig.startUploadEmergencyECGTime)
                    || result._Rhythm == 10) {
                // Only beats past sample 100, or rhythm-10 beats, are queued. The increasing
                // mIndex lets checkPeak recognise neighbouring beats.
                if (result._Peak > 100 || result._Rhythm == 10) {
                    ECGDisease disease = new ECGDisease();
                    disease.mResult = result;
                    disease.mData = data;
                    disease.mIndex = ++mIndex;
                    mDiseaseQueue.add(disease);
                }
                if (result._Peak > 0) {
                    addResult(result);
                }
                // Symptom and template uploads are decided per result, but each flag is consumed
                // on use, so one trigger gives one upload.
                ECG_TYPE type = isECGException(data);
                if (type.mModel > 0) {
                    type.mDisease = new ECGDisease();
                    type.mDisease.mData = data;
                    type.mDisease.mResult = result;
                    sendECGType(Arrays.asList(type));
                }
            }
        }
    }

    /**
     * Works in bytes of the data file, at 2 bytes per sample per lead. It centres a window of
     * mIntervalTime on the beat, or on the midpoint between two peaks for spacing events. The
     * window is clamped at 0 and shifted by 100 bytes.
     */
    private void sendPieceTask(ECG_TYPE disease) {
        if (mStop) return;
        EcgDataTransmitted data = disease.mDisease.mData;
        long beatsBegin = disease.mDisease.mResult._Peak * 2 * data.getEcgData().chan();
        if ((disease.mType[3] == 201 || disease.mType[3] == 200) && disease.mDisease.mPreResult != null) {
            beatsBegin = disease.mDisease.mPreResult._Peak +
                    (disease.mDisease.mResult._Peak - disease.mDisease.mPreResult._Peak) / 2;
            beatsBegin *= 2 * data.getEcgData().chan();
        }
        //每导联每个采样点2字节
        long sliceSize = (disease.mIntervalTime / 1000) * data.getEcgData().sampling() * 2 * data.getEcgData().chan();
        //以peak为中心取出数据
        long offset = beatsBegin - sliceSize / 2;
        offset = offset <= 0 ? 0 : offset;
        // Example: peak 1000 with one lead gives beatsBegin 2000; minus half of 5000 gives -500,
        // clamped to 0, so the offset becomes 100.
        offset += 100;
        // The 100 added above is taken back out before the byte offset is converted to samples and
        // then to milliseconds after the chunk start.
        long time = (long) ((double) ((offset - 100) / 2 / data.getEcgData().chan()) / data.getEcgData().sampling() * 1000);
        time += data.getStartTime();
        ECGSlice slice = new ECGSlice();
        slice.setMac(mConfig.getMacAddress());
        slice.setUserId(mInfo.getUserId());
        slice.setLeaderCount(data.getEcgData().chan());
        slice.setHeartRate(data.getHeartRate());
        slice.setStartTime(data.getStartTime());
        slice.setPath(mInfo.getDataFilename());
        slice.setRhythm(data.getRhythm());
        slice.setType(disease.mModel);
        slice.setDiseases(JSONUtils.arrayToInt(disease.mType));
        slice.setSymptom(mConfig.getSymptom());
        slice.setSymptomLast(mConfig.getSymptomLast());
        slice.setAdunit((float) mInfo.getConfig().getAdUnit());
        slice.setIsExperence(mConfig.getMeasureType().toString());
        slice.setTimeZone(TimeUtils.getTimeZone());
        slice.setOffset(offset);
        slice.setSize(sliceSize);
        slice.setSliceTime(time);
        if (slice.getOffset() > 0) ECGFileUploadManager.getManager().processECGPiece(slice, mConfig);
    }

    /**
     * The pending symptom flag wins and gives model 2 with the symptom interval. Next comes the
     * one-time template upload (model 3), once more than startUploadTime ms have passed since the
     * chunk start. Otherwise it returns model 0, which callers do not send.
     */
    private ECG_TYPE isECGException(EcgDataTransmitted mData) {
        long now = System.currentTimeMillis();
        long time = mData.getStartTime();
        ECG_TYPE temp = new ECG_TYPE();
        temp.mModel = 0;
        if (mIsSelectBody) {
            mIsSelectBody = false;
            temp.mModel = 2;
            temp.mIntervalTime = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.physicalSymptomConfig.intervalTime;
            return temp;
        }
        boolean isTemplate = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgTemplateConfig.upload;
        long templateTime = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgTemplateConfig.startUploadTime;
        if (isTemplate && now - time > templateTime && !mIsSendTemp) {
            mIsSendTemp = true;
            temp.mIntervalTime = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgTemplateConfig.intervalTime;
            temp.mModel = 3;
            return temp;
        }
        return temp;
    }

    //检查心率失常
    private boolean checkRhythm(ECGDisease disease, List<ECGDisease> list) {
        if (disease.mResult._Rhythm == 54 || disease.mResult._Rhythm == 10 || disease.mResult._beat_type < 0)
            return false;
        // Only rhythms listed in the emergency configuration are collected; rhythm 54, rhythm 10
        // and negative beat types were rejected just above.
        boolean isContain = ArrayUtils.containsRhythm(disease.mResult._Rhythm, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.rhythms);
        if (!isContain) return false;
        list.add(disease);
        return false;
    }

    //检查ST
    private boolean checkST(ECGDisease disease, List<ECGDisease> sts, List<ECGDisease> stds) {
        if (disease.mResult._Rhythm == 54 || disease.mResult._Rhythm == 10 || disease.mResult._beat_type < 0)
            return false;
        int st1 = getSTHighThreshold();
        int st2 = getSTLowThreshold();
        // ST_Max is scaled by stFactor before the thresholds are applied. Example: ST_Max 120 with
        // factor 4 gives 30, which meets a high threshold of 30 and goes to list 29.
        float st = disease.mResult._beat_result.ST_Max / DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.stFactor;
        if (st >= st1) {
            sts.add(disease);
        } else if (st <= st2) {
            stds.add(disease);
        }
        return false;
    }

    //心率
    private boolean checkHR(ECGDisease disease, List<ECGDisease> sts, List<ECGDisease> stds) {
        if (disease.mResult._Rhythm == 54 || disease.mResult._Rhythm == 10 || disease.mResult._beat_type < 0)
            return false;
        int hr1 = getMaxHRThreshold();
        int hr2 = getMinHRThreshold();
        short hr = disease.mResult._hr;
        if (hr >= hr1) {
            sts.add(disease);
        } else if (hr <= hr2) {
            stds.add(disease);
        }
        return false;
    }

    //心跳头间距
    private boolean checkPeak(ECGDisease disease, ECGDisease last, List<ECGDisease> sts, List<ECGDisease> stds) {
        // The first rhythm-10 beat skips the neighbour checks. Its peak is rewritten to the
        // processor count minus 15 s of samples, and it goes to category 200.
        if (disease.mResult._Rhythm == 10 && !mNonSend) {
            disease.mResult._Peak = mProcessor.getCount() - disease.mData.getEcgData().sampling() * 15;
            sts.add(disease);
            mNonSend = true;
            return true;
        }
        if (last == null) return false;
        // The neighbour must be the directly preceding queued beat and must have an earlier peak;
        // otherwise no spacing is measured.
        if (last.mIndex + 1 != disease.mIndex)
            return false;
        if (last.mResult._Peak >= disease.mResult._Peak)
            return false;
        if (disease.mResult._Rhythm == 54 || disease.mResult._beat_type < 0)
            return false;
        int peak1 = getMaxPeakThreshold();
        int peak2 = getMinPeakThreshold();
        // The spacing is in samples. Example: peaks 500 and 800 give 300, which meets a max of
        // 300. mPreResult is kept so that the slice is centred between the two beats.
        int peak = disease.mResult._Peak - last.mResult._Peak;
        if (peak >= peak1) {
            disease.mPreResult = last.mResult;
            sts.add(disease);
        } else if (peak <= peak2) {
            disease.mPreResult = last.mResult;
            stds.add(disease);
        }
        return false;
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (observable instanceof ECGParamsConfig) {
            if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.physicalSymptomConfig.upload)
                return;
            ECGParamsConfig config = (ECGParamsConfig) observable;
            // Any symptom other than "-1" or "0" arms a model-2 upload on the next result
            // processed by processTask.
            if (!config.getSymptom().equals("-1") && !config.getSymptom().equals("0"))
                mIsSelectBody = true;
        }
    }

    private void addResult(ECGStroageResult result) {
        if (result == null || result._beat_result == null)
            return;
        // Results with |ST_Max| of 1000 or more are kept out of the template average.
        if (Math.abs(result._beat_result.ST_Max) >= 1000)
            return;
        if (mResults.size() > 10) {
            mResults.remove(0);
        }
        mResults.add(result);
    }

    private void setTemplate(ECGProcessor processor) {
        // With no stored result this returns without setting a template. The other results' ST_Max
        // is added to the first stored result's own BeatResult, which then holds the mean and is
        // passed to the processor. The history is cleared afterwards.
        if (mResults.isEmpty()) return;
        BeatResult templateResult = mResults.get(0)._beat_result;
        for (ECGStroageResult result : mResults.subList(1, mResults.size())) {
            templateResult.ST_Max += result._beat_result.ST_Max;
        }
        templateResult.ST_Max /= mResults.size();
        processor.setStBaseValue(templateResult);
        mResults.clear();
    }

    //低频事件判断
    private void doStat(HashMap<Integer, List<ECGDisease>> map, List<ECGDisease> removeList, int theoreticalTotal) {
        // The map only gains entries from kept beats, so theoreticalTotal is at least 1 once this
        // check passes.
        if (map.size() == 0) return;
        mDiseaseQueue.remove(removeList);
        Set<Integer> sets = map.keySet();
        Iterator<Integer> it = sets.iterator();
        List<ECG_TYPE> list = new ArrayList<>();
        while (it.hasNext()) {
            int key = it.next();
            List<ECGDisease> diseases = map.get(key);
            int total = diseases.size();
            if (total == 0) continue;
            // The code ranges split the keys: 1–24 and 32–64 are rhythms, 25–31 are ST, 100–101
            // are heart rate and 200–201 are spacing. Each event type fills only its own slot of
            // mType.
            if ((key >= 1 && key < 25) ||
                    (key > 31 && key <= 64)) {//心律失常
                EmergencyECGConfig.Rhythm rhythm = ArrayUtils.getRhythm(key, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.rhythms);
                float percent = rhythm.percent;
                // Example: 12 of 100 kept beats at a rhythm whose percent is 0.1 gives 0.12, which
                // triggers. The first beat of that category becomes the slice centre.
                if ((float) total / (float) theoreticalTotal > percent) {
                    ECG_TYPE type = new ECG_TYPE();
                    type.mModel = 1;
                    type.mType[0] = key;
                    type.mIntervalTime = rhythm.intervalTime;
                    type.mDisease = diseases.get(0);
                    addECGType(type, list, true);
                }
            }
            //ST
            if (key >= 25 && key <= 31) {
                EmergencyECGConfig.ST st = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.st;
                // Key 29 uses highPercent; the other ST key, 27, uses lowPercent.
                float percent = key == 29 ? st.highPercent : st.lowPercent;
                if ((float) total / (float) theoreticalTotal > percent) {
                    ECG_TYPE type = new ECG_TYPE();
                    type.mModel = 1;
                    type.mType[1] = key;
                    type.mIntervalTime = st.intervalTime;
                    type.mDisease = diseases.get(0);
                    addECGType(type, list, true);
                }
            }
            //心率
            if (key >= 100 && key <= 101) {
                EmergencyECGConfig.HR hr = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.hr;
                float percent = key == 100 ? hr.highPercent : hr.lowPercent;
                if ((float) total / (float) theoreticalTotal > percent) {
                    ECG_TYPE type = new ECG_TYPE();
                    type.mModel = 1;
                    type.mType[2] = key;
                    type.mIntervalTime = hr.intervalTime;
                    type.mDisease = diseases.get(0);
                    addECGType(type, list, true);
                }
            }
            //心跳头间距
            if (key >= 200 && key <= 201) {
                EmergencyECGConfig.Peak peak = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.peak;
                float percent = key == 200 ? peak.highPercent : peak.lowPercent;
                if ((float) total / (float) theoreticalTotal > percent) {
                    ECG_TYPE type = new ECG_TYPE();
                    type.mModel = 1;
                    type.mType[3] = key;
                    type.mIntervalTime = peak.intervalTime;
                    type.mDisease = diseases.get(0);
                    addECGType(type, list, true);
                }
            }
        }
        if (list.size() > 0) {
            sendECGType(list);
        }
    }

    /**
     * With uniq set, a type is dropped when an earlier one has the same beat peak or an identical
     * four-slot mType. So a beat that is the first of two categories yields only the type added
     * first.
     */
    private void addECGType(ECG_TYPE type, List<ECG_TYPE> list, boolean uniq) {
        if (!uniq) {
            list.add(type);
            return;
        }
        boolean isIntro = false;
        for (ECG_TYPE temp : list) {
            if (temp.mDisease.mResult._Peak == type.mDisease.mResult._Peak) {
                isIntro = true;
                break;
            }
            for (int i = 0; i < temp.mType.length; i++) {
                if (temp.mType[i] != type.mType[i]) {
                    isIntro = false;
                    break;
                }
                if (i == temp.mType.length - 1) {
                    isIntro = true;
                }
            }
            if (isIntro)
                break;
        }
        if (!isIntro) list.add(type);
    }

    /**
     * mIndex is the sequence number given in processTask. mPreResult is the previous beat, set
     * only for spacing events.
     */
    public static class ECGDisease {
        private ECGStroageResult mResult;
        private int mIndex;
        private ECGStroageResult mPreResult;
        private EcgDataTransmitted mData;

        @Override
        public String toString() {
            return String.format("rhythm-->%d,st-->%d,hr-->%d,peak-->%d，心拍类型-->%d", mResult._Rhythm, mResult._ST[0], mResult._hr, mResult._Peak, mResult._beat_type);
        }
    }

    public static class ECG_TYPE {
        private int mModel;//0 不上传 1 异常事件上传 2 体症上传 3 模板上传
        /**
         * In milliseconds; it sets both the slice length and the send delay.
         */
        private long mIntervalTime;
        /**
         * Slot 0 holds the rhythm code, 1 the ST code, 2 the heart-rate code and 3 the spacing
         * code; unused slots stay 0.
         */
        private int[] mType = new int[4];
        private ECGDisease mDisease;

        @Override
        public String toString() {
            return String.format("model-->%d,type-->%d,%d,%d,%d", mModel, mType[0], mType[1], mType[2], mType[3]);
        }
    }

    private int getMaxHRThreshold() {
        EmergencyPrivateConfig config = mConfig.getPrivateConfig();
        // A non-zero value in the private configuration overrides the global emergency
        // configuration. This pattern is the same for all six thresholds.
        if (config != null && config.maxHR != 0) return config.maxHR;
        return DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.hr.maxHR;
    }

    public int getMinHRThreshold() {
        EmergencyPrivateConfig config = mConfig.getPrivateConfig();
        if (config != null && config.minHR != 0) return config.minHR;
        return DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.hr.minHR;
    }

    public int getMaxPeakThreshold() {
        EmergencyPrivateConfig config = mConfig.getPrivateConfig();
        if (config != null && config.maxPeak != 0)
            return (int) (config.maxPeak / 1000.0f * 250);
        return DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.peak.maxPeak;
    }

    public int getMinPeakThreshold() {
        EmergencyPrivateConfig config = mConfig.getPrivateConfig();
        if (config != null && config.minPeak != 0)
            return (int) (config.minPeak / 1000.0f * 250);
        return DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.peak.minPeak;
    }

    public int getSTLowThreshold() {
        EmergencyPrivateConfig config = mConfig.getPrivateConfig();
        if (config != null && config.stLow != 0)
            return -config.stLow;
        return DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.st.stLow > 10 ?
                -30 : DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.st.stLow;
    }

    public int getSTHighThreshold() {
        EmergencyPrivateConfig config = mConfig.getPrivateConfig();
        if (config != null && config.stHigh != 0)
            return config.stHigh;
        // A global stHigh above 10 is replaced by 30; otherwise it is returned unchanged.
        return DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.st.stHigh > 10 ?
                30 : DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.st.stHigh;
    }
}
