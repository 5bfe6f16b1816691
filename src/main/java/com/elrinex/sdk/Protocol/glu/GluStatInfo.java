package com.elrinex.sdk.Protocol.glu;

// SKELETON
public class GluStatInfo {
}
