/*
 * Uploads exercise sessions cached on the device in the background, one queued exercise id at a
 * time, and separately fetches the user's task count. silentSubmit takes the first queued id,
 * assembleData rebuilds that session from stored process data through a chain of steps, and
 * submitExerciseDate uploads the result. On success, or when the session has no operation
 * sequence, the cached state for that id is cleared and handler message 2 calls silentSubmit
 * again. When no ids remain, upHomedata posts refresh events for the home screen. The assembly
 * steps share one ExerciseDataDomain and must keep their order, because later steps read fields
 * that earlier steps set.
 */
package com.renbedex.patient.family.viewmodel.main;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.sport.indicator.SportIndicatorRecorder;
import cn.quateza.patient.sport.entity.BodyRoundTimeRecord;
import cn.quateza.patient.sport.entity.ExerciseDataDomain;
import cn.quateza.patient.sport.entity.ExtraExerciseDataDomain;
import cn.quateza.patient.sport.entity.OperationInfoDomain;
import cn.quateza.patient.sport.entity.device.HeartRatePointDomain;
import cn.quateza.patient.sport.entity.exercise.AfterExerciseQuestionEntity;
import cn.quateza.patient.sport.entity.exercise.ExerciseDataScore;
import cn.quateza.patient.sport.mlkit.ARActionManager;
import cn.quateza.patient.sport.oldlib.WeakHandler;
import cn.quateza.patient.sport.utils.OperationTransformUtils;
import cn.quateza.patient.sport.utils.sql.SensorDataDBDAO;

