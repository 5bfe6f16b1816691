/*
 * Parses a JSON array of HeartGoal rules, then reacts to EventBus events: heart-rate readings,
 * heart-rate device disconnections, the app entering the background and effective-time changes.
 * Each event stores a key/value in mTargetData and calls start(), which checks the goals in list
 * order and acts on the first one that matches. A match on a heart-rate reading posts messages
 * only after a run of consecutive matches. Any other match posts the goal's interventions at once
 * as TargetMessageDomain events. Posting sets mInterrupt, which stops all further checks until the
 * HandleSuccessEvent replies equal the number of posted messages or a 10-second timer ends. Those
 * replies may remove goals from mGoals. The instance registers itself with EventBus when built, so
 * exit() must be called to unregister it and cancel the shared timer.
 */
package cn.quateza.patient.sport.goal.handler;

import android.os.CountDownTimer;
import android.text.TextUtils;

import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.common.sport.CurrentActionUtil;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.event.goal.EnterBackgroundEvent;
import cn.quateza.patient.sport.event.goal.HandleSuccessEvent;
import cn.quateza.patient.sport.event.goal.TargetMessageDomain;
import cn.quateza.patient.sport.event.sport.EffectTimeChangeEvent;
import cn.quateza.patient.sport.goal.Goal;
import cn.quateza.patient.sport.goal.HeartGoal;
import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.AchieveHeartRateHandlerImpl;
import cn.quateza.patient.sport.goal.condition.ConditionHandlerImpl;
import cn.quateza.patient.sport.goal.condition.DangerHeartRateHandlerImpl;
import cn.quateza.patient.sport.goal.condition.EqCompareHandlerImpl;
import cn.quateza.patient.sport.goal.condition.GeCompareHandlerImpl;
import cn.quateza.patient.sport.goal.condition.GtCompareHandlerImpl;
import cn.quateza.patient.sport.goal.condition.HeartRateDisconnectFifteenSecondExceptionHandlerImpl;
import cn.quateza.patient.sport.goal.condition.HeartRateDisconnectFiveSecondExceptionHandlerImpl;
import cn.quateza.patient.sport.goal.condition.HeartRateDisconnectTenSecondExceptionHandlerImpl;
import cn.quateza.patient.sport.goal.condition.InterruptOperatorExceptionHandlerImpl;
import cn.quateza.patient.sport.goal.condition.LeCompareHandlerImpl;
import cn.quateza.patient.sport.goal.condition.LowerHeartRateHandlerImpl;
import cn.quateza.patient.sport.goal.condition.LtCompareHandlerImpl;
import cn.quateza.patient.sport.goal.condition.NeCompareHandlerImpl;
import cn.quateza.patient.sport.goal.condition.UpperHeartRateHandlerImpl;
import cn.quateza.patient.sport.goal.condition.interf.IBaseCompareHandler;
import cn.quateza.patient.sport.goal.condition.interf.IBaseConditionHandler;
import cn.quateza.patient.sport.goal.condition.interf.IConditionHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.blelib.BleConnEventObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 条件处理操作类
 *
 */
public class ConditionHandler implements IBaseConditionHandler {


    /**
     * The key/value currently being checked; start() does nothing while it is null. Heart-rate
     * readings overwrite this object in place, while the other events replace it with a new one.
     */
    private TargetData mTargetData;
    /**
     * Generic condition matcher, created on the first start() call that reaches the goal loop.
     */
    private ConditionHandlerImpl mConditionHandlerImpl;

    /**
     * Comparison handlers keyed by short operator names; the same map is passed to every match
     * call.
     */
    private Map<String, IBaseCompareHandler> mBaseCompareHandler;

    /**
     * Handlers for goals that have no condition, keyed by the goal's goalType.
     */
    private Map<String, IConditionHandler> mHeartRateMap;

    /**
     * Goals in checking order, and order matters because only the first match acts;
     * judgeGoalsCanDelete removes entries that are not alwaysExist.
     */
    private final List<HeartGoal> mGoals;

