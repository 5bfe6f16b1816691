/*
 * Handler that plays queued audios at scheduled points on a TimerProgress: each tick passes the
 * elapsed value to timeHandle, which looks only at the queue head and plays it when the value is
 * within 100 of that entry's getIndex. When the queue is empty the handler waits for the last
 * audio's end plus 100, then reports onFinish and destroys itself.
 */
package cn.quateza.patient.sport.common.audio;

import android.util.Log;

import cn.quateza.patient.sport.common.audio.interf.OnAudioPlayListener;
import cn.quateza.patient.sport.common.viewcomponent.domain.AudioViewDomain;
import cn.quateza.patient.sport.entity.res.ResAudioDomain;
import cn.quateza.patient.sport.timer.TimerProgress;

import java.util.Iterator;
import java.util.List;

public class TimeAudioHandler extends AbstractAudioHandler{

    private TimerProgress timer;
    private long finishTime;
    public TimeAudioHandler(List<AudioViewDomain> audios,String tokenOwnener) {
        super(audios, tokenOwnener);
    }

    public TimeAudioHandler(List<AudioViewDomain> audios, OnAudioPlayListener listener,String tokenOwnener) {
        super(audios, listener, tokenOwnener);

    }

    @Override
    protected void beforeHandle() {

    }

    @Override
    protected void handle() {

        if (timer == null) {
            timer = new TimerProgress() {
                @Override
                protected void onStart() {
                    Log.d(TAG, "0");
                    timeHandle(0);
                }

                @Override
                protected void onProgress(long finishTime) {
                    Log.d(TAG, finishTime +"");
                    // A null queue still goes to timeHandle, which returns at once; only an empty
                    // queue starts the end check.
                    if (audios == null || audios.size() > 0) {
                        timeHandle(finishTime);
                    } else {
                        // 10 * 10 is a margin of 100: an audio started at 2000 with duration 1500
                        // sets finishTime to 3500, so onFinish fires on the first tick above 3600.
                        if (finishTime > TimeAudioHandler.this.finishTime + 10 * 10) {
                            if (listener != null) {
                                listener.onFinish(token);
                            }
                            destroy();
                        }
                    }
                }

                @Override
                protected void onStop() {

                }

                @Override
                protected void onCancel() {

                }
            };
        }

        timer.start();
    }

    private void timeHandle(long finishTime) {
        if (audios == null) {
            return;
        }

        Iterator<AudioViewDomain> iterator = audios.iterator();
        if (iterator.hasNext()) {
            AudioViewDomain viewDomain = iterator.next();
            // The window is target ± 100: with getIndex 5000, any tick from 4900 to 5100 plays the
            // entry, and earlier ticks leave it waiting.
            if (finishTime >= viewDomain.getIndex() - 100 && finishTime <= viewDomain.getIndex() + 100) {
                ResAudioDomain audio = viewDomain.getAudio();
                if (audio != null) {
                    this.finishTime = finishTime + audio.duration;
                    play(audio);
                }
                iterator.remove();
            } else if (finishTime > viewDomain.getIndex() - 100) {
                iterator.remove();
            }

        }
    }

    @Override
    public void pause() {
        super.pause();
        if (timer != null) {
            timer.pause();
        }

    }

    @Override
    public void resume() {
        super.resume();
        if (timer != null) {
            timer.resume();
        }
    }

    @Override
    public void destroy() {
        if (timer != null) {
            timer.destroy();
        }
        super.destroy();
    }
}
