package com.elrinex.sdk.Protocol.parser;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.IParser;
import com.elrinex.sdk.config.RemoteTransDeviceConfig;
import com.elrinex.sdk.handle.SingleHandle;
import com.elrinex.sdk.listener.DfthCentralDeviceListener;
import com.google.gson.Gson;

/**
 * The central device's side of the configuration link: reads the requests a configuration
 * device sends (query 0x35, download 0x36, LED check 0x37, shell 0x40), has the central listener
 * carry them out and writes the reply back to that device.
 */
public class ConfigServerCommandParser extends IParser {
    private final ParserCommandEventListener mEventListener;
    private final SingleHandle mHandle;
    private DfthCentralDeviceListener mCentralListener;

    public ConfigServerCommandParser(ParserCommandEventListener listener, SingleHandle handle) {
        super(null);
        mEventListener = listener;
        mHandle = handle;
    }

    public void bindCentralListener(DfthCentralDeviceListener listener) {
        mCentralListener = listener;
    }

    @Override
    protected int parserCommand(short seq, int command, int offset, byte[] data) {
        // the text after the 6-byte header: length (2), sequence (2), command, flag
        int length = MathUtils.bytes2short(data, offset, true);
        String text = length > 6 ? new String(data, offset + 6, length - 6) : "";
        Bundle bundle = new Bundle();
        byte[] reply = null;
        CommandCode code = null;
        switch (command) {
            case 0x35: {
                code = CommandCode.QUERY_TRANS_CONFIG;
                RemoteTransDeviceConfig config = DfthSDKManager.getManager().getDatabase().getConfig();
                String json = new Gson().toJson(config);
                bundle.putString("trans_query_config", json);
                reply = CommandCreator.createResponseTransConfig(json);
                break;
            }
            case 0x36: {
                code = CommandCode.DOWNLOAD_CONFIG;
                String result = "";
                try {
                    RemoteTransDeviceConfig config = new Gson().fromJson(text, RemoteTransDeviceConfig.class);
                    if (mCentralListener != null && config != null) {
                        result = mCentralListener.downloadConfig(config);
                    }
                } catch (Exception e) {
                    Logger.e("config not readable: %s", e.getMessage());
                }
                bundle.putString("download_config", result);
                reply = CommandCreator.createResponseDownloadTransConfig(result == null ? "" : result);
                break;
            }
            case 0x37:
                code = CommandCode.CHECK_LED;
                if (mCentralListener != null) {
                    mCentralListener.checkLed();
                }
                reply = CommandCreator.createResponseCheckLed();
                break;
            case 0x40: {
                code = CommandCode.SHELL;
                String result = mCentralListener == null ? "" : mCentralListener.execShell(text);
                bundle.putString("shell", result);
                reply = CommandCreator.createResponseShellContent(result == null ? "" : result);
                break;
            }
            default:
                break;
        }
        if (reply != null && mHandle != null) {
            mHandle.writeData(reply);
        }
        if (code != null && mEventListener != null) {
            mEventListener.event(mHandle == null ? null : mHandle.getDevice(), code, bundle);
        }
        return 0;
    }

    public interface ParserCommandEventListener {
        void event(BluetoothDevice device, CommandCode commandCode, Bundle result);
    }
}
