/*
 * One-method interface; DfthCall extends it, so every deferred call can be stopped through cancel.
 */
package com.elrinex.sdk.dispatch;

/**
 * Something running that can be told to stop.
 */
public interface Cancelled {
    void cancel();
}
