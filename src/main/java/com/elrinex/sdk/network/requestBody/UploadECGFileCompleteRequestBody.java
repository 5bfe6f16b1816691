/*
 * Holds a file size and an md5 string fixed at construction; nothing here computes or checks
 * either.
 */
package com.elrinex.sdk.network.requestBody;

public class UploadECGFileCompleteRequestBody {
    private long fileSize;
    private String md5;

    public UploadECGFileCompleteRequestBody(long fileSize, String md5) {
        this.fileSize = fileSize;
        this.md5 = md5;
    }
}
