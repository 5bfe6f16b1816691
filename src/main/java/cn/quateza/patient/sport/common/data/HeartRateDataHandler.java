/*
 * Fans heart-rate readings received over EventBus out to three save strategies, for heart rate,
 * effect time and calorie. Each strategy is bound to a record keyed by the exercise context's main
 * id and, unless only the main id is wanted, the current stage and view ids. The constructor
 * registers with the default EventBus, start() builds fresh strategies and opens the gate,
 * completed() closes it and flushes every strategy, and destroy() unregisters. Events arriving
 * before start() or after completed() are dropped.
 */
package cn.quateza.patient.sport.common.data;

import cn.quateza.patient.sport.common.data.interf.IDataStrategy;
import cn.quateza.patient.sport.common.data.strategy.CalorieSaveStrategy;
import cn.quateza.patient.sport.common.data.strategy.EffectTimeSaveStrategy;
import cn.quateza.patient.sport.common.data.strategy.HeartRateSaveStrategy;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.AssessmentDataDetailDomain;
import cn.quateza.patient.sport.entity.device.HeartRatePointDomain;

import com.torsavel.blelib.BleConnEventObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 心率处理
 */

public class HeartRateDataHandler {

    private IDataStrategy heartRateStrategy;

    private IDataStrategy calorieStrategy;

    private IDataStrategy effectStrategy;

    private boolean isStart;

    /**
     * When true, start() leaves the stage and view ids empty, so the records are keyed by the main
     * id alone.
     */
    private boolean onlyNeedMainId =false;

    public HeartRateDataHandler() {
        EventBus.getDefault().register(this);
    }

    public HeartRateDataHandler(boolean onlyNeedMainId) {
        this();
        this.onlyNeedMainId = onlyNeedMainId;
    }

    public void start() {
        //创建存储对象
        isStart = true;
        AbstractContext context = ExerciseContext.getInstance();
        String mianId = context.getMianId();
        String stageId = "";
        String viewId = "";
        if (!onlyNeedMainId) {
            stageId = context.getCurrentStageId();
            viewId = context.getCurrentViewId();
        }
        // Each start() replaces the strategies, so readings buffered but not yet saved by the
        // previous ones are lost unless completed() ran first.
        this.heartRateStrategy = new HeartRateSaveStrategy(new AssessmentDataDetailDomain(mianId, stageId, viewId, "heartRate", null));
        this.effectStrategy = new EffectTimeSaveStrategy(new AssessmentDataDetailDomain(mianId, stageId, viewId, "effectTime", null));
        this.calorieStrategy = new CalorieSaveStrategy(new AssessmentDataDetailDomain(mianId, stageId, viewId, "calorie", null));

    }

    public void completed() {
        //数据只要保存起来就行,显示直接从全局缓存中获取
        isStart = false;
        if (this.heartRateStrategy != null) {
            this.heartRateStrategy.save();
        }
        if (this.effectStrategy != null) {
            this.effectStrategy.save();
        }
        if (this.calorieStrategy != null) {
            this.calorieStrategy.save();
        }
    }


    /**
     * POSTING delivers on the poster's thread; synchronized keeps overlapping events from feeding
     * the three strategies at the same time.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public synchronized void onBleDataChangeEvent(BleConnEventObject event) {
        if (!isStart || event == null) {
            return;
        }
        //27: 心率数据返回
        if (event.getWhat() != BleConnEventObject.WHAT_HDP_RESULT) {
            return;
        }
        // The event's result string is parsed as the heart rate; a non-numeric result makes
        // Integer.parseInt throw out of this subscriber.
        HeartRatePointDomain heartRateInfo = new HeartRatePointDomain(event.getTimestamp(), Integer.parseInt(event.getResult()));
        // The same point object goes to all three strategies, in this order.
        if (heartRateStrategy != null) {
            heartRateStrategy.recieve(heartRateInfo);
        }
        if (effectStrategy != null) {
            effectStrategy.recieve(heartRateInfo);
        }
        if (calorieStrategy != null) {
            calorieStrategy.recieve(heartRateInfo);
        }
    }

    /**
     * Only unregisters; buffered readings are not flushed here, so call completed() before this.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }


}
