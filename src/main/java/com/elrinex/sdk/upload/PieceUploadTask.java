package com.elrinex.sdk.upload;

// SKELETON
public class PieceUploadTask {
}
