/*
 * Maps an entry's audioPlayType to a handler: TIME gives TimeAudioHandler, REPEAT gives
 * RepeatAudioHandler and anything else EmptyAudioHandler, each receiving the entry's audioDetail
 * and the owner token.
 */
package cn.quateza.patient.sport.common.audio;

import cn.quateza.patient.sport.common.audio.interf.IBussinessAudioPlay;
import cn.quateza.patient.sport.common.viewcomponent.domain.AudioTypeDomain;

public final class AudioHandlerFactory {

    public static IBussinessAudioPlay createHandler(AudioTypeDomain audioTypeDomain, String tokenOwner) {
        // A null entry still yields a handler with no audio, whose start then reports onError.
        if (audioTypeDomain == null) {
            return new EmptyAudioHandler(null,tokenOwner);
        }

        String type = audioTypeDomain.audioPlayType;

        switch (type) {
                case "TIME":
                    return new TimeAudioHandler(audioTypeDomain.audioDetail,tokenOwner);
                case "REPEAT":
                    return new RepeatAudioHandler(audioTypeDomain.audioDetail,tokenOwner);
                default:
                    return new EmptyAudioHandler(audioTypeDomain.audioDetail,tokenOwner);
        }

    }
}
