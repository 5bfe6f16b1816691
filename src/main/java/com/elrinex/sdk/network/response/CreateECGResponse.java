/*
 * Public fields filled from the server's answer: the new record's id and the interval rate.
 */
package com.elrinex.sdk.network.response;

public class CreateECGResponse {
    public String id;
    /** Minutes between the interval heart rates the server wants. */
    public int wholePointRate;
}
