/*
 * Holds one public field filled from a server reply and has no logic of its own.
 */
package com.elrinex.sdk.network.response;

/**
 * How many bytes of a file the server already has.
 */
public class ECGFileSizeResponse {
    public long fileSize;
}
