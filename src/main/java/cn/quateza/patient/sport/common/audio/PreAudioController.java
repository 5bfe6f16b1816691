/*
 * Controller that waits for every handler to end, then calls OnPreAudioFinish once and tears
 * itself down. prepare gives each handler a listener that marks its slot in isPreAudioFinish on
 * finish or error and posts message 0x0100 to mPreHandler, whose handleMessage calls finish when
 * all slots are set. Removing any pending message before sending merges bursts of completions into
 * one check.
 */
package cn.quateza.patient.sport.common.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.quateza.patient.sport.common.audio.interf.IBussinessAudioPlay;
import cn.quateza.patient.sport.common.audio.interf.OnAudioPlayListener;
import cn.quateza.patient.sport.common.viewcomponent.domain.AudioTypeDomain;

import java.util.List;

public class PreAudioController extends AbstractAudioController {
    private boolean[] isPreAudioFinish;
    private OnPreAudioFinish listener;

    public PreAudioController(List<AudioTypeDomain> audios) {
        super(audios);
        // One flag per entry, matched to handlers by position because beforePlay builds one
        // handler per entry in order.
        isPreAudioFinish = new boolean[audios.size()];
    }

    public void setListener(OnPreAudioFinish listener) {
        this.listener = listener;
    }

    @Override
    protected void prepare() {
        for (IBussinessAudioPlay playHandler: audioHandlerList) {
            // Captured as final so each anonymous listener writes its own slot; an error also
            // counts as finished, so one failing handler does not stall the rest.
            final int index = audioHandlerList.indexOf(playHandler);
            isPreAudioFinish[index] = false;
            if (playHandler instanceof AbstractAudioHandler) {
                ((AbstractAudioHandler) playHandler).setListener(new OnAudioPlayListener() {
                    @Override
                    public void onProgress(int count, int finish, String token) {

                    }

                    @Override
                    public void onFinish(String token) {
                        isPreAudioFinish[index] = true;
                        mPreHandler.removeMessages(0x0100);
                        mPreHandler.sendEmptyMessage(0x0100);
                    }

                    @Override
                    public boolean onError(String errorMessage, String token) {
                        isPreAudioFinish[index] = true;
                        mPreHandler.removeMessages(0x0100);
                        mPreHandler.sendEmptyMessage(0x0100);
                        return false;
                    }

                });
            }
        }
    }

    /**
     * Bound to Looper.myLooper() at construction, so this object must be built on a thread with a
     * looper, and completion checks run on that thread.
     */
    private Handler mPreHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x0100 && checkPreAudioEnds()) {
                finish();
            }
        }
    };

    private boolean checkPreAudioEnds() {
        // After destroy the flags are null, so a message arriving late counts as all done.
        if(isPreAudioFinish == null || isPreAudioFinish.length == 0) {
            return true;
        }
        for (boolean isFinished: isPreAudioFinish) {
            if (!isFinished) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void finish() {
        if (listener != null) {
            listener.onFinish();
        }
        destroy();
    }


    @Override
    public void destroy() {
        super.destroy();
        listener = null;
        isPreAudioFinish = null;
    }

    public interface OnPreAudioFinish {
        void onFinish();
    }
}
