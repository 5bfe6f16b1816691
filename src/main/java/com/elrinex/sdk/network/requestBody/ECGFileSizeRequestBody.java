/*
 * Holds bizType and fileType fixed at construction; nothing here checks their values.
 */
package com.elrinex.sdk.network.requestBody;

public class ECGFileSizeRequestBody {
    private String bizType;
    private String fileType;

    public ECGFileSizeRequestBody(String bizType, String fileType) {
        this.bizType = bizType;
        this.fileType = fileType;
    }
}
