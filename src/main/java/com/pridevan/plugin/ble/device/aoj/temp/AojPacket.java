/*
 * Decodes one notification frame from the device into a data object, and builds outgoing command
 * frames. The constructor reads the first byte as a code and passes the rest to a temperature,
 * blood-pressure or SpO2 parser, and each parser stores its result in dataObj. getDataObj returns
 * null when the frame is empty or too short, or when no parser maps its code. buildPacket is a
 * separate static path that wraps a command body in a header, a length byte and a checksum.
 */
package com.pridevan.plugin.ble.device.aoj.temp;

import com.pridevan.plugin.ble.data.IDeviceData;
import com.pridevan.plugin.ble.data.bpm.AHBpmConfigData;
import com.pridevan.plugin.ble.data.bpm.AHBpmData;
import com.pridevan.plugin.ble.data.bpm.AHBpmDeviceSn;
import com.pridevan.plugin.ble.data.bpm.AHBpmErrorData;
import com.pridevan.plugin.ble.data.bpm.AHBpmProcessData;
import com.pridevan.plugin.ble.data.bpm.AHBpmStatus;
import com.pridevan.plugin.ble.data.bpm.AHBpmSyncResp;
import com.pridevan.plugin.ble.data.po.AHPlethysmogram;
import com.pridevan.plugin.ble.data.po.AHSpO2;
import com.pridevan.plugin.ble.data.po.AHSpO2Alarm;
import com.pridevan.plugin.ble.data.temp.AHTempCmd;
import com.pridevan.plugin.ble.data.temp.AHTempData;
import com.pridevan.plugin.ble.data.temp.AHTempErrorData;
import com.pridevan.plugin.ble.data.temp.AHTempModeData;
import com.pridevan.plugin.ble.data.temp.AHTempStatus;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * 设备数据包
 */
public class AojPacket {

    public static final int PACKET_CMD_TEMP = 0xAA;                     // 数据包命令类型：体温数据
    public static final int PACKET_CMD_PO = 0x80;                       // 数据包命令类型：血氧数据
    public static final int PACKET_CMD_BPM = 0xD0;                      // 数据包命令类型：血压数据

    /**
     * Set only by the temperature parser; stays null for blood-pressure and SpO2 frames.
     */
    private AHTempCmd cmd;
    private int packetCmd;
    private int type;
    private byte[] srcData;
    private byte[] payload;
    /**
     * The final frame byte, kept only for temperature frames and 0x80 SpO2 frames; otherwise 0.
     */
    private int checkNum;
    private IDeviceData dataObj;

    public AojPacket(byte[] srcData) {
        this.srcData = srcData;
        ByteBuffer bb = ByteBuffer.wrap(srcData).order(ByteOrder.BIG_ENDIAN);
        // An empty array leaves every field at its default.
        if (!bb.hasRemaining()) return;
        packetCmd = ByteUtils.toUnsignedInt(bb.get());

        // 0xAA and 0xD0 both have bit 0x80 set, so they must be tested before the SpO2 mask below
        // or they would be parsed as SpO2.
        if (packetCmd == PACKET_CMD_TEMP) {
            parseTempPacket(bb, srcData.length);
        } else if (packetCmd == PACKET_CMD_BPM) {
            // Layout: code, one skipped byte, a length byte, that many payload bytes, then an
            // optional byte that is read but not kept. For D0 ?? 03 CC 01 02 7F the payload is CC
            // 01 02.
            if (bb.remaining() < 2) return;
            ByteUtils.toUnsignedInt(bb.get());
            int len = ByteUtils.toUnsignedInt(bb.get());
            if (len > bb.remaining()) return;

            payload = new byte[len];
            System.err.println("len ="+len + "; size="+srcData.length + "; pos="+bb.position());
            bb.get(payload, 0, payload.length);
            if (bb.hasRemaining()) {
                ByteUtils.toUnsignedInt(bb.get());
            }

            parseBpmPacket(payload);
        } else if ((packetCmd & PACKET_CMD_PO) == PACKET_CMD_PO) {
            parseSpO2Packet(packetCmd, bb, srcData.length);
        }
    }

    private void parseSpO2Packet(int packetCmd, ByteBuffer bb, int srcLen) {
        // The data lies between the code and a final byte, so a 6-byte frame yields 4 data bytes,
        // and its sixth byte becomes checkNum.
        if (packetCmd == 0x80) {
            if (srcLen < 2) return;
            byte[] data = new byte[srcLen - 1 - 1];
            bb.get(data, 0, data.length);
            checkNum = ByteUtils.toUnsignedInt(bb.get());
            dataObj = new AHPlethysmogram(data);
        } else if (packetCmd == 0x81) {
            // These frames have no trailing byte. The constructor has already read one byte, so
            // the size is never negative.
            byte[] data = new byte[srcLen - 1];
            bb.get(data, 0, data.length);
            dataObj = new AHSpO2(data);
        } else if (packetCmd == 0x82) {
            byte[] data = new byte[srcLen - 1];
            bb.get(data, 0, data.length);
            dataObj = new AHSpO2Alarm(data);
        }
    }

