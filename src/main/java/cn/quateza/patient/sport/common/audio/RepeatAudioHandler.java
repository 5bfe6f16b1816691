/*
 * Handler that keeps replaying the first queued audio. handle peeks the queue head without
 * removing it and starts a TimerProgress built with the audio's duration plus 300, whose every
 * onProgress plays the audio again unless paused or destroyed. pause and resume only toggle a
 * flag, so the timer keeps running while plays are skipped.
 */
package cn.quateza.patient.sport.common.audio;

import cn.quateza.patient.sport.common.audio.interf.OnAudioPlayListener;
import cn.quateza.patient.sport.common.viewcomponent.domain.AudioViewDomain;
import cn.quateza.patient.sport.entity.res.ResAudioDomain;
import cn.quateza.patient.sport.timer.TimerProgress;

import java.util.LinkedList;
import java.util.List;

public class RepeatAudioHandler extends AbstractAudioHandler{

    private boolean isPause = false;
    private boolean isDestroy = false;
    private TimerProgress countDownTimer;

    public RepeatAudioHandler(List<AudioViewDomain> audios, OnAudioPlayListener listener, String tokenOwnener) {
        super(audios, listener, tokenOwnener);
    }

    public RepeatAudioHandler(List<AudioViewDomain> audios,String tokenOwnener) {
        super(audios, tokenOwnener);
    }


    @Override
    protected void beforeHandle() {

    }

    @Override
    protected void handle() {
        if (isDestroy) {    //对销毁的状态预防
            return;
        }
        // get(0) leaves the entry in the queue, so every tick replays the same audio.
        AudioViewDomain viewDomain = ((LinkedList<AudioViewDomain>) this.audios).get(0);
        // A missing entry or audio ends the handler with onFinish, not onError.
        if (viewDomain == null || viewDomain.getAudio() == null) {//预防数据除空
            if (listener != null) {
                listener.onFinish(token);
            }
            destroy();
            return;
        }
        final ResAudioDomain audio = viewDomain.getAudio();
        final int duration = audio.duration;
        countDownTimer = new TimerProgress(duration+300) {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onProgress(long finishTime) {
                if(!isPause && !isDestroy) {
                    play(audio);
                }
            }

            @Override
            protected void onStop() {

            }

            @Override
            protected void onCancel() {

            }
        };
        countDownTimer.start();

    }


    @Override
    public void pause() {
        super.pause();
        isPause = true;
    }

    @Override
    public void resume() {
        super.resume();
        isPause = false;
    }

    @Override
    public void destroy() {
        // Set before the base teardown so a tick landing meanwhile, or a later handle call, sees
        // the handler as destroyed.
        isDestroy = true;
        super.destroy();
        if (countDownTimer != null) {

            countDownTimer.destroy();
            countDownTimer = null;
        }
    }
}
