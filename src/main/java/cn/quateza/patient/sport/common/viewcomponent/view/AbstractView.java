/*
 * Shared lifecycle for data-backed segment views, which talk to the rest of the app only through
 * EventBus events tagged with the ExerciseContext's current stage and view ids. setData must come
 * first, because doLoadView, the validity checks and start all read domain; doLoadView then checks
 * validity, posts the layout invalidation and calls loadView. Pre-audios gate the start event
 * while the main audios play alongside. Completion is posted as an event, which in the WARM_UP
 * stage may become an auto-skip instead. completed and destroy both clear the domain and release
 * the audio controllers, so a view needs setData again before reuse.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

import android.util.Log;

import cn.quateza.patient.sport.common.audio.AudiosController;
import cn.quateza.patient.sport.common.audio.PreAudioController;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.viewcomponent.domain.AudioTypeDomain;
import cn.quateza.patient.sport.common.viewcomponent.domain.BaseViewDomain;
import cn.quateza.patient.sport.common.viewcomponent.interf.ISportView;
import cn.quateza.patient.sport.entity.InvalidateDomain;
import cn.quateza.patient.sport.event.AutoSkipRoundEvent;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;
import cn.quateza.patient.sport.event.ViewStartOrCompletedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractView<T extends BaseViewDomain> implements ISportView {

    /**
     * Set by setData and nulled by clearData; start and beforeLoad read it without a null check.
     */
    protected T domain;
    private PreAudioController preAudioController;
    private AudiosController audiosController;


    public void setData(T data) {
        this.domain = data;
    }


    /**
     * With no pre-audios the start event is posted at once; otherwise it is posted only when the
     * controller reports finish.
     */
    protected void playPreAudios(List<AudioTypeDomain> audios) {
        if (audios != null && audios.size() > 0) {
            preAudioController = new PreAudioController(audios);
            preAudioController.setListener(new PreAudioController.OnPreAudioFinish() {
                @Override
                public void onFinish() {
                    sendStartMsg();
                }
            });
            preAudioController.start();
        } else {
            sendStartMsg();
        }
    }

    protected void sendStartMsg() {
        AbstractContext context = ExerciseContext.getInstance();
        // A null context silently drops the event.
        if (context == null) return;
        String stageId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();
        EventBus.getDefault().post(new ViewStartOrCompletedEvent(stageId, viewId)
                .setStart(true).setCompleted(false));
    }

    protected void sendCompletedMsg() {
        AbstractContext context = ExerciseContext.getInstance();
        if (context == null) return;
        String stageId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();
        // Outside WARM_UP completion is always a ViewStartOrCompletedEvent. In WARM_UP, an
        // ExerciseContext with auto-skip on posts AutoSkipRoundEvent, one with it off posts
        // completion, and a context of any other type posts nothing.
        if (!"WARM_UP".equals(stageId)) {
            EventBus.getDefault().post(new ViewStartOrCompletedEvent(stageId, viewId)
                    .setStart(false).setCompleted(true));
        } else {
            if (context instanceof ExerciseContext) {
                boolean skip = ((ExerciseContext) context).isAutoSkipRound();
                if (skip) {
                    EventBus.getDefault().post(new AutoSkipRoundEvent(skip));
                } else {
                    EventBus.getDefault().post(new ViewStartOrCompletedEvent(stageId, viewId)
                            .setStart(false).setCompleted(true));
                }
            }
        }
    }


    protected void playAudios(List<AudioTypeDomain> audios) {
        // Unlike playPreAudios, a null or empty list posts nothing, and nothing waits for these
        // audios to end.
        if (audios != null && audios.size() > 0) {
            audiosController = new AudiosController(audios);
            audiosController.start();
        }
    }

    @Override
    public synchronized void start() {
        Log.d("AssessmentFlow", "Assessment-start - > "
                + domain.getViewName());
        beforeStart();
    }


    @Override
    public synchronized void completed() {
        Log.d("AssessmentFlow", "Assessment-completed - > "
                + domain.getViewName());
        // afterCompleted runs before clearData so subclass hooks can still read domain.
        afterCompleted();
        clearData();

    }

    @Override
    public void pause() {
        // Either controller may be null when no audio was played, so each one is checked on its
        // own.
        if (audiosController != null) {
            audiosController.pause();
        }
        if (preAudioController != null) {
            preAudioController.pause();
        }
    }

    @Override
    public void resume() {
        if (audiosController != null) {
            audiosController.resume();
        }
        if (preAudioController != null) {
            preAudioController.resume();
        }

    }

    @Override
    public void destroy() {
        Log.d("AssessmentFlow", "Assessment-destroy - > ");
        // Does the same clearing as completed but skips afterCompleted.
        clearData();
    }

    private void clearData() {
        // Removes the context_current_view entry from the shared ExerciseContext; both completed
        // and destroy call this, so it can run twice for one view.
        ExerciseContext.getInstance().remove("context_current_view");
        this.domain = null;
        if (preAudioController != null) {
            preAudioController.destroy();
            preAudioController = null;
        }

        if (audiosController != null) {
            audiosController.destroy();
            audiosController = null;
        }
    }

    @Override
    public void beforeLoad() {
        AbstractContext context = ExerciseContext.getInstance();
        String stageId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();
        // The payload's viewDetailType becomes the event type and the whole payload becomes its
        // data.
        InvalidateDomain invalidateDomain = getInvalidateDomain();
        EventBus.getDefault().post(new LayoutInvalidateEvent<>(stageId, viewId).setType(invalidateDomain.viewDetailType)
                .setData(invalidateDomain));
    }

    @Override
    public final void doLoadView() {
        if (!isValid()) {
            //不合法的评估，直接跳过
            sendCompletedMsg();
            return;
        }

        // This log reads domain only after the check, and each isValid shown here requires domain
        // to be non-null.
        Log.d("AssessmentFlow", "Assessment-doLoadView - > "
                + domain.getViewName());
        beforeLoad();
        loadView();
    }


    @Override
    public void skip() {

    }

    protected abstract InvalidateDomain getInvalidateDomain();


    protected abstract boolean hasData();


    protected abstract boolean isValid();


}
