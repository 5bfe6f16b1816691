package com.elrinex.sdk.file.ecg;

// SKELETON
public class ECGPeakFile {
}
