package com.elrinex.sdk.network.interceptor;

// SKELETON
public class ECGFileDownloadInterceptor {
}
