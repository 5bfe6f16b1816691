package com.elrinex.sdk.network.requestBody;

// SKELETON
public class UserResetOldPasswordRequestBody {
}
