/*
 * Base for one audio playback strategy. The given entries are copied into a FIFO queue; start
 * checks that it is non-empty, records its size as total and hands over to the subclass's
 * beforeHandle and handle. Subclasses call play, which posts a PlayAudioEvent on the default
 * EventBus tagged with the exercise context's current stage and view ids, or empty strings when
 * there is no context. destroy posts an AudioOperationEvent, clears the listener and audioId, and
 * empties and nulls the queue.
 */
package cn.quateza.patient.sport.common.audio;

import cn.quateza.patient.sport.common.audio.interf.IBussinessAudioPlay;
import cn.quateza.patient.sport.common.audio.interf.OnAudioPlayListener;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.viewcomponent.domain.AudioViewDomain;
import cn.quateza.patient.sport.entity.res.ResAudioDomain;
import cn.quateza.patient.sport.event.AudioOperationEvent;
import cn.quateza.patient.sport.event.PlayAudioEvent;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractAudioHandler implements IBussinessAudioPlay {

    public static final String TAG = "AbstractAudioHandler";
    protected int index;
    protected int total;
    protected Queue<AudioViewDomain> audios;
    protected OnAudioPlayListener listener;
    protected String token;       //这个识别是什么类型的音频回调
    protected String audioId;

    public AbstractAudioHandler(List<AudioViewDomain> audios,String tokenOwnener) {
        this(audios, null, tokenOwnener);

    }

    public AbstractAudioHandler(List<AudioViewDomain> audios, OnAudioPlayListener listener, String tokenOwnener) {
        this.audios = new LinkedList<>();//先进先出队列

        // A null list leaves the queue empty, which start then reports through onError.
        if (audios != null) {
            this.audios.addAll(audios);
        }
        this.listener = listener;
        this.token = tokenOwnener;

    }

    protected boolean checkDataValid() {
        return audios.size() > 0;
    }


    public void setListener(OnAudioPlayListener listener) {
        this.listener = listener;
    }

    protected void play(ResAudioDomain audio) {
        // Derived from how many entries remain: with total 3 and 2 entries left, index is 3 - 2 -
        // 1 = 0.
        this.index = this.total - this.audios.size() - 1;
        this.audioId = audio.id;
        AbstractContext context = ExerciseContext.getInstance();
        String stageId = "";
        String viewId = "";
        if (context != null) {
            stageId = context.getCurrentStageId();
            viewId = context.getCurrentViewId();
        }

        EventBus.getDefault().post(new PlayAudioEvent(stageId, viewId).setAudio(audio));
    }

    @Override
    public void destroy() {
        AbstractContext context = ExerciseContext.getInstance();
        String stageId = "";
        String viewId = "";
        if (context != null) {
            stageId = context.getCurrentStageId();
            viewId = context.getCurrentViewId();
        }

        EventBus.getDefault().post(new AudioOperationEvent(stageId, viewId).setCutAudio(false));
        this.audioId = null;
        this.listener = null;
        if (audios != null) {
            audios.clear();
            audios = null;
        }
    }

    @Override
    public final void start() {
        // On an empty queue the listener gets onError with an empty message and this handler's
        // token, then the handler destroys itself, so handle never runs.
        if (checkDataValid()) {
            total = audios.size();
            index = 0;
            beforeHandle();
            handle();
        } else {
            OnAudioPlayListener listener = this.listener;
            if (listener != null) {
                listener.onError("", token);
            }
            destroy();
        }
    }

    protected abstract void beforeHandle();

    protected abstract void handle();

    /**
     * No-op here; handlers driven by a timer override pause and resume.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

}
