/*
 * Builds the byte frames the app writes to the oximeter, one static method per request, all going
 * through frame. Each method fixes the command code and usually its first parameter, so frames
 * differ only in those codes and in the step, kind or packet values the caller passes. Nothing is
 * kept between calls. Several requests share a code (0x8E, 0x8F, 0x9D) and are told apart by their
 * first parameter. The builder does not check the order of steps; the caller sends start, next and
 * done in the sequence the download needs.
 */
package com.valberia.spo2.code.device;

import com.valberia.spo2.code.bean.SystemParameter;

/**
 * Commands to the oximeter. A command is its code (high bit set), its parameters (low 7 bits
 * each) and a checksum, the low 7 bits of the sum of the bytes before it. The codes follow the
 * error codes the devices keep for each request (code, 01, parameter).
 */
public class CommandBuilder {
    /**
     * Lays out the code, then the parameters, then the checksum, so the array is always two bytes
     * longer than params. The code is stored as given. Each parameter is cut to its low 7 bits
     * before it is both stored and summed, so the checksum covers the masked values. Example:
     * frame(0x81, 0x01) sums 129 + 1 = 130, and 130 & 0x7F = 2, giving 0x81 0x01 0x02.
     */
    private static byte[] frame(int cmd, int... params) {
        byte[] frame = new byte[params.length + 2];
        frame[0] = (byte) cmd;
        int sum = cmd;
        for (int i = 0; i < params.length; i++) {
            frame[i + 1] = (byte) (params[i] & 0x7F);
            sum += frame[i + 1];
        }
        frame[frame.length - 1] = (byte) (sum & 0x7F);
        return frame;
    }

    public static byte[] buildProductIdCommand() {
        return frame(0x81, 0x01);
    }

    public static byte[] requestDeviceVersion() {
        return frame(0x82, 0x02);
    }

    public static byte[] buildConfirmCommand() {
        return frame(0x83, 0x03);
    }

    /**
     * Item and value each keep only their low 7 bits, so a value above 127 wraps; for instance 130
     * is sent as 2.
     */
    public static byte[] buildSettingCommand(int item, int value) {
        return frame(0x84, item, value);
    }

    public static byte[] requestPieceType() {
        return frame(0x8E, 0x06);
    }

    public static byte[] requestStorageMode() {
        return frame(0x8E, 0x07);
    }

    public static byte[] requestVerifyCode() {
        return frame(0x8E, 0x09);
    }

    public static byte[] requestTransferStart() {
        return frame(0x8F, 0x04);
    }

    public static byte[] setStorageMode(SystemParameter.StorageMode mode) {
        // Any mode other than MANUAL, null included, is sent as 0.
        return frame(0x8F, 0x07, mode == SystemParameter.StorageMode.MANUAL ? 1 : 0);
    }

    /**
     * The seven key bytes the oximeter checks the app with.
     */
    public static byte[] sendVerifyKey(byte[] key) {
        // The key follows the sub-code 0x09 as parameters. A key byte with bit 7 set is negative
        // in Java, and frame's mask keeps only its low 7 bits, so (byte) 0xFF goes out as 0x7F.
        int[] params = new int[key.length + 1];
        params[0] = 0x09;
        for (int i = 0; i < key.length; i++) {
            params[i + 1] = key[i];
        }
        return frame(0x8F, params);
    }

    /**
     * Number of stored records of a kind: 0 SpO2 points, 1 day steps, 2 five-minute steps, 3 ECG,
     * 4 pulse wave, 5 storage, 6 SpO2 pieces.
     */
    public static byte[] buildStorageInfoCommand(int kind) {
        return frame(0x90, kind);
    }

    /**
     * Step of the SpO2 point download: 0 start, 1 next block, 2 resend the block, 126 done and
     * keep, 127 done and delete.
     */
    public static byte[] buildPointCommand(int step) {
        return frame(0x91, step);
    }

    public static byte[] buildDayStepsCommand(int step) {
        return frame(0x92, step);
    }

    public static byte[] buildFiveMinInfoCommand(int step) {
        return frame(0x93, step);
    }

    public static byte[] buildFiveMinDataCommand(int step) {
        return frame(0x94, step);
    }

    public static byte[] buildEcgInfoCommand(int step) {
        return frame(0x95, step);
    }

    public static byte[] buildEcgDataCommand(int step) {
        return frame(0x96, step);
    }

    /**
     * Live data: 0 the wave, 1 SpO2 and pulse rate, 127 stop.
     */
    public static byte[] buildRealtimeCommand(int type) {
        // The first parameter is fixed at 0x01 and the live data type follows it, so the frame has
        // four bytes.
        return frame(0x9B, 0x01, type);
    }

    public static byte[] requestNextPiece(int step) {
        return frame(0x9C, step);
    }

    /**
     * A piece's data: the form (1 plain, 3 or 4 compact), the part (1 SpO2, 2 pulse rate or
     * wave, 3 perfusion index), the wave and data periods and the packet to start from.
     */
    public static byte[] requestPieceData(int form, int part, int wavePeriod, int dataPeriod, int packet) {
        // The start packet goes as two 7-bit groups, low first: 300 becomes 44 (300 & 0x7F) and 2
        // (300 >> 7), since 2 * 128 + 44 = 300. frame also masks the high group, so only packet
        // numbers up to 16383 are sent whole.
        return frame(0x9D, form, part, wavePeriod, dataPeriod, packet & 0x7F, packet >> 7);
    }

    public static byte[] deletePieceData() {
        // 0x7F in both the form and part places, with no periods or packet, gives a four-byte
        // frame under the same code as requestPieceData.
        return frame(0x9D, 0x7F, 0x7F);
    }

    public static byte[] reportPieceError(int part, int wavePeriod, int dataPeriod) {
        return frame(0x9E, part, wavePeriod, dataPeriod);
    }

    public static byte[] requestDeviceStatus() {
        return frame(0x9F, 0x00);
    }

    public static byte[] buildPieceInfoCommand(int step) {
        return frame(0xA0, step);
    }

    public static byte[] buildDeleteCommand(int step) {
        return frame(0xA1, step);
    }

    public static byte[] buildPrDataCommand(int step, int packet) {
        return frame(0xA2, step, packet);
    }

    public static byte[] buildSpo2DataCommand(int step, int packet) {
        return frame(0xA3, step, packet);
    }

    public static byte[] requestRecordPiData(int step, int packet) {
        return frame(0xA6, step, packet);
    }

    /**
     * Keeps the live data flowing; the oximeter stops it when the heartbeats stop.
     */
    public static byte[] buildHeartbeatCommand() {
        return frame(0xAF, 0x01);
    }
}
