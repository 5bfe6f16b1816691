/*
 * Walks its own copy of the list by index and starts the next fetch only when the previous one
 * ends in onError or onCompleted, so one file is in flight at a time. Each entity lands in exactly
 * one of the success, fail or skip lists, and onCompleted hands over all three once index passes
 * the end. All fetches share one tag, which closeDownload uses to cancel, and the closed flag
 * silences callbacks that arrive late.
 */
package com.torsavel.android.httplibrary.proxy.download;

import android.text.TextUtils;

import com.torsavel.android.httplibrary.proxy.HttpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a list of files one after another and reports each of them and the whole.
 */
public class DownloadFileList {

    private final List<DownloadFileEntity> files;
    private final DownloadListCallBack callBack;
    private final List<DownloadFileEntity> successList = new ArrayList<>();
    private final List<DownloadFileEntity> failList = new ArrayList<>();
    private final List<DownloadFileEntity> skipList = new ArrayList<>();
    private int index;
    private boolean closed;
    private String tag;

    private DownloadFileList(List<? extends DownloadFileEntity> files, DownloadListCallBack callBack) {
        // Copied, so later changes to the caller's list don't change what is fetched or
        // totalCount.
        this.files = new ArrayList<>(files);
        this.callBack = callBack;
    }

    public static DownloadFileList build(List<? extends DownloadFileEntity> files, DownloadListCallBack callBack) {
        return new DownloadFileList(files, callBack);
    }

    public DownloadFileList download() {
        String ownerTag = callBack.setTag();
        // The owner's tag plus this object's identity hash, e.g. "Main@1b6d3586", so
        // closeDownload's cancel names this list's fetches rather than the owner's tag itself; a
        // null owner tag gives "@1b6d3586".
        tag = (ownerTag == null ? "" : ownerTag) + "@" + Integer.toHexString(System.identityHashCode(this));
        next();
        return this;
    }

    /**
     * Stops after the file being fetched now is cancelled; no more callbacks come.
     */
    public void closeDownload() {
        closed = true;
        // Before download() there is no tag and nothing is in flight, so only the flag is set.
        if (tag != null) {
            HttpHelper.getInstance().cancel(tag);
        }
    }

    private void next() {
        if (closed) {
            return;
        }
        // An empty list ends here at once, and onCompleted gets three empty lists.
        if (index >= files.size()) {
            callBack.onCompleted(successList, failList, skipList);
            return;
        }
        // index moves past the entity before its fetch starts, so a next() from a callback takes
        // the following entity.
        final DownloadFileEntity entity = files.get(index++);
        // A skip recurses straight into next(), so a long run of skipped files nests as deep as
        // the run.
        if (TextUtils.isEmpty(entity.getDownloadUrl()) || new File(entity.getFilePath(), entity.getFileName()).exists()) {
            skipList.add(entity);
            next();
            return;
        }
        final int totalCount = files.size();
        HttpHelper.getInstance().downloadFile(entity.getDownloadUrl(), entity.getFileName(), entity.getFilePath(), new DownloadCallBack() {
            @Override
            public String setTag() {
                return tag;
            }

            @Override
            public void onError(String message) {
                // After closeDownload a late result is dropped and does not start the next file.
                if (closed) {
                    return;
                }
                failList.add(entity);
                callBack.onThisFileError(finishCount(), totalCount, entity);
                next();
            }

            @Override
            public void onSuccess(long bytesRead, long contentLength, float progress, String filePath) {
                if (!closed) {
                    // finishCount here leaves out the current file: with the first file skipped
                    // and the second fetching, it reports 1 of 2.
                    callBack.onThisFileSuccess(contentLength, bytesRead, finishCount(), totalCount, entity);
                }
            }

            @Override
            public void onCompleted(long contentLength, String filePath) {
                if (closed) {
                    return;
                }
                // Added before the callback, so the count includes this file: 2 of 2 for the last
                // of two files.
                successList.add(entity);
                callBack.onThisFileCompleted(finishCount(), totalCount, entity);
                next();
            }
        });
    }

    private int finishCount() {
        return successList.size() + failList.size() + skipList.size();
    }
}
