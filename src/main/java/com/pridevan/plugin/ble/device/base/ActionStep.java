/*
 * Wraps one DeviceAction so steps can be queued; the action is fixed at construction.
 */
package com.pridevan.plugin.ble.device.base;

/**
 * One queued step of a connection sequence.
 */
public class ActionStep {
    private final DeviceAction action;

    public ActionStep(DeviceAction action) {
        this.action = action;
    }

    public DeviceAction getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "ActionStep{" + action + '}';
    }
}
