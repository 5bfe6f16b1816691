/*
 * Downloadable audio resource that also serves the action player through AudioResModel, which
 * reads its id, priority and local path. The download base class gets the audio URL, a target
 * directory in the Resources folder under the app's external files directory, and a file name
 * built from the id, the modification time and the URL's postfix.
 */
package cn.quateza.patient.sport.entity.res;

import com.torsavel.actionplay.entity.AudioResModel;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.httplibrary.proxy.download.DownloadFileEntity;
import com.torsavel.android.utilslibrary.FileUtils;

import java.io.File;

public class ResAudioDomain extends DownloadFileEntity implements AudioResModel {
    private static final long serialVersionUID = 1L;
    public String id;
    public String audioType;//音频播放类型(枚举,不得为空)

    //最后更新时间,时间戳,单位为毫秒
    public long lastModifiedTime;

    public int duration;
    public int priority;
    public String audioUrl;
    public String audioPath;


    @Override
    public String getAudioId() {
        return id;
    }

    @Override
    public int getAudioPriority() {
        return priority;
    }

    @Override
    public String getAudioPath() {
        return audioPath;
    }

    @Override
    public String getDownloadUrl() {
        return audioUrl;
    }

    @Override
    public String getFilePath() {
        StringBuffer sb = new StringBuffer();
        sb.append(BaseApplication.getAppContext().getExternalFilesDir(null)).append(File.separator).append("Resources").append(File.separator);
        return sb.toString();
    }

    @Override
    public String getFileName() {
        // Because lastModifiedTime is part of the name, an updated resource downloads to a new
        // file. For example, id a1 and time 1000 give a name that starts with a1_1000 and ends
        // with the URL's postfix.
        return new StringBuffer().append(id).append("_").append(lastModifiedTime).append(FileUtils.getPostfixFromURL(audioUrl)).toString();
    }
}
