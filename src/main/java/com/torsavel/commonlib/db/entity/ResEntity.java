/*
 * Room entity for the "res" table that maps a requested URL to a local file path and that file's
 * last-modified time. The URL is the primary key, so the table holds at most one row per URL.
 */
package com.torsavel.commonlib.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "res")
public class ResEntity {

    /**
     * 请求的地址
     */
    @PrimaryKey
    @NonNull
    private String viewUrl;

    /**
     * 图片本地地址
     */
    private String storagePath;

    /**
     * 文件最后修改时间
     */
    private long lastModifiedTime;

    public ResEntity(String viewUrl,String storagePath,long lastModifiedTime) {
        this.viewUrl = viewUrl;
        this.storagePath = storagePath;
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }
}
