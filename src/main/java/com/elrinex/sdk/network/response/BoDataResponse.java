package com.elrinex.sdk.network.response;

// SKELETON
public class BoDataResponse {
}
