package com.elrinex.sdk.file;

// SKELETON
public class ECGFiles {
}
