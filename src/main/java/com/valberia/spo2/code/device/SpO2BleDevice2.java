/*
 * Runs the command-and-reply exchange with a BLE pulse oximeter for offline point, piece and
 * record data, deletion, storage mode and live readings. Each public entry point records a
 * callback, sets operateState and errorCode, starts an info timeout and sends a first command.
 * onDataReceived queues the incoming bytes, and ReceiveThread reads one command byte at a time and
 * dispatches on it; each reply sends the next request, so one operation becomes a chain of steps.
 * The steps share inherited fields: fiveMinCount, piIndex, the per-part buffers, dataType and
 * lastCommand. Most endings cancel the thread and timer and call initData.
 */
package com.valberia.spo2.code.device;

import com.valberia.spo2.code.base.ValberiaDevice;
import com.valberia.spo2.code.bean.DataTypeCode;
import com.valberia.spo2.code.bean.PieceData;
import com.valberia.spo2.code.bean.PieceDataBean;
import com.valberia.spo2.code.bean.PieceRData;
import com.valberia.spo2.code.bean.PieceSpo2Data;
import com.valberia.spo2.code.bean.PieceWaveData;
import com.valberia.spo2.code.bean.RealtimeWaveData;
import com.valberia.spo2.code.bean.SpO2PointData;
import com.valberia.spo2.code.bean.Spo2ResultData;
import com.valberia.spo2.code.bean.SystemParameter;
import com.valberia.spo2.code.callback.CommunicateFailCallback;
import com.valberia.spo2.code.callback.DeleteDataCallback;
import com.valberia.spo2.code.callback.GetStorageModeCallback;
import com.valberia.spo2.code.callback.RealtimeCallback;
import com.valberia.spo2.code.callback.RealtimeSpO2Callback;
import com.valberia.spo2.code.callback.StorageModeCallback;
import com.valberia.spo2.code.connect.ValberiaSdk;
import com.valberia.spo2.code.tools.PacketParser;
import com.valberia.verify.ValberiaFoetalEncryptUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 标准 BLE 血氧设备的协议处理实现。
 *
 * 负责脱机数据（点数据、分段数据）的读取与删除、实时数据的开启与停止、
 * 存储模式的读取与设置，并通过回调向上层报告结果。
 * 接收到的字节由 ReceiveThread 从队列中读取并按命令字分发处理。
 */
public class SpO2BleDevice2 extends ValberiaDevice {

    /** 设备名称标识 */
    private String deviceName = "CMSBleStandardDevice";

    /**
     * 一个分段最多可传输的点数：分段数据包序号为 14 位，每包最多 42 个点（压缩格式 21 字节，每字节 2 个点）。
     */
    private static final int MAX_PIECE_POINTS = (1 << 14) * 42;

    /** 数据接收处理线程 */
    public ReceiveThread receiveThread = null;

    /** 压缩分段数据第一部分（写入 moveBodyBuffer）的解压结果 */
    private ArrayList<Integer> rValues = new ArrayList<Integer>();

    /** 压缩分段数据第二部分（写入 moveBodyPrBuffer）的解压结果 */
    private ArrayList<Integer> sValues = new ArrayList<Integer>();

    /** 压缩分段数据第三部分（写入 moveBodyPiBuffer）的解压结果 */
    private ArrayList<Integer> tValues = new ArrayList<Integer>();

    /** 基准值的高半字节位于包尾，低半字节尚未读取 */
    private boolean pendingNibble = false;

    /** 基准值的高 4 位 */
    int highNibble = 0;

    /** 基准值的低 4 位 */
    int lowNibble = 0;

    /** 当前基准值，压缩数据以与它的差值表示 */
    int lastNibbleValue = 0;

