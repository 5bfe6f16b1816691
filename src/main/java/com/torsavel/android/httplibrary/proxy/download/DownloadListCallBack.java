/*
 * Receives per-file events from DownloadFileList in order: progress calls for each fetched file,
 * then onThisFileCompleted or onThisFileError, and at the end one onCompleted.
 */
package com.torsavel.android.httplibrary.proxy.download;

import java.util.List;

/**
 * Progress of a DownloadFileList, on the main thread. finishCount counts the files done so far
 * (fetched or failed) out of totalCount.
 */
public interface DownloadListCallBack {

    String setTag();

    void onThisFileError(int finishCount, int totalCount, DownloadFileEntity entity);

    /**
     * total is the file's content length and downloaded is the bytes read so far; note this order.
     */
    void onThisFileSuccess(long total, long downloaded, int finishCount, int totalCount, DownloadFileEntity entity);

    void onThisFileCompleted(int finishCount, int totalCount, DownloadFileEntity entity);

    /**
     * The files fetched, the files that failed, and the files skipped (no URL, or already there).
     */
    void onCompleted(List<DownloadFileEntity> successList, List<DownloadFileEntity> failList, List<DownloadFileEntity> skipList);
}