    /**
     * Replies collected for the current batch of posted messages; start() stays idle while any
     * reply is held.
     */
    private List<HandleSuccessEvent> mSuccessCallBackList = new ArrayList<>();
    private HeartGoal entry = new HeartGoal();
    /**
     * Cached on the first effective-time event and reused after that.
     */
    private ResultExerciseDomain mResultExerciseDomain;
    /**
     * Set by a connection success or by any heart-rate data, cleared by a connection failure, and
     * polled by the disconnection timer.
     */
    private boolean mIsBLEConnected;
    /**
     * Shared 10-second timer, created on the first send and restarted for each later batch.
     */
    private CountDownTimer timer;
    /**
     * True from the moment a batch is sent until all of its replies arrive or the 10-second timer
     * ends; start() returns early while it is set.
     */
    private boolean mInterrupt;
    /**
     * Number of intervention messages posted in the current batch; while it is zero, replies are
     * ignored.
     */
    private int sendMessageCount;
    /**
     * Lets the achieve-heart-rate message go out once; it is re-armed when a reading falls into
     * another heart-rate band.
     */
    private boolean archivedTipEnable = true;
    /**
     * Counters of consecutive heart-rate matches for each band; matching one band resets the
     * counters of the other bands.
     */
    private int upperCount, dangerousCount, archivedCount, lowerCount,loopCount;
    /**
     * Disconnection handling runs only while this flag is true.
     */
    private boolean isHeartRate;

    private ConditionHandler(String datas) {
        // Rejects empty text before parsing, then the parser confirms that the text really is an
        // array.
        strIsJsonArray(datas);
        if (!new JsonParser().parse(datas).isJsonArray()) {
            throw new IllegalArgumentException("data is not JsonArray");
        }
        // Each array element becomes a HeartGoal.
        mGoals = GsonUtils.toList(datas, new TypeToken<List<HeartGoal>>() {
        }.getType());
        mBaseCompareHandler = new HashMap<>();
        mBaseCompareHandler.put("ge", new GeCompareHandlerImpl());
        mBaseCompareHandler.put("gt", new GtCompareHandlerImpl());
        mBaseCompareHandler.put("le", new LeCompareHandlerImpl());
        mBaseCompareHandler.put("lt", new LtCompareHandlerImpl());
        mBaseCompareHandler.put("eq", new EqCompareHandlerImpl());
        mBaseCompareHandler.put("ne", new NeCompareHandlerImpl());

        // These keys are compared with goalType, and several of them are also the TargetData keys
        // that the events below set.
        mHeartRateMap = new HashMap<>();
        mHeartRateMap.put("lowerHeartRate", new LowerHeartRateHandlerImpl());
        mHeartRateMap.put("upperHeartRate", new UpperHeartRateHandlerImpl());
        mHeartRateMap.put("achieveHeartRate", new AchieveHeartRateHandlerImpl());
        mHeartRateMap.put("dangerousHeartRate", new DangerHeartRateHandlerImpl());
        mHeartRateMap.put("disconnectedFiveSeconds", new HeartRateDisconnectFiveSecondExceptionHandlerImpl());
        mHeartRateMap.put("disconnected", new HeartRateDisconnectTenSecondExceptionHandlerImpl());
        mHeartRateMap.put("disconnectedFifteenSeconds", new HeartRateDisconnectFifteenSecondExceptionHandlerImpl());
        mHeartRateMap.put("interrupt", new InterruptOperatorExceptionHandlerImpl());
        // From here on, the @Subscribe methods receive events until exit() unregisters the
        // instance.
        EventBus.getDefault().register(this);
    }

    /**
     * 创建规则
     */
    public static ConditionHandler createConditionHandler(String rule) {
        // The rule text must be a JSON array of goals, otherwise the constructor throws.
        return new ConditionHandler(rule);
    }

    private void strIsJsonArray(String mJsonData) {
        // Null or empty text throws NullPointerException. The bracket check reads the raw text, so
        // leading or trailing whitespace such as " []" is rejected.
        if (TextUtils.isEmpty(mJsonData)) {
            throw new NullPointerException("mJsonData is null");
        } else if (!(mJsonData.startsWith("[") && mJsonData.endsWith("]"))) {
            throw new IllegalArgumentException("mJsonData is not JsonArray ");
        }
    }

