package com.elrinex.sdk.storage;

/**
 * The SDK's local storage, handed out by DfthSDKManager.getStorage.
 */
public interface DfthStorage {
}
