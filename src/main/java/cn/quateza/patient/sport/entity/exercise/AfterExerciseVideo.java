/*
 * Describes a video that serves as both a playable video model and a download descriptor. Playback
 * reads videoPath while downloading uses videoUrl, so the two fields are set independently and
 * videoPath is not derived from the download location.
 */
package cn.quateza.patient.sport.entity.exercise;

import com.torsavel.actionplay.entity.VideoResModel;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.httplibrary.proxy.download.DownloadFileEntity;
import com.torsavel.android.utilslibrary.FileUtils;

import java.io.File;
import java.io.Serializable;

public class AfterExerciseVideo extends DownloadFileEntity implements VideoResModel , Serializable {

    public String title;

    public String videoPath;
    public String videoUrl;

    @Override
    public String getVideoUri() {
        return videoPath;
    }

    @Override
    public String getDownloadUrl() {
        return videoUrl;
    }

    @Override
    public String getFilePath() {
        // Appends a Resources folder to the app's external files directory and ends with a
        // separator, so a file name can be appended directly.
        StringBuffer sb = new StringBuffer();
        sb.append(BaseApplication.getAppContext().getExternalFilesDir(null));
        sb.append(File.separator);
        sb.append("Resources");
        sb.append(File.separator);
        return sb.toString();
    }

    @Override
    public String getFileName() {
        StringBuffer sb = new StringBuffer();
            sb.append(FileUtils.getFileNameFromURL(videoUrl));
        return sb.toString();
    }
}