    private void start() {
        // The guards stop checking while disabled, while a batch is pending or replies are held,
        // and before any data has arrived.
        if (!mConditionHandlerEnable){
            return;
        }
        if (mInterrupt)
            return;
        if (mSuccessCallBackList.size() > 0)
            return;
        if (mTargetData == null)
            return;
        // Goals are checked in list order, and the break below means later goals are never checked
        // once one matches.
        for (HeartGoal heartGoal : mGoals) {
            if (mConditionHandlerImpl == null) {
                mConditionHandlerImpl = new ConditionHandlerImpl();
            }
            boolean isExecute = false;
            // A goal without a condition is matched by the handler registered under its goalType,
            // with a null condition. A goalType missing from the map never matches.
            if (heartGoal.condition == null || heartGoal.condition.isJsonNull()) {
                IConditionHandler iConditionHandler = mHeartRateMap.get(heartGoal.goalType);
                if (iConditionHandler != null) {
                    isExecute = iConditionHandler.match(null, mTargetData, mBaseCompareHandler);
                }

            } else {
                isExecute = mConditionHandlerImpl.match(heartGoal.condition, mTargetData, mBaseCompareHandler);
            }
            if (isExecute) {
                // Heart-rate readings go through the consecutive-match counters instead of posting
                // right away.
                if (isHeartRateCondition()) {
                    handlerHeartRateCondition(heartGoal);
                } else {
                    sendTargetMessage(heartGoal);
                }
                break;
            }
        }
    }


    /**
     * 当有多个心率规则条件的时候，需要进行分类处理
     */
    private void handlerHeartRateCondition(HeartGoal heartGoal) {
        // Each band increments its own counter and zeroes the others, so a counter holds the
        // number of consecutive readings in that band. The lower and achieve counters grow only
        // during the AEROBIC round, while upper and dangerous grow in any round.
        if ("lowerHeartRate".equals(heartGoal.goalType)) {
            if ("AEROBIC".equals(CurrentActionUtil.getCurrentRoundId())) {
                lowerCount++;
            }
            archivedCount = 0;
            upperCount = 0;
            dangerousCount = 0;
            archivedTipEnable = true;
        } else if ("achieveHeartRate".equals(heartGoal.goalType)) {
            if ("AEROBIC".equals(CurrentActionUtil.getCurrentRoundId())) {
                archivedCount++;
            }
            lowerCount = 0;
            upperCount = 0;
            dangerousCount = 0;
        } else if ("upperHeartRate".equals(heartGoal.goalType)) {
            upperCount++;
            lowerCount = 0;
            archivedCount = 0;
            dangerousCount = 0;
            archivedTipEnable = true;
        } else if ("dangerousHeartRate".equals(heartGoal.goalType)) {
            dangerousCount++;
            lowerCount = 0;
            archivedCount = 0;
            upperCount = 0;
            archivedTipEnable = true;
        }
        // Thresholds are compared with == and the counter is reset when it fires. For example, 120
        // consecutive lower readings in AEROBIC post one message, and the next message comes after
        // another 120.
        boolean isFormLoop = "AEROBIC".equals(CurrentActionUtil.getCurrentRoundId());
        boolean isLowerExecuteCallBack = lowerCount == 120;
        boolean isArchivedExecuteCallBack = archivedCount == 120;
        boolean isUpperExecuteCallBack = upperCount == 300;
        boolean isDangerExecuteCallBack = dangerousCount == 60;
        if (isFormLoop) {
            if (isLowerExecuteCallBack) {
                lowerCount = 0;
                sendTargetMessage(heartGoal);
            }
            // The achieve counter resets every 120 readings, but its message goes out only while
            // archivedTipEnable is set. Only a lower, upper or dangerous match sets that flag
            // again.
            if (isArchivedExecuteCallBack) {
                archivedCount = 0;
                if (archivedTipEnable) {
                    sendTargetMessage(heartGoal);
                    archivedTipEnable = false;
                }
            }
        }
        // Upper fires at 300 and dangerous at 60 consecutive matches, whatever the round.
        if (isUpperExecuteCallBack) {
            upperCount = 0;
            sendTargetMessage(heartGoal);
        }


        if (isDangerExecuteCallBack) {
            dangerousCount = 0;
            sendTargetMessage(heartGoal);
        }
    }


    /**
     * 查看是否有心率这样的条件
     */
    private boolean isHeartRateCondition() {
        // The "heartRate" key is set only by heart-rate data events, so every other event goes
        // straight to sendTargetMessage.
        if (mTargetData == null)
            return false;
        return mTargetData.key.equals("heartRate");
    }

