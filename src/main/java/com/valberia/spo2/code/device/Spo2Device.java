/*
 * Turns a byte stream from an SpO2 device into callbacks. onDataReceived queues the bytes, and one
 * ReceiveThread reads each packet by its header byte. It updates download state held in inherited
 * ValberiaDevice fields, sends the next request and re-arms a timeout. Stored records are pulled
 * as a chain: each 0xE0 count for types 0 to 3 either starts that type's transfer or asks for the
 * next count, and type 3 leads to the piece stage (0xD0, 0xD2, 0xD3) that ends in
 * completeDataTransfer. Batched packets carry a sequence number checked against retryLimit.
 * operateState picks which callback gets each result.
 */
package com.valberia.spo2.code.device;

import com.valberia.spo2.code.base.ValberiaDevice;
import com.valberia.spo2.code.bean.DayStepsData;
import com.valberia.spo2.code.bean.FiveMinStepsData;
import com.valberia.spo2.code.bean.PieceData;
import com.valberia.spo2.code.bean.PieceDataBean;
import com.valberia.spo2.code.bean.RealtimeWaveData;
import com.valberia.spo2.code.bean.SpO2PointData;
import com.valberia.spo2.code.bean.Spo2ResultData;
import com.valberia.spo2.code.bean.SystemParameter;
import com.valberia.spo2.code.callback.DeleteDataCallback;
import com.valberia.spo2.code.callback.GetStorageModeCallback;
import com.valberia.spo2.code.callback.RealtimeCallback;
import com.valberia.spo2.code.callback.RealtimeSpO2Callback;
import com.valberia.spo2.code.callback.StorageModeCallback;
import com.valberia.spo2.code.connect.ValberiaSdk;
import com.valberia.spo2.code.tools.PacketParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Spo2Device extends ValberiaDevice {

    /**
     * Created lazily by onDataReceived and set back to null by cancelProcessThread, so the first
     * bytes after a stop start a new thread reading from receiveQueue.
     */
    public ReceiveThread receiver = null;

    /**
     * Copies the piece-stage state into the bean passed to notifyPieceData. The buffers are named
     * crosswise to their content. origSpo2Buffer is filled from 0xD2 packets by receivePrData and
     * is set as PR data. origPrBuffer is filled from 0xD3 packets by receiveSpo2Data and is set as
     * SpO2 data. supportPI is fixed at 0, and length is the sample count prIndex taken from the
     * 0xD0 header.
     */
    private void fillPieceData(PieceData data) {
        data.setDataType(dataType);
        data.setTotalNumber(sequence);
        data.setCaseCount(dataPeriod);
        data.setSupportPI(0);
        data.setLength(prIndex);
        data.setStartTime(lastDate);
        data.setSpo2Data(origPrBuffer);
        data.setPrData(origSpo2Buffer);
    }

    /**
     * Ends a download once the last packet has been stored. With ValberiaSdk.isDelete set, a delete
     * command goes out and the 0xD1 reply does the cleanup. Otherwise the thread, timer and data
     * are reset here.
     */
    private void completeDataTransfer() {
        // 这个pieceData表示的是当前所有数据
        PieceDataBean pieceData = new PieceDataBean();
        // The data is reported before the delete branch, so listeners get it even when a delete is
        // then requested. notifyResultEnd below also runs in both branches, before any 0xD1 reply
        // has arrived.
        fillPieceData(pieceData);
        notifyPieceData(pieceData);

        if (ValberiaSdk.isDelete) {
            // The thread and timer are left running here because the receive thread still has to
            // read the 0xD1 replies.
            sendData(CommandBuilder.buildDeleteCommand(0));
        } else {
            cancelProcessThread();
            cancelTimer();
            initData();
        }
        notifyResultEnd();
    }

    // 接收pr血氧原始数据
    protected void receivePrData(byte[] data){
        // Each 0xD2 packet holds up to 27 values, written at offset fiveMinCount * 27. The end
        // index is clamped to both the buffer length and the number of values parsed, so a short
        // last packet cannot write past the array.
        short[] prData = PacketParser.parsePieceValues(data);
        int offset = fiveMinCount * 27;
        if (origSpo2Buffer != null && offset >= 0) {
            int end = Math.min(Math.min(offset + 27, origSpo2Buffer.length), offset + prData.length);
            for (int i = offset; i < end; i++) {
                origSpo2Buffer[i] = prData[i - offset];
            }
        }

        fiveMinCount ++;
        // Example: prIndex 60 gives offsets 0, 27 and 54, and the third packet fills only slots 54
        // to 59. After it, 3 * 27 = 81 >= 60, so the counter resets and piece info command 1 is
        // sent for the next stage.
        if (fiveMinCount * 27 >= prIndex) {
            fiveMinCount = 0;
            sendData(CommandBuilder.buildPieceInfoCommand(1));
            errorCode = 0xA00101;
            startInfoTimeout(communicateCallback);
        }
    }

    // 接收spo2血氧数据
    protected void receiveSpo2Data(byte[] data){
        short[] spo2Data = PacketParser.parsePieceValues(data);
        int offset = fiveMinCount * 27;
        if (origPrBuffer != null && offset >= 0) {
            int end = Math.min(Math.min(offset + 27, origPrBuffer.length), offset + spo2Data.length);
            for (int i = offset; i < end; i++) {
                // Masking with 127 keeps only the low seven bits, so stored SpO2 values range from
                // 0 to 127.
                origPrBuffer[i] = spo2Data[i - offset] & 127;
            }
        }

        fiveMinCount ++;
        // Counts packets the same way as receivePrData. Reaching prIndex here ends the whole
        // download through completeDataTransfer, after both counters are reset.
        if (fiveMinCount * 27 >= prIndex) {
            spo2Index = 0;
            fiveMinCount = 0;
            completeDataTransfer();
        }
    }

    /**
     * Stops the repeating heartbeat timer that both realtime start methods create. The field is
     * nulled so the next start builds a fresh Timer, because a cancelled java.util.Timer cannot be
     * scheduled again.
     */
    public void cancelSendTimer() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    /**
     * Drops unread bytes and tells the receive thread to stop. The receive thread itself also
     * calls this (on the 0xEB end packet, 0xD1 and an empty 0xD0); clearing running then makes its
     * loop exit after the current packet. stopReceiving only sets a flag, so nothing here waits
     * for the thread to finish.
     */
    @Override
    public void cancelProcessThread() {
        if (receiveQueue != null) {
            receiveQueue.clear();
        }
        if (receiver != null) {
            receiver.stopReceiving();
            receiver = null;
        }
    }

    /**
     * Single consumer of the byte queue. It reads one header byte, then the fixed number of bytes
     * that header's packet needs, and handles the packet on this thread, including sending replies
     * and calling listeners. A header that matches no case is dropped one byte at a time, so
     * reading picks up again at the next known header.
     */
    public class ReceiveThread extends Thread {
        private ConcurrentLinkedQueue<Byte> queue = null;
        private boolean running = false;
        /**
         * Packet scratch buffer in which byte 0 is the header. The longest packet read here is 20
         * bytes (0xD2 and 0xD3), well within 128.
         */
        private byte[] data = new byte[128];

        public ReceiveThread(ConcurrentLinkedQueue<Byte> queue) {
            this.queue = queue;
            this.running = true;
        }

        public void stopReceiving() {
            running = false;
        }

        /**
         * Fills data from startPosition for length bytes. When the queue is empty, i is stepped
         * back so the same slot is retried. This busy wait returns only when every byte has
         * arrived or running turns false. Callers must check running afterwards, since the buffer
         * may then be only partly filled.
         */
        public void readBytes(byte[] data, int startPosition, int length){
            for (int i = startPosition; i < length + startPosition; i++) {
                if (!running) {
                    break;
                }
                if (queue != null && !queue.isEmpty()) {
                    data[i] = queue.poll();
                } else {
                    // 队列为空时继续等待当前字节
                    i--;
                }
            }
        }

        @Override
        public void run() {
            // The empty-queue check spins without sleeping until bytes arrive or the thread is
            // stopped.
            while (running) {
                if(queue == null || queue.isEmpty()){
                    continue;
                }
                readBytes(data, 0, 1);
                if (!running) {
                    return;
                }
                switch(data[0]){
                    // Realtime packets: data[1] selects a wave packet (6 bytes in all), an SpO2
                    // result (8 bytes) or the end of realtime (3 bytes). Any other subtype
                    // consumes only the first two bytes.
                    case (byte)0xEB:
                        readBytes(data, 1, 1);
                        if (!running) {
                            return;
                        }
                        if(data[1] == 0){
                            readBytes(data, 2, 4);
                            if (!running) {
                                return;
                            }
                            // The wave timeout restarts before parsing, so every wave packet keeps
                            // the session alive even when no listener is set.
                            startWaveTimeout(realtimeCallback);
                            RealtimeWaveData waveData = PacketParser.parseRealtimeWave(data);
                            if (realtimeCallback != null) {
                                realtimeCallback.onRealtimeWaveData(waveData.getWave(), waveData.getBar(), waveData.getPulseBeat(),
                                        waveData.getProbeState(), waveData.getSearchState());
                            }
                        }
                        else if(data[1] == 1){
                            readBytes(data, 2, 6);
                            if (!running) {
                                return;
                            }
                            cancelResendTimer();
                            Spo2ResultData sprData = PacketParser.parseSpo2Result(data);
                            // Each data timeout restarts only for a listener that is set, and only
                            // when parsing produced a result.
                            if (realtimeCallback != null && sprData != null) {
                                startDataTimeout(realtimeCallback);
                                realtimeCallback.onSpo2Data(sprData.getState(), sprData.getSpo2(), sprData.getPulseRate(), sprData.getPi());
                            }
                            if (realtimeSpO2Callback != null && sprData != null) {
                                startDataTimeout(realtimeSpO2Callback);
                                realtimeSpO2Callback.onRealtimeSpo2Data(sprData.getSpo2(), sprData.getPulseRate(), sprData.getPi());
                            }
                        }
                        else if(data[1] == 127){
                            readBytes(data, 2, 1);
                            if (!running) {
                                return;
                            }
                            // Clearing suspended lets startRealtime run again. The cancels that
                            // follow stop this thread through cancelProcessThread, the heartbeat
                            // timer and every realtime timeout before both listeners hear the end.
                            suspended = false;
                            cancelProcessThread();
                            cancelSendTimer();
                            cancelResendTimer();
                            cancelTimer();
                            cancelRealtimeWaveTimer();
                            cancelRealtimeDataTimer();
                            if (realtimeCallback != null) {
                                realtimeCallback.onRealtimeEnd();
                            }
                            if (realtimeSpO2Callback != null) {
                                realtimeSpO2Callback.onRealtimeSpo2End();
                            }
                        }
                        break;
                    // Each of the next three headers answers with one command and arms the info
                    // timeout, with errorCode set to that step's code. This one reads a 3-byte
                    // packet.
                    case (byte)0xF3:
                        readBytes(data, 1, 2);
                        if (!running) {
                            return;
                        }
                        sendData(CommandBuilder.buildSettingCommand(0, 0x18));
                        errorCode = 0x840104;
                        startInfoTimeout(communicateCallback);
                        break;
                    case (byte)0xF4:
                        readBytes(data, 1, 2);
                        if (!running) {
                            return;
                        }
                        // Asks for the storage count of type 0, the first link of the 0xE0 chain
                        // below.
                        sendData(CommandBuilder.buildStorageInfoCommand(0));
                        errorCode = 0x900100;
                        startInfoTimeout(communicateCallback);
                        break;
                    case (byte)0xF1:
                        readBytes(data, 1, 9);
                        if (!running) {
                            return;
                        }
                        // For this 10-byte packet the timeout is armed before the confirm command
                        // is sent.
                        errorCode = 0x830103;
                        startInfoTimeout(communicateCallback);
                        sendData(CommandBuilder.buildConfirmCommand());
                        break;
                    // Delete replies arrive in two stages. data[1] 0 is the first stage and is
                    // answered with delete command 1. data[1] 1 is the final result, where a
                    // low-seven-bit status of 0 in data[2] means success. The result goes to
                    // communicateCallback during a download (operateState 3) or to
                    // deleteDataCallback after deleteData (operateState 6); in any other state no
                    // listener is called.
                    case (byte)0xD1:
                        readBytes(data, 1, 3);
                        if (!running) {
                            return;
                        }
                        cancelTimer();
                        if(data[1] == 0){
                            sendData(CommandBuilder.buildDeleteCommand(1));
                        }
                        else if(data[1] == 1){
                            // Cleanup comes before the callbacks, so listeners run against state
                            // that has already been reset.
                            cancelProcessThread();
                            initData();
                            if ((data[2] & 127) == 0) {
                                if (operateState == 3) {
                                    if (communicateCallback != null) {
                                        communicateCallback.onDeleteSuccess();
                                    }
                                }
                                else if(operateState == 6){
                                    if (deleteDataCallback != null) {
                                        deleteDataCallback.onSuccess();
                                    }
                                }
                            } else {
                                if (operateState == 3) {
                                    if (communicateCallback != null) {
                                        communicateCallback.onDeleteFail();
                                    }
                                }
                                else if(operateState == 6){
                                    if (deleteDataCallback != null) {
                                        deleteDataCallback.onFail(1);
                                    }
                                }
                            }
                        }
                        break;
                    case (byte)0xD0:
                        readBytes(data, 1, 13);
                        if (!running) {
                            return;
                        }
                        // Piece-stage header, 14 bytes. This local dataType comes from the low
                        // three bits of data[1] and shadows the inherited field, so fillPieceData
                        // does not see it. Type 0 allocates origSpo2Buffer and asks for PR data.
                        // Type 1 allocates origPrBuffer and asks for SpO2 data. Other types send
                        // nothing.
                        int dataType = data[1] & 0x07;
                        lastDate = PacketParser.parseStartTime(data);
                        // 数据长度
                        prIndex = ((data[10] & 127) | ((data[11] & 127) << 7) | ((data[12] & 127) << 14) & 0xfffffff);
                        if (prIndex > 0) {
                            switch(dataType){
                                case 0:
                                    origSpo2Buffer = new int[prIndex];
                                    sendData(CommandBuilder.buildPrDataCommand(0, 0));
                                    errorCode = 0xA20100;
                                    startInfoTimeout(communicateCallback);
                                    break;
                                case 1:
                                    origPrBuffer = new int[prIndex];
                                    sendData(CommandBuilder.buildSpo2DataCommand(0, 0));
                                    errorCode = 0xA30100;
                                    startInfoTimeout(communicateCallback);
                                    break;
                            }
                        } else {
                            // A zero length ends the download. notifyEmptyResult is used only when
                            // all four counts from the 0xE0 chain were zero. Otherwise earlier
                            // data was already delivered, and notifyResultEnd closes the run.
                            cancelProcessThread();
                            cancelTimer();
                            if (pieceIndex == 0 && pointIndex == 0 && ecgIndex == 0 && stepIndex == 0) {
                                notifyEmptyResult();
                            } else {
                                notifyResultEnd();
                            }
                            initData();
                        }
                        break;
                    case (byte)0xD2:
                        startInfoTimeout(communicateCallback);
                        readBytes(data, 1, 19);
                        if (!running) {
                            return;
                        }
                        receivePrData(data);
                        break;
                    case (byte)0xD3:
                        startInfoTimeout(communicateCallback);
                        readBytes(data, 1, 19);
                        if (!running) {
                            return;
                        }
                        receiveSpo2Data(data);
                        break;
                    case (byte)0xE0:
                        readBytes(data, 1, 6);
                        if (!running) {
                            return;
                        }
                        // Storage count reply, 7 bytes. totalNumber joins two 7-bit fields, so
                        // data[4] = 0x10 and data[5] = 0x02 give 16 + 256 = 272. With operateState
                        // 2 the count goes straight to dataStorageInfoCallback. With operateState
                        // 3 it drives the download chain. Any other state ignores it.
                        int totalNumber = ((data[4] & 127) | ((data[5] & 127) << 7) & 0xffff);
                        if(operateState == 2){
                            cancelTimer();
                            if(dataStorageInfoCallback != null)
                                dataStorageInfoCallback.onSuccess(storageInfo, totalNumber);
                        }
                        else if (operateState == 3) {
                            // Each type's count is kept in its own inherited field: type 0 in
                            // pieceIndex, 1 in pointIndex, 2 in ecgIndex and 3 in stepIndex. Later
                            // handlers compare against these fields. A zero count skips straight
                            // to the next count request, and type 3 hands over to the piece stage
                            // with piece info command 0.
                            if ((data[1] & 0x07) == 0) {  // 血氧点数据
                                pieceIndex = totalNumber;
                                if (pieceIndex > 0) {    // 有数据，就获取数据
                                    pointList = new ArrayList<SpO2PointData>();
                                    sendData(CommandBuilder.buildPointCommand(0));
                                    errorCode = 0x910100;
                                    startInfoTimeout(communicateCallback);
                                } else {     // 没有数据，下一个命令
                                    sendData(CommandBuilder.buildStorageInfoCommand(1));
                                    errorCode = 0x900101;
                                    startInfoTimeout(communicateCallback);
                                }
                            } else if ((data[1] & 0x07) == 1) { // 天步数数据
                                pointIndex = totalNumber;
                                if (pointIndex > 0) {    // 有数据，就获取数据
                                    daySteps = new ArrayList<DayStepsData>();
                                    sendData(CommandBuilder.buildDayStepsCommand(0));
                                    errorCode = 0x920100;
                                    startInfoTimeout(communicateCallback);
                                } else {     // 没有数据，下一个命令
                                    sendData(CommandBuilder.buildStorageInfoCommand(2));
                                    errorCode = 0x930100;
                                    startInfoTimeout(communicateCallback);
                                }
                            } else if ((data[1] & 0x07) == 2) { // 五分钟步数数据
                                ecgIndex = totalNumber;
                                if (ecgIndex > 0) {    // 有数据，就获取数据
                                    fiveMinSteps = new ArrayList<FiveMinStepsData>();
                                    sendData(CommandBuilder.buildFiveMinInfoCommand(1));
                                    errorCode = 0x900102;
                                    startInfoTimeout(communicateCallback);
                                } else {     // 没有数据，下一个命令
                                    sendData(CommandBuilder.buildStorageInfoCommand(3));
                                    errorCode = 0x900103;
                                    startInfoTimeout(communicateCallback);
                                }
                            } else if ((data[1] & 0x07) == 3) { // 心电数据
                                stepIndex = totalNumber;
                                if (stepIndex > 0) {    // 有数据，就获取数据
                                    sendData(CommandBuilder.buildEcgInfoCommand(0));
                                    errorCode = 0x950100;
                                    startInfoTimeout(communicateCallback);
                                } else {     // 没有数据，下一个命令
                                    sendData(CommandBuilder.buildPieceInfoCommand(0));
                                    errorCode = 0xA00100;
                                    startInfoTimeout(communicateCallback);
                                }
                            }
                        }
                        break;
                    case (byte)0xE1:
                        readBytes(data, 1, 10);
                        if (!running) {
                            return;
                        }
                        // SpO2 point packets, 11 bytes. retryLimit is the sequence number expected
                        // next in a batch of ten: the low nibble of data[1] must equal it, and bit
                        // 0x40 marks the last packet of the transfer. A value of 10 means a batch
                        // has just ended or a resend was asked for, so it restarts at 0 before the
                        // check.
                        SpO2PointData point = PacketParser.parseSpO2Point(data);
                        if (retryLimit == 10) {
                            retryLimit = 0;
                        }
                        if (retryLimit == (data[1] & 0x0f)) {
                            retryLimit++;
                            pointList.add(point);
                            // Ten in-order packets without the last flag complete a batch, and
                            // point command 1 asks for the next batch.
                            if (retryLimit == 10 && (data[1] & 0x40) == 0) {
                                sendData(CommandBuilder.buildPointCommand(1));
                                errorCode = 0x910100;
                                startInfoTimeout(communicateCallback);
                            } else {
                                if ((data[1] & 0x40) != 0) {
                                    // When the last-packet bit is set, argument 127 or 126 is sent
                                    // depending on ValberiaSdk.isDelete. After a 500 ms pause the
                                    // chain moves on to the next type's count.
                                    if (ValberiaSdk.isDelete) {
                                        sendData(CommandBuilder.buildPointCommand(127));
                                    } else {
                                        sendData(CommandBuilder.buildPointCommand(126));
                                    }
                                    delay(500);
                                    retryLimit = 0;
                                    sendData(CommandBuilder.buildStorageInfoCommand(1));
                                    errorCode = 0x900101;
                                    startInfoTimeout(communicateCallback);
                                    notifyPointData(pointList);
                                }
                            }
                        } else { // 丢包问题
                            // Gap example: packets 0, 1 and 2 were kept (retryLimit 3), then
                            // packet 4 arrives. The 500 ms pause and the queue clear drop whatever
                            // is still in flight, and the three points from this batch are
                            // removed. retryLimit 10 makes the next packet be checked against 0
                            // once point command 2 has asked for the batch again.
                            delay(500);
                            if (queue != null) {
                                queue.clear();
                            }
                            for (int i = 0; i < retryLimit; i++) {
                                pointList.remove(pointList.size() - 1);
                            }
                            retryLimit = 10;
                            sendData(CommandBuilder.buildPointCommand(2));
                            errorCode = 0x910100;
                            startInfoTimeout(communicateCallback);
                        }
                        break;
                    case (byte)0xE2:
                        // Day-step packets follow the same batch and resend scheme as 0xE1, with
                        // day steps command 1 for the next batch and 2 for a resend. Here the info
                        // timeout is also armed as soon as the header arrives, before the body is
                        // read.
                        startInfoTimeout(communicateCallback);
                        readBytes(data, 1, 10);
                        if (!running) {
                            return;
                        }
                        DayStepsData dayData = PacketParser.parseDaySteps(data);
                        if (retryLimit == 10) {
                            retryLimit = 0;
                        }
                        if (retryLimit == (data[1] & 0x0f)) {
                            retryLimit++;
                            daySteps.add(dayData);
                            if (retryLimit == 10 && (data[1] & 0x40) == 0) {
                                sendData(CommandBuilder.buildDayStepsCommand(1));
                                errorCode = 0x920100;
                                startInfoTimeout(communicateCallback);
                            } else {
                                if ((data[1] & 0x40) != 0) {
                                    if (ValberiaSdk.isDelete) {
                                        sendData(CommandBuilder.buildDayStepsCommand(127));
                                    } else {
                                        sendData(CommandBuilder.buildDayStepsCommand(126));
                                    }
                                    delay(500);
                                    retryLimit = 0;
                                    errorCode = 0x930100;
                                    startInfoTimeout(communicateCallback);
                                    sendData(CommandBuilder.buildStorageInfoCommand(2));
                                    notifyDaySteps(daySteps);
                                }
                            }
                        } else { // 丢包问题
                            delay(500);
                            if (queue != null) {
                                queue.clear();
                            }
                            for (int i = 0; i < retryLimit; i++) {
                                daySteps.remove(daySteps.size() - 1);
                            }
                            retryLimit = 10;
                            sendData(CommandBuilder.buildDayStepsCommand(2));
                            errorCode = 0x920100;
                            startInfoTimeout(communicateCallback);
                        }
                        break;
                    case (byte)0xE3:
                        // Five-minute record header, 9 bytes. A new record object is made before
                        // the read, so every header starts from an empty record. Year is data[1]
                        // plus 2000, month is the low four bits of data[2] and day is the low five
                        // bits of data[3]. datalength joins two 7-bit fields, and waveData gets
                        // twice that many slots, so datalength 10 gives 20 shorts.
                        currentFiveMinSteps = new FiveMinStepsData();
                        readBytes(data, 1, 8);
                        if (!running) {
                            return;
                        }
                        int year = (data[1] & 127) + 2000;
                        int month = data[2] & 0x0f;
                        int day = data[3] & 0x1f;
                        int datalength = ((data[6] & 127) | ((data[7] & 127) << 7) & 0xffff);
                        currentFiveMinSteps.setYear(year);
                        currentFiveMinSteps.setMonth(month);
                        currentFiveMinSteps.setDay(day);
                        currentFiveMinSteps.setLength(datalength);
                        waveData = new short[datalength * 2];
                        sendData(CommandBuilder.buildFiveMinDataCommand(0));
                        errorCode = 0x940100;
                        startInfoTimeout(communicateCallback);
                        break;
                    case (byte)0xE4:
                        readBytes(data, 1, 16);
                        if (!running) {
                            return;
                        }
                        // Each data packet carries six values, written at fiveMinCount * 6 and
                        // clamped like the piece buffers. They are written before the sequence
                        // check. After a gap, the rollback below moves fiveMinCount back to the
                        // batch start, so the resent packets overwrite those slots.
                        short[] fiveMinData = PacketParser.parseFiveMinValues(data);
                        if (retryLimit == 10) {
                            retryLimit = 0;
                        }
                        int waveOffset = fiveMinCount * 6;
                        if (waveData != null && waveOffset >= 0) {
                            int waveEnd = Math.min(Math.min(waveOffset + 6, waveData.length), waveOffset + fiveMinData.length);
                            for (int i = waveOffset; i < waveEnd; i++) {
                                waveData[i] = fiveMinData[i - waveOffset];
                            }
                        }
                        if (retryLimit == (data[1] & 0x0f)) {
                            retryLimit++;
                            fiveMinCount++;
                            if (retryLimit == 10 && (data[1] & 0x40) == 0) {
                                sendData(CommandBuilder.buildFiveMinDataCommand(1));
                                errorCode = 0x940100;
                                startInfoTimeout(communicateCallback);
                            } else {
                                // A record is complete only when the last flag is set and enough
                                // packets have arrived to fill waveData. For 20 slots that takes
                                // four packets (24 >= 20), and the fourth writes only slots 18 and
                                // 19.
                                if ((data[1] & 0x40) != 0 && fiveMinCount * 6 >= waveData.length) {
                                    retryLimit = 0;
                                    fiveMinCount = 0;
                                    currentFiveMinSteps.setStepFiveDataBean(waveData);
                                    fiveMinSteps.add(currentFiveMinSteps);
                                    if (ValberiaSdk.isDelete) {
                                        sendData(CommandBuilder.buildFiveMinDataCommand(127));
                                    } else {
                                        sendData(CommandBuilder.buildFiveMinDataCommand(126));
                                    }
                                    delay(500);
                                    // Records are fetched one at a time until as many as the type
                                    // 2 count in ecgIndex are stored. Then the type 3 count is
                                    // requested and the list is reported.
                                    if (!(fiveMinSteps.size() >= ecgIndex)) {
                                        sendData(CommandBuilder.buildFiveMinInfoCommand(1));
                                        errorCode = 0x930100;
                                        startInfoTimeout(communicateCallback);
                                    } else {
                                        sendData(CommandBuilder.buildStorageInfoCommand(3));
                                        errorCode = 0x950100;
                                        startInfoTimeout(communicateCallback);
                                        notifyFiveMinSteps(fiveMinSteps);
                                    }
                                }
                            }
                        } else { // 丢包问题
                            delay(100);
                            // fiveMinCount minus retryLimit is the index of this batch's first
                            // packet. For example, 13 - 3 = 10 when packets 0 to 2 of the batch
                            // had arrived. Command 2 then asks for the batch again.
                            fiveMinCount = fiveMinCount - retryLimit;
                            retryLimit = 10;
                            if (queue != null) {
                                queue.clear();
                            }
                            sendData(CommandBuilder.buildFiveMinDataCommand(2));
                            errorCode = 0x940100;
                            startInfoTimeout(communicateCallback);
                        }
                        break;
                    case (byte)0xE5:
                        readBytes(data, 1, 17);
                        if (!running) {
                            return;
                        }
                        ecgData = PacketParser.parseEcgInfo(data);
                        // ECG record header, 18 bytes. rrData is sized from the parsed size, and a
                        // negative size becomes an empty array.
                        rrData = new int[Math.max(0, ecgData.getSize())];
                        sendData(CommandBuilder.buildEcgDataCommand(0));
                        errorCode = 0x960100;
                        break;
                    case (byte)0xE6:
                        readBytes(data, 1, 16);
                        if (!running) {
                            return;
                        }
                        // RR packets carry six ints each and follow the 0xE4 scheme, with rrData
                        // and ecgData.getSize() in place of waveData. On completion the record is
                        // tagged with the type 3 count (stepIndex) and the running record number
                        // (pieceState) before notifyEcgData.
                        int[] fiveMinRr = PacketParser.parseEcgValues(data);
                        if (retryLimit == 10) {
                            retryLimit = 0;
                        }
                        int rrOffset = fiveMinCount * 6;
                        if (rrData != null && rrOffset >= 0) {
                            int rrEnd = Math.min(Math.min(rrOffset + 6, rrData.length), rrOffset + fiveMinRr.length);
                            for (int i = rrOffset; i < rrEnd; i++) {
                                rrData[i] = fiveMinRr[i - rrOffset];
                            }
                        }
                        if (retryLimit == (data[1] & 0x0f)) {
                            retryLimit++;
                            fiveMinCount++;
                            if (retryLimit == 10 && (data[1] & 0x40) == 0) {
                                sendData(CommandBuilder.buildEcgDataCommand(1));
                                errorCode = 0x950100;
                                startInfoTimeout(communicateCallback);
                            } else {
                                if ((data[1] & 0x40) != 0 && fiveMinCount * 6 >= ecgData.getSize()) {
                                    ecgData.setUploadCount(stepIndex);
                                    ecgData.setCurrentCount(pieceState);
                                    ecgData.setEcgData(rrData);
                                    retryLimit = 0;
                                    fiveMinCount = 0;
                                    if (ValberiaSdk.isDelete) {
                                        sendData(CommandBuilder.buildEcgDataCommand(127));
                                    } else {
                                        sendData(CommandBuilder.buildEcgDataCommand(126));
                                    }
                                    delay(500);
                                    notifyEcgData(ecgData);
                                    // pieceState counts the ECG records already handled. While it
                                    // is below stepIndex, ECG info command 1 requests the next
                                    // record. Otherwise it is reset, and piece info command 0
                                    // opens the piece stage.
                                    if (pieceState < stepIndex) {
                                        pieceState++;
                                        sendData(CommandBuilder.buildEcgInfoCommand(1));
                                        errorCode = 0x950100;
                                        startInfoTimeout(communicateCallback);
                                    } else {
                                        pieceState = 0;
                                        sendData(CommandBuilder.buildPieceInfoCommand(0));
                                        errorCode = 0xA00100;
                                        startInfoTimeout(communicateCallback);
                                    }
                                }
                            }
                        } else { // 丢包问题
                            delay(100);
                            fiveMinCount = fiveMinCount - retryLimit;
                            retryLimit = 10;
                            // Same rollback as 0xE4, except that the queue cleared here is
                            // receiveQueue rather than this thread's queue field.
                            if (receiveQueue != null) {
                                receiveQueue.clear();
                            }
                            sendData(CommandBuilder.buildEcgDataCommand(2));
                            errorCode = 0x960100;
                            startInfoTimeout(communicateCallback);
                        }
                        break;
                }
            }
        }
    }

    // 五秒后再次请求血氧数值
    protected void startWaitTimer() {
        // cancelTimer runs first so a fresh deviceTimer is used. The task fires once, 5000 ms
        // later, on the Timer's own thread. It re-sends realtime command 1 and restarts the SpO2
        // data timeout.
        cancelTimer();
        if (deviceTimer == null) {
            deviceTimer = new Timer();
            deviceTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendData(CommandBuilder.buildRealtimeCommand(1));
                    startDataTimeout(realtimeSpO2Callback);
                }
            }, 5000);
        }
    }


    /**
     * Starts a two-stage delete. operateState 6 routes the final 0xD1 result to
     * deleteDataCallback, and the receive thread answers the first 0xD1 reply with delete command
     * 1.
     */
    @Override
    public void deleteData(DeleteDataCallback deleteDataCallback) {
        this.deleteDataCallback = new WeakReference<DeleteDataCallback>(deleteDataCallback).get();
        operateState = 6;
        sendData(CommandBuilder.buildDeleteCommand(0));
    }

    /**
     * Reads no mode. It fails at once with code 255 and sends no command.
     */
    @Override
    public void getDeviceStorageMode(GetStorageModeCallback getStorageModeCallback) {
        if(getStorageModeCallback != null){
            getStorageModeCallback.onFail(255);
        }
    }

    /**
     * Runs on the caller's thread and only enqueues bytes. Parsing happens on the receive thread,
     * which starts on the first call, or on the first call after cancelProcessThread.
     */
    @Override
    public void onDataReceived(byte[] receive) {
        if (receiveQueue != null) {
            for (int i = 0; i < receive.length; i++) {
                receiveQueue.offer(receive[i]);
            }
        }
        if (receiver == null) {
            receiver = new ReceiveThread(receiveQueue);
            receiver.start();
        }
    }

    /**
     * Fails at once with 255 like getDeviceStorageMode, and storageMode is not used.
     */
    @Override
    public void setDeviceStorageMode(SystemParameter.StorageMode storageMode, StorageModeCallback storageModeCallback) {
        if(storageModeCallback != null){
            storageModeCallback.onFail(255);
        }
    }

    /**
     * 实时监测
     */
    @Override
    public void startRealtime(RealtimeCallback realtimeCallback) {
        // Ignored while communicating is set or a session is already active. suspended stays true
        // until an 0xEB end packet clears it.
        if (communicating) {
            return;
        }
        if(suspended){
            return;
        }
        // A null argument keeps the listener from an earlier call.
        if (realtimeCallback != null) {
            this.realtimeCallback = new WeakReference<RealtimeCallback>(realtimeCallback).get();
        }
        suspended = true;
        // The wave stream starts first, then the numeric stream after a 1000 ms pause.
        // operateState 4 makes stopRealtime arm its timeout for realtimeCallback.
        sendData(CommandBuilder.buildRealtimeCommand(0));// 波形
        startWaveTimeout(this.realtimeCallback);
        delay(1000);
        operateState = 4;
        sendData(CommandBuilder.buildRealtimeCommand(1));// 血氧数值和脉率
        startDataTimeout(this.realtimeCallback);

        // Sends a heartbeat every 4500 ms after a 5500 ms start. The timer is created only when
        // none is running, and cancelSendTimer stops it.
        if (resendTimer == null) {
            resendTimer = new Timer();
            resendTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendData(CommandBuilder.buildHeartbeatCommand());
                }
            }, 5500, 4500);
        }
    }

    /**
     * 实时监测
     */
    @Override
    public void startRealtimeSpO2(RealtimeSpO2Callback realtimeSpO2Callback) {
        // Unlike startRealtime, this neither checks nor sets suspended. operateState 7 routes
        // stopRealtime's timeout to realtimeSpO2Callback, and startWaitTimer re-sends the numeric
        // request 5000 ms later.
        if (communicating) {
            return;
        }
        if (realtimeSpO2Callback != null) {
            this.realtimeSpO2Callback = new WeakReference<RealtimeSpO2Callback>(realtimeSpO2Callback).get();
        }
        operateState = 7;
        sendData(CommandBuilder.buildRealtimeCommand(1));// 血氧数值和脉率
        startWaitTimer();

        if (resendTimer == null) {
            resendTimer = new Timer();
            resendTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendData(CommandBuilder.buildHeartbeatCommand());
                }
            }, 5500, 4500);
        }
    }

    @Override
    public void stopRealtime() {
        if (communicating) {
            return;
        }
        // Sends realtime command 0x7f. The teardown itself happens when an 0xEB packet with
        // subtype 127 arrives. If operateState is neither 4 nor 7, no timeout is armed.
        sendData(CommandBuilder.buildRealtimeCommand(0x7f));
        errorCode = 0x9B017F;
        if(operateState == 4){
            startInfoTimeout(realtimeCallback);
        }
        else if(operateState == 7){
            startInfoTimeout(realtimeSpO2Callback);
        }
    }
}
