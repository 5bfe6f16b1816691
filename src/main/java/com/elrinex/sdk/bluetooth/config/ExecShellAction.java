/*
 * Sends a shell command string to the relay device and reports the text returned under the shell
 * key.
 */
package com.elrinex.sdk.bluetooth.config;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.bluetooth.CommandAction;
import com.elrinex.sdk.handle.ConfigDeviceActionHandle;

/**
 * Runs a shell command on the relay device; the reply is its output.
 */
public class ExecShellAction extends CommandAction<String> {
    private final String mShell;

    public ExecShellAction(String shell, ConfigDeviceActionHandle handle) {
        super("执行shell", CommandCode.SHELL, handle);
        mShell = shell;
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            callBackData(bundle.getString("shell"), "");
        }
    }

    @Override
    protected byte[] getCommand() {
        // The string goes into the command bytes as given. A missing reply key or a timeout gives
        // null.
        return mInputData.getCommandBytes(mShell);
    }
}
