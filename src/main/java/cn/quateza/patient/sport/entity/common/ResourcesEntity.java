/*
 * Describes one media resource that serves as a video source, an audio source and a download
 * descriptor. The download URL comes from getResourceUrl, which falls back to videoUrl. The local
 * file is getFilePath followed by getFileName, and the video URI, audio path and storage path all
 * resolve to that same string. The file name uses id, local and the URL's postfix, so the resource
 * or video URL must be set before any path is built.
 */
package cn.quateza.patient.sport.entity.common;

import android.text.TextUtils;

import cn.quateza.patient.sport.utils.ResDownloadUtils;

import com.torsavel.actionplay.entity.AudioResModel;
import com.torsavel.actionplay.entity.VideoResModel;
import com.torsavel.android.httplibrary.proxy.download.DownloadFileEntity;
import com.torsavel.android.utilslibrary.FileUtils;

public class ResourcesEntity extends DownloadFileEntity implements VideoResModel, AudioResModel {

    private long id;
    private String name;
    private int type;
    private int category;
    private long duration;

    private long lastModifiedTime;
    private String coverUrl;
    private String resourceUrl;
    private String purpose;
    private String description;
    private String local;
    private String videoUrl;


    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCategory() {
        return category;
    }

    public int getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getResourceUrl() {
        // Falls back to the video URL and keeps it as the resource URL
        if (TextUtils.isEmpty(resourceUrl)) {
            // The fallback is stored in the field, so later calls return this value even if
            // videoUrl changes afterwards. A null videoUrl leaves the field empty, so the fallback
            // runs again on the next call.
            resourceUrl = videoUrl;
        }
        return resourceUrl;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getDescription() {
        return description;
    }


    @Override
    public int getAudioPriority() {
        // Every resource reports the same fixed priority of 0.
        return 0;
    }

    /**
     * No separator is inserted between the directory and the file name, so the directory string is
     * used exactly as ResDownloadUtils returns it.
     */
    public String getStoragePath() {
        StringBuffer sb = new StringBuffer();
        sb.append(getFilePath());
        sb.append(getFileName());
        return sb.toString();
    }

    @Override
    public String getVideoUri() {
        return getStoragePath();
    }

    @Override
    public String getAudioId() {
        // The numeric id becomes its decimal text, so id 42 gives "42".
        return String.valueOf(id);
    }

    @Override
    public String getAudioPath() {
        // Uses the same concatenation as getStoragePath, so the audio path and the video URI point
        // to one file.
        StringBuffer sb = new StringBuffer();
        sb.append(getFilePath());
        sb.append(getFileName());
        return sb.toString();
    }

    /**
     * Returns the resource URL, falling back to the video URL when the resource URL is empty.
     */
    @Override
    public String getDownloadUrl() {
        return getResourceUrl();
    }

    @Override
    public String getFilePath() {

        // The directory comes from the shared ResDownloadUtils singleton, so every resource is
        // stored under the same folder.
        return ResDownloadUtils.getInstance().getFileStoragePath();
    }

    @Override
    public String getFileName() {
        // For example, id 7 and local "zh" give "7_zh" followed by the postfix FileUtils extracts
        // from the resource URL. A null local is appended as the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append(id);
        sb.append("_");
        sb.append(local);
        sb.append(FileUtils.getPostfixFromURL(getResourceUrl()));
        return sb.toString();
    }
}
