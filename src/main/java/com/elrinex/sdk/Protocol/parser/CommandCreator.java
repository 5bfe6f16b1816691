/*
 * Builds the byte frames sent to the device and to the local Bluetooth adapter, one static method
 * per command, each returning a new array. Most frames start with 0x55 0xAA, then a two-byte
 * length counting the bytes from the length field through the last payload byte, a two-byte
 * sequence field, a command byte and its parameters. They end with a checksum byte holding the
 * wrapped sum of every byte from index 2 up to it. A smaller group starts with a single 0xAA byte
 * and carries a type byte, parameters and a one-byte checksum. The only shared state is the static
 * sequence counter: some builders write it and advance it, some write it without advancing it, and
 * others leave the sequence bytes at zero.
 */
package com.elrinex.sdk.Protocol.parser;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Others.Utils.StringUtils;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.device.ECGMeasurePlan;

/**
 * Never instantiated; every builder is static and allocates a fresh zero-filled array, so any byte
 * not written explicitly, such as a skipped sequence field, stays zero.
 */
public class CommandCreator {
    /**
     * Sequence number written into the frames that carry one. Being a short, it wraps from 32767
     * to -32768. It is never reset in this class; whether a builder post-increments it inside the
     * call or increments it after the checksum, the frame carries the current value and the next
     * frame gets the following one.
     */
    private static short mSeqId;

    //创建时间同步指令
    public static byte[] createSyncTimeCmd(){
        // Seconds since the Unix epoch, narrowed to int for the four-byte payload.
        int currentTime = (int)(System.currentTimeMillis()/1000);

        byte[] cmd = new byte[12];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        // Length 9 covers the length field (2), sequence (2), command (1) and the 4-byte time; the
        // two header bytes and the checksum lie outside it, which is why the array is 9 + 3 = 12
        // bytes.
        MathUtils.short2bytes((short) 9, cmd, length, true);
        length += 2;
        MathUtils.short2bytes(mSeqId, cmd, length, true);
        length += 2;
        cmd[length++] = (byte) 0xA2;
        MathUtils.int2bytes(currentTime, cmd, length, true);
        length += 4;
        cmd[length] = 0;
        // Sums indices 2 to 10 into index 11; compound addition on a byte wraps modulo 256. The
        // counter is written above but not advanced here.
        for(int i=0;i<9;i++)
        {
            cmd[length] += cmd[2+i];
        }
        return cmd;
    }

    //创建握手包
    public static byte[] createHandShockCmd(){
        // Same nine-byte shape as the other single-parameter frames: length 6, command 0xA1,
        // parameter 0. The sequence value is sent without advancing the counter.
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        MathUtils.short2bytes((short) 6, cmd, length, true);
        length += 2;
        MathUtils.short2bytes(mSeqId, cmd, length, true);
        length += 2;
        cmd[length++] = (byte) 0xA1;
        cmd[length++] = 0;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        return cmd;
    }

    //包序号，填0은听 》包内顺序号，从0开始
    public static byte[] createGetBackData(short packetNum){
        byte[] cmd = new byte[10];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        MathUtils.short2bytes((short) 7, cmd, length, true);
        length += 2;
        MathUtils.short2bytes(mSeqId, cmd, length, true);
        length += 2;
        cmd[length++] = 0x0F;
        MathUtils.short2bytes(packetNum, cmd, length, true);
        length += 2;
        cmd[length] = 0;
        for(int i=0;i<7;i++)
        {
            cmd[length] += cmd[2+i];
        }

        // Advanced only after the checksum, so the frame carries the value that was read when it
        // was built.
        mSeqId ++;
        return cmd;
    }