    private void sendTargetMessage(Goal executeGoal) {
        // A goal with no interventions sends nothing and does not start the timer or the pause.
        if (executeGoal == null || executeGoal.interventions == null || executeGoal.interventions.isJsonNull())
            return;
        if (executeGoal.interventions.size() == 0)
            return;
        // The timer starts before posting, so mInterrupt and the 10-second window cover the whole
        // batch.
        startDefaultCountTimeInterruptOperation();  //开始默认10秒倒计时
        for (JsonElement jsonElement : executeGoal.interventions) {

            // Only JSON object entries are counted and posted. If no entry is an object,
            // sendMessageCount stays 0 and only the end of the timer clears mInterrupt.
            if (jsonElement.isJsonObject()) {
                sendMessageCount++;
                mInterrupt = true;
                // The goalType travels with each message, so replies can be matched back to goals
                // in onHandleSuccessEvent.
                EventBus.getDefault().post(new TargetMessageDomain(executeGoal.goalType, jsonElement.toString()));
            }
        }
    }

    @Override
    public boolean exit() {
        // Stops event delivery and the shared send timer; it always returns true.
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onBleDataChangeEvent(BleConnEventObject event) {
        // The name stays empty when the event has no device, so the device-specific cases below
        // then do nothing.
        String name = "";
        if (event.getDevice() != null)
            name = event.getDevice().getType();
        switch (event.getWhat()) {
            // Only a device of the heart-rate type marks the connection as up.
            case BleConnEventObject.WHAT_CONN_SUCCESS://连接成功
                if (!TextUtils.isEmpty(name)) {
                    if ("device_type_heart_rate".equals(name)) {
                        mIsBLEConnected = true;
                    }
                }
                break;
            // Any data result counts as connected, and the result text must parse as a decimal int
            // or parseInt throws.
            case BleConnEventObject.WHAT_HDP_RESULT://数据改变
                if (!mIsBLEConnected){
                    mIsBLEConnected = true;
                }
                setTargetData("heartRate", Integer.parseInt(event.getResult()));
                start();
                break;

            // A failure starts the 15-second disconnection timer only when heart-rate mode was
            // enabled through setHeartRate(true).
            case BleConnEventObject.WHAT_CONN_FAILD://连接不成功 ，判定断开连接
                if (!TextUtils.isEmpty(name)) {
                    if ("device_type_heart_rate".equals(name)) {
                        if (isHeartRate){
                            mIsBLEConnected = false;
                            handleHeartRateException(15000);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    public void setHeartRate(boolean heartRate) {
        isHeartRate = heartRate;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackgroundEvent(EnterBackgroundEvent event) {
        if (event == null)
            return;
        // Replaces the target with the "interrupt" key, so only a goal handled under that key can
        // match.
        if (event.isBackground()) {
            mTargetData = new TargetData("interrupt", null);
            start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEffectiveTimeEvent(EffectTimeChangeEvent event) {
        long effective = event.value;
        if (event == null)
            return;
        if (mResultExerciseDomain == null) {
            mResultExerciseDomain = ExerciseDataHolder.getResultExerciseDomain();
            // Records the domain once; its details are checked on every event.
        }
        if (mResultExerciseDomain.exerciseDetail == null || mResultExerciseDomain.exerciseDetail.exercise == null) {
            return;
        }
        // The event value is added to the stored effectiveTime; for example, 30 plus a stored 600
        // checks 630.
        effective += mResultExerciseDomain.exerciseDetail.exercise.effectiveTime;
        mTargetData = new TargetData("effectiveTime", effective);
        start();
    }

    /**
     * 当接受不到心率的时候，采取继续操作
     */
    boolean justExecuteOneTime = true, justExecuteTwoTime = true;

    /**
     * Counts down millisInFuture, ticking every 100 ms; a reconnection seen on any tick resets
     * both flags and stops the timer. With the 15000 passed in, "disconnectedFiveSeconds" is
     * checked after about 5 s (10000 ms left) and "disconnected" after about 10 s (5000 ms left).
     * The flags make each of these fire once per countdown. onFinish checks
     * "disconnectedFifteenSeconds" only if the device is still disconnected. The flags are
     * instance fields, so countdowns that overlap share them.
     */
    private void handleHeartRateException(int millisInFuture) {
        new CountDownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mIsBLEConnected) {
                    justExecuteTwoTime = true;
                    justExecuteOneTime = true;
                    cancel();
                    return;
                }
                if (millisUntilFinished <= 10000 && justExecuteOneTime) {
                    mTargetData = new TargetData("disconnectedFiveSeconds", null);
                    start();
                    justExecuteOneTime = false;
                }
                if (millisUntilFinished <= 5000 && justExecuteTwoTime) {
                    mTargetData = new TargetData("disconnected", null);
                    start();
                    justExecuteTwoTime = false;
                }
            }

            @Override
            public void onFinish() {
                if (!mIsBLEConnected) {
                    mTargetData = new TargetData("disconnectedFifteenSeconds", null);
                    start();
                }
                justExecuteTwoTime = true;
                justExecuteOneTime = true;
                cancel();
            }
        }.start();
    }

    /**
     * Updates the existing object in place, which overwrites whatever key an earlier event stored
     * there.
     */
    private void setTargetData(String key, Object value) {
        if (mTargetData == null) {
            mTargetData = new TargetData(key, value);
        } else {
            mTargetData.key = key;
            mTargetData.value = value;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleSuccessEvent(HandleSuccessEvent event) {
        // Replies that arrive with no batch pending, for example after the 10-second timer has
        // ended, are dropped.
        if (sendMessageCount == 0)
            return;
        mSuccessCallBackList.add(event);
        int eventSize = mSuccessCallBackList.size();
        // Each goal whose goalType equals the goalType of any collected reply is checked for
        // removal, once for each such reply.
        for (int i = 0; i < mGoals.size(); i++) {
            for (int j = 0; j < mSuccessCallBackList.size(); j++) {
                if (mSuccessCallBackList.get(j).goalType.equals(mGoals.get(i).goalType)) {
                    Goal goal = mGoals.get(i);
                    judgeGoalsCanDelete(goal);
                }
            }
        }
        // The batch is complete once every posted message has a reply. timer is non-null here
        // because sendMessageCount becomes positive only after sendTargetMessage has created it.
        if (eventSize == sendMessageCount) {
            mInterrupt = false;
            sendMessageCount = 0;
            mSuccessCallBackList.clear();
            timer.cancel();
        }

    }

    private void judgeGoalsCanDelete(Goal goal) {
        // Reply j is paired with intervention j by position, so replies are taken to arrive in
        // intervention order. More replies than interventions makes array.get throw.
        JsonArray array = goal.interventions;
        int index = 0;
        for (int j = 0; j < mSuccessCallBackList.size(); j++) {
            JsonElement jsonElement = array.get(j);
            if (jsonElement.isJsonObject()) {
                JsonObject jsonObject = (JsonObject) jsonElement;
                // An entry passes if its "required" flag is false or its paired reply reports
                // success; every object entry needs a boolean "required" field.
                if (!jsonObject.get("required").getAsBoolean() || mSuccessCallBackList.get(j).isSuccess) {
                    index++;
                }
            }
        }
        // A goal is removed only when every collected reply passes and alwaysExist is false. For
        // example, a required intervention with a successful reply plus an optional one gives
        // index 2 == 2, so the goal is removed.
        if (index == mSuccessCallBackList.size()) {
            if (!goal.alwaysExist) {
                mGoals.remove(goal);
            }
        }
    }


    /**
     * Checked first in start(). Events still update mTargetData and the timers still run while it
     * is off.
     */
    private boolean mConditionHandlerEnable = true;

    public void setConditionHandlerEnable() {
        mConditionHandlerEnable = true;
    }

    public void setConditionHandlerDisenable() {
        mConditionHandlerEnable = false;
    }

    /**
     * 执行默认10秒倒计时内，默认暂停操作
     */
    private void startDefaultCountTimeInterruptOperation() {
        mInterrupt = true;
        // Created once and then restarted for each later batch, so all batches share one timer.
        if (timer == null) {
            timer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // After 10 s the batch is dropped even when replies are missing, so checking
                    // resumes.
                    mInterrupt = false;
                    sendMessageCount = 0;
                    mSuccessCallBackList.clear();
                    cancel();
                }
            };
        }
        timer.start();
    }
}
