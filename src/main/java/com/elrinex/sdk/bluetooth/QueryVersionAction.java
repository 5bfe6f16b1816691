package com.elrinex.sdk.bluetooth;

// SKELETON
public class QueryVersionAction {
}
