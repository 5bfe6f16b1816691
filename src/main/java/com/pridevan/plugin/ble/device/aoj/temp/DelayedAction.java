/*
 * Runnable posted after a device write; when run, it advances that device to its next step.
 */
package com.pridevan.plugin.ble.device.aoj.temp;

// 延迟执行
class DelayedAction implements Runnable {

    final AojTempDevice device;

    DelayedAction(AojTempDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        device.handleAction(device.nextStep());
    }
}
