package com.elrinex.sdk.network.response;

/**
 * A translated text. The SDK reads none of its fields.
 */
public class TranslateResponse {
}
