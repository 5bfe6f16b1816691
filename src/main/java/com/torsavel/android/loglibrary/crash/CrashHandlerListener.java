package com.torsavel.android.loglibrary.crash;

public interface CrashHandlerListener {
    /**
     * Called after the crash has been written, to close the app.
     */
    void exitApp();
}
