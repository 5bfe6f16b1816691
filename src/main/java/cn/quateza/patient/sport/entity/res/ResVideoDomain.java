/*
 * Downloadable video resource that the action player reads through VideoResModel, which gets the
 * local videoPath as its URI. Equality and hash use only id and videoType. Two entries with the
 * same pair but different URLs or modification times therefore count as one in sets and maps.
 * Download location and file name follow the audio scheme: the Resources folder under external
 * files, and id_lastModifiedTime plus the URL's postfix.
 */
package cn.quateza.patient.sport.entity.res;

import com.torsavel.actionplay.entity.VideoResModel;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.httplibrary.proxy.download.DownloadFileEntity;
import com.torsavel.android.utilslibrary.FileUtils;

import java.io.File;
import java.util.List;

public class ResVideoDomain extends DownloadFileEntity implements VideoResModel {
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
    public String videoType;//视频类型

    //最后更新时间,时间戳,单位为毫秒
    public long lastModifiedTime;

    public String videoUrl;
    public String coverUrl;
    public List<ResVideoIntroductionDomain> introduction;

    /**
     * 单位为毫秒
     */
    public long duration;

    public String sportsCycle;

    public int value;


    public String videoPath;

    @Override
    public String getVideoUri() {
        return videoPath;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResVideoDomain video = (ResVideoDomain) o;

        // Null-safe match: two null ids count as equal.
        if (id != null ? !id.equals(video.id) : video.id != null) return false;
        return videoType != null ? videoType.equals(video.videoType) : video.videoType == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, using a multiplier of 31, so equal
        // objects always get equal hashes.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (videoType != null ? videoType.hashCode() : 0);
        return result;
    }

    @Override
    public String getDownloadUrl() {
        return videoUrl;
    }

    @Override
    public String getFilePath() {
        StringBuffer sb = new StringBuffer();
        sb.append(BaseApplication.getAppContext().getExternalFilesDir(null)).append(File.separator).append("Resources").append(File.separator);
        return sb.toString();
    }

    @Override
    public String getFileName() {
        return new StringBuffer().append(id).append("_").append(lastModifiedTime).append(FileUtils.getPostfixFromURL(videoUrl)).toString();
    }
}