    /****
     * ecg命令
     */
    public static byte[] OpenECGLedControlCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        MathUtils.short2bytes((short) 6, cmd, length, true);
        length += 2;
        MathUtils.short2bytes(mSeqId, cmd, length, true);
        length += 2;
        // Command 0x76 with parameter 0x00; CloseECGLedControlCmd sends the same command with
        // parameter 0x01.
        cmd[length++] = 0x76;
        cmd[length++] = 0x00;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        mSeqId ++;
        return cmd;
    }

    public static byte[] CloseECGLedControlCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        MathUtils.short2bytes((short) 6, cmd, length, true);
        length += 2;
        MathUtils.short2bytes(mSeqId, cmd, length, true);
        length += 2;
        cmd[length++] = 0x76;
        cmd[length++] = 0x01;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        mSeqId ++;
        return cmd;
    }

    //创建心电开始测量指令
    public static byte[] createStartEcgMeasureCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        MathUtils.short2bytes((short) 6, cmd, length, true);
        length += 2;
        MathUtils.short2bytes(mSeqId, cmd, length, true);
        length += 2;
        // Command 0xA3 with parameter 1; createStopEcgMeasureCmd sends 0xA3 with parameter 0.
        cmd[length++] = (byte) 0xA3;
        cmd[length++] = 1;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        mSeqId ++;
        return cmd;
    }

    //创建心电停止测量指令
    public static byte[] createStopEcgMeasureCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        MathUtils.short2bytes((short) 6, cmd, length, true);
        length += 2;
        MathUtils.short2bytes(mSeqId, cmd, length, true);
        length += 2;
        cmd[length++] = (byte) 0xA3;
        cmd[length++] = 0;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        mSeqId ++;
        return cmd;
    }

    //查询软件新本
    public static byte[] createQueryDeviceVersionCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        // Length 6 written by hand: 6 in the first length byte and 0 in the second.
        cmd[length++] = 0x06;
        cmd[length++] = 0x00;
        MathUtils.int2bytes(mSeqId ++, cmd, length, true);
        length += 2;
        // Command 0xD0 with parameter 0; querySECGVersion builds the same command and parameter
        // but leaves the sequence bytes at zero.
        cmd[length++] = (byte) 0xD0;
        cmd[length++] = 0;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        return cmd;
    }

    //开启血压测量
    public static byte[] createStartBpMeasureCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        MathUtils.short2bytes((short) 6, cmd, length, true);
        length += 2;
        MathUtils.short2bytes(mSeqId, cmd, length, true);
        length += 2;
        // Start is command 0xC0 and stop is 0xC1, both with parameter 0, so only the command byte
        // tells them apart.
        cmd[length++] = (byte) 0xC0;
        cmd[length++] = 0;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        mSeqId ++;
        return cmd;
    }

    //停止血压测量
    public static byte[] createStopBpMeasureCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        MathUtils.short2bytes((short) 6, cmd, length, true);
        length += 2;
        MathUtils.short2bytes(mSeqId, cmd, length, true);
        length += 2;
        cmd[length++] = (byte) 0xC1;
        cmd[length++] = 0;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        mSeqId ++;
        return cmd;
    }

    //查询血压测量结果
    public static byte[] createQueryBpManualResultCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        cmd[length++] = 0x06;
        cmd[length++] = 0x00;
        // Post-increment: the current sequence value goes into the frame and the counter moves on
        // in the same step.
        MathUtils.short2bytes(mSeqId ++, cmd, length, true);
        length += 2;
        cmd[length++] = (byte) 0xDB;
        cmd[length++] = 0;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        return cmd;
    }

    //删除血压手动测量的结果
    public static byte[] createDeleteBpManualResultCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        cmd[length++] = 0x06;
        cmd[length++] = 0x00;
        MathUtils.short2bytes(mSeqId ++, cmd, length, true);
        length += 2;
        cmd[length++] = (byte) 0xDB;
        // Same command 0xDB as createQueryBpManualResultCmd; parameter 1 instead of 0 selects
        // deletion.
        cmd[length++] = 1;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        return cmd;
    }

    //查询血压计划测量结果
    public static byte[] createQueryPlanResultCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        cmd[length++] = 0x06;
        cmd[length++] = 0x00;
        MathUtils.short2bytes(mSeqId ++, cmd, length, true);
        length += 2;
        // Command 0xD5 with parameter 0.
        cmd[length++] = (byte) 0xD5;
        cmd[length++] = 0;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        return cmd;
    }

    //查询血压设备测量状态
    public static byte[] createQueryBpDeviceStatusCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        cmd[length++] = 0x06;
        cmd[length++] = 0x00;
        MathUtils.short2bytes(mSeqId ++, cmd, length, true);
        length += 2;
        // Command 0xD8 with parameter 0.
        cmd[length++] = (byte) 0xD8;
        cmd[length++] = 0;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        return cmd;
    }

    //创建设置血压计划指令
    public static byte[] createSetBpPlanCmd(BpPlan bpPlan) {
        short length;

        // No more than 49 intervals are sent; a larger total count is clipped to 49. The plan's
        // interval array must hold at least timeCount entries, or the copy loop below throws
        // ArrayIndexOutOfBoundsException.
        short timeCount = (short) (bpPlan.getTotalCount() < 49 ? bpPlan.getTotalCount() : 49);
        // 13 fixed bytes are counted by the length field (length 2, sequence 2, command 1, count
        // 2, alarm time 2, start time 4), plus 2 per interval; the array adds the two header bytes
        // and the checksum. With 3 intervals: length 19, array 22, checksum at index 21.
        length = (short) (13 + 2 * timeCount);
        byte[] cmd = new byte[length + 3];
        length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (10 + 3 + 2 * timeCount), cmd, length, true);
        length += 2;
        MathUtils.short2bytes(mSeqId, cmd, length, true);
        length += 2;
        cmd[length++] = (byte) 0xD1;
        MathUtils.short2bytes(timeCount, cmd, length, true);
        length += 2;
        MathUtils.short2bytes(bpPlan.getAlarmTime(), cmd, length, true);
        length += 2;
        // Start time is cast to int before being written as four bytes.
        MathUtils.int2bytes((int) bpPlan.getStartTime(), cmd, length, true);
        length += 4;

        short[] measureInterval = bpPlan.getSpaceTime();
        // A byte index is enough because timeCount is at most 49.
        for (byte i = 0; i < timeCount; i++) {
            MathUtils.short2bytes(measureInterval[i], cmd, length, true);
            length += 2;
        }
        cmd[length] = 0;
        // Sums indices 2 through 2n + 14, which are exactly the bytes the length field counts;
        // with 3 intervals that is indices 2 to 20.
        for (int i = 2; i < 2 + timeCount * 2 + 13; i++) {
            cmd[length] += cmd[i];
        }
        mSeqId ++;
        return cmd;
    }

    //创建查询心电电池状态指令
    public static byte[] createQueryECGBatteryCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        MathUtils.short2bytes((short) 6, cmd, length, true);
        length += 2;
        MathUtils.short2bytes(mSeqId, cmd, length, true);
        length += 2;
        // Command 0x0A with parameter 0.
        cmd[length++] = (byte) 0x0A;
        cmd[length++] = 0;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        mSeqId ++;
        return cmd;
    }

    //创建查询血压计划启动状态指令
    public static byte[] createQueryBpPlanStatusCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        MathUtils.short2bytes((short) 6, cmd, length, true);
        length += 2;
        MathUtils.short2bytes(mSeqId, cmd, length, true);
        length += 2;
        // Command 0xD4 with parameter 0.
        cmd[length++] = (byte) 0xD4;
        cmd[length++] = 0;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        mSeqId ++;
        return cmd;
    }

    /**
     * Queries with command 0xDA; createSetBpVoiceStatusCmd writes with command 0xD9 and a status
     * byte chosen by the caller.
     */
    public static byte[] createQueryBpVoiceStatusCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        cmd[length++] = 0x06;
        cmd[length++] = 0x00;
        MathUtils.short2bytes(mSeqId ++, cmd, length, true);
        length += 2;
        cmd[length++] = (byte) 0xDA;
        cmd[length++] = 0;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        return cmd;
    }

    public static byte[] createSetBpVoiceStatusCmd(byte status){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        cmd[length++] = 0x06;
        cmd[length++] = 0x00;
        MathUtils.short2bytes(mSeqId ++, cmd, length, true);
        length += 2;
        cmd[length++] = (byte) 0xD9;
        // The status byte is sent as given, with no range check. Worked checksum with sequence 0
        // and status 0x40: 6 + 0xD9 (217) + 0x40 (64) = 287, which wraps to 31 (0x1F).
        cmd[length++] = status;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        return cmd;
    }

    //回复打开震动波传感器
    public static byte[] createOpenSSCAckCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        MathUtils.short2bytes((short) 6, cmd, length, true);
        length += 2;
        MathUtils.short2bytes(mSeqId, cmd, length, true);
        length += 2;
        // Command 0x03 with parameter 1. This frame carries the current sequence value without
        // advancing the counter.
        cmd[length++] = (byte) 0x03;
        cmd[length++] = 0x01;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        return cmd;
    }

    //结束震动波传感测量指令
    public static byte[] createStopSSCCmd(){
        byte[] cmd = new byte[9];
        short length = 0;
        cmd[length++] = 0x55;
        cmd[length++] = (byte) 0xAA;
        MathUtils.short2bytes((short) 6, cmd, length, true);
        length += 2;
        MathUtils.short2bytes(mSeqId, cmd, length, true);
        length += 2;
        cmd[length++] = (byte) 0x03;
        // Same command 0x03 as createOpenSSCAckCmd, with parameter 0 instead of 1.
        cmd[length++] = (byte) 0x00;
        cmd[length] = 0;
        for(int i=0;i<6;i++)
        {
            cmd[length] += cmd[2+i];
        }
        // Unlike createOpenSSCAckCmd, this builder advances the counter.
        mSeqId ++;
        return cmd;
    }

    //客户端获取蓝牙版本号指令
    public static byte[] queryBluetoothVersion() {
        // Four-byte adapter frame: the 0xAA header, a type byte, one parameter and a checksum. The
        // checksum sums bytes 1 and 2 only, here 3 + 0 = 3.
        byte[] dataPacket = new byte[4];
        dataPacket[0] = (byte) 0xAA;
        dataPacket[1] = 0x03;
        dataPacket[2] = 0;
        for (int i = 0; i < 2; i++) {
            dataPacket[3] += dataPacket[i + 1];
        }
        return dataPacket;
    }

    //客户端发起蓝牙扫描
    public static byte[] startScanDev() {
        byte[] dataPacket = new byte[5];
        dataPacket[0] = (byte) 0xAA;
        dataPacket[1] = 6;
        dataPacket[2] = 16;
        dataPacket[3] = 0;
        int check = 0;
        // Unlike the four-byte adapter frames, this checksum includes the 0xAA header: 170 + 6 +
        // 16 + 0 = 192, stored as 0xC0. The sum is kept in an int with & 0xff and narrowed to a
        // byte at the end.
        for (int i = 0; i < 4; i++) {
            check += dataPacket[i] & 0xff;
        }
        dataPacket[4] = (byte) check;
        return dataPacket;
    }

    //客户端停止蓝牙扫描指令
    public static byte[] stopScanDev() {
        byte[] dataPacket = new byte[5];
        dataPacket[0] = (byte) 0xAA;
        dataPacket[1] = 6;
        dataPacket[2] = 0;
        dataPacket[3] = 0;
        // Sums bytes 1 to 3 only, leaving out the header, so the checksum is 6. It uses the same
        // type byte 6 as startScanDev, with parameter 0 in place of 16.
        for (int i = 0; i < 3; i++) {
            dataPacket[4] += dataPacket[i + 1];
        }
        return dataPacket;
    }

    //客户端指定Mac地址连接蓝牙指令
    public static byte[] connectDevByMac(String mac) {
        byte[] dataPacket = new byte[9];
        dataPacket[0] = (byte) 0xAA;
        dataPacket[1] = 7;
        // The MAC string must decode to exactly six bytes. Then the address fills indices 2 to 7,
        // the checksum lands at index 8, and the loop sums indices 1 to 7 (type byte plus
        // address). More than six bytes overruns the nine-byte array and throws.
        byte[] mac_byte = StringUtils.hexStringToBytes(mac);
        System.arraycopy(mac_byte, 0, dataPacket, 2, mac_byte.length);
        int num = 2 + mac_byte.length;
        for (int i = 0; i < 7; i++) {
            dataPacket[num] += dataPacket[i + 1];
        }
        return dataPacket;
    }

    public static byte[] getConnectedDeviceName() {
        byte[] dataPacket = new byte[4];
        dataPacket[0] = (byte) 0xAA;
        // Type bytes 0x08, 0x09 and 0x0A are used by this builder and the next two; with parameter
        // 0, each checksum equals the type byte.
        dataPacket[1] = 0x08;
        dataPacket[2] = 0;
        for (int i = 0; i < 2; i++) {
            dataPacket[3] += dataPacket[i + 1];
        }
        return dataPacket;
    }

    public static byte[] getConnectedDeviceAddress() {
        byte[] dataPacket = new byte[4];
        dataPacket[0] = (byte) 0xAA;
        dataPacket[1] = (byte) 0x09;
        dataPacket[2] = 0;
        for (int i = 0; i < 2; i++) {
            dataPacket[3] += dataPacket[i + 1];
        }
        return dataPacket;
    }

    public static byte[] disConnectedDeviceAddress() {
        byte[] dataPacket = new byte[4];
        dataPacket[0] = (byte) 0xAA;
        dataPacket[1] = (byte) 0x0A;
        dataPacket[2] = 0;
        for (int i = 0; i < 2; i++) {
            dataPacket[3] += dataPacket[i + 1];
        }
        return dataPacket;
    }

    //客户端读取本地蓝牙Mac地址命令
    public static byte[] getLocalAddress() {
        byte[] dataPacket = new byte[4];
        dataPacket[0] = (byte) 0xAA;
        // Type 0x01 with parameter 0, so the checksum is 1.
        dataPacket[1] = 0x01;
        dataPacket[2] = 0;
        for (int i = 0; i < 2; i++) {
            dataPacket[3] += dataPacket[i + 1];
        }
        return dataPacket;
    }

    //客户端打开本地蓝牙
    public static byte[] openLocalAdapter() {
        byte[] dataPacket = new byte[4];
        dataPacket[0] = (byte) 0xAA;
        // Type 0x02 is shared with closeLocalAdapter; parameter 1 here and 2 there give checksums
        // 3 and 4.
        dataPacket[1] = 0x02;
        dataPacket[2] = 1;
        for (int i = 0; i < 2; i++) {
            dataPacket[3] += dataPacket[i + 1];
        }
        return dataPacket;
    }

    //客户端关闭本地蓝牙
    public static byte[] closeLocalAdapter() {
        byte[] dataPacket = new byte[4];
        dataPacket[0] = (byte) 0xAA;
        dataPacket[1] = 0x02;
        dataPacket[2] = 2;
        for (int i = 0; i < 2; i++) {
            dataPacket[3] += dataPacket[i + 1];
        }
        return dataPacket;
    }

    //客户端获取闪存数据
    public static byte[] getFlashData() {
        // The sequence bytes stay zero. Checksum over indices 2 to 7: 6 + 0xA4 (164) + 1 = 171,
        // stored as 0xAB.
        byte[] dataPacket = new byte[9];
        dataPacket[0] = 0x55;
        dataPacket[1] = (byte) 0xAA;
        dataPacket[2] = 6;
        dataPacket[3] = 0;
        dataPacket[4] = 0;
        dataPacket[5] = 0;
        dataPacket[6] = (byte) 0xA4;
        dataPacket[7] = 1;
        for (int i = 0; i < 6; i++) {
            dataPacket[8] += dataPacket[i + 2];
        }
        return dataPacket;
    }
    //客户端发起清除缓存
    public static byte[] clearCache() {
        byte[] dataPacket = new byte[4];
        dataPacket[0] = (byte) 0xAA;
        dataPacket[1] = (byte) 0x04;
        dataPacket[2] = (byte) 0;
        // The last byte is a fixed constant rather than a sum computed from the bytes before it.
        dataPacket[3] = 16;
        return dataPacket;
    }

    //启动WiFi相关--------------------

    //创建Wifi开关指令
    public static byte[] createWifiResponse(Object object) {
        // Anything but a Boolean, including null, yields a one-byte zero array instead of a
        // nine-byte frame.
        if (object == null || !(object instanceof Boolean)) {
            return new byte[1];
        }
        boolean useWifi = (boolean) object;
        int use = useWifi ? 1 : 0;
        byte[] wifiFlag = new byte[9];
        int i = 0;
        wifiFlag[i++] = (byte) 0x55;
        wifiFlag[i++] = (byte) 0xAA;
        MathUtils.short2bytes((short) 6, wifiFlag, i, true);    //【包长度】
        i += 2;
        // The sequence field is skipped, so its two bytes stay zero.
        i += 2;
        wifiFlag[i++] = (byte) 0xE2;
        // Inverts the flag: useWifi true gives 1 ^ 1 = 0, and false gives 0 ^ 1 = 1.
        wifiFlag[i] = (byte) (use ^ 1);                                   //【0：启用WiFi 、1：禁用WiFi】
        i ++;
        for (int j = 0; j < 6; j++) {
            wifiFlag[i] += wifiFlag[2 + j];
        }
        return wifiFlag;
    }
    //创建WiFi名称密码指令
    public static byte[] createWifiConfig(Object object) {
        // Anything but a String[], including null, yields a one-byte zero array.
        if (object == null || !(object instanceof String[])) {
            return new byte[1];
        }
        String[] arrStr = (String[]) object;
        int i = 0;
        byte[] wifiConfig = new byte[256];
        wifiConfig[i++] = 0x55;
        wifiConfig[i++] = (byte) 0xAA;
        // Fixed 256-byte frame; length 253 is 256 minus the two header bytes and the checksum.
        MathUtils.short2bytes((short) 253, wifiConfig, i, true);    //【包长度】
        i += 2;
        i += 2; // seq无
        wifiConfig[i++] = (byte) 0xE1;
        //每个字符串转成UTF-8字节流后各占32字节
        for (String eachStr : arrStr) {
            // Strings occupy 32-byte slots starting at index 7 (7, 39, 71, ...), and unused bytes
            // of a slot stay zero. A value longer than 32 bytes runs into the next slot. A null
            // entry, or a copy past the array end, throws inside the try, is printed, and leaves i
            // unchanged, so the next string takes that slot.
            try {
                byte[] dataArray = eachStr.getBytes("utf-8");
                System.arraycopy(dataArray, 0, wifiConfig, i, dataArray.length);
                i = i + 32;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Checksum over indices 2 to 254, stored at 255.
        for (int j = 0; j < 253; j++) {
            wifiConfig[255] += wifiConfig[2 + j];
        }
        return wifiConfig;
    }


    //查询ecg文件长度
    public static byte[] getSECGFileSize(){
        byte[] dataPacket = new byte[9];
        int i = 0;
        dataPacket[i++] = 0x55;
        dataPacket[i++] = (byte) 0xAA;
        dataPacket[i++] = 6;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        // Command 0x84; the checksum is 6 + 132 = 138 (0x8A).
        dataPacket[i++] = (byte) 0x84;
        dataPacket[i++] = 0;
        for (int j = 0; j < 6; j++) {
            dataPacket[i] += dataPacket[j + 2];
        }
        return dataPacket;
    }

    //下载远程传输配置
    public static byte[] downloadTransConfig(String fileName){
        try {
            // A null fileName throws inside the try and yields an empty array. The frame is 8
            // fixed bytes, the UTF-8 name and a checksum, with length field 6 + name length. For a
            // 5-byte name: packLength 14, length 11, and the loop sums indices 2 to 12 into index
            // 13.
            byte[] name = fileName.getBytes("utf-8");
            int packLength = 8 + name.length + 1;
            byte[] dataPacket = new byte[packLength];
            int i = 0;
            dataPacket[i++] = 0x55;
            dataPacket[i++] = (byte) 0xAA;

            // Narrowed to short, so a name longer than 32761 bytes wraps the length field.
            short value = (short) (6 + name.length);
            MathUtils.short2bytes(value, dataPacket, i, true);
            i += 2;
            dataPacket[i++] = 0;
            dataPacket[i++] = 0;
            dataPacket[i++] = (byte) 0x36;
            dataPacket[i++] = 0;
            System.arraycopy(name, 0, dataPacket, i, name.length);
            for (int m = 0; m < packLength - 3; m++) {
                dataPacket[packLength - 1] += dataPacket[2 + m];
            }
            return dataPacket;
        } catch (Exception e) {
            return new byte[0];
        }
    }

    //发起执行shell文件
    public static byte[] execShellContent(String fileName){
        try {
            // Same layout as downloadTransConfig, with command 0x40 instead of 0x36.
            byte[] name = fileName.getBytes("utf-8");
            int packLength = 8 + name.length + 1;
            byte[] dataPacket = new byte[packLength];
            int i = 0;
            dataPacket[i++] = 0x55;
            dataPacket[i++] = (byte) 0xAA;

            short value = (short) (6 + name.length);
            MathUtils.short2bytes(value, dataPacket, i, true);
            i += 2;
            dataPacket[i++] = 0;
            dataPacket[i++] = 0;
            dataPacket[i++] = (byte) 0x40;
            dataPacket[i++] = 0;
            System.arraycopy(name, 0, dataPacket, i, name.length);
            for (int m = 0; m < packLength - 3; m++) {
                dataPacket[packLength - 1] += dataPacket[2 + m];
            }
            return dataPacket;
        } catch (Exception e) {
            return new byte[0];
        }
    }

    //回应shell文件执行内容
    public static byte[] createResponseShellContent(String content){
        try {
            // Null content throws inside the try and yields an empty array.
            byte[] Request = content.getBytes("utf-8");
            int packLength = 8 + Request.length + 1;
            byte[] dataPacket = new byte[packLength];
            int i = 0;
            dataPacket[i++] = 0x55;
            dataPacket[i++] = (byte) 0xAA;
            short value = (short) (6 + Request.length);
            MathUtils.short2bytes(value, dataPacket, i, true);    //【包长度】
            i += 2;
            i += 2; // seq无
            dataPacket[i++] = (byte) 0x40;
            // The parameter byte is 0 for empty content and 1 when content follows.
            dataPacket[i++] = content.equals("") ? (byte) 0 : (byte) 1;
            if (content.length() != 0) {
                System.arraycopy(Request, 0, dataPacket, i, Request.length);
            } else {
                // Empty content gives a 9-byte frame, and this sums indices 2 to 7 into index 8.
                // That is the same range the general loop below would cover, since packLength - 3
                // is 6.
                for (int j = 0; j < 6; j++) {
                    dataPacket[8] += dataPacket[2 + j];
                }
                return dataPacket;
            }
            for (int j = 0; j < packLength - 3; j++) {
                dataPacket[packLength - 1] += dataPacket[2 + j];
            }
            return dataPacket;
        } catch (Exception e) {
            return new byte[0];
        }
    }

    //回应下载配置文件长度
    public static byte[] createResponseDownloadTransConfig(String content){
        try {
            byte[] Request = content.getBytes("utf-8");
            int packLength = 8 + Request.length + 1;
            byte[] dataPacket = new byte[packLength];
            int i = 0;
            dataPacket[i++] = 0x55;
            dataPacket[i++] = (byte) 0xAA;
            short value = (short) (6 + Request.length);
            MathUtils.short2bytes(value, dataPacket, i, true);    //【包长度】
            i += 2;
            i += 2; // seq无
            // Same layout as createResponseShellContent, with command 0x36 instead of 0x40.
            dataPacket[i++] = (byte) 0x36;
            dataPacket[i++] = content.equals("") ? (byte) 0 : (byte) 1;
            if (content.length() != 0) {
                System.arraycopy(Request, 0, dataPacket, i, Request.length);
            } else {
                for (int j = 0; j < 6; j++) {
                    dataPacket[8] += dataPacket[2 + j];
                }
                return dataPacket;
            }
            for (int j = 0; j < packLength - 3; j++) {
                dataPacket[packLength - 1] += dataPacket[2 + j];
            }
            return dataPacket;
        } catch (Exception e) {
            return new byte[0];
        }
    }
    //回应远程传输配置
    public static byte[] createResponseTransConfig(String fileName){
        try {
            byte[] name = fileName.getBytes("utf-8");
            int packLength = 8 + name.length + 1;
            byte[] dataPacket = new byte[packLength];
            int i = 0;
            dataPacket[i++] = 0x55;
            dataPacket[i++] = (byte) 0xAA;

            short value = (short) (6 + name.length);
            MathUtils.short2bytes(value, dataPacket, i, true);
            i += 2;
            dataPacket[i++] = 0;
            dataPacket[i++] = 0;
            // Command 0x35 with parameter 0, followed by the name; queryTransConfig sends 0x35
            // with no name.
            dataPacket[i++] = 0x35;
            dataPacket[i++] = 0;
            System.arraycopy(name, 0, dataPacket, i, name.length);
            for (int m = 0; m < packLength - 3; m++) {
                dataPacket[packLength - 1] += dataPacket[2 + m];
            }
            return dataPacket;
        } catch (Exception e) {
            return new byte[0];
        }
    }
    //获取普通指示灯状态
    public static byte[] createResponseCheckLed(){
        byte[] dataPacket = new byte[9];
        int i = 0;
        dataPacket[i++] = 0x55;
        dataPacket[i++] = (byte) 0xAA;
        dataPacket[i++] = 6;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        // Same bytes as checkLed: command 0x37, parameter 0, zero sequence, and checksum 6 + 55 =
        // 61 (0x3D).
        dataPacket[i++] = (byte) 0x37;
        dataPacket[i++] = 0;
        for (int j = 0; j < 6; j++) {
            dataPacket[i] += dataPacket[j + 2];
        }
        return dataPacket;
    }

    public static byte[] checkLed(){
        byte[] dataPacket = new byte[9];
        int i = 0;
        dataPacket[i++] = 0x55;
        dataPacket[i++] = (byte) 0xAA;
        dataPacket[i++] = 6;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        dataPacket[i++] = (byte) 0x37;
        dataPacket[i++] = 0;
        for (int j = 0; j < 6; j++) {
            dataPacket[i] += dataPacket[j + 2];
        }
        return dataPacket;
    }

    //获取远程传输配置
    public static byte[] queryTransConfig(){
        byte[] dataPacket = new byte[9];
        int i = 0;
        dataPacket[i++] = 0x55;
        dataPacket[i++] = (byte) 0xAA;
        dataPacket[i++] = 6;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        // Command 0x35 with parameter 0; the checksum is 6 + 53 = 59.
        dataPacket[i++] = (byte) 0x35;
        dataPacket[i++] = 0;
        for (int j = 0; j < 6; j++) {
            dataPacket[i] += dataPacket[j + 2];
        }
        return dataPacket;
    }

    public static byte[] getSECGFileHead(){
        byte[] dataPacket = new byte[9];
        int i = 0;
        dataPacket[i++] = (byte) 0x55;
        dataPacket[i++] = (byte) 0xAA;
        dataPacket[i++] = 6;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        // Command 0x85; the checksum is 6 + 133 = 139.
        dataPacket[i++] = (byte) 0x85;
        dataPacket[i++] = 0;
        for (int j = 0; j < 6; j++) {
            dataPacket[i] += dataPacket[j + 2];
        }
        return dataPacket;
    }

    //下载ecg文件
    public static byte[] getSECGFileContent(int offset, int size){
        // 16 bytes: length 13 counts the length field (2), sequence (2), command (1) and two
        // four-byte integers.
        byte[] data = new byte[16];
        int i = 0;
        data[i++] = 0x55;
        data[i++] = (byte) 0xAA;
        data[i++] = 13;
        data[i++] = 0;
        data[i++] = 0;
        data[i++] = 0;
        data[i++] = (byte) 0x86;
        // Size is written before offset, the reverse of the parameter order. Size sits at indices
        // 7 to 10, offset at 11 to 14, and the checksum of indices 2 to 14 at index 15.
        MathUtils.int2bytes(size, data, i, true);
        i += 4;
        MathUtils.int2bytes(offset, data, i, true);
        i += 4;
        data[i] = 0;
        for (int j = 0; j < 13; j++) {
            data[i] += data[j + 2];
        }
        return data;
    }
//读取ecg软件版本号
    public static byte[] querySECGVersion(){
        byte[] dataPacket = new byte[9];
        int i = 0;
        dataPacket[i++] = 0x55;
        dataPacket[i++] = (byte) 0xAA;
        dataPacket[i++] = 6;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        // Checksum 6 + 208 = 214 (0xD6).
        dataPacket[i++] = (byte) 0xD0;
        dataPacket[i++] = 0;
        for (int j = 0; j < 6; j++) {
            dataPacket[i] += dataPacket[j + 2];
        }
        return dataPacket;
    }

    public static byte[] orderSECGPlan(ECGMeasurePlan ecgMeasurePlan){
        //7byte（HEAD）+9byte(计划参数)+16(orgId)+16(eid)+1（校验）=49Byte
        byte[] cmd = new byte[49];
        int offset = 0;
        cmd[offset] = (byte) 0x55;
        offset ++;
        cmd[offset] = (byte) 0xAA;
        offset ++;
        short processLength = 46;
        // Only the low byte of the length is stored; index 3 stays zero because offset skips past
        // it. The same skip leaves index 5 of the sequence field at zero, and the command lands at
        // index 6.
        cmd[offset] = (byte) processLength;
        offset += 2;
        cmd[offset] = 0x00;
        offset += 2;
        cmd[offset] = (byte) 0xA5;  //=offset7
        offset++;

        // Interval at indices 7 to 10, start time at 11 to 14, flag byte at 15.
        MathUtils.int2bytes(ecgMeasurePlan.getIntervalTime(),cmd,offset,true);
        offset = offset + 4; //11
        MathUtils.int2bytes(ecgMeasurePlan.getStartTime(),cmd,offset,true);
        offset = offset + 4; //15
        cmd[offset] = ecgMeasurePlan.getFlag();
        offset = offset + 1; //16

        //orgId->16
        try {
            // Each identifier is converted by getHexBuffer and copied into a 16-byte slot: 16 to
            // 31, then 32 to 47. Offset advances by 16 whatever the buffer length, so a longer
            // buffer runs into the bytes that follow.
            byte [] orgIdbuffer = MathUtils.getHexBuffer(ecgMeasurePlan.getOrgId());
            System.arraycopy(orgIdbuffer,0,cmd,offset,orgIdbuffer.length);
            offset = offset+16;    //16+16=32

            //eid->16
            orgIdbuffer = MathUtils.getHexBuffer(ecgMeasurePlan.getEid());
            System.arraycopy(orgIdbuffer,0,cmd,offset,orgIdbuffer.length);
            offset = offset+16;    //48

        } catch (Exception e) {
            // If a conversion or copy throws, offset stays at 16 or 32, and the checksum below is
            // written there, covering only the bytes before it.
            e.printStackTrace();
        }

        //校验
        cmd[offset] = 0;
        // On success offset is 48, so indices 2 to 47 are summed, matching the length value 46.
        for(int i=2 ; i<offset;i++)
        {
            cmd[offset] += cmd[i];
        }
        return cmd;
    }

    //请求ecg测量计划
    public static byte[] querySECGPlan(){
        byte[] cmd = new byte[9];
        int offset = 0;
        cmd[offset] = (byte) 0x55;
        offset ++;
        cmd[offset] = (byte) 0xAA;
        offset ++;
        short processLength = 6;
        // Low byte of length 6. With command 0xA7 and parameter 0, the checksum is 6 + 167 = 173.
        cmd[offset] = (byte) processLength;
        offset += 2;
        cmd[offset] = 0x00;
        offset += 2;
        cmd[offset] = (byte) 0xA7;
        offset++;
        cmd[offset] = 0;
        offset++;

        //校验
        for(int i=2 ; i<offset;i++)
        {
            cmd[offset] += cmd[i];
        }
        return cmd;
    }

    //标记已读
    public static byte[] markUploaded() {
        byte[] dataPacket = new byte[9];
        int i = 0;
        dataPacket[i++] = 0x55;
        dataPacket[i++] = (byte) 0xAA;
        dataPacket[i++] = 6;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        // Command 0x88; the checksum is 6 + 136 = 142.
        dataPacket[i++] = (byte) 0x88;
        dataPacket[i++] = 0;
        for (int j = 0; j < 6; j++) {
            dataPacket[i] += dataPacket[j + 2];
        }
        return dataPacket;
    }

    //终止远程传输
    public static byte[] stopSECGTransData(){
        byte[] dataPacket = new byte[9];
        int i = 0;
        dataPacket[i++] = 0x55;
        dataPacket[i++] = (byte) 0xAA;
        dataPacket[i++] = 6;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        // Command 0x87; the checksum is 6 + 135 = 141.
        dataPacket[i++] = (byte) 0x87;
        dataPacket[i++] = 0;
        for (int j = 0; j < 6; j++) {
            dataPacket[i] += dataPacket[j + 2];
        }
        return dataPacket;
    }

    public static byte[] stopSECGPlan(){
        byte[] dataPacket = new byte[9];
        int i = 0;
        dataPacket[i++] = 0x55;
        dataPacket[i++] = (byte) 0xAA;
        dataPacket[i++] = 6;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        dataPacket[i++] = 0;
        // Command 0xA6; the checksum is 6 + 166 = 172.
        dataPacket[i++] = (byte) 0xA6;
        dataPacket[i++] = 0;
        for (int j = 0; j < 6; j++) {
            dataPacket[i] += dataPacket[j + 2];
        }
        return dataPacket;
    }

    //获取用户配置文件内容
    public static byte[] createUserConfig(){
        // Returns the same one-byte zero array that createWifiResponse and createWifiConfig return
        // for rejected input, with no frame header.
        return new byte[1];
    }

}
