package com.elrinex.sdk.network;

// SKELETON
public class OauthManager {
}
