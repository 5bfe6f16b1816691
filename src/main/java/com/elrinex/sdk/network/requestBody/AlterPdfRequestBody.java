/*
 * A set of public fields with no constructor logic; callers fill each one in directly.
 */
package com.elrinex.sdk.network.requestBody;

public class AlterPdfRequestBody {
    public String mId;
    public String macAddr;
    public int pdfTask;
    public long seconds;
    public int pdfShow;
    public String account;
    public String password;
}
