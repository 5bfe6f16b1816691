/*
 * Two public string fields, id and bedPhoneNumber, set directly by callers.
 */
package com.elrinex.sdk.network.requestBody;

public class UpdateBedStatusRequestBody {
    public String id;
    public String bedPhoneNumber;
}
