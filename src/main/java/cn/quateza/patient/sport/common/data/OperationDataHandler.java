/*
 * Collects operation records from OperationInfoEvent posts and feeds them to an
 * OperationInfoSaveStrategy bound to the current main, stage and view ids. The constructor
 * registers on the default EventBus. start() creates the record and the strategy and opens the
 * gate, completed() closes it and saves, and destroy() unregisters. Events outside the
 * start/completed window are ignored.
 */
package cn.quateza.patient.sport.common.data;

import cn.quateza.patient.sport.common.data.interf.IDataStrategy;
import cn.quateza.patient.sport.common.data.strategy.OperationInfoSaveStrategy;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.AssessmentDataDetailDomain;
import cn.quateza.patient.sport.entity.OperationInfoDomain;
import cn.quateza.patient.sport.event.OperationInfoEvent;

import com.torsavel.android.utilslibrary.LogUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 操作信息处理
 */

public class OperationDataHandler {

    private AssessmentDataDetailDomain jsonArray;

    private boolean isStart;

    private IDataStrategy strategy;

    public OperationDataHandler() {
        EventBus.getDefault().register(this);
    }

    public void start() {
        //创建存储对象
        isStart = true;
        AbstractContext context = ExerciseContext.getInstance();
        String mianId = context.getMianId();
        String stageId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();
        jsonArray = new AssessmentDataDetailDomain(mianId, stageId, viewId, "operation_info", null);
        this.strategy = new OperationInfoSaveStrategy(jsonArray);
    }

    public void completed() {
        isStart = false;
        // Requires a prior start(): strategy and jsonArray stay null until start() sets them.
        strategy.save();
        LogUtils.d("Sport", "OperationDataHandler - > " + jsonArray.toString());
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public synchronized void operationInfoEvent(OperationInfoEvent event) {
        if (event == null) {
            return;
        }
        if (!isStart || strategy == null) {
            return;
        }
        // A domain supplied by the event is used as is. Otherwise one is built from the event's
        // video, group and round ids and its operation, stamped with the current wall-clock time.
        if (event.getOperationInfoDomain() != null) {
            strategy.recieve(event.getOperationInfoDomain());
        } else {
            strategy.recieve(new OperationInfoDomain(event.getVideoId(), event.getGroupId(), event.getRoundId(), Calendar.getInstance().getTimeInMillis(), event.getOperation()));
        }
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }
}