import com.google.gson.reflect.TypeToken;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.CustomToastUtil;
import com.torsavel.commonlib.util.UserUtils;
import com.renbedex.patient.family.model.MainModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MainHomeViewModel extends BaseViewModel<MainModel> {

    /**
     * Message 2 drives the upload loop: each exercise that is finished sends it, and silentSubmit
     * then picks up the next queued id. Message 1 and any other value are ignored.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    break;
                case 2:
                    silentSubmit();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public MainHomeViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getTaskNumberMutable() {
        return subscribe("TaskNumber");
    }

    /**
     * Holds -1 until the first successful response and is then overwritten with the server value,
     * which is also posted to the "TaskNumber" LiveData.
     */
    private int taskNumber = -1;

    /**
     * Unlike the other requests, this one shows no progress indicator; an error only shows its
     * message as a toast.
     */
    public void getTaskNumber() {
        mModel.requestTaskNumber(new CommonHttpCallBack<ResponseJson<Integer>>() {
            @Override
            public void isSuccess(ResponseJson<Integer> t) {
                taskNumber = t.data;
                getTaskNumberMutable().postValue(taskNumber);
            }

            @Override
            public void isError(String message) {
                CustomToastUtil.showToast(message);
            }

            @Override
            public void onReload() {
                getTaskNumber();
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {

            }
        });
    }

    /**
     * 自动数据提交
     */
    public void silentSubmit() {
        // With an empty queue, the loop ends by asking the home screen to refresh instead of
        // uploading anything.
        List<String> exerciseIds = ExerciseDataHolder.getExerciseIds();
        if (exerciseIds.size() <= 0) {
            upHomedata();
            return;
        }
        // Only the first id is handled per round; the remaining ids are reached through later
        // rounds triggered by message 2.
        final String exerciseId = exerciseIds.get(0);
        String userId = UserUtils.getInstance().getUserEntity().getId();

        // An empty exercise id or user id returns without sending message 2 or the home refresh,
        // so the loop stops at this point.
        if (TextUtils.isEmpty(exerciseId) || TextUtils.isEmpty(userId)) {
            return;
        }

        assembleData(userId, exerciseId);

    }

    /**
     * Builds the upload payload for one exercise off the main thread, then decides on the main
     * thread whether to submit it or discard it. The step order matters. getHeartRate reads the
     * operation sequence set by getVideoInfo to compute baseTime and endTime, and getRoundTime and
     * getBodyTime cap their end times at that endTime.
     */
    private void assembleData(final String userId, final String exerciseId) {
        //延迟500毫秒后开始组装数据
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .map(new Function<Long, ExerciseDataDomain>() {
                    @Override
                    public ExerciseDataDomain apply(Long aLong) throws Exception {
                        return new ExerciseDataDomain();
                    }
                })
                //运动动作的视频信息数据
                .map(new Function<ExerciseDataDomain, ExerciseDataDomain>() {
                    @Override
                    public ExerciseDataDomain apply(ExerciseDataDomain exerciseDataDomain) throws Exception {
                        return getVideoInfo(userId, exerciseId, exerciseDataDomain);
                    }
                })
                //未完成的动作
                .map(new Function<ExerciseDataDomain, ExerciseDataDomain>() {
                    @Override
                    public ExerciseDataDomain apply(ExerciseDataDomain exerciseDataDomain) throws Exception {
                        // The incomplete ids come from the holder's aerobic action list, which is
                        // cleared only in the cleanup after this exercise has been submitted or
                        // discarded.
                        exerciseDataDomain.sequence.incompleteIds = ExerciseDataHolder.getAerobicActionList();
                        return exerciseDataDomain;
                    }
                })
                //获取心率的数据
                .map(new Function<ExerciseDataDomain, ExerciseDataDomain>() {
                    @Override
                    public ExerciseDataDomain apply(ExerciseDataDomain exerciseDataDomain) throws Exception {
                        return getHeartRate(userId, exerciseId, exerciseDataDomain);
                    }
                })
                //各个模块的时间
                .map(new Function<ExerciseDataDomain, ExerciseDataDomain>() {
                    @Override
                    public ExerciseDataDomain apply(ExerciseDataDomain exerciseDataDomain) throws Exception {
                        return getRoundTime(userId, exerciseId, exerciseDataDomain);
                    }
                })
                .map(new Function<ExerciseDataDomain, ExerciseDataDomain>() {
                    @Override
                    public ExerciseDataDomain apply(ExerciseDataDomain exerciseDataDomain) throws Exception {
                        return getBodyTime(userId, exerciseId, exerciseDataDomain);
                    }
                })
                //获取分数相关
                .map(new Function<ExerciseDataDomain, ExerciseDataDomain>() {
                    @Override
                    public ExerciseDataDomain apply(ExerciseDataDomain exerciseDataDomain) throws Exception {
                        return getScore(exerciseDataDomain);
                    }
                })
                .map(new Function<ExerciseDataDomain, ExtraExerciseDataDomain>() {
                    @Override
                    public ExtraExerciseDataDomain apply(ExerciseDataDomain exerciseDataDomain) throws Exception {
                        // The payload is flagged as not a crash and wraps the assembled exercise
                        // data under the same exercise id.
                        ExtraExerciseDataDomain extraExerciseDataDomain = new ExtraExerciseDataDomain(exerciseId);
                        extraExerciseDataDomain.isCrash = false;
                        extraExerciseDataDomain.exerciseData = exerciseDataDomain;
                        return extraExerciseDataDomain;
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExtraExerciseDataDomain>() {
                    @Override
                    public void accept(ExtraExerciseDataDomain domain) throws Exception {
                        if (domain == null) {
                            ToastUtils.showImgToast("上传数据为空！");
                            showProgressVisible(false);
                            return;
                        }
                        // A session with no operation sequence is discarded rather than uploaded.
                        // The same cleanup as a successful submission runs, and message 2 moves
                        // the loop on to the next queued id, so one empty session cannot block the
                        // queue.
                        if (
                                domain.exerciseData == null ||
                                        domain.exerciseData.sequence == null ||
                                        domain.exerciseData.sequence.operationSequence == null
                        ) {
                            //清除AR动作的分数信息数据
                            ARActionManager.cleanScores();

                            //清除运动退出原因
                            ExerciseContext.getInstance().setExitReason(null);
                            //移除已处理的运动ID
                            ExerciseDataHolder.removeExerciseId(domain.exerciseId);
                            //清除运动缓存的数据
                            SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).deleteSensorData(domain.exerciseId);
                            //清除一下运动上下文的有氧的动作
                            ExerciseContext.clean();
                            //清除运动缓存的有氧的数据
                            ExerciseDataHolder.cleanAerobicActionList();
                            //运动结束清除掉运动中的标记位
                            SportIndicatorRecorder.getInstance().setSportProcess(false);
                            showProgressVisible(false);
                            handler.sendEmptyMessage(2);
                            return;
                        }
                        // A complete payload is uploaded; the cleanup and the move to the next id
                        // then happen only in the success callback.
                        submitExerciseDate(domain);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception in any map step ends here, for example a non-numeric stored
                        // calorie value reaching Long.parseLong. Only the progress indicator is
                        // hidden and no message 2 is sent, so the queue does not advance.
                        showProgressVisible(false);
                    }
                });
    }

    /**
     * 获取视频信息
     */
    private ExerciseDataDomain getVideoInfo(String userId, String exerciseId, ExerciseDataDomain exerciseDataDomain) {
        // Reads the stored "operation_info" JSON for this user and exercise and turns the parsed
        // list into the operation sequence that all later steps depend on.
        String processData = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(userId, exerciseId, "operation_info");
        List<OperationInfoDomain> operationInfoDomains = GsonUtils.toList(processData, new TypeToken<List<OperationInfoDomain>>() {
        }.getType());
        exerciseDataDomain.sequence.operationSequence = OperationTransformUtils.getTransformList(operationInfoDomains);
        return exerciseDataDomain;
    }

    /**
     * 获取心率数据
     */
    private ExerciseDataDomain getHeartRate(String userId, String exerciseId, ExerciseDataDomain exerciseDataDomain) {

        // Three separate stored values are read for this exercise: the heart-rate points as JSON,
        // plus calorie and effective time as plain numeric strings.
        String processDataHR = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(userId, exerciseId, "heartRate");
        String processDataCal = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(userId, exerciseId, "calorie");
        String processDataEffect = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(userId, exerciseId, "effectTime");
        List<HeartRatePointDomain> heartRatePointDomains = GsonUtils.toList(processDataHR, new TypeToken<List<HeartRatePointDomain>>() {
        }.getType());
        // An exit reason is copied only when the exercise context holds one, so a session that
        // ended normally leaves the field unset.
        if (ExerciseContext.getInstance().getExitReason() != null) {
            exerciseDataDomain.exitReason = ExerciseContext.getInstance().getExitReason();
        }
        //获取心率的数据
        exerciseDataDomain.sequence.heartRateSequence = getHeartRateSequence(exerciseDataDomain, heartRatePointDomains);

        // baseTime is the start time derived from the operation sequence, so this step has to run
        // after getVideoInfo.
        exerciseDataDomain.baseTime = OperationTransformUtils.getStartTimeByOperations(exerciseDataDomain.sequence.operationSequence);

        // endTime is derived from both the operations and the heart-rate points; the round and
        // group windows computed later are capped at this value.
        exerciseDataDomain.endTime = OperationTransformUtils.getEndTimeByOHs(exerciseDataDomain.sequence.operationSequence, heartRatePointDomains);

        // An empty stored value leaves the field at its default, while a non-numeric value throws
        // NumberFormatException and ends the chain in the error consumer.
        if (!TextUtils.isEmpty(processDataCal)) {
            exerciseDataDomain.calorie = Long.parseLong(processDataCal);
        }

        if (!TextUtils.isEmpty(processDataEffect)) {
            exerciseDataDomain.effectiveTime = Long.parseLong(processDataEffect);
        }
        return exerciseDataDomain;
    }

    /**
     * 获取到功能性、热身、拉伸的时间
     */
    private ExerciseDataDomain getRoundTime(String userId, String exerciseId, ExerciseDataDomain exerciseDataDomain) {
        // Operations are sorted into buckets by roundId. RESISTANCE fills the functional window,
        // WARM_UP the warm-up window and STRETCHING the stretching window; other ids such as
        // AEROBIC and null or empty ids are skipped.
        List<OperationInfoDomain> functionMotionList = new ArrayList<>();
        List<OperationInfoDomain> warmUpMotionList = new ArrayList<>();
        List<OperationInfoDomain> stepsMotionList = new ArrayList<>();
        String processData = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(userId, exerciseId, "operation_info");
        List<OperationInfoDomain> operationInfoDomains = GsonUtils.toList(processData, new TypeToken<List<OperationInfoDomain>>() {
        }.getType());
        if (!ListUtils.isEmpty(operationInfoDomains)) {
            for (OperationInfoDomain domain : operationInfoDomains) {
                if (!TextUtils.isEmpty(domain.roundId)) {
                    switch (domain.roundId) {
                        case "WARM_UP":
                            warmUpMotionList.add(domain);
                            break;
                        case "RESISTANCE":
                            functionMotionList.add(domain);
                            break;
                        case "STRETCHING":
                            stepsMotionList.add(domain);
                            break;
                    }
                }

            }
        }
        // Each window runs from the first to the last timestamp in its bucket, in stored order,
        // with the end capped at endTime. Example: RESISTANCE stamps 1000, 5000 and 9000 with
        // endTime 8000 give a functional window of 1000 to 8000. An empty bucket leaves its window
        // unset.
        if (!ListUtils.isEmpty(functionMotionList)) {
            exerciseDataDomain.functionalStartTime = functionMotionList.get(0).timeStamp;
            exerciseDataDomain.functionalEndTime = functionMotionList.get(functionMotionList.size() - 1).timeStamp;
            if (exerciseDataDomain.functionalEndTime > exerciseDataDomain.endTime) {
                exerciseDataDomain.functionalEndTime = exerciseDataDomain.endTime;
            }
        }

        if (!ListUtils.isEmpty(warmUpMotionList)) {
            exerciseDataDomain.warmupStartTime = warmUpMotionList.get(0).timeStamp;
            exerciseDataDomain.warmupEndTime = warmUpMotionList.get(warmUpMotionList.size() - 1).timeStamp;
            if (exerciseDataDomain.warmupEndTime > exerciseDataDomain.endTime) {
                exerciseDataDomain.warmupEndTime = exerciseDataDomain.endTime;
            }
        }

        if (!ListUtils.isEmpty(stepsMotionList)) {
            exerciseDataDomain.stretchingStartTime = stepsMotionList.get(0).timeStamp;
            exerciseDataDomain.stretchingEndTime = stepsMotionList.get(stepsMotionList.size() - 1).timeStamp;
            if (exerciseDataDomain.stretchingEndTime > exerciseDataDomain.endTime) {
                exerciseDataDomain.stretchingEndTime = exerciseDataDomain.endTime;
            }
        }

        return exerciseDataDomain;
    }

    /**
     * 获取每个动作组的时间
     */
    private ExerciseDataDomain getBodyTime(String userId, String exerciseId, ExerciseDataDomain exerciseDataDomain) {
        // Only AEROBIC operations that carry a groupId are used to time the action groups.
        List<OperationInfoDomain> bodyMotionList = new ArrayList<>();
        String processData = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(userId, exerciseId, "operation_info");
        List<OperationInfoDomain> operationInfoDomains = GsonUtils.toList(processData, new TypeToken<List<OperationInfoDomain>>() {
        }.getType());
        if (!ListUtils.isEmpty(operationInfoDomains)) {
            for (OperationInfoDomain domain : operationInfoDomains) {
                if (!TextUtils.isEmpty(domain.roundId) && "AEROBIC".equals(domain.roundId) && domain.groupId != null) {
                    bodyMotionList.add(domain);
                }
            }
        }
        // groupEndList gathers the boundary entries of each run of equal groupId: index 0, each
        // entry whose group differs from the previous one (a run's start), and each entry whose
        // group differs from the next one (a run's end). Example: groups A,A,A,B,B at indices 0 to
        // 4 give A0, A2 and B3; B4 is not added because it has no next entry.
        List<OperationInfoDomain> groupEndList = new ArrayList<>();
        for (int i = 0; i < bodyMotionList.size(); i++) {
            OperationInfoDomain current = bodyMotionList.get(i);
            if (i == 0) {
                groupEndList.add(bodyMotionList.get(i));
            } else {
                OperationInfoDomain next = i - 1 >= 0 ? bodyMotionList.get(i - 1) : null;
                if (next != null) {
                    if (!current.groupId.equals(next.groupId)) {
                        groupEndList.add(current);
                    } else {
                        OperationInfoDomain next1 = i + 1 < bodyMotionList.size() ? bodyMotionList.get(i + 1) : null;
                        if (next1 != null) {
                            if (!current.groupId.equals(next1.groupId)) {
                                groupEndList.add(current);
                            }
                        }
                    }
                }
            }

        }

        // One record is made per run. Its start is the run's first stamp and its end is the stamp
        // of the following boundary entry, or the current time when there is none. Example: A0 at
        // 100, A2 at 300 and B3 at 400 give A 100 to 300, skip A2 because its group matches A0,
        // and give B 400 to now.
        List<BodyRoundTimeRecord> recordList = new ArrayList<>();
        for (int i = 0; i < groupEndList.size(); i++) {
            OperationInfoDomain current = groupEndList.get(i);
            if (i == 0) {
                if (groupEndList.size() == 1) {
                    BodyRoundTimeRecord timeRecord = new BodyRoundTimeRecord();
                    timeRecord.groupId = current.groupId;
                    timeRecord.startTime = current.timeStamp;
                    timeRecord.endTime = Calendar.getInstance().getTimeInMillis();
                    recordList.add(timeRecord);
                } else if (groupEndList.size() > 1) {
                    OperationInfoDomain next1 = groupEndList.get(i + 1);
                    BodyRoundTimeRecord timeRecord = new BodyRoundTimeRecord();
                    timeRecord.groupId = current.groupId;
                    timeRecord.startTime = current.timeStamp;
                    timeRecord.endTime = next1.timeStamp;
                    recordList.add(timeRecord);
                }
            } else {
                OperationInfoDomain next = i - 1 >= 0 ? groupEndList.get(i - 1) : null;
                if (next != null) {
                    if (!current.groupId.equals(next.groupId)) {
                        BodyRoundTimeRecord timeRecord = new BodyRoundTimeRecord();
                        timeRecord.groupId = current.groupId;
                        timeRecord.startTime = current.timeStamp;

                        OperationInfoDomain next1 = i + 1 < groupEndList.size() ? groupEndList.get(i + 1) : null;
                        if (next1 != null) {
                            timeRecord.endTime = next1.timeStamp;
                        } else {
                            timeRecord.endTime = Calendar.getInstance().getTimeInMillis();
                        }

                        // A following stamp that is null or not positive is replaced with the
                        // current time, so every record ends up with a positive end.
                        if (timeRecord.endTime == null || timeRecord.endTime <= 0) {
                            timeRecord.endTime = Calendar.getInstance().getTimeInMillis();
                        }
                        recordList.add(timeRecord);
                    }
                }
            }
        }

        // Only the last record, whose end may be the current time, is capped at the exercise
        // endTime.
        if (!ListUtils.isEmpty(recordList)) {
            BodyRoundTimeRecord timeRecord = recordList.get(recordList.size() - 1);
            if (timeRecord.endTime > exerciseDataDomain.endTime) {
                timeRecord.endTime = exerciseDataDomain.endTime;
            }
        }

        exerciseDataDomain.bodyExerciseList = recordList;

        return exerciseDataDomain;
    }

    /**
     * 获取全部的分数
     */
    private ExerciseDataDomain getScore(ExerciseDataDomain exerciseDataDomain) {
        // Attaches the AR score only when a positive full score exists. total is set only when it
        // is zero or more and is capped at full. Example: full 80 and total 95 give total 80; full
        // 0 leaves the domain's score unset.
        ExerciseDataScore score = new ExerciseDataScore();
        //AR的分数
        int fullScore = ARActionManager.getFullScore();
        int totalScore = ARActionManager.getTotalScore();
        if (fullScore > 0) {
            score.full = fullScore;
        }
        if (totalScore >= 0) {
            score.total = totalScore;
        }
        if (score.full != null && score.total != null && score.total > score.full) {
            score.total = score.full;
        }
        if (score.full != null) {
            exerciseDataDomain.score = score;
        }


        return exerciseDataDomain;
    }

    /**
     * 上传数据
     */
    private void submitExerciseDate(final ExtraExerciseDataDomain domain) {
        // On success the state kept for this exercise is cleared in the same order as the discard
        // path, and the loop then continues. isError does nothing, so after a failed upload the id
        // stays queued and its cached sensor data stays in place.
        mModel.requestSubmitExerciseDate(domain, new CommonHttpCallBack<ResponseJson<AfterExerciseQuestionEntity>>() {

            @Override
            public void isSuccess(ResponseJson<AfterExerciseQuestionEntity> responseJson) {
                String exerciseId = domain.exerciseId;

                //清除AR动作的分数信息数据
                ARActionManager.cleanScores();

                //清除运动退出原因
                ExerciseContext.getInstance().setExitReason(null);

                //移除已处理的运动ID
                ExerciseDataHolder.removeExerciseId(exerciseId);


                //清除运动缓存的数据
                SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).deleteSensorData(exerciseId);


                //清除一下运动上下文的有氧的动作
                ExerciseContext.clean();
                //清除运动缓存的有氧的数据
                ExerciseDataHolder.cleanAerobicActionList();

                //运动结束清除掉运动中的标记位
                SportIndicatorRecorder.getInstance().setSportProcess(false);
                // Sending message 2 runs the next round as a separate handler message after this
                // callback returns, instead of nesting the next upload inside it.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onReload() {
                submitExerciseDate(domain);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void isError(String message) {
            }

            @Override
            public void onHideLoad() {

            }
        });
    }

    /**
     * 心率获取
     */
    private List<Long[]> getHeartRateSequence(ExerciseDataDomain dataDomain, List<HeartRatePointDomain> ht_struct) {
        // Each heart-rate point becomes a pair of its timestamp minus the operation sequence's
        // start time, followed by its heart rate. Times are therefore relative to baseTime.
        // Example: a start of 1000 and a point at 4000 with rate 90 give [3000, 90]. A null point
        // list gives an empty sequence.
        List<Long[]> list = new ArrayList<Long[]>();
        if (ht_struct != null) {
            for (HeartRatePointDomain point : ht_struct) {
                list.add(new Long[]{point.getTimestamp() - OperationTransformUtils.getStartTimeByOperations(dataDomain.sequence.operationSequence), Long.parseLong("" + point.getHeartRate())});
            }
        }
        return list;
    }

    /**
     * 通知首页刷新数据
     */
    private void upHomedata() {
        // Posted only once the queue of exercise ids is empty; both events target the home route,
        // each with a different code.
        EventBus.getDefault().post(new UpdateViewDataEvent("/Main/Home", false, 1));
        EventBus.getDefault().post(new UpdateViewDataEvent("/Main/Home", false, 4));
    }
}
