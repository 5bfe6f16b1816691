/*
 * Sync callbacks: one takes header bytes and returns a boolean, the other takes an integer
 * progress.
 */
package com.elrinex.sdk.listener;

public interface SyncDataProgress {
    boolean syncHead(byte[] head);

    void syncDataProgress(int downloadProgress);
}
