package com.elrinex.sdk.file;

// SKELETON
public enum ECGFileFormat {
}
