package com.elrinex.sdk.bluetooth.config;

// SKELETON
public class DownloadConfigAction {
}
