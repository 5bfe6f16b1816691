/*
 * Converts a server response of type S into a local model of type L.
 */
package com.elrinex.sdk.listener;

/**
 * A local record that can be filled from the server's response S.
 */
public interface ResponseTransformLocalModel<S, L> {
    L transform(S response);
}
