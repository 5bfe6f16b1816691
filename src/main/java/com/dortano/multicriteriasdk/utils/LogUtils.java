package com.dortano.multicriteriasdk.utils;

/**
 * The SDK's log calls, with or without a tag: the app's own LogUtils.
 */
public class LogUtils extends com.torsavel.android.utilslibrary.LogUtils {
}
