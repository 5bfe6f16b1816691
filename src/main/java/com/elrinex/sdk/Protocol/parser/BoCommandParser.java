/*
 * Decodes a blood-oxygen data frame into a BoData and passes it to the bound listener. The first
 * byte is a flag byte whose bits say which optional fields follow SpO2 and pulse rate. The command
 * path does nothing and returns 0.
 */
package com.elrinex.sdk.Protocol.parser;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.listener.DfthBoDeviceDataListener;
import com.elrinex.sdk.model.bo.BoData;

public class BoCommandParser extends CommandParser<DfthBoDeviceDataListener> {

    public BoCommandParser(ParserCommandEventListener commandEventListener) {
        super(commandEventListener);
    }

    @Override
    public synchronized int parse(byte[] dataFrame, int commandType, int cmdSN) {
        // commandType goes into the offset parameter, which parseData does not read, so decoding
        // always starts at byte 0.
        return parseData(dataFrame, commandType, cmdSN, (short) 0);
    }

    @Override
    protected int parserCommand(short deviceId, int version, int cmdType, byte[] dataFrame) {
        return 0;
    }

    @Override
    protected int parseData(byte[] dataFrame, int offset, int cmdSN, short deviceId) {
        BoData data = new BoData();
        // Flag bits are 0x01 for timestamp, 0x02 reserved, 0x08 for sensor status and 0x04 for
        // measurement status. The optional fields appear in the frame in the order they are
        // checked below.
        int flag = dataFrame[0] & 0xff;
        boolean tmStampFlag = (flag & 0x01) > 0;
        boolean sensorStatusFlag = (flag & 0x08) > 0;
        boolean measurementStatusFlag = (flag & 0x04) > 0;
        boolean spo2PIFlag = (flag & 0x02) > 0; //预留标志位

        // SpO2 and pulse rate are 2-byte SFLOATs at bytes 1–2 and 3–4, so the optional fields
        // start at byte 5.
        int pos = 1;
        float spo2 = MathUtils.byteToSFloat(dataFrame, pos);
        pos += 2;
        float pr = MathUtils.byteToSFloat(dataFrame, pos);
        pos += 2;

        data.setSpo2(spo2);
        data.setPR(pr);

        // Fields that are skipped still move pos, so later fields are read at the right place.
        // With flag 0x0D, for example, the timestamp is at 5–8, sensor status at 9–12 and
        // measurement status at 13–14.
        if (tmStampFlag) {
            pos += 4;   //时间戳
        }
        if (spo2PIFlag) {
            pos += 4;   //预留
        }
        if (sensorStatusFlag) {
            data.setSensorStatus(MathUtils.bytes2int(dataFrame, pos, true));
            pos += 4;   //探头状态
        }
        if (measurementStatusFlag) {
            // Measurement status is the last field, so pos is not moved after it.
            data.setMeasurementStatus(MathUtils.bytes2short(dataFrame, pos, true));
        }

        if (mDeviceDataListener != null) {
            mDeviceDataListener.onDataChanged(data);
        }
        return 0;
    }
}
