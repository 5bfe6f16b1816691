/*
 * Drives one stage of a session around a shared video player and a current view controller.
 * start() asks the subclass to prepare the next stage through nextStage(). On true, it writes the
 * stage's ids and names to the shared context, queues a start-time record, and loads and starts
 * the view controller. Pause, resume and the navigation calls forward to the view controller when
 * one exists. A RoundOrAssessmentCompletedEvent ends the view controller and leads either to an
 * error SportCompletedEvent or to the subclass's completedStage(). completed() posts the
 * ExerciseOrPhysicalCompletedEvent that the owning process listens for.
 */
package cn.quateza.patient.sport.common.sport;

import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.sport.interf.IStage;
import cn.quateza.patient.sport.entity.AssessmentDataDetailDomain;
import cn.quateza.patient.sport.event.ExerciseOrPhysicalCompletedEvent;
import cn.quateza.patient.sport.event.RoundOrAssessmentCompletedEvent;
import cn.quateza.patient.sport.event.SportCompletedEvent;
import cn.quateza.patient.sport.utils.sql.SensorDataDBDAO;

import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.commonlib.util.UserUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractStageController implements IStage {
	protected CustomExoPlayer videoPlayer;
	protected boolean isPause = false;
	protected boolean isPlayMp3;
	protected AbstractViewController currentViewController;

	public AbstractStageController(CustomExoPlayer videoPlayer) {
		EventBus.getDefault().register(this);
		this.videoPlayer = videoPlayer;
	}

	protected abstract Object getCurrentState();

	protected abstract boolean nextStage();

	protected abstract String getStageId();

	protected abstract String getSkipQuestionnaireId();

	protected abstract String getNextStageId();

	protected abstract String getStageName();

	protected abstract String getNextStageName();

	protected abstract void completedStage();

	@Override
	public void start() {
		isPause = false;
		// When nextStage() returns true it must have set currentViewController, since the next
		// lines use it without a null check; on false nothing is recorded or started.
		if (nextStage()) {
			recordStageData();
			currentViewController.load();
			// The switch is applied after load and before start, so the new view starts with the
			// current audio setting.
			currentViewController.setAudioSwitcher(isPlayMp3);
			currentViewController.start();
		}
	}

	@Override
	public void load() {
	}

	@Override
	public void pause() {
		// isPause makes pause and resume take effect once each: a second pause, or a resume while
		// already running, is ignored.
		if (!isPause && currentViewController != null) {
			isPause = true;
			currentViewController.pause();
		}
	}

	@Override
	public void resume() {
		if (isPause && currentViewController != null) {
			isPause = false;
			currentViewController.resume();
		}
	}

	@Override
	public void completed() {
		AbstractContext context = ExerciseContext.getInstance();
		String stageId = context.getCurrentStageId();
		String viewId = context.getCurrentViewId();
		EventBus.getDefault().post(new ExerciseOrPhysicalCompletedEvent(stageId, viewId).setCompleted(true));
	}

	public void nextView() {
		if (currentViewController != null) {
			currentViewController.nextView();
		}
	}

	public void next() {
		if (currentViewController != null) {
			currentViewController.next();
		}
	}

	public void pre() {
		if (currentViewController != null) {
			currentViewController.pre();
		}
	}

	public void completedView() {
		if (currentViewController != null) {
			currentViewController.doCompletedView();
		}
	}

	public void startView() {
		if (currentViewController != null) {
			currentViewController.doStartView();
		}
	}

	/**
	 * The context setters below do nothing unless the context was initialized; in that case the
	 * database record below still carries the earlier stage id.
	 */
	protected void recordStageData() {
		ExerciseContext.getInstance().setCurrentStage(getCurrentState());
		ExerciseContext.getInstance().setCurrentStageId(getStageId());
		ExerciseContext.getInstance().setCurrentSkipQuestionnaireId(getSkipQuestionnaireId());
		ExerciseContext.getInstance().setCurrentStageName(getStageName());
		ExerciseContext.getInstance().setNextStageId(getNextStageId());
		ExerciseContext.getInstance().setNextStageName(getNextStageName());

		// Store the stage start time in the sensor database on a background thread
		Flowable.just(Calendar.getInstance().getTimeInMillis())
				.observeOn(Schedulers.io())
				.subscribeOn(Schedulers.io())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						// The timestamp was taken on the calling thread when just() was built,
						// while the plan and stage ids are read here on an io thread. If the stage
						// changes before this runs, the earlier time is stored with the later ids.
						String userId = UserUtils.getInstance().getUserEntity().getId();
					 	AbstractContext context = ExerciseContext.getInstance();
						String planId = context.getMianId();
					  	AssessmentDataDetailDomain domain = new AssessmentDataDetailDomain();
						domain.mainId = planId;
						domain.stageId = context.getCurrentStageId();
						domain.dataType = "startTime";
						domain.dataValue = ""+ aLong;
						SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).setData(userId, domain);
					}
				});
	}

	public void setAudioSwitcher(boolean isPlayMp3) {
		this.isPlayMp3 = isPlayMp3;
		if (currentViewController != null) {
			currentViewController.setAudioSwitcher(isPlayMp3);
		}
	}

	/**
	 * Handled on the main thread. The view controller is destroyed first for every event. An error
	 * takes precedence over completion, so completedStage() never runs for an error event.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void assessmentFinished(RoundOrAssessmentCompletedEvent event) {
		if (currentViewController != null) {
			currentViewController.destroy();
			currentViewController = null;
		}
		if (event == null) {
			return;
		}
		if (event.isError()) {
			EventBus.getDefault().post(new SportCompletedEvent(event.getStageId(), event.getViewId()).setError(true));
			return;
		}
		if (event.isCompleted()) {
			completedStage();
		}
	}

	/**
	 * The player reference is only dropped here; it is not stopped or released.
	 */
	public void destroy() {
		EventBus.getDefault().unregister(this);
		videoPlayer = null;
		if (currentViewController != null) {
			currentViewController.destroy();
			currentViewController = null;
		}
	}
}
