/*
 * Read-only update description except for releaseNote, whose setter lets callers replace the note
 * after parsing. forceUpdate defaults to false when missing.
 */
package com.torsavel.commonlib.entity;

/**
 * App升级信息
 */
public class UpdateInfoEntity {

    /**
     * 安装包下载地址
     */
    private String downloadUrl;

    /**
     * 新版本号
     */
    private String releaseVersion;

    /**
     * 是否强制升级
     */
    private boolean forceUpdate;

    /**
     * 更新说明
     */
    private String releaseNote;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }
}
