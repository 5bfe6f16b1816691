/*
 * Base for actions that send a CommandCode's bytes over an ActionHandle and optionally repeat
 * them. perform sends once. sendAgain then chains delayed re-sends two seconds apart until
 * mCurrentCount reaches mAgainCount, mStop is set or destroy clears the handle. Each send
 * re-registers this action as the command's event listener before writing.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.handle.ActionHandle;

public abstract class CommandAction<T> extends Action<CommandCode, T> implements ActionHandle.CommandEventListener {
    protected ActionHandle mHandle;
    protected int mAgainCount;
    protected int mCurrentCount;

    public CommandAction(String name, CommandCode cmd, ActionHandle handle) {
        this(name, cmd, handle, 0);
    }

    public CommandAction(String name, CommandCode cmd, ActionHandle handle, int againCount) {
        super(name, 20000, cmd);
        mAgainCount= againCount;
        mHandle = handle;
    }

    @Override
    protected void destroy() {
        mHandle = null;
    }

    @Override
    protected void perform() {
        // Without a handle, the error message is set and the action stops before anything is sent.
        if (mHandle == null) {
            mErrorMessage = "蓝牙未连接";
            stop();
            return;
        }
        //发送命令
        sendCommand();
        //发送补发
        sendAgain();
    }

    private void sendAgain() {
        // With againCount 2, the command goes out at 0 s, then after about 2 s and 4 s. Each task
        // increments the count and schedules the next.
        if (mCurrentCount < mAgainCount) {
            DispatchUtils.performDelay(new DispatchTask() {
                @Override
                public void accept(Object data) throws Exception {
                    if (mHandle == null || mStop) return;
                    sendCommand();
                    mCurrentCount++;
                    sendAgain();
                }
            }, 2*1000);
        }
    }

    private void sendCommand() {
        byte[] cmd = getCommand();
        // The listener is bound before the write, so it is in place when the bytes go out.
        mHandle.bindEventListener(mInputData, this);
        mHandle.write(cmd);
    }

    protected byte[] getCommand() {
        return mInputData.getCommandBytes();
    }
}
