/*
 * Flat, serializable record of one media resource, filled from either an audio or a video domain
 * by transform. Each transform copies the id, business type and modification time, sets resType to
 * audio or video, and stores the whole source object as a Gson JSON string in json.
 */
package cn.quateza.patient.sport.entity.res;

import com.torsavel.android.utilslibrary.GsonUtils;

import java.io.Serializable;

public class MediaResDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String resType; // "audio" 为音频; "video" 为视频
    public String businessType;
    public long lastModifiedTime;
    public String json;
    /**
     * Neither transform writes this field.
     */
    public String extInfo;

    public void transform(ResAudioDomain audio) {
        // A null source leaves every field as it was.
        if (audio == null) {
            return;
        }
        this.id = audio.id;
        this.resType = "audio";
        this.businessType = audio.audioType;
        this.lastModifiedTime = audio.lastModifiedTime;
        this.json = GsonUtils.toJson(audio);
    }

    public void transform(ResVideoDomain video) {
        if (video == null) {
            return;
        }
        this.id = video.id;
        this.resType = "video";
        this.businessType = video.videoType;
        this.lastModifiedTime = video.lastModifiedTime;
        this.json = GsonUtils.toJson(video);
    }
}
