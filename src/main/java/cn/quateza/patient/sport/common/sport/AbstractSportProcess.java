/*
 * Runs the top level of a sport session by owning a stage controller and a GoalsHandler and
 * turning their lifecycle calls and completion events into process-level events. The constructor
 * registers the instance on the default EventBus, so destroy() must be called to unregister it.
 * start() records a start time, lets the subclass set up the controller in onStart(), starts goal
 * tracking, then loads and starts the controller. When the controller reports an exercise or
 * physical completion, the controller is torn down. If the event says completed, completed() runs
 * the subclass hook and posts a SportCompletedEvent.
 */
package cn.quateza.patient.sport.common.sport;

import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.sport.interf.IProcess;
import cn.quateza.patient.sport.entity.AssessmentDataDetailDomain;
import cn.quateza.patient.sport.entity.goal.GoalDomain;
import cn.quateza.patient.sport.event.ExerciseOrPhysicalCompletedEvent;
import cn.quateza.patient.sport.event.OperationInfoEvent;
import cn.quateza.patient.sport.event.SportCompletedEvent;
import cn.quateza.patient.sport.goal.handler.GoalsHandler;
import cn.quateza.patient.sport.utils.sql.SensorDataDBDAO;

import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.commonlib.util.UserUtils;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractSportProcess <T extends AbstractStageController>implements IProcess {
	protected T controller;
	private GoalsHandler goalsHandler;

	public AbstractSportProcess(List<GoalDomain> gds) {
		EventBus.getDefault().register(this);
		this.goalsHandler = new GoalsHandler(gds);
		init();
	}

	private void init() {
	}

	protected abstract void onStart();

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void completedEvent(ExerciseOrPhysicalCompletedEvent event) {
		if (this.controller != null) {
			this.controller.destroy();
			this.controller = null;
		}
		if (event == null) {
			return;
		}
		if (event.isCompleted()) {
			completed();
		}
	}

	protected abstract void completedProcess();

	public void setAudioSwitcher(boolean isPlayMp3) {
		if (controller != null) {
			controller.setAudioSwitcher(isPlayMp3);
		}
	}

	@Override
	public void completed() {
		sendOperationEvent("processComplete");
		completedProcess();
		// Stage and view ids are read after completedProcess(), so they reflect whatever it left
		// in the shared context.
		AbstractContext context = ExerciseContext.getInstance();
		String stageId = context.getCurrentStageId();
		String viewId = context.getCurrentViewId();
		EventBus.getDefault().post(new SportCompletedEvent(stageId, viewId).setCompleted(true));
	}

	private void sendOperationEvent(String operation) {
		OperationInfoEvent infoEvent = new OperationInfoEvent();
		infoEvent.setOperation(operation).setVideoId("").setRoundId("");
		EventBus.getDefault().post(infoEvent);
	}

	@Override
	public void load() {
		sendOperationEvent("processLoad");
	}

	@Override
	public void start() {
		sendOperationEvent("processStart");
		String userId = UserUtils.getInstance().getUserEntity().getId();
		String planId = ExerciseContext.getInstance().getMianId();
		 AssessmentDataDetailDomain domain = new AssessmentDataDetailDomain();
		 domain.mainId = planId;
		 domain.dataType = "startTime";
		 domain.dataValue = ""+ Calendar.getInstance().getTimeInMillis();
		 SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).setData(userId, domain);
		// controller is used below without a null check, so onStart() must assign it.
		onStart();
		goalsHandler.start();
		goalsHandler.setHeartRate(true);
		controller.load();
		controller.start();
	}

	@Override
	public void pause() {
		if (controller != null) {
			controller.pause();
		}
	}

	@Override
	public void resume() {
		if (controller != null) {
			controller.resume();
		}
	}



	/**
	 * Each part is nulled after release, so a second call skips them.
	 */
	public void destroy() {
		if (goalsHandler != null) {
			goalsHandler.destroy();
			goalsHandler = null;
		}
		if (controller != null) {
			controller.destroy();
			controller = null;
		}
		EventBus.getDefault().unregister(this);
	}

	public GoalsHandler getGoalsHandler() {
		return goalsHandler;
	}
	public abstract T getController();
}
