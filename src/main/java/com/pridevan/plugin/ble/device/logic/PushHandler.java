/*
 * A handler bound to the push thread's looper that keeps a reference to its SettingPushController.
 */
package com.pridevan.plugin.ble.device.logic;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of SettingPushController's push thread.
 */
final class PushHandler extends Handler {
    final SettingPushController controller;

    PushHandler(SettingPushController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }
}
