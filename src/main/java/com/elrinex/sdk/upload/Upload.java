package com.elrinex.sdk.upload;

// SKELETON
public interface Upload<T> {
}