    /**
     * 收到设备版本号后，按当前操作状态继续后续流程。
     * 操作状态：0 设置存储模式，1 读取存储模式，2 读取存储信息，3 读取数据，4 实时数据，6 删除数据，7 实时血氧。
     *
     * @param protocolVersion 设备返回的版本号，小于 11 为旧版协议
     */
    protected void scheduleStateTimer(int protocolVersion) {
        // Below version 11 the older command set is used. Either way operateState, set by the
        // public entry point before the version request, picks the step that follows.
        if (protocolVersion < 11) {
            // On the older protocol deletion is refused outright. The receive thread and timer are
            // stopped, and the delete callback gets 255 before the shared state is reset.
            if (operateState == 6) {
                cancelTimer();
                cancelProcessThread();
                if (deleteDataCallback != null) {
                    deleteDataCallback.onFail(255);
                }
                initData();
            } else if (operateState == 3) {
                // On the older protocol reading skips the transfer-start handshake and asks
                // straight away for point storage info of type 0. The reply is handled by the 0xE0
                // case.
                errorCode = 9437440;
                startInfoTimeout(communicateCallback);
                sendData(CommandBuilder.buildStorageInfoCommand(0));
            } else if (operateState == 4) {
                // Subtype 0 is paired with the wave timeout and subtype 1 with the data timeout,
                // which matches the 0xEB reply subtypes 0 (wave) and 1 (SpO2 result). A one-second
                // delay on this thread separates the two requests.
                sendData(CommandBuilder.buildRealtimeCommand(0));
                startWaveTimeout(realtimeCallback);
                delay(1000);
                sendData(CommandBuilder.buildRealtimeCommand(1));
                startDataTimeout(realtimeCallback);
                // Only one heartbeat timer is kept. If a version reply arrives again while one
                // runs, the method returns here so a second timer is not stacked.
                if(stateTimer != null){
                    return;
                }
                // The heartbeat first fires after 5.5 s and then every 4.5 s, until
                // cancelStateTimer runs on disconnect or on the 0xEB end reply.
                stateTimer = new Timer();
                stateTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        sendData(CommandBuilder.buildHeartbeatCommand());
                    }
                }, 5500, 4500);

            } else if (operateState == 7) {
                // Live SpO2-only mode asks for subtype 1 only. startResendTimer repeats that
                // request once after 5 s unless an SpO2 result cancels it first.
                sendData(CommandBuilder.buildRealtimeCommand(1));
                errorCode = 10158337;
                startResendTimer();
                if (stateTimer != null)
                    return;

                stateTimer = new Timer();
                stateTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        sendData(CommandBuilder.buildHeartbeatCommand());
                    }
                }, 5500, 4500);
            }
        } else {
            // On the newer protocol deletion first reads the storage mode. The 0xFE subtype 7
            // reply with operateState 6 then chooses between piece deletion and record deletion.
            if (operateState == 6) {
                errorCode = 9306375;
                startInfoTimeout(deleteDataCallback);
                sendData(CommandBuilder.requestStorageMode());
            } else if (operateState == 3) {
                // lastCommand is set with the request so the 0xFF acknowledgement branch for this
                // value sets pieceEnd and asks for device status. That status reply then continues
                // the read.
                lastCommand = 9371908;
                errorCode = 9371908;
                startInfoTimeout(communicateCallback);
                sendData(CommandBuilder.requestTransferStart());
            } else if (operateState == 4) {
                // The live-data start on the newer protocol is step for step the same as on the
                // older protocol above.
                sendData(CommandBuilder.buildRealtimeCommand(0));
                startWaveTimeout(realtimeCallback);
                delay(1000);
                sendData(CommandBuilder.buildRealtimeCommand(1));
                startDataTimeout(realtimeCallback);
                if(stateTimer != null){
                    return;
                }
                stateTimer = new Timer();
                stateTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        sendData(CommandBuilder.buildHeartbeatCommand());
                    }
                }, 5500, 4500);

            } else if (operateState == 7) {
                sendData(CommandBuilder.buildRealtimeCommand(1));
                errorCode = 10158337;
                startResendTimer();
                if (stateTimer != null)
                    return;

                stateTimer = new Timer();
                stateTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        sendData(CommandBuilder.buildHeartbeatCommand());
                    }
                }, 5500, 4500);
            }
        }
    }

    /**
     * 处理分段 SpO2 数据包，每包 27 个点。
     * 全部接收后请求同一分段的 PR 数据。
     *
     * @param backData 从设备接收到的数据包
     */
    protected void receiveSpo2Chunk(byte[] backData) {
        // Each 0xED format-1 packet carries 27 values. fiveMinCount is the index of this packet
        // within the part and was already checked against the packet's own index before this call.
        short[] tempData = PacketParser.parsePieceValues(backData);

        // Packet n fills indices n*27 to n*27+26. A full copy happens only when that range ends
        // strictly before the buffer end. Example with piIndex 60: packets 0 and 1 copy 27 values
        // each, and packet 2 fails 81 < 60 and copies only indices 54 to 59.
        if (spo2Buffer != null && ((fiveMinCount + 1) * 27 < spo2Buffer.length)) {
            for (int i = fiveMinCount * 27; i < (fiveMinCount + 1) * 27; i++) {
                // Only the low 7 bits of each parsed value are kept for SpO2. The PR and PI
                // handlers copy their values unmasked.
                spo2Buffer[i] = tempData[i - fiveMinCount * 27] & 0x7f;
            }
        } else if (spo2Buffer != null) {
            // 最后一包可能不满 27 个点，按实际长度填充
            for (int i = fiveMinCount * 27; i < spo2Buffer.length; i++) {
                spo2Buffer[i] = tempData[i - fiveMinCount * 27] & 0x7f;
            }
        }

        // Advancing the counter moves the expected packet index, which the 0xED case compares with
        // the index in the next packet.
        fiveMinCount++;

        // The part is complete once the packets received cover piIndex points. With 60 points that
        // happens after the third packet, because 3*27 = 81 >= 60.
        if (fiveMinCount * 27 >= piIndex) {
            fiveMinCount = 0;

            // The PR buffer must exist before part 2 is requested, because receivePrChunk skips
            // the copy when it is null. Resetting fiveMinCount also makes the next expected packet
            // index 0.
            prBuffer = new int[piIndex];

            // Argument 1 is the packet format and argument 2 the part. The 0xED case uses the same
            // pairs (buff[1] format, buff[2] part) to route packets and to re-request from
            // fiveMinCount on error.
            sendData(CommandBuilder.requestPieceData(1, 2, wavePeriod, dataPeriod, 0));
            errorCode = 10289410;

            startInfoTimeout(communicateCallback);
        }
    }

    /**
     * 解压一包压缩数据并将结果追加到 result。
     * 高 4 位为 0xF 的两个连续字节给出新的基准值，其余每个半字节是相对基准值的差值，
     * 低半字节为 0xF 时表示无数据。
     *
     * @param data   从设备接收到的数据包
     * @param result 解压结果
     */
    public void decodeNibbleValues(byte[] data, ArrayList<Integer> result) {
        // Produces between zero and 42 samples per packet. The base value (lastNibbleValue) and a
        // split high nibble carry over between packets of the same part, so packets must be
        // decoded in order.
        byte[] temp = PacketParser.unpackCompressedData(data);

        // Only bytes 8 to 28 of the unpacked array, 21 bytes, are decoded as data.
        for (int i = 8; i < 29; i++) {
            // A byte whose high nibble is 0xF is a marker, not data. Its low nibble is half of a
            // new base value.
            if ((temp[i] & 0xf0) == 0xf0) {
                if (i + 1 < temp.length) {
                    // Two markers in a row give a full base: the first low nibble is the high half
                    // and the second the low half. Example: 0xF6 then 0xF2 set the base to 0x62 =
                    // 98.
                    if ((temp[i + 1] & 0xf0) == 0xf0) {
                        this.highNibble = (temp[i] & 0xf) & 0xff;
                        this.lowNibble = (temp[i + 1] & 0xf) & 0xff;

                        if ((((this.highNibble << 4) | this.lowNibble) & 0xff) != -1)
                            this.lastNibbleValue = ((this.highNibble << 4) | this.lowNibble) & 0xff;

                        // The second marker byte has been consumed, so it is skipped.
                        i++;
                    } else if (i == 8 && pendingNibble) {

                        // A marker at byte 8 while pendingNibble is set completes the base whose
                        // high half was cached from the end of the previous packet. A lone marker
                        // in any other position adds nothing.
                        this.lowNibble = (temp[i] & 0xf) & 0xff;

                        if ((((this.highNibble << 4) | this.lowNibble) & 0xff) != -1) {
                            this.lastNibbleValue = ((this.highNibble << 4) | this.lowNibble) & 0xff;
                        }

                        pendingNibble = false;
                    }
                } else {
                    // 缓存包尾的高半字节
                    pendingNibble = true;
                    this.highNibble = (temp[i] & 0xf) & 0xff;
                }
            } else {
                // Each data byte gives two samples: base minus the high nibble, then base minus
                // the low nibble, wrapped to 0..255. Example: base 98 and byte 0x13 give 97 and
                // 95. A low nibble of 0xF adds only the first sample.
                result.add((this.lastNibbleValue - ((temp[i] >> 4) & 0xf)) & 0xff);
                if (((temp[i] & 0xf) & 0xff) != 15)
                    result.add((this.lastNibbleValue - (temp[i] & 0xf)) & 0xff);
            }
        }
    }

    /**
     * 处理分段 PR 数据包，每包 27 个点。
     * 全部接收后，支持 PI 时请求 PI 数据，否则上报该分段并继续下一个分段。
     *
     * @param backData 从设备接收到的数据包
     */
    protected void receivePrChunk(byte[] backData) {
        // Same 27-value packet layout and completion rule as receiveSpo2Chunk, filling prBuffer
        // without the 7-bit mask.
        short[] tempData = PacketParser.parsePieceValues(backData);

        if (prBuffer != null && (fiveMinCount + 1) * 27 < prBuffer.length) {
            for (int i = fiveMinCount * 27; i < (fiveMinCount + 1) * 27; i++) {
                prBuffer[i] = tempData[i - fiveMinCount * 27];
            }
        } else if (prBuffer != null) {
            for (int i = fiveMinCount * 27; i < prBuffer.length; i++) {
                prBuffer[i] = tempData[i - fiveMinCount * 27];
            }
        }

        fiveMinCount++;

        if (fiveMinCount * 27 >= piIndex) {
            fiveMinCount = 0;

            // supportPi was set from the low nibble of buff[1] in the latest 0xEC piece summary.
            // When it is set, this piece still needs a third part before it can be reported.
            if (supportPi) {
                piBuffer = new int[piIndex];

                sendData(CommandBuilder.requestPieceData(1, 3, wavePeriod, dataPeriod, 0));
                errorCode = 10289411;
                startInfoTimeout(communicateCallback);
            } else {
                // fillPieceData copies spo2Buffer and prBuffer into the object, so the buffers can
                // be reused for the next piece.
                PieceSpo2Data pieceSpo2Data = new PieceSpo2Data();
                fillPieceData(pieceSpo2Data);
                notifyPieceData(pieceSpo2Data);

                // 最后一个分段
                if (lastPieceFlag != 0) {
                    // lastPieceFlag holds bit 6 of the 0xEC summary. When it is set, no further
                    // piece is requested and the read either deletes or ends.
                    finishDeleteRequest();
                    return;
                } else {
                    // Asks for the next piece. Its summary is handled by the 0xEC case, which sets
                    // a new piIndex and restarts part 1 for the same dataType.
                    sendData(CommandBuilder.requestNextPiece(1));
                    errorCode = 10223872;
                    startInfoTimeout(communicateCallback);
                }
            }
        }
    }

    /**
     * 开始读取分段 SpO2 数据。
     */
    protected void startSpo2Transfer() {
        // The buffer is sized from piIndex of the current 0xEC summary. fiveMinCount is expected
        // to be 0 here so the first packet lands at index 0.
        this.spo2Buffer = new int[piIndex];

        sendData(CommandBuilder.requestPieceData(1, 1, wavePeriod, dataPeriod, 0));
        errorCode = 10289409;

        startInfoTimeout(communicateCallback);
    }

    /**
     * 处理分段 PI 数据包，每包 27 个点。
     * 全部接收后上报该分段并继续下一个分段。
     *
     * @param backData 从设备接收到的数据包
     */
    protected void receivePiChunk(byte[] backData) {
        // Same 27-value layout as the SpO2 and PR parts, filling piBuffer. This part is requested
        // only when supportPi is set.
        short[] tempData = PacketParser.parsePieceValues(backData);

        if (piBuffer != null && (fiveMinCount + 1) * 27 < piBuffer.length) {
            for (int i = fiveMinCount * 27; i < (fiveMinCount + 1) * 27; i++) {
                piBuffer[i] = tempData[i - fiveMinCount * 27];
            }
        } else if (piBuffer != null) {
            for (int i = fiveMinCount * 27; i < piBuffer.length; i++) {
                piBuffer[i] = tempData[i - fiveMinCount * 27];
            }
        }

        fiveMinCount++;

        if (fiveMinCount * 27 >= piIndex) {
            fiveMinCount = 0;

            PieceSpo2Data pieceSpo2Data = new PieceSpo2Data();
            fillPieceData(pieceSpo2Data);

            notifyPieceData(pieceSpo2Data);

            // Zero means more pieces remain, so the next piece is requested. Otherwise the piece
            // read is complete and finishDeleteRequest decides between deletion and ending.
            if (lastPieceFlag == 0) {
                sendData(CommandBuilder.requestNextPiece(1));
                errorCode = 10223872;
                startInfoTimeout(communicateCallback);
            } else {
                finishDeleteRequest();
            }
        }
    }

    /**
     * 开始读取分段数据（每包 21 个点的格式）的第一部分。
     */
    protected void startPieceSpo2Transfer() {
        // Format 3 uses 30-byte packets carrying 21 values each. Part 1 is stored in waveBuffer
        // and reported later as the spo2 array of a PieceWaveData.
        this.waveBuffer = new int[piIndex];

        sendData(CommandBuilder.requestPieceData(3, 1, wavePeriod, dataPeriod, 0));
        errorCode = 10289921;
        startInfoTimeout(communicateCallback);
    }

    /**
     * 处理分段数据（每包 21 个点）的第一部分。
     *
     * @param backData 从设备接收到的数据包
     */
    protected void receivePieceSpo2Chunk(byte[] backData) {
        // Packet n fills indices n*21 to n*21+20. Example with piIndex 50: packets 0 and 1 copy 21
        // values each, and packet 2 copies only 42 to 49 and completes the part, since 3*21 = 63
        // >= 50.
        short[] tempData = PacketParser.parseCompactPieceValues(backData);

        if (waveBuffer != null && (fiveMinCount + 1) * 21 < waveBuffer.length) {
            for (int i = fiveMinCount * 21; i < (fiveMinCount + 1) * 21; i++) {
                waveBuffer[i] = tempData[i - fiveMinCount * 21];
            }
        } else if (waveBuffer != null) {
            for (int i = fiveMinCount * 21; i < waveBuffer.length; i++) {
                waveBuffer[i] = tempData[i - fiveMinCount * 21];
            }
        }

        fiveMinCount++;

        if (fiveMinCount * 21 >= piIndex) {
            // spo2Index is also the point-transfer group counter. It is reset here along with
            // fiveMinCount before part 2 starts.
            spo2Index = 0;
            fiveMinCount = 0;

            rrBuffer = new int[piIndex];

            sendData(CommandBuilder.requestPieceData(3, 2, wavePeriod, dataPeriod, 0));
            errorCode = 10289922;
            startInfoTimeout(communicateCallback);
        }
    }

    @Override
    public void deleteData(DeleteDataCallback callback) {
        // A request made while communicating is ignored without any callback.
        if (communicating) {
            return;
        }
        if (callback != null) {
            deleteDataCallback = new WeakReference<>(callback).get();
        }
        // operateState 6 is read later by the version, status (0xEF), storage mode (0xFE),
        // acknowledgement (0xFF) and failure (0xF0) handlers to continue or report the deletion.
        operateState = 6;
        // With device checking on, the chain starts with a status request; without it, it starts
        // with a version request whose reply reaches scheduleStateTimer.
        if (ValberiaSdk.getIsCheckDevice()) {
            errorCode = 10420480;
            startInfoTimeout(deleteDataCallback);
            sendData(CommandBuilder.requestDeviceStatus());
        } else {
            errorCode = 8519938;
            startInfoTimeout(deleteDataCallback);
            sendData(CommandBuilder.requestDeviceVersion());
        }
    }

    @Override
    public void disconnect() {
        // Timers and the receive thread are stopped before the superclass disconnects, so no
        // heartbeat or resend is sent on a closed link.
        cancelResendTimer();
        cancelStateTimer();
        cancelProcessThread();
        super.disconnect();
    }

    /**
     * 开始读取压缩格式分段数据的第一部分。
     */
    protected void startPiecePrTransfer() {
        // Format 4 is the nibble-compressed layout. Samples first collect in rValues and are
        // copied into moveBodyBuffer only after the whole part has been decoded.
        this.moveBodyBuffer = new int[piIndex];

        sendData(CommandBuilder.requestPieceData(4, 1, wavePeriod, dataPeriod, 0));
        errorCode = 10290177;
        startInfoTimeout(communicateCallback);
    }

    /**
     * 处理分段数据（每包 21 个点）的第二部分。
     * 全部接收后，支持 PI 时请求第三部分，否则上报该分段并继续下一个分段。
     *
     * @param backData 从设备接收到的数据包
     */
    protected void receivePiecePrChunk(byte[] backData) {
        // Part 2 of format 3 fills rrBuffer with the same 21-value indexing as part 1. It is
        // reported later as the pr array.
        short[] tempData = PacketParser.parseCompactPieceValues(backData);

        if (rrBuffer != null && (fiveMinCount + 1) * 21 < rrBuffer.length) {
            for (int i = fiveMinCount * 21; i < (fiveMinCount + 1) * 21; i++) {
                rrBuffer[i] = tempData[i - fiveMinCount * 21];
            }
        } else if (rrBuffer != null) {
            for (int i = fiveMinCount * 21; i < rrBuffer.length; i++) {
                rrBuffer[i] = tempData[i - fiveMinCount * 21];
            }
        }

        fiveMinCount++;

        if (fiveMinCount * 21 >= piIndex) {
            spo2Index = 0;
            fiveMinCount = 0;

            // With PI, wavePiBuffer is allocated before part 3 is requested so
            // receivePieceWavePiChunk has a target.
            if (supportPi) {
                this.wavePiBuffer = new int[piIndex];

                sendData(CommandBuilder.requestPieceData(3, 3, wavePeriod, dataPeriod, 0));
                errorCode = 10289923;
            } else {
                PieceWaveData pieceWaveData = new PieceWaveData();
                fillPieceData(pieceWaveData);

                notifyPieceData(pieceWaveData);

                if (lastPieceFlag != 0) {
                    finishDeleteRequest();
                    return;
                } else {
                    sendData(CommandBuilder.requestNextPiece(1));
                    errorCode = 10223872;
                }
            }

            // One timeout start covers both the PI request and the next-piece request. The
            // last-piece branch returns before reaching it.
            startInfoTimeout(communicateCallback);
        }
    }

    /**
     * 将当前缓冲区中的数据填入分段数据对象。
     */
    private void fillPieceData(PieceData data) {
        // Common header fields come from the latest 0xEC summary: dataType, sequence from the 0xE0
        // type-6 reply, and dataPeriod.
        data.setDataType(dataType);
        data.setTotalNumber(this.sequence);
        data.setCaseCount(dataPeriod);
        if (supportPi) {
            data.setSupportPI(1);
        } else {
            data.setSupportPI(0);
        }
        // pi stays null when the matching PI buffer was never allocated, so receivers see no PI
        // array for pieces without PI.
        int[] spo2 = null;
        int[] pr = null;
        int[] pi = null;
        // The subclass picks the source buffers. Each copy takes exactly piIndex (or recordLength)
        // values, so the source buffers must be at least that long; they are allocated at that
        // size when each part starts.
        if (data instanceof PieceSpo2Data) {
            data.setLength(piIndex);
            data.setStartTime(lastTime);
            spo2 = new int[piIndex];
            pr = new int[piIndex];
            System.arraycopy(spo2Buffer, 0, spo2, 0, piIndex);
            System.arraycopy(prBuffer, 0, pr, 0, piIndex);
            if (piBuffer != null) {
                pi = new int[piIndex];
                System.arraycopy(piBuffer, 0, pi, 0, piIndex);
            }
        } else if (data instanceof PieceWaveData) {
            data.setLength(piIndex);
            data.setStartTime(lastTime);
            spo2 = new int[piIndex];
            pr = new int[piIndex];
            System.arraycopy(waveBuffer, 0, spo2, 0, piIndex);
            System.arraycopy(rrBuffer, 0, pr, 0, piIndex);
            if (wavePiBuffer != null) {
                pi = new int[piIndex];
                System.arraycopy(wavePiBuffer, 0, pi, 0, piIndex);
            }
        } else if (data instanceof PieceRData) {
            data.setLength(piIndex);
            data.setStartTime(lastTime);
            spo2 = new int[piIndex];
            pr = new int[piIndex];
            System.arraycopy(moveBodyBuffer, 0, spo2, 0, piIndex);
            System.arraycopy(moveBodyPrBuffer, 0, pr, 0, piIndex);
            if (moveBodyPiBuffer != null) {
                pi = new int[piIndex];
                System.arraycopy(moveBodyPiBuffer, 0, pi, 0, piIndex);
            }
        } else if (data instanceof PieceDataBean) {
            // Record data uses the length and start time from the 0xD0 summary, not those of the
            // 0xEC piece summary.
            data.setLength(recordLength);
            data.setStartTime(recordStartTime);
            spo2 = new int[recordLength];
            pr = new int[recordLength];
            System.arraycopy(recordSpo2Buffer, 0, spo2, 0, recordLength);
            System.arraycopy(recordPrBuffer, 0, pr, 0, recordLength);
            if (recordPiBuffer != null) {
                pi = new int[recordLength];
                System.arraycopy(recordPiBuffer, 0, pi, 0, recordLength);
            }
        }
        data.setSpo2Data(spo2);
        data.setPrData(pr);
        data.setPiData(pi);
    }

    /**
     * 根据设备报告的存储标志请求下一类存储数据。
     */
    private void requestStoredData() {
        // pointCount and stepCount are the flag bytes from the latest 0xEF status. Point flags are
        // checked first, and record flags only when no point flag is set.
        if (pointCount != 0) {
            // Once the read has switched to record data, point flags are not followed and an empty
            // result is reported.
            if (dataType == DataTypeCode.PIECE_RECORD) {
                cancelProcessThread();
                cancelTimer();
                initData();
                notifyEmptyResult();
                return;
            }
            // Bit 0 asks for point storage info (0xE0 type 0); bit 6 asks for piece storage info
            // (0xE0 type 6). With neither bit set, nothing is sent from this branch.
            if ((pointCount & 1) == 1) {
                errorCode = 9437440;
                startInfoTimeout(communicateCallback);
                sendData(CommandBuilder.buildStorageInfoCommand(0));
            } else if ((pointCount & 0x40) == 64) {
                errorCode = 9437446;
                startInfoTimeout(communicateCallback);
                sendData(CommandBuilder.buildStorageInfoCommand(6));
            }
        } else if (stepCount != 0) {
            // Record data is read only when no other data type was chosen. Bit 0 starts with
            // record type 0 and bit 1 with type 1, and the 0xD0 summary reply carries that type.
            if (dataType != DataTypeCode.PIECE_SPO2 && dataType != DataTypeCode.PIECE_WAVE
                    && dataType != DataTypeCode.PIECE_R && dataType != DataTypeCode.POINT) {
                dataType = DataTypeCode.PIECE_RECORD;
                if ((stepCount & 1) == 1) {
                    errorCode = 10486016;
                    startInfoTimeout(communicateCallback);
                    sendData(CommandBuilder.buildPieceInfoCommand(0));
                } else if ((stepCount & 2) == 2) {
                    errorCode = 10486017;
                    startInfoTimeout(communicateCallback);
                    sendData(CommandBuilder.buildPieceInfoCommand(1));
                }
            } else {
                // A data type was already chosen but the device only has record data, so the read
                // ends empty.
                cancelProcessThread();
                cancelTimer();
                notifyEmptyResult();
                initData();
            }
        }
    }

    /**
     * 上报记录数据，然后按设置删除设备中的记录或结束读取。
     */
    private void finishRecordTransfer() {
        // The record is reported before any deletion, so a failed delete does not lose the data
        // that was read.
        PieceDataBean pieceDataBean = new PieceDataBean();
        fillPieceData(pieceDataBean);
        notifyPieceData(pieceDataBean);
        if (ValberiaSdk.isDelete) {
            sendData(CommandBuilder.buildDeleteCommand(0));
            errorCode = 10486016;
            startInfoTimeout(communicateCallback);
        } else {
            cancelProcessThread();
            cancelTimer();
            initData();
        }
        // The result end is signalled in both branches. On the delete branch it happens after the
        // delete command is sent but before the 0xD1 reply arrives.
        notifyResultEnd();
    }

    /**
     * 分段数据读取完毕，按设置删除设备中的分段数据或结束读取。
     */
    private void finishDeleteRequest() {
        // The piece deletion reply arrives as 0xED subtype 127. That case notifies the callbacks
        // and resets state.
        if (ValberiaSdk.isDelete) {
            sendData(CommandBuilder.deletePieceData());
            errorCode = 10321791;
            startInfoTimeout(communicateCallback);
        } else {
            cancelProcessThread();
            cancelTimer();
            initData();
        }
        notifyResultEnd();
    }

    /**
     * 处理删除结果，bs[2] 为 0 表示成功。
     */
    private void onDeleteResult(byte[] bs) {
        // Called from the 0xD1 case with its packet, so bs[2] is the second byte after the command
        // byte. Both the communicate and the delete callback are told the outcome.
        cancelProcessThread();
        cancelTimer();
        if (bs[2] == 0) {
            if (communicateCallback != null) {
                communicateCallback.onDeleteSuccess();
            }
            if (deleteDataCallback != null) {
                deleteDataCallback.onSuccess();
            }
        } else {
            if (communicateCallback != null) {
                communicateCallback.onDeleteFail();
            }
            if (deleteDataCallback != null) {
                deleteDataCallback.onFail(1);
            }
        }
        initData();
    }

    @Override
    public void cancelProcessThread() {
        // Clearing the queue drops leftover bytes so a new thread does not parse a half-read
        // reply. This method is often called from the receive thread itself; the handler then
        // finishes its current case and the loop exits.
        if (receiveQueue != null) {
            receiveQueue.clear();
        }
        // Setting the field to null lets the next onDataReceived start a fresh thread.
        if (receiveThread != null) {
            receiveThread.stopRunning();
            receiveThread = null;
        }
    }

    @Override
    public void cancelResendTimer() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    /**
     * 取消实时数据的周期性心跳定时器。
     */
    public void cancelStateTimer() {
        if (stateTimer != null) {
            stateTimer.cancel();
            stateTimer = null;
        }
    }

    /**
     * 处理分段数据（每包 21 个点）的第三部分，全部接收后上报该分段并继续下一个分段。
     *
     * @param backData 从设备接收到的数据包
     */
    protected void receivePieceWavePiChunk(byte[] backData) {
        // Part 3 of format 3 fills wavePiBuffer with the same 21-value indexing as parts 1 and 2,
        // then reports the piece as PieceWaveData.
        short[] tempData = PacketParser.parseCompactPieceValues(backData);
        if (wavePiBuffer != null && (fiveMinCount + 1) * 21 < wavePiBuffer.length) {
            for (int i = fiveMinCount * 21; i < (fiveMinCount + 1) * 21; i++) {
                wavePiBuffer[i] = tempData[i - fiveMinCount * 21];
            }
        } else if (wavePiBuffer != null) {
            for (int i = fiveMinCount * 21; i < wavePiBuffer.length; i++) {
                wavePiBuffer[i] = tempData[i - fiveMinCount * 21];
            }
        }
        fiveMinCount++;
        if (fiveMinCount * 21 >= piIndex) {
            fiveMinCount = 0;
            PieceWaveData pieceWaveData = new PieceWaveData();
            fillPieceData(pieceWaveData);
            notifyPieceData(pieceWaveData);
            if (lastPieceFlag == 0) {
                sendData(CommandBuilder.requestNextPiece(1));
                errorCode = 10223872;
                startInfoTimeout(communicateCallback);
            } else {
                finishDeleteRequest();
            }
        }
    }

    /**
     * 5 秒后重发实时数据请求（仅启动一次）。
     */
    protected void startResendTimer() {
        // The timer is not set to null after it fires, so a later call does nothing until
        // cancelResendTimer runs. The 0xEB SpO2-result case cancels it when data arrives.
        if (resendTimer == null) {
            resendTimer = new Timer();
            resendTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendData(CommandBuilder.buildRealtimeCommand(1));
                    startDataTimeout(realtimeSpO2Callback);
                }
            }, 5000L);
        }
    }

    /**
     * 处理压缩格式分段数据的第一部分，全部解压后请求第二部分。
     *
     * @param backData 从设备接收到的数据包
     */
    protected void receiveCompressedSpo2Chunk(byte[] backData) {
        // Packets are counted only so the 0xED case can check the next packet index. Completion
        // depends on how many samples were decoded, because a compressed packet yields a varying
        // number of them.
        decodeNibbleValues(backData, this.rValues);
        fiveMinCount++;
        if (this.rValues.size() >= piIndex) {
            // Only the first piIndex decoded samples are kept, the length moveBodyBuffer was
            // given. Samples beyond that are discarded.
            for (int i = 0; i < moveBodyBuffer.length; i++) {
                moveBodyBuffer[i] = this.rValues.get(i);
            }
            fiveMinCount = 0;
            // The decoder state is reset so the next part starts without a base value or half
            // nibble left over from this one.
            highNibble = 0;
            lowNibble = 0;
            lastNibbleValue = 0;
            pendingNibble = false;
            if (rValues != null) {
                rValues.clear();
            }
            spo2Index = 0;
            moveBodyPrBuffer = new int[piIndex];
            sendData(CommandBuilder.requestPieceData(4, 2, wavePeriod, dataPeriod, 0));
            errorCode = 10290178;
            startInfoTimeout(communicateCallback);
        }
    }

    @Override
    public void getDeviceStorageMode(GetStorageModeCallback callback) {
        // The 0xFE subtype 7 reply with operateState 1 delivers the mode to this callback and
        // resets state.
        if (communicating) {
            return;
        }
        if (callback != null) {
            getStorageModeCallback = new WeakReference<>(callback).get();
        }
        operateState = 1;
        errorCode = 9306375;
        startInfoTimeout(getStorageModeCallback);
        sendData(CommandBuilder.requestStorageMode());
    }

    /**
     * 处理压缩格式分段数据的第二部分。
     * 全部解压后，支持 PI 时请求第三部分，否则上报该分段并继续下一个分段。
     *
     * @param backData 从设备接收到的数据包
     */
    protected void receiveCompressedPrChunk(byte[] backData) {
        // Part 2 of the compressed format collects in sValues and is copied into moveBodyPrBuffer,
        // which is reported as the pr array.
        decodeNibbleValues(backData, this.sValues);
        fiveMinCount++;
        if (this.sValues.size() >= piIndex) {
            for (int i = 0; i < moveBodyBuffer.length; i++) {
                moveBodyPrBuffer[i] = this.sValues.get(i);
            }
            fiveMinCount = 0;
            highNibble = 0;
            lowNibble = 0;
            lastNibbleValue = 0;
            pendingNibble = false;
            if (sValues != null) {
                sValues.clear();
            }
            // With PI, part 3 is requested and collected in tValues; otherwise the piece is
            // reported now.
            if (supportPi) {
                moveBodyPiBuffer = new int[piIndex];
                sendData(CommandBuilder.requestPieceData(4, 3, wavePeriod, dataPeriod, 0));
                errorCode = 10290179;
            } else {
                PieceRData pieceRData = new PieceRData();
                fillPieceData(pieceRData);
                notifyPieceData(pieceRData);
                if (lastPieceFlag != 0) {
                    finishDeleteRequest();
                    return;
                }
                sendData(CommandBuilder.requestNextPiece(1));
                errorCode = 10223872;
            }
            startInfoTimeout(communicateCallback);
        }
    }

    /**
     * 处理压缩格式分段数据的第三部分，全部解压后上报该分段并继续下一个分段。
     *
     * @param backData 从设备接收到的数据包
     */
    protected void receiveCompressedPiChunk(byte[] backData) {
        // The last compressed part fills moveBodyPiBuffer from tValues, then reports the piece as
        // PieceRData.
        decodeNibbleValues(backData, this.tValues);
        fiveMinCount++;
        if (this.tValues.size() >= piIndex) {
            for (int i = 0; i < moveBodyPiBuffer.length; i++) {
                moveBodyPiBuffer[i] = this.tValues.get(i);
            }
            fiveMinCount = 0;
            highNibble = 0;
            lowNibble = 0;
            lastNibbleValue = 0;
            pendingNibble = false;
            if (tValues != null) {
                tValues.clear();
            }
            PieceRData pieceRData = new PieceRData();
            fillPieceData(pieceRData);
            notifyPieceData(pieceRData);
            if (lastPieceFlag == 0) {
                sendData(CommandBuilder.requestNextPiece(1));
                errorCode = 10223872;
                startInfoTimeout(communicateCallback);
            } else {
                finishDeleteRequest();
            }
        }
    }

    /**
     * 处理记录数据的 PR 部分，每包 27 个点。
     *
     * @param backData 从设备接收到的数据包
     */
    protected void receiveRecordPrChunk(byte[] backData) {
        // Record packets (0xD2) carry 27 values each, like piece format 1. Completion is measured
        // against recordLength from the 0xD0 summary.
        short[] tempData = PacketParser.parsePieceValues(backData);
        if (recordPrBuffer != null && (fiveMinCount + 1) * 27 < recordPrBuffer.length) {
            for (int i = fiveMinCount * 27; i < (fiveMinCount + 1) * 27; i++) {
                recordPrBuffer[i] = tempData[i - fiveMinCount * 27];
            }
        } else if (recordPrBuffer != null) {
            for (int i = fiveMinCount * 27; i < recordPrBuffer.length; i++) {
                recordPrBuffer[i] = tempData[i - fiveMinCount * 27];
            }
        }
        fiveMinCount++;
        if (fiveMinCount * 27 >= recordLength) {
            fiveMinCount = 0;
            // Record types are read in the order 0 (PR), 1 (SpO2), then 4 (PI), skipping any type
            // whose stepCount bit is clear. Bit 1 selects type 1 and bit 4 (0x10) selects type 4.
            if ((stepCount & 2) == 2) {
                sendData(CommandBuilder.buildPieceInfoCommand(1));
                errorCode = 10486017;
            } else {
                if ((stepCount & 0x10) != 16) {
                    finishRecordTransfer();
                    return;
                }
                sendData(CommandBuilder.buildPieceInfoCommand(4));
                errorCode = 10486020;
            }
            startInfoTimeout(communicateCallback);
        }
    }

    /**
     * 处理记录数据的 SpO2 部分，每包 27 个点。
     *
     * @param backData 从设备接收到的数据包
     */
    protected void receiveRecordSpo2Chunk(byte[] backData) {
        // SpO2 record values keep only the low 7 bits, as in the piece SpO2 part.
        short[] tempData = PacketParser.parsePieceValues(backData);
        if (recordSpo2Buffer != null && (fiveMinCount + 1) * 27 < recordSpo2Buffer.length) {
            for (int i = fiveMinCount * 27; i < (fiveMinCount + 1) * 27; i++) {
                recordSpo2Buffer[i] = tempData[i - fiveMinCount * 27] & 0x7f;
            }
        } else if (recordSpo2Buffer != null) {
            for (int i = fiveMinCount * 27; i < recordSpo2Buffer.length; i++) {
                recordSpo2Buffer[i] = tempData[i - fiveMinCount * 27] & 0x7f;
            }
        }
        fiveMinCount++;
        if (fiveMinCount * 27 >= recordLength) {
            recordIndex = 0;
            fiveMinCount = 0;
            // supportPi is set before the PI part so fillPieceData marks the reported record as
            // having PI.
            if ((stepCount & 0x10) == 16) {
                supportPi = true;
                sendData(CommandBuilder.buildPieceInfoCommand(4));
                errorCode = 10486020;
                startInfoTimeout(communicateCallback);
            } else {
                finishRecordTransfer();
            }
        }
    }

    /**
     * 处理记录数据的 PI 部分，每包 27 个点。
     *
     * @param backData 从设备接收到的数据包
     */
    protected void receiveRecordPiChunk(byte[] backData) {
        // Last record part. After it, finishRecordTransfer reports the record and deletes it or
        // ends the read.
        short[] tempData = PacketParser.parsePieceValues(backData);
        if (recordPiBuffer != null && (fiveMinCount + 1) * 27 < recordPiBuffer.length) {
            for (int i = fiveMinCount * 27; i < (fiveMinCount + 1) * 27; i++) {
                recordPiBuffer[i] = tempData[i - fiveMinCount * 27];
            }
        } else if (recordPiBuffer != null) {
            for (int i = fiveMinCount * 27; i < recordPiBuffer.length; i++) {
                recordPiBuffer[i] = tempData[i - fiveMinCount * 27];
            }
        }
        fiveMinCount++;
        if (fiveMinCount * 27 >= recordLength) {
            recordIndex = 0;
            fiveMinCount = 0;
            finishRecordTransfer();
        }
    }

    @Override
    public void onDataReceived(byte[] bs) {
        // Bytes are queued one at a time so ReceiveThread can read any number of them regardless
        // of how the BLE notifications split a reply.
        if (receiveQueue != null) {
            for (int i = 0; i < bs.length; i++) {
                receiveQueue.offer(bs[i]);
            }
        }
        // A thread is started only when none exists. It is started even when the queue is null.
        if (receiveThread == null) {
            receiveThread = new ReceiveThread(receiveQueue);
            receiveThread.start();
        }
    }

    @Override
    public void setDeviceStorageMode(SystemParameter.StorageMode mode, StorageModeCallback callback) {
        // dataType is cleared so a read started afterwards chooses its data type again.
        if (communicating) {
            return;
        }
        if (callback != null) {
            storageModeCallback = new WeakReference<>(callback).get();
        }
        dataType = 0;
        operateState = 0;
        // lastCommand lets the 0xFF acknowledgement case route the result to storageModeCallback,
        // with onSuccess when buff[1] is 0 and onFail(1) otherwise.
        lastCommand = 9371911;
        errorCode = 9371911;
        startInfoTimeout(storageModeCallback);
        sendData(CommandBuilder.setStorageMode(mode));
    }

    @Override
    public void startRealtime(RealtimeCallback callback) {
        // Refused while communicating or while live data is already running. realtimeRunning is
        // cleared only by the 0xEB end reply.
        if (communicating) {
            return;
        }
        if (realtimeRunning) {
            return;
        }
        if (callback != null) {
            realtimeCallback = new WeakReference<>(callback).get();
        }
        realtimeRunning = true;
        operateState = 4;
        // The version reply (0xF2) calls scheduleStateTimer, which sends the actual live-data
        // requests for operateState 4.
        sendData(CommandBuilder.requestDeviceVersion());
        errorCode = 8519938;
        startInfoTimeout(realtimeCallback);
    }

    @Override
    public void startRealtimeSpO2(RealtimeSpO2Callback callback) {
        // Same start sequence as startRealtime, without the realtimeRunning guard;
        // scheduleStateTimer then takes the operateState 7 branch.
        if (communicating) {
            return;
        }
        if (callback != null) {
            realtimeSpO2Callback = new WeakReference<>(callback).get();
        }
        operateState = 7;
        sendData(CommandBuilder.requestDeviceVersion());
        errorCode = 8519938;
        startInfoTimeout(realtimeSpO2Callback);
    }

    @Override
    public void stopRealtime() {
        // The stop command is sent whatever the mode. The device's 0xEB subtype 127 reply performs
        // the teardown.
        if (communicating) {
            return;
        }
        sendData(CommandBuilder.buildRealtimeCommand(127));
        errorCode = 10158463;
        CommunicateFailCallback callback;
        // The timeout is tied to the callback of the running mode. If the mode is neither 4 nor 7,
        // no timeout is started.
        if (operateState == 4) {
            callback = this.realtimeCallback;
        } else {
            if (operateState != 7) {
                return;
            }
            callback = realtimeSpO2Callback;
        }
        startInfoTimeout(callback);
    }

    /**
     * 数据接收处理线程。
     *
     * 持续从接收队列中读取字节，按第一个字节（命令字）读取剩余内容并分发处理。
     * 由 onDataReceived() 创建并启动，cancelProcessThread() 使其结束。
     */
    public class ReceiveThread extends Thread {

        /** 接收队列，由 onDataReceived() 写入，本线程读取 */
        private ConcurrentLinkedQueue<Byte> queue = null;

        /** 线程运行标志 */
        private boolean running = false;

        /** 读取缓冲区 */
        private byte[] buff = new byte[128];

        public ReceiveThread(ConcurrentLinkedQueue<Byte> _queue) {
            queue = _queue;
            running = true;
        }

        /**
         * 使线程在下一次检查时结束。
         */
        public void stopRunning() {
            running = false;
        }

        /**
         * 从队列读取 len 个字节写入 bytes[off..]，队列为空时忙等待，线程停止时提前返回。
         */
        public void readBytes(byte[] bytes, int off, int len) {
            // Spins by retrying the same index while the queue is empty. If the thread is stopped
            // it returns early with the buffer only partly filled, so callers check running
            // afterwards.
            for (int i = off; i < len + off; i++) {
                if (!running)
                    break;

                // i-- cancels the loop increment so the same position is filled once a byte
                // arrives.
                if (queue == null || queue.isEmpty()) {
                    i--;
                    continue;
                } else
                    bytes[i] = queue.poll();
            }
        }

        @Override
        public void run() {

            // Busy-waits on an empty queue rather than blocking.
            while (running) {
                if (queue == null || queue.isEmpty()) {
                    continue;
                }

                // The first byte selects the reply type, and each case then reads its own fixed
                // body length into buff after index 0.
                readBytes(buff, 0, 1);
                if (!running)
                    break;

                // Java bytes are signed, so the command values are compared as (byte) casts.
                switch (buff[0]) {

                    // 0xD0: 记录数据概要（起始时间、点数）
                    case (byte) 0xd0: {
                        // Record summary: 13 more bytes, 14 in all.
                        readBytes(buff, 1, 13);
                        if (!running)
                            break;

                        // The low 3 bits of buff[1] are the record type: 0 for PR, 1 for SpO2, 4
                        // for PI.
                        int nType = buff[1] & 0x7;

                        recordStartTime = PacketParser.parseStartTime(buff);
                        if (nType == 0){
                            // The length is three 7-bit groups, low first. Example: 0x10, 0x01,
                            // 0x00 give 16 + 128 = 144. It is decoded only for type 0; types 1 and
                            // 4 reuse the length from the type-0 summary.
                            recordLength = (buff[10] & 0x7f) | ((buff[11] & 0x7f) << 7) | ((buff[12] & 0x7f) << 14);
                        }
                        // A zero length ends the read with an empty result instead of allocating
                        // empty buffers.
                        if (recordLength == 0) {
                            cancelProcessThread();
                            cancelTimer();
                            notifyEmptyResult();
                            initData();
                            break;
                        }
                        // Each type allocates its buffer before asking for data, so the 0xD2, 0xD3
                        // and 0xD7 packet handlers have somewhere to write.
                        switch (nType) {
                            case 0: {
                                recordPrBuffer = new int[recordLength];
                                sendData(CommandBuilder.buildPrDataCommand(0, 0));
                                errorCode = 10617088;
                                startInfoTimeout(communicateCallback);
                                break;
                            }

                            case 1: {
                                recordSpo2Buffer = new int[recordLength];
                                sendData(CommandBuilder.buildSpo2DataCommand(0, 0));
                                errorCode = 10682624;
                                startInfoTimeout(communicateCallback);
                                break;
                            }

                            case 4: {
                                recordPiBuffer = new int[recordLength];
                                sendData(CommandBuilder.requestRecordPiData(0, 0));
                                errorCode = 10879232;
                                startInfoTimeout(communicateCallback);
                                break;
                            }
                        }

                        break;
                    }

                    // 0xD1: 记录数据删除应答，按剩余的记录类型继续删除
                    case (byte) 0xd1: {
                        // Record delete reply: buff[1] is the record type just deleted. Deletion
                        // then continues with the remaining types flagged in stepCount, and
                        // onDeleteResult reports once no flagged type is left.
                        readBytes(buff, 1, 3);
                        if (!running)
                            break;
                        // After type 0, type 1 follows if bit 1 is set, otherwise type 4 if bit 4
                        // is set. Bits 2 and 3 send nothing further.
                        if (buff[1] == 0){
                            if ((stepCount & 2) == 2) {
                                sendData(CommandBuilder.buildDeleteCommand(1));
                                errorCode = 10551553;
                                startInfoTimeout(communicateCallback);
                            } else if ((stepCount & 4) == 4) {
                                // 不处理
                            } else if ((stepCount & 8) == 8) {
                                // 不处理
                            } else if ((stepCount & 16) == 16) {
                                sendData(CommandBuilder.buildDeleteCommand(4));
                                errorCode = 10551556;
                                startInfoTimeout(communicateCallback);
                            } else {
                                onDeleteResult(buff);
                            }
                        }else if (buff[1] == 1){
                            if ((stepCount & 4) == 4) {
                                // 不处理
                            } else if ((stepCount & 8) == 8) {
                                // 不处理
                            } else if ((stepCount & 16) == 16) {
                                sendData(CommandBuilder.buildDeleteCommand(4));
                                errorCode = 10551556;
                                startInfoTimeout(communicateCallback);
                            } else {
                                onDeleteResult(buff);
                            }
                        }else if (buff[1] == 2){
                            if ((stepCount & 8) == 8) {
                                // 不处理
                            } else if ((stepCount & 16) == 16) {
                                sendData(CommandBuilder.buildDeleteCommand(4));
                                errorCode = 10551556;
                                startInfoTimeout(communicateCallback);
                            } else {
                                onDeleteResult(buff);
                            }
                        }else if (buff[1] == 3){
                            if ((stepCount & 16) == 16) {
                                sendData(CommandBuilder.buildDeleteCommand(4));
                                errorCode = 10551556;
                                startInfoTimeout(communicateCallback);
                            }
                        }else if (buff[1] == 4){
                            onDeleteResult(buff);
                        }
                        break;
                    }

                    // 0xD2 / 0xD3 / 0xD7: 记录数据包
                    case (byte) 0xd2: {
                        // The timeout is restarted before each packet body is read, so a steady
                        // packet stream keeps the transfer alive.
                        startInfoTimeout(communicateCallback);
                        // Record packets are 20 bytes: the command byte plus 19 more.
                        readBytes(buff, 1, 19);
                        if (!running)
                            break;
                        receiveRecordPrChunk(buff);
                        break;
                    }

                    case (byte) 0xd3: {
                        startInfoTimeout(communicateCallback);
                        readBytes(buff, 1, 19);
                        if (!running)
                            break;
                        receiveRecordSpo2Chunk(buff);
                        break;
                    }

                    case (byte) 0xd7: {
                        startInfoTimeout(communicateCallback);
                        readBytes(buff, 1, 19);
                        if (!running)
                            break;
                        receiveRecordPiChunk(buff);
                        break;
                    }

                    // 0xE0: 存储信息（点数据条数或分段数）
                    case (byte) 0xe0: {
                        // The subtype byte is read first because it decides how many more bytes
                        // follow.
                        readBytes(buff, 1, 1);
                        if (!running)
                            break;

                        // Type 0 is point storage info with 5 more bytes.
                        if ((buff[1] & 7) == 0) {
                            readBytes(buff, 2, 5);
                            if (!running)
                                break;

                            // The count is 14 bits from two 7-bit bytes, low first. Example:
                            // buff[2] 0x05 and buff[3] 0x02 give 5 + 256 = 261.
                            frameCount = buff[2] & 0x7f;
                            // 14 位计数：两个 7 位字节，buff[2] 为低位
                            frameCount += ((buff[3] & 0x7f) << 7) & 0xffff;
                            // operateState 2 only reports the count to dataStorageInfoCallback and
                            // resets.
                            if (operateState == 2) {
                                cancelTimer();
                                cancelProcessThread();
                                if (dataStorageInfoCallback != null)
                                    dataStorageInfoCallback.onSuccess(SystemParameter.DataStorageInfo.POINTDATAINFO, frameCount);
                                initData();
                            } else if (operateState == 3) {
                                // With no points stored, the read ends empty. An unset dataType
                                // becomes POINT first so the empty report carries a type.
                                if (frameCount == 0) {
                                    if (dataType == 0) {
                                        dataType = DataTypeCode.POINT;
                                    }
                                    cancelProcessThread();
                                    cancelTimer();
                                    notifyEmptyResult();
                                    initData();
                                } else {
                                    // Point data is read only if no other type was chosen. The
                                    // break leaves the switch right after the first point request.
                                    if (dataType == DataTypeCode.POINT || dataType == 0) {
                                        pointList = new ArrayList<SpO2PointData>();
                                        dataType = DataTypeCode.POINT;
                                        errorCode = 9502976;
                                        startInfoTimeout(communicateCallback);
                                        sendData(CommandBuilder.buildPointCommand(0x0));
                                        break;
                                    } else {
                                        cancelProcessThread();
                                        cancelTimer();
                                        notifyEmptyResult();
                                        initData();
                                    }
                                }
                            }
                        } else if ((buff[1] & 7) == 6) {
                            // Type 6 is piece storage info with 13 more bytes.
                            readBytes(buff, 2, 13);
                            if (!running)
                                break;

                            // sequence is the piece count, decoded like frameCount above. It is
                            // later reported as totalNumber.
                            sequence = (buff[2] & 0x7f) + (((buff[3] & 0x7f) << 7) & 0xffff);
                            if (operateState == 2) {
                                cancelTimer();
                                cancelProcessThread();
                                if (dataStorageInfoCallback != null)
                                    dataStorageInfoCallback.onSuccess(SystemParameter.DataStorageInfo.PIECESPO2DATAINFO, sequence);
                                initData();
                            } else if (operateState == 3) {
                                // A non-zero count leads to the piece-type request, whose 0xFE
                                // subtype 6 reply records the type flags in lastValue.
                                if (sequence != 0) {
                                    errorCode = 9306374;
                                    startInfoTimeout(communicateCallback);
                                    sendData(CommandBuilder.requestPieceType());
                                } else {
                                    cancelProcessThread();
                                    cancelTimer();
                                    notifyEmptyResult();
                                    initData();
                                }
                            }
                        }
                        break;
                    }

                    // 0xE1: 点数据，每 10 包确认一次
                    case (byte) 0xe1: {
                        // Point packet: 10 more bytes. Points arrive in groups of ten, and the low
                        // nibble of buff[1] is the packet's position 0 to 9 in its group.
                        readBytes(buff, 1, 10);
                        if (!running)
                            break;

                        SpO2PointData point = PacketParser.parseSpO2Point(buff);

                        // spo2Index counts accepted packets in the current group and wraps from 10
                        // to 0 when the next group starts.
                        if (spo2Index == 10) {
                            spo2Index = 0;
                        }
                        // A position mismatch discards the whole group. Example: positions 0, 1, 2
                        // accepted and then 4 arrives; the three points just added are removed and
                        // the group is requested again with 0x2.
                        if (spo2Index != (buff[1] & 0xf)) {
                            // 包序号不连续，清空队列并请求重发
                            delay(100);
                            if (queue != null)
                                queue.clear();
                            // spo2Index is then set to 10 so the wrap above expects position 0 for
                            // the resent group.
                            for (int i = 0; i < spo2Index; i++)
                                pointList.remove(pointList.size() - 1);
                            spo2Index = 10;
                            errorCode = 9502976;
                            startInfoTimeout(communicateCallback);
                            sendData(CommandBuilder.buildPointCommand(0x2));
                            break;
                        }else {

                            spo2Index++;
                            pointList.add(point);
                            // After ten accepted packets, and if this is not the last packet, 0x1
                            // acknowledges the group and asks for the next one.
                            if (spo2Index == 10 && ((buff[1] & 0x40) == 0)) {
                                errorCode = 9502976;
                                startInfoTimeout(communicateCallback);
                                sendData(CommandBuilder.buildPointCommand(0x1));
                                break;
                            }
                        }

                        // Bit 6 of buff[1] marks the last packet, even when it is also the tenth.
                        // The closing command is 0x7F when deletion is enabled and 0x7E otherwise,
                        // followed by a 500 ms delay before the list is reported.
                        if ((buff[1] & 0x40) != 0) { // 最后一包
                            if (ValberiaSdk.isDelete) {
                                sendData(CommandBuilder.buildPointCommand(0x7f));
                            } else {
                                sendData(CommandBuilder.buildPointCommand(0x7E));
                            }
                            delay(500);
                            cancelProcessThread();
                            cancelTimer();
                            notifyPointData(pointList);
                            notifyResultEnd();
                            initData();
                        }
                        break;
                    }

                    // 0xEB: 实时数据（波形、血氧结果、结束）
                    case (byte) 0xeb: {
                        // Live packet: the subtype byte decides the body length.
                        readBytes(buff, 1, 1);
                        if (!running)
                            break;
                        // Subtype 0 is a wave sample with 4 more bytes. Each sample restarts the
                        // wave timeout.
                        if (buff[1] == 0) {
                            readBytes(buff, 2, 4);
                            if (!running)
                                break;
                            startWaveTimeout(realtimeCallback);

                            RealtimeWaveData waveData = PacketParser.parseRealtimeWave(buff);
                            if (realtimeCallback != null) {
                                realtimeCallback.onRealtimeWaveData(waveData.getWave(), waveData.getBar(),
                                        waveData.getPulseBeat(), waveData.getProbeState(), waveData.getSearchState());
                            }
                        } else if (buff[1] == 1) {
                            // Subtype 1 is an SpO2 result with 6 more bytes. Its arrival cancels
                            // the pending resend of the request.
                            readBytes(buff, 2, 6);
                            if (!running)
                                break;
                            cancelResendTimer();

                            Spo2ResultData data;
                            // protocolVersion from the 0xF2 reply selects the result layout. Both
                            // live callbacks may receive the same result, and each restarts its
                            // own data timeout.
                            if (protocolVersion < 11){
                                data = PacketParser.parseRealtimeSpo2Legacy(buff);
                            }else
                                data = PacketParser.parseRealtimeSpo2(buff);
                            if (realtimeCallback != null && data != null) {
                                startDataTimeout(realtimeCallback);
                                realtimeCallback.onSpo2Data(data.getState(), data.getSpo2(),
                                        data.getPulseRate(), data.getPi());
                            }
                            if(realtimeSpO2Callback != null &&data != null){
                                startDataTimeout(realtimeSpO2Callback);
                                realtimeSpO2Callback.onRealtimeSpo2Data(data.getSpo2(),data.getPulseRate(),data.getPi());
                            }
                        } else if(buff[1]== 127){
                            readBytes(buff,2,1);
                            if (!running)
                                break;
                            // Subtype 127 ends live data. Every timer is stopped and
                            // realtimeRunning is cleared so startRealtime is accepted again.
                            realtimeRunning=false;
                            cancelProcessThread();
                            cancelStateTimer();
                            cancelResendTimer();
                            cancelTimer();
                            cancelRealtimeWaveTimer();
                            cancelRealtimeDataTimer();
                            if(realtimeCallback != null)
                                realtimeCallback.onRealtimeEnd();
                            if(realtimeSpO2Callback != null)
                                realtimeSpO2Callback.onRealtimeSpo2End();
                        }
                        break;
                    }

                    // 0xEC: 分段概要（是否支持 PI、是否最后一段、起始时间、点数）
                    case (byte) 0xec: {
                        // Piece summary: 20 more bytes.
                        readBytes(buff, 1, 20);
                        if (!running)
                            break;
                        // lastPieceFlag keeps bit 6 as is, 0 or 64, so the handlers only test it
                        // against zero.
                        lastPieceFlag = buff[1] & (1<< 6);
                        // Any non-zero low nibble means the piece has a PI part.
                        if ((buff[1] & 0xf) == 0x0) {
                            supportPi = false;
                        } else {
                            supportPi = true;
                        }
                        // pointScale takes the previous dataPeriod before the new one overwrites
                        // it.
                        pointScale = dataPeriod;
                        wavePeriod = buff[2] & 0x7f;
                        dataPeriod = buff[3] & 0x7f;
                        lastTime = PacketParser.parsePieceStartTime(buff);
                        // The point count is four 7-bit groups, low first, up to 28 bits. Example:
                        // 0x00, 0x10, 0x00, 0x00 give 16 << 7 = 2048.
                        piIndex = (buff[10] & 0x7f) | ((buff[11] & 0x7f) << 7) | ((buff[12] & 0x7f) << 14) | ((buff[13] & 0x7f) << 21);
                        // Zero or more than MAX_PIECE_POINTS (16384 * 42 = 688128) ends the read
                        // rather than allocating buffers of that size.
                        if (piIndex == 0 || piIndex > MAX_PIECE_POINTS) {
                            cancelProcessThread();
                            cancelTimer();
                            notifyEmptyResult();
                            initData();
                            break;
                        }
                        // lastValue holds the type flags from 0xFE subtype 6: bit 0 for format 1,
                        // bit 1 for format 3, bit 2 for compressed. A chosen dataType keeps its
                        // format. An unset one picks compressed, then format 3, then format 1; for
                        // example, flags 0b011 pick PIECE_WAVE.
                        if ((lastValue & 1) == 1 && dataType == DataTypeCode.PIECE_SPO2) {
                            startSpo2Transfer();
                        } else if ((lastValue & (1 << 1)) == (1 << 1) && dataType == DataTypeCode.PIECE_WAVE) {
                            startPieceSpo2Transfer();
                        } else if ((lastValue & (1 << 2)) == (1 << 2) && dataType == DataTypeCode.PIECE_R) {
                            startPiecePrTransfer();
                        } else if ((lastValue & (1 << 2)) == (1 << 2) && dataType == 0) {
                            dataType = DataTypeCode.PIECE_R;
                            startPiecePrTransfer();
                        } else if ((lastValue & (1 << 1)) == (1 << 1) && dataType == 0) {
                            dataType = DataTypeCode.PIECE_WAVE;
                            startPieceSpo2Transfer();
                        } else if ((lastValue & (1 << 0)) == (1 << 0) && dataType == 0) {
                            dataType = DataTypeCode.PIECE_SPO2;
                            startSpo2Transfer();
                        } else {
                            cancelProcessThread();
                            cancelTimer();
                            notifyEmptyResult();
                            initData();
                            break;
                        }
                        break;
                    }

                    // 0xED: 分段数据包，校验和与包序号不符时报告错误并重新请求
                    case (byte) 0xed: {
                        // Piece data packet: the next byte is the format (1, 3 or 4), and 127 is
                        // the piece delete result.
                        readBytes(buff, 1, 1);
                        if (!running)
                            break;
                        // Format 1 packets are 24 bytes: 22 more after the format byte. buff[2] is
                        // the part, buff[5..6] the 14-bit packet index and buff[23] the checksum.
                        if (buff[1] == 1) {
                            startInfoTimeout(communicateCallback);
                            readBytes(buff, 2, 22);
                            if (!running)
                                break;
                            byte[] packet = new byte[24];
                            for (int i = 0; i < 24; i++) {
                                packet[i] = buff[i];
                            }
                            // The checksum is computed over a copy of the first 24 bytes and
                            // compared with the byte the device sent at the end.
                            byte checksum = PacketParser.checksum(packet);
                            int index = ((buff[5] & 0x7f) | ((buff[6] & 0x7f) << 7)) & 0xffff;
                            if (buff[2] == 1) {
                                // A packet is accepted only if its checksum matches and it is
                                // exactly the next expected packet. Otherwise the error is
                                // reported, the queue is flushed after 500 ms, and the part is
                                // requested again starting at fiveMinCount.
                                if (checksum == buff[23] && index == fiveMinCount) {
                                    receiveSpo2Chunk(buff);
                                    break;
                                }
                                sendData(CommandBuilder.reportPieceError(1, wavePeriod, dataPeriod));
                                delay(500);
                                if (receiveQueue != null) {
                                    receiveQueue.clear();
                                }
                                sendData(CommandBuilder.requestPieceData(1, 1, wavePeriod, dataPeriod, fiveMinCount));
                                errorCode = 10289409;
                            } else if (buff[2] == 2) {
                                if (checksum == buff[23] && index == fiveMinCount) {
                                    receivePrChunk(buff);
                                    break;
                                }
                                sendData(CommandBuilder.reportPieceError(2, wavePeriod, dataPeriod));
                                delay(500);
                                if (receiveQueue != null) {
                                    receiveQueue.clear();
                                }
                                sendData(CommandBuilder.requestPieceData(1, 2, wavePeriod, dataPeriod, fiveMinCount));
                                errorCode = 10289410;
                            } else if (buff[2] == 3) {
                                if (checksum == buff[23] && index == fiveMinCount) {
                                    receivePiChunk(buff);
                                    break;
                                }
                                sendData(CommandBuilder.reportPieceError(3, wavePeriod, dataPeriod));
                                delay(500);
                                sendData(CommandBuilder.requestPieceData(1, 3, wavePeriod, dataPeriod, fiveMinCount));
                                errorCode = 10289411;
                            }
                        } else if (buff[1] == 3) {
                            startInfoTimeout(communicateCallback);
                            // Format 3 packets are 30 bytes: buff[3..4] is the packet index and
                            // buff[29] the checksum. The accept and re-request rules are the same
                            // as for format 1.
                            readBytes(buff, 2, 28);
                            if (!running)
                                break;
                            byte[] packet = new byte[30];
                            for (int i = 0; i < 30; i++) {
                                packet[i] = buff[i];
                            }
                            byte checksum = PacketParser.checksum(packet);
                            int index = ((buff[3] & 0x7f) | ((buff[4] & 0x7f) << 7)) & 0xffff;
                            if (buff[2] == 1) {
                                if (checksum == buff[29] && index == fiveMinCount) {
                                    receivePieceSpo2Chunk(buff);
                                    break;
                                }
                                sendData(CommandBuilder.reportPieceError(1, wavePeriod, dataPeriod));
                                delay(500);
                                if (receiveQueue != null) {
                                    receiveQueue.clear();
                                }
                                sendData(CommandBuilder.requestPieceData(3, 1, wavePeriod, dataPeriod, fiveMinCount));
                                errorCode = 10289921;
                            } else if (buff[2] == 2) {
                                if (checksum == buff[29] && index == fiveMinCount) {
                                    receivePiecePrChunk(buff);
                                    break;
                                }
                                sendData(CommandBuilder.reportPieceError(2, wavePeriod, dataPeriod));
                                delay(500);
                                if (receiveQueue != null) {
                                    receiveQueue.clear();
                                }
                                sendData(CommandBuilder.requestPieceData(3, 2, wavePeriod, dataPeriod, fiveMinCount));
                                errorCode = 10289922;
                            } else if (buff[2] == 3) {
                                if (checksum == buff[29] && index == fiveMinCount) {
                                    receivePieceWavePiChunk(buff);
                                    break;
                                }
                                sendData(CommandBuilder.reportPieceError(3, wavePeriod, dataPeriod));
                                delay(500);
                                if (receiveQueue != null) {
                                    receiveQueue.clear();
                                }
                                sendData(CommandBuilder.requestPieceData(3, 3, wavePeriod, dataPeriod, fiveMinCount));
                                errorCode = 10289923;
                            }
                        } else if (buff[1] == 4) {
                            // Compressed format 4 uses the same 30-byte layout as format 3, and
                            // its parts are handled by the receiveCompressed* methods.
                            startInfoTimeout(communicateCallback);
                            readBytes(buff, 2, 28);
                            if (!running)
                                break;
                            byte[] packet = new byte[30];
                            for (int i = 0; i < 30; i++) {
                                packet[i] = buff[i];
                            }
                            byte checksum = PacketParser.checksum(packet);
                            int index = ((buff[3] & 0x7f) | ((buff[4] & 0x7f) << 7)) & 0xffff;
                            if (buff[2] == 1) {
                                if (checksum == buff[29] && index == fiveMinCount) {
                                    receiveCompressedSpo2Chunk(buff);
                                    break;
                                }
                                sendData(CommandBuilder.reportPieceError(1, wavePeriod, dataPeriod));
                                delay(500);
                                if (receiveQueue != null) {
                                    receiveQueue.clear();
                                }
                                sendData(CommandBuilder.requestPieceData(4, 1, wavePeriod, dataPeriod, fiveMinCount));
                                errorCode = 10290177;
                            } else if (buff[2] == 2) {
                                if (checksum == buff[29] && index == fiveMinCount) {
                                    receiveCompressedPrChunk(buff);
                                    break;
                                }
                                sendData(CommandBuilder.reportPieceError(2, wavePeriod, dataPeriod));
                                delay(500);
                                if (receiveQueue != null) {
                                    receiveQueue.clear();
                                }
                                sendData(CommandBuilder.requestPieceData(4, 2, wavePeriod, dataPeriod, fiveMinCount));
                                errorCode = 10290178;
                            } else if (buff[2] == 3) {
                                if (checksum == buff[29] && index == fiveMinCount) {
                                    receiveCompressedPiChunk(buff);
                                    break;
                                }
                                sendData(CommandBuilder.reportPieceError(3, wavePeriod, dataPeriod));
                                delay(500);
                                if (receiveQueue != null) {
                                    receiveQueue.clear();
                                }
                                sendData(CommandBuilder.requestPieceData(4, 3, wavePeriod, dataPeriod, fiveMinCount));
                                errorCode = 10290179;
                            }
                        } else if (buff[1] == 127) {
                            // 分段数据删除结果
                            readBytes(buff, 2, 5);
                            // Delete result: 5 more bytes, and buff[5] equal to 0 means success.
                            // Both the communicate and the delete callback are notified before
                            // state is reset.
                            if (!running)
                                break;
                            cancelProcessThread();
                            cancelTimer();
                            if (buff[5] == 0) {
                                if (communicateCallback != null) {
                                    communicateCallback.onDeleteSuccess();
                                }
                                if (deleteDataCallback != null) {
                                    deleteDataCallback.onSuccess();
                                }
                            } else {
                                if (communicateCallback != null) {
                                    communicateCallback.onDeleteFail();
                                }
                                if (deleteDataCallback != null) {
                                    deleteDataCallback.onFail(1);
                                }
                            }
                            initData();
                        }
                        break;
                    }

                    // 0xEF: 设备状态与存储标志
                    case (byte) 0xef: {
                        // Status: 7 more bytes. buff[3] and buff[5] are the point and record flag
                        // bytes that later steps branch on.
                        readBytes(buff, 1, 7);
                        if (!running)
                            break;

                        pointCount = buff[3] & 0x7f;
                        stepCount = buff[5] & 0x7f;
                        // Bit 0 of buff[1] stops the operation and resets, with no callback.
                        if ((buff[1] & (1 << 0)) == (1 << 0)) {
                            initData();
                            cancelProcessThread();
                            cancelTimer();
                            break;
                        }
                        // The status reply only continues a chain when pieceEnd was set by the
                        // 0xFF acknowledgement case. With bit 0 of buff[2] set it goes on to
                        // verification or the stored-data request; otherwise the operation
                        // finishes.
                        if ((buff[2] & (1 << 0)) == (1 << 0)) {
                            if (pieceEnd) {
                                pieceEnd = false;
                                if (ValberiaSdk.getIsCheckDevice()) {
                                    lastCommand = 9306377;
                                    errorCode = 9306377;
                                    if (operateState == 6) {
                                        startInfoTimeout(deleteDataCallback);
                                    } else if (operateState == 3) {
                                        startInfoTimeout(deleteDataCallback);
                                    }
                                    sendData(CommandBuilder.requestVerifyCode());
                                } else {
                                    requestStoredData();
                                }
                            }
                            break;
                        } else {
                            // With nothing to continue, a deletion counts as success and a read
                            // reports an empty result.
                            if (pieceEnd) {
                                pieceEnd = false;
                                cancelProcessThread();
                                cancelTimer();
                                initData();

                                if (operateState == 6) {
                                    if (deleteDataCallback != null)
                                        deleteDataCallback.onSuccess();
                                } else if (operateState == 3) {
                                    notifyEmptyResult();
                                }
                            }
                        }
                        break;
                    }

                    // 0xF0: 设备返回失败，通知当前操作的回调
                    case (byte) 0xf0: {
                        // Failure reply: 1 more byte. errorCode becomes 240 and is passed to the
                        // callback of whichever operation operateState names.
                        readBytes(buff, 1, 1);
                        if (!running)
                            break;

                        // All timers are stopped first so no heartbeat, resend or timeout fires
                        // after the failure is reported.
                        cancelResendTimer();
                        cancelStateTimer();
                        cancelTimer();
                        errorCode = 240;
                        if (operateState == 3) {
                            if (communicateCallback != null)
                                communicateCallback.onFail(errorCode);
                        } else if (operateState == 1) {
                            if (getStorageModeCallback != null)
                                getStorageModeCallback.onFail(errorCode);
                        } else if (operateState == 0) {
                            if (storageModeCallback != null)
                                storageModeCallback.onFail(errorCode);
                        } else if (operateState == 2) {
                            if (dataStorageInfoCallback != null)
                                dataStorageInfoCallback.onFail(errorCode);
                        } else if (operateState == 4) {
                            if (realtimeCallback != null)
                                realtimeCallback.onFail(errorCode);
                        } else if (operateState == 6) {
                            if (deleteDataCallback != null)
                                deleteDataCallback.onFail(errorCode);
                        } else if (operateState == 7) {
                            if (realtimeSpO2Callback != null)
                                realtimeSpO2Callback.onFail(errorCode);
                        }
                        initData();
                        break;
                    }

                    // 0xF1: 设备信息
                    case (byte) 0xf1: {
                        // Device info: 9 more bytes. Their contents are not used; the reply only
                        // leads to a confirm command.
                        readBytes(buff, 1, 9);
                        if (!running)
                            break;

                        errorCode = 8585475;
                        startInfoTimeout(communicateCallback);

                        sendData(CommandBuilder.buildConfirmCommand());
                        break;
                    }

                    // 0xF2: 设备版本号
                    case (byte) 0xf2: {
                        // Version reply: 7 more bytes, with the version in the low 7 bits of
                        // buff[6].
                        readBytes(buff, 1, 7);
                        if (!running)
                            break;
                        cancelTimer();
                        // The version timeout was cancelled just above. scheduleStateTimer then
                        // starts the step for operateState with its own timeout or timers.
                        protocolVersion = buff[6] & 0x7f;
                        scheduleStateTimer(protocolVersion);
                        break;
                    }

                    // 0xF3: 设备要求重新读取版本号
                    case (byte) 0xf3: {
                        // The device asks for the version again: the 2 extra bytes are read and
                        // discarded and the version request is repeated.
                        readBytes(buff, 1, 2);
                        if (!running)
                            break;
                        errorCode = 8519938;
                        startInfoTimeout(communicateCallback);
                        sendData(CommandBuilder.requestDeviceVersion());
                        break;
                    }

                    // 0xFE: 校验数据、分段类型、存储模式
                    case (byte) 0xfe: {
                        // Multi-purpose reply: subtype 9 is verification data, 6 the piece type
                        // flags and 7 the storage mode.
                        readBytes(buff, 1, 1);
                        if (!running)
                            break;
                        // A 7-byte key is derived from the parsed verification data and the SDK
                        // range id, then sent back to the device.
                        if (buff[1] == 9) {
                            readBytes(buff, 2, 9);
                            if (!running)
                                break;

                            byte[] temp = PacketParser.parseVerifyData(buff);
                            byte[] key = new byte[7];
                            ValberiaFoetalEncryptUtils foetalUtils = new ValberiaFoetalEncryptUtils();
                            foetalUtils.computeDeviceKey(key, temp, ValberiaSdk.getRangID());
                            errorCode = 9306377;
                            if (operateState == 3) {
                                startInfoTimeout(communicateCallback);
                            } else if (operateState == 6) {
                                startInfoTimeout(deleteDataCallback);
                            }
                            sendData(CommandBuilder.sendVerifyKey(key));
                        } else if (buff[1] == 6) {
                            readBytes(buff, 2, 5);
                            if (!running)
                                break;
                            // 设备存有的分段数据类型标志
                            lastValue = buff[2] & 0xff;
                            // With the type flags stored, the first piece summary is requested. It
                            // arrives as 0xEC.
                            errorCode = 10223872;
                            startInfoTimeout(communicateCallback);
                            sendData(CommandBuilder.requestNextPiece(0x1));
                        } else if (buff[1] == 7) {
                            readBytes(buff, 2, 3);
                            if (!running)
                                break;
                            // For a deletion, mode 0 deletes piece data, mode 1 starts the record
                            // delete chain (0xD1 replies) and mode 2 reports failure 255.
                            int storageMode = buff[2] & 0x7f;
                            if (operateState == 6) {
                                if (storageMode == 0) {
                                    errorCode = 10321791;
                                    startInfoTimeout(deleteDataCallback);
                                    sendData(CommandBuilder.deletePieceData());
                                } else if (storageMode == 1) {
                                    errorCode = 10551552;
                                    startInfoTimeout(deleteDataCallback);
                                    sendData(CommandBuilder.buildDeleteCommand(0x0));
                                } else if (storageMode == 2) {
                                    if (deleteDataCallback != null)
                                        deleteDataCallback.onFail(255);
                                }
                            } else if (operateState == 1) {
                                // For operateState 1 the mode is the result: processing stops and
                                // the value goes to getStorageModeCallback.
                                cancelTimer();
                                cancelProcessThread();
                                if (getStorageModeCallback != null)
                                    getStorageModeCallback.onSuccess(storageMode);
                                initData();
                            }
                        }
                        break;
                    }

                    // 0xFF: 命令执行结果，按上一条命令处理
                    case (byte) 0xff: {
                        // Acknowledgement: 2 more bytes, with the result in buff[1]. What it
                        // acknowledges is known only from lastCommand, set when the command was
                        // sent.
                        readBytes(buff, 1, 2);
                        if (!running)
                            break;
                        // The transfer-start acknowledgement sets pieceEnd so the following 0xEF
                        // status reply continues the read.
                        if (lastCommand == 9371908) {
                            errorCode = 10420480;
                            startInfoTimeout(communicateCallback);
                            pieceEnd = true;
                            sendData(CommandBuilder.requestDeviceStatus());
                        } else if (lastCommand == 9371911) {
                            if (storageModeCallback != null) {
                                cancelTimer();
                                initData();
                                if (buff[1] == 0x0) {
                                    storageModeCallback.onSuccess();
                                } else {
                                    storageModeCallback.onFail(1);
                                }
                            }
                        } else if (lastCommand == 9371914) {
                            // A non-zero result fails the current read or deletion. Zero continues
                            // with piece deletion or with the stored-data request.
                            if (buff[1] != 0x0) {
                                cancelTimer();
                                initData();
                                if (operateState == 3) {
                                    if (communicateCallback != null)
                                        communicateCallback.onFail(1);
                                } else if (operateState == 6 && deleteDataCallback != null) {
                                    deleteDataCallback.onFail(1);
                                }
                            } else if (operateState == 6) {
                                errorCode = 10321791;
                                startInfoTimeout(deleteDataCallback);
                                sendData(CommandBuilder.deletePieceData());
                            } else if (operateState == 3) {
                                requestStoredData();
                            }
                        }
                        break;
                    }

                    // Unknown command bytes are dropped one at a time, so parsing resumes at the
                    // next byte that matches a case.
                    default: {
                        break;
                    }
                }
            }
        }
    }
}
