/*
 * Builds the bytes of a thermometer command to be pushed to the device.
 */
package com.pridevan.plugin.ble.data.temp;

import com.pridevan.plugin.ble.device.aoj.temp.AojPacket;
import com.pridevan.plugin.ble.device.logic.push.PushMessage;

import java.util.Calendar;

/**
 * A command to the thermometer: its code, for NewSyncTime followed by the phone's local time (year
 * since 2000, month, day, hour, minute, second), framed by AojPacket.buildPacket.
 */
public class AHTempSetting extends PushMessage {

    public AHTempSetting(AHTempCmd cmd) {
        super(cmd.getValue());
    }

    @Override
    public byte[] encodeCmdBytes() {
        // Every command except NewSyncTime is sent as its single code byte.
        if (cmd != AHTempCmd.NewSyncTime.getValue()) {
            return AojPacket.buildPacket(new byte[]{(byte) cmd});
        }
        // The clock is read at encoding time. getData encodes again on each call, so each write
        // carries the time of that call.
        Calendar now = Calendar.getInstance();
        // Calendar months run from 0 to 11, so 1 is added: March is sent as 3. The year is sent as
        // its offset from 2000 in one byte.
        return AojPacket.buildPacket(new byte[]{(byte) cmd,
                (byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND)});
    }
}
