package com.elrinex.sdk.bluetooth.connect;

// SKELETON
public class BleBoConnectAction {
}
