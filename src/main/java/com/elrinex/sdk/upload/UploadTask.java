/*
 * Base class for runnable upload jobs. release hands the task back to its owning Upload when one
 * is set, and mRunner marks a task that is being run.
 */
package com.elrinex.sdk.upload;

public abstract class UploadTask implements Runnable {
    protected Upload mUpload;
    protected boolean mRunner;

    protected void release() {
        if (mUpload != null) {
            mUpload.releaseTask(this);
        }
    }

    public void setUpload(Upload upload) {
        this.mUpload = upload;
    }

    public boolean isRunner() {
        return mRunner;
    }
}
