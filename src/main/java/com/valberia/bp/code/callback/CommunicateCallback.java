/*
 * Callbacks for one monitor read started by bp ValberiaSdk.startCommunicate, with state and error
 * codes numbered as listed.
 */
package com.valberia.bp.code.callback;

/**
 * Progress and result of reading a blood pressure monitor. Progress: 1 connected, 2 service
 * found, 3 listening, 4 receiving data, 5 disconnected. Failures: 0 not supported, 1 no link,
 * 2 lost, 3 connection failed, 4 no service, 5 listening failed, 6 transfer broken.
 */
public interface CommunicateCallback {
    void onCommunicateSuccess(String result);

    void onCommunicateFailed(int errorCode);

    /**
     * Progress is passed straight through and does not cancel or restart the read's overtime.
     */
    void onCommunicateProgress(int state);
}
