package com.elrinex.sdk.Protocol.bo;

// SKELETON
public class BoStatInfo {
}
