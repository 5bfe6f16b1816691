/*
 * Base for controllers that own one playback handler per audio type entry. start builds the
 * handlers through AudioHandlerFactory, records each entry's play type in isPreAudioTokens, lets
 * the subclass prepare them and then starts them; pause, resume and destroy fan out to the same
 * list. Only handlers extending AbstractAudioHandler are started, paused or resumed, while destroy
 * reaches every handler.
 */
package cn.quateza.patient.sport.common.audio;

import cn.quateza.patient.sport.common.audio.interf.IAudioController;
import cn.quateza.patient.sport.common.audio.interf.IBussinessAudioPlay;
import cn.quateza.patient.sport.common.viewcomponent.domain.AudioTypeDomain;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAudioController implements IAudioController {
    protected List<IBussinessAudioPlay> audioHandlerList = new ArrayList<>();
    protected List<AudioTypeDomain> audios;
    protected String[] isPreAudioTokens;

    public AbstractAudioController(List<AudioTypeDomain> audios) {
        if (audios == null) {
            finish();
        }
        this.audios = audios;
    }

    public void setData(List<AudioTypeDomain> audios) {
        if (audios == null) {
            finish();
        }
        // Old handlers are destroyed before the data is swapped, so none from the previous set
        // keeps playing once the next start rebuilds from the new list.
        for (IBussinessAudioPlay playHandler: audioHandlerList) {
            playHandler.destroy();
        }
        audioHandlerList.clear();
        isPreAudioTokens = null;
        this.audios = audios;
    }

    protected void beforePlay() {
        // An empty list finishes at once and builds no handler.
        if (audios.size() == 0) {
            finish();
            return;
        }
        isPreAudioTokens = new String[audios.size()];
        for (AudioTypeDomain audioType: audios) {
            // The slot comes from indexOf, which returns the first equal entry, so it matches the
            // loop position only while no two entries are equal.
            int index = audios.indexOf(audioType);
            isPreAudioTokens[index] = audioType.audioPlayType;

            IBussinessAudioPlay handler = AudioHandlerFactory.createHandler(audioType, audioType.audioPlayType);
            audioHandlerList.add(handler);
        }

        // Runs after every handler exists and before any starts, so a subclass can attach
        // listeners first.
        prepare();
    }

    protected void playAudios() {
        for (IBussinessAudioPlay playHandler: audioHandlerList) {
            if (playHandler instanceof AbstractAudioHandler) {
                playHandler.start();
            }
        }
    }

    protected abstract void prepare();


    @Override
    public void pause() {
        for (IBussinessAudioPlay playHandler: audioHandlerList) {
            if (playHandler instanceof AbstractAudioHandler) {
                playHandler.pause();
            }
        }
    }

    @Override
    public void resume() {
        for (IBussinessAudioPlay playHandler: audioHandlerList) {
            if (playHandler instanceof AbstractAudioHandler) {
                playHandler.resume();
            }
        }
    }

    @Override
    public void start() {
        beforePlay();
        playAudios();
    }

    @Override
    public void destroy() {
        for (IBussinessAudioPlay playHandler: audioHandlerList) {
            playHandler.destroy();
        }
        audioHandlerList.clear();
        isPreAudioTokens = null;
    }
}
