/*
 * Subclasses supply where a file comes from and where it goes. DownloadFileList skips an entity
 * whose URL is empty or whose target file already exists.
 */
package com.torsavel.android.httplibrary.proxy.download;

import java.io.Serializable;

/**
 * A file to fetch: from getDownloadUrl() into getFilePath() + getFileName() (the path ends with a
 * separator).
 */
public abstract class DownloadFileEntity implements Serializable {

    public abstract String getDownloadUrl();

    public abstract String getFilePath();

    public abstract String getFileName();
}
