/*
 * Generic contract for an upload queue over UploadTask subtypes, with start and stop control over
 * its background processing.
 */
package com.elrinex.sdk.upload;

/**
 * A queue of upload tasks worked off in the background.
 */
public interface Upload<T extends UploadTask> {
    /**
     * Hands the task to the background process, unlike syncUpload, which runs it in place.
     */
    void executeUpload(T task);

    /**
     * Runs the task on the calling thread.
     */
    void syncUpload(T task);

    /**
     * Takes back a finished task.
     */
    void releaseTask(T task);

    UploadTask getUploadTask();

    void startProcess();

    void stopProcess();

    boolean isProcessing();
}
