package com.qn.device.out;

/**
 * Settings of kitchen scales; the kitchen scales handled here take none.
 */
public class QNBleKitchenConfig {
}
