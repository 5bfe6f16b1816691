/*
 * Contract for one file fetch. DownloadFileList treats onError and onCompleted as the end of a
 * file, onSuccess as progress in between, and setTag as the key for cancelling.
 */
package com.torsavel.android.httplibrary.proxy.download;

/**
 * Progress of one download, on the main thread.
 */
public interface DownloadCallBack {

    String setTag();

    void onError(String message);

    /**
     * @param progress percent done, 0 to 100
     */
    void onSuccess(long bytesRead, long contentLength, float progress, String filePath);

    void onCompleted(long contentLength, String filePath);
}
