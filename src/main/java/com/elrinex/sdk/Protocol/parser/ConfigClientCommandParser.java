/*
 * Handles replies from the config device. cmdType 54 and 64 decode optional UTF-8 text and raise
 * DOWNLOAD_CONFIG and SHELL events. cmdType 53 parses JSON into a RemoteTransDeviceConfig with
 * Gson, raises QUERY_TRANS_CONFIG, passes the config to the bound listener, and then also raises
 * DOWNLOAD_CONFIG. The 2-byte length at offset counts the whole packet, including the 6-byte
 * header before the text.
 */
package com.elrinex.sdk.Protocol.parser;

import android.os.Bundle;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.Protocol.IParser;
import com.elrinex.sdk.config.RemoteTransDeviceConfig;
import com.elrinex.sdk.listener.DfthConfigDeviceListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

public class ConfigClientCommandParser extends IParser{

    private DfthConfigDeviceListener mListener;

    public ConfigClientCommandParser(CommandParser.ParserCommandEventListener listener)
    {
        super(listener);
    }

    public void bindDataListener(DfthConfigDeviceListener listener){
        mListener = listener;
    }

    @Override
    protected int parserCommand(short deviceId, int cmdType, int offset, byte[] dataFrame)
    {
        // str stays empty when no text is present or decoding fails, and the empty string is still
        // sent in the Bundle.
        String str = "";
        switch (cmdType){
            case 54:
                // A byte of 1 at offset+5 marks that text is present. The text is len-6 bytes
                // starting at offset+6; for example, len 20 gives 14 bytes. Any exception, such as
                // a length past the frame end, is swallowed and leaves str empty.
                if(dataFrame[offset + 5] == 1) {
                   try{
                       int len = MathUtils.bytes2short(dataFrame, offset, true);
                       str = new String(dataFrame, offset + 6, len - 6, "utf-8");
                   }catch (Exception e) {

                   }
                }

                Bundle bundle = new Bundle();
                bundle.putString("download_config", str);
                if(mCommandEventListener != null){
                    mCommandEventListener.event(CommandCode.DOWNLOAD_CONFIG, bundle);
                }
                break;
            case 53:
                int len = MathUtils.bytes2short(dataFrame, offset, true);
                // The JSON is parsed only when len covers the header and fits in the frame.
                // Otherwise parsing is skipped, but the DOWNLOAD_CONFIG event below is still
                // raised.
                if (len >= 6 && len <= dataFrame.length - offset) {
                    try {
                        String json = new String(dataFrame, offset + 6, len - 6, "utf-8");
                        Gson gson = new Gson();
                        RemoteTransDeviceConfig config = gson.fromJson(json, RemoteTransDeviceConfig.class);

                        if(mCommandEventListener != null){
                            Bundle b = new Bundle();
                            b.putSerializable("trans_query_config", config);
                            mCommandEventListener.event(CommandCode.QUERY_TRANS_CONFIG, b);
                        }

                        // mListener is set only by bindDataListener, so it may still be null.
                        if(mListener != null){
                            mListener.transConfig(config);
                        }
                    } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // The same payload is decoded again as text, so one 53 reply raises both
                // QUERY_TRANS_CONFIG and DOWNLOAD_CONFIG.
                if(dataFrame[offset + 5] == 1) {
                    try{
                        int len1 = MathUtils.bytes2short(dataFrame, offset, true);
                        str = new String(dataFrame, offset + 6, len1 - 6, "utf-8");
                    }catch (Exception e) {

                    }
                }

                Bundle ba = new Bundle();
                ba.putString("download_config", str);
                if(mCommandEventListener != null){
                    mCommandEventListener.event(CommandCode.DOWNLOAD_CONFIG, ba);
                }

                break;
            case 64:
                // Uses the same text layout and empty-string fallback as case 54, but sends it
                // under "shell".
                if(dataFrame[offset + 5] == 1) {
                    try{
                        int len2 = MathUtils.bytes2short(dataFrame, offset, true);
                        str = new String(dataFrame, offset + 6, len2 - 6, "utf-8");
                    }catch (Exception e) {

                    }
                }

                Bundle r = new Bundle();
                r.putString("shell", str);
                if(mCommandEventListener != null){
                    mCommandEventListener.event(CommandCode.SHELL, r);
                }

                break;
        }

        // Returns 0 whatever cmdType is, including cmdType values that are not handled.
        return 0;
    }
}