    private void parseTempPacket(ByteBuffer bb, int srcLen) {
        // The code must be followed by a type byte and a command byte; shorter frames leave cmd
        // null.
        if (bb.remaining() < 2) return;
        type = ByteUtils.toUnsignedInt(bb.get());       // 类型+命令
        cmd = AHTempCmd.getCmd(ByteUtils.toUnsignedInt(bb.get()));

        if (AHTempCmd.StartMeasuringResp == cmd || AHTempCmd.ErrorDataResp == cmd || AHTempCmd.NewStartMeasuringResp == cmd) {
            // These responses have no length byte: the payload is everything between the three
            // header bytes and the last byte. An 8-byte frame gives 4 payload bytes, and its
            // eighth byte becomes checkNum below.
            int size = this.srcData.length - bb.position() - 1;
            if (size < 0) return;
            payload = new byte[size];
            bb.get(payload, 0, payload.length);
            dataObj = buildTempData(cmd, payload);
        } else if (AHTempCmd.NewSyncDataResp == cmd) {
            int size = srcLen - 1 - 1 - 1 - 1;
            if (size < 0 || size > bb.remaining()) return;
            payload = new byte[size];
            bb.get(payload, 0, payload.length);
            dataObj = buildTempData(cmd, payload);
        } else {
            // A length of zero leaves payload and dataObj null, which AojTempDevice uses to detect
            // the end of a history sync.
            if (!bb.hasRemaining()) return;
            int len = ByteUtils.toUnsignedInt(bb.get());
            if (len > bb.remaining()) return;

            if (len > 0) {
                payload = new byte[len];
                bb.get(payload, 0, payload.length);
                dataObj = buildTempData(cmd, payload);
            }
        }

        // A frame whose length byte overruns the buffer returns earlier and never sets checkNum.
        if (bb.hasRemaining()) {
            checkNum = ByteUtils.toUnsignedInt(bb.get());
        }
    }

    /**
     * Any command not listed returns null, so the packet carries no data object.
     */
    private IDeviceData buildTempData(AHTempCmd cmd, byte[] data) {
        IDeviceData obj = null;
        switch (cmd) {
            // 查询一次性测量结果
            case StartMeasuringResp:
            // 新建查询一次性测量结果
            case NewStartMeasuringResp:
            // 同步数据
            case SyncDataResp:
                obj = new AHTempData(data);
                break;
            // 查询设备状态
            case QueryStatusResp:
                obj = new AHTempStatus(data);
                break;
            // 上报或查询上次一次性测量出错的数据
            case ErrorDataResp:
                obj = new AHTempErrorData(data);
                break;
            // 查询测量模式
            case ConfigModeResp:
                obj = new AHTempModeData(data);
                break;
            case NewSyncDataResp:
                obj = new AHTempData(cmd, data);
                break;
        }
        return obj;
    }

    /**
     * The frame is BE B0, the body length, the body, then a checksum over everything before it.
     * The 20-byte buffer limits the body to 16 bytes; a longer body makes put throw
     * BufferOverflowException. For body 01 02 the result is six bytes.
     */
    public static byte[] buildPacket(byte[] content) {
        if (null == content || content.length == 0) return null;

        ByteBuffer buffer = ByteBuffer.allocate(20).order(ByteOrder.BIG_ENDIAN);
        buffer.put((byte) 0xBE).put((byte) 0xB0).put((byte) content.length).put(content);

        // The checksum is taken over a trimmed copy so it covers only the bytes written.
        byte[] bs = Arrays.copyOf(buffer.array(), buffer.position());
        int v = AojPacketUtil.checksum(bs, bs.length);
        buffer = ByteBuffer.allocate(20).order(ByteOrder.BIG_ENDIAN);
        buffer.put(bs).put((byte) v);

        return Arrays.copyOf(buffer.array(), buffer.position());
    }

    private void parseBpmPacket(byte[] data) {
        System.err.println("parseBpmPacket >> " + ByteUtils.toHexString(data));
        if (data.length == 0) return;
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        // The first payload byte selects the result type; codes not listed leave dataObj null.
        int cmd = ByteUtils.toUnsignedInt(buffer.get());

        // This test comes first, so any two-byte payload becomes config data whatever its code.
        if (data.length == 2) {
            dataObj = new AHBpmConfigData(data);
        } else if (cmd == 0xCB) {
            dataObj = new AHBpmProcessData(data);
        } else if (cmd == 0xCC) {
            dataObj = new AHBpmData(data);
            // A measurement flagged as an error is replaced by an error object built from its
            // systolic field.
            if (((AHBpmData)dataObj).isError()) {
                dataObj = new AHBpmErrorData(((AHBpmData)dataObj).getSystolic());
            }
        } else if (cmd == 0xD8) {
            dataObj = new AHBpmStatus(data);
        } else if (cmd == 0xD7){// 同步结果
            dataObj = new AHBpmSyncResp(data);
        } else if (cmd == 0xD9) {// 时间结果
            dataObj = new AHBpmConfigData(cmd, data);
        } else if (cmd == 0xD6) {
            dataObj = new AHBpmDeviceSn(data);
        }
    }

    public IDeviceData getDataObj() {
        return dataObj;
    }

    public byte[] getSrcData() {
        return srcData;
    }

    public AHTempCmd getCmd() {
        return cmd;
    }

    @Override
    public String toString() {
        return "AojPacket{" +
                ", srcData=" + Arrays.toString(srcData) +
                ", type=" + type +
                ", cmd=" + cmd +
                ", payload=" + Arrays.toString(payload) +
                ", checkNum=" + checkNum +
                ", dataObj=" + dataObj +
                '}';
    }
}
