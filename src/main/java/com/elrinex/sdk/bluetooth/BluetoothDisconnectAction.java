package com.elrinex.sdk.bluetooth;

// SKELETON
public class BluetoothDisconnectAction {
}
