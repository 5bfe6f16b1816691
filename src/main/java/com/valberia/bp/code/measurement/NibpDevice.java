/*
 * Downloads stored blood-pressure records from a device through a CommManager and reports them as
 * JSON. onDataReceived appends incoming bytes to receiveBuffer and starts a ReceiveThread on first
 * data. That thread dispatches on the first queued byte, answers each device reply with the next
 * frame from BpCommands, parses 18-byte record packets through parseRecord and finally builds the
 * result for the callback. packetIndex, requestCount, measurements, records, info and
 * bloodPressureData are session state reset in connect and changed on the receive thread.
 * setCommunicationManager must come before connect, and syncData sends the init frame that starts
 * the exchange.
 */
package com.valberia.bp.code.measurement;

import android.util.Log;

import com.valberia.bp.code.base.CommManager;
import com.valberia.bp.code.base.ValberiaDevice;
import com.valberia.bp.code.callback.CommunicateCallback;
import com.valberia.bp.code.callback.CommunicationDevice;
import com.valberia.bp.code.connect.ValberiaSdk;
import com.valberia.bp.code.tools.ByteQueue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NibpDevice extends ValberiaDevice implements CommunicationDevice {

    /**
     * Must be set through setCommunicationManager first: connect, syncData, sendData and the
     * receive thread use it without a null check; only disconnect checks.
     */
    private CommManager communicationManager;

    /**
     * Used only as the log tag.
     */
    private String deviceName = "NIBP01Ble";

    private CommunicateCallback callback;
    private int totalCount = 0;
    private int notUploadCount = 0;
    /**
     * Next expected in-group packet number, 0 to 9; the value 10 means the next record packet
     * opens a new group.
     */
    private int packetIndex = 10;
    /**
     * Incremented once for each groupCommand sent after a 0xF3 reply, so only groups 0 and 1 are
     * requested. While it is at most 1, the end-of-data paths send a time frame instead of
     * finishing.
     */
    private int requestCount = 0;
    private boolean verbose = true;

    /**
     * Both arrays are replaced in connect and only appended to during a session, so they gather
     * counts and records from every group fetched.
     */
    private JSONArray info = new JSONArray();
    private JSONArray bloodPressureData = new JSONArray();

    /**
     * Each field holds a decimal string written by parseRecord. user, workingMode and measureMode
     * stay null when the bits match none of the listed cases.
     */
    public class MeasurementRecord {
        public String date;
        public String user;
        public String workingMode;
        public String measureMode;
        public String status;
        public String systolic;
        public String average;
        public String diastolic;
        public String pulseRate;
    }

    /**
     * Filled by onDataReceived on the caller's thread and drained by ReceiveThread; connect does
     * not empty it.
     */
    ByteQueue receiveBuffer = new ByteQueue();
    /**
     * measurements holds packets of the group still arriving; records holds finished groups until
     * they are turned into JSON.
     */
    public List<MeasurementRecord> measurements = new ArrayList<>();
    public List<MeasurementRecord> records = new ArrayList<>();
    /**
     * Null until data arrives. releaseReceiver sets it back to null so the next onDataReceived
     * starts a new thread.
     */
    public ReceiveThread receiveThread = null;

    /**
     * 7 gives "07" and 12 gives "12"; parseRecord only passes masked, non-negative values.
     */
    public static String padTwoDigits(int x) {
        return x < 10 ? "0" + x : "" + x;
    }

    public class ReceiveThread extends Thread {

        private ByteQueue buffer;

        /**
         * Checked only at the top of the loop, so a case already being handled runs to its end
         * after stopRunning.
         */
        private boolean running = false;

        public ReceiveThread(ByteQueue buffer) {
            this.buffer = buffer;
            this.running = true;
        }

        public void stopRunning() {
            this.running = false;
        }


        @Override
        public void run() {

            // With nothing queued the thread sleeps 15 ms; with bytes queued it loops again at
            // once.
            while (this.running) {
                if (buffer.getCount() > 0) {
                    // peek leaves the byte in place so each case can consume its whole frame.
                    switch (buffer.peek()) {
                        case (byte) 0xF3:
                            // Drops the reply in 3-byte steps and then clears any remainder, so
                            // bytes that arrived after the reply are discarded too.
                            while (buffer.getCount() >= 3) {
                                buffer.poll(3);
                            }
                            buffer.clear();
                            packetIndex = 10;

                            // The first two 0xF3 replies request groups 0 and 1; any later one is
                            // consumed without an answer.
                            if (requestCount <= 1) {
                                communicationManager.send(BpCommands.groupCommand(requestCount));
                                requestCount++;
                            }
                            break;

                        case (byte) 0xF0:
                            while (buffer.getCount() >= 2) {
                                buffer.poll(2);
                            }
                            buffer.clear();
                            communicationManager.send(BpCommands.timeCommand());
                            // Progress value 4 is reported right after the time frame is handed to
                            // send.
                            callback.onCommunicateProgress(4);

                            break;
                        case (byte) 0xE1:
                            // With fewer than 18 bytes queued nothing is consumed, and the outer
                            // loop comes straight back to this case until the packet is complete.
                            while (buffer.getCount() >= 18) {
                                // A byte other than 0xE1 at the front ends this inner loop and
                                // goes back to the dispatch on the first queued byte.
                                if (buffer.peek() == (byte) 0xE1) {
                                    // 记录数据包，共18字节:
                                    // 0      起始字节 0xE1
                                    // 1      组内编号(低4位); bit6: 该组最后一个数据包
                                    // 2-7    测量的年、月、日、时、分、秒
                                    // 8      bit4-bit6: user, bit2-bit3: 工作模式, bit0-bit1: 测量模式
                                    // 9      状态
                                    // 10     各字段的最高位
                                    // 11-12  收缩压, 13 平均压, 14 舒张压, 15-16 脉率
                                    byte[] cache = buffer.poll(18);
                                    // Every packet is kept before its number is checked; a
                                    // mismatch below discards the whole group.
                                    MeasurementRecord record = parseRecord(cache);
                                    measurements.add(record);
                                    // 10 表示新的一组开始
                                    if (packetIndex == 10) {
                                        packetIndex = 0;
                                    }

                                    // Packets must be numbered 0, 1, ... 9 in the low 4 bits of
                                    // byte 1. After number 9, packetIndex reaches 10 again.
                                    if (packetIndex == (cache[1] & 0x0F)) {
                                        packetIndex++;
                                        // A full group of ten without the last-packet flag: the
                                        // group moves to records and request 1 asks for the next
                                        // one. packetIndex stays 10, so the next packet restarts
                                        // the count at 0.
                                        if (packetIndex == 10 && (cache[1] & 0x40) == 0) {
                                            for (int i = 0; i < measurements.size(); i++) {
                                                MeasurementRecord r = measurements.get(i);
                                                records.add(r);
                                            }
                                            measurements.clear();
                                            buffer.clear();
                                            communicationManager.send(BpCommands.requestCommand(1));

                                        }

                                        // Finishes only when the flagged last packet is also the
                                        // last data queued; otherwise the loop keeps reading. For
                                        // example, a flagged packet number 3 ends a group of four.
                                        if (((cache[1] & 0x40) != 0) && buffer.getCount() == 0) {
                                            for (int i = 0; i < measurements.size(); i++) {
                                                MeasurementRecord r = measurements.get(i);
                                                records.add(r);
                                            }
                                            measurements.clear();
                                            buffer.clear();

                                            Log.e(deviceName, "共有数据" + records.size());

                                            // Every record collected so far becomes one JSON
                                            // object; the user field is not written.
                                            for (int i = 0; i < records.size(); i++) {
                                                JSONObject obj = new JSONObject();

                                                MeasurementRecord r = records.get(i);
                                                try {

                                                    obj.put("WorkingMode", r.workingMode);
                                                    obj.put("MeasureMode", r.measureMode);
                                                    obj.put("Date", r.date);
                                                    obj.put("Status", r.status);

                                                    obj.put("SystolicPressure", r.systolic);
                                                    obj.put("DiastolicPressure", r.diastolic);
                                                    obj.put("AvgPressure", r.average);
                                                    obj.put("PulseRate", r.pulseRate);
                                                    bloodPressureData.put(obj);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            JSONObject response = new JSONObject();

                                            try {
                                                response.put("Root", "Data Received");
                                                response.put("Info", info);
                                                response.put("BloodPressureData", bloodPressureData);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // Early stage: records are cleared, and request 127 or
                                            // 126 is sent depending on ValberiaSdk.isDelete
                                            // (logged as delete or keep). A separate thread sends
                                            // the time frame 200 ms later, so this loop keeps
                                            // reading meanwhile. The response built above is not
                                            // delivered here.
                                            if (requestCount <= 1) {
                                                records.clear();

                                                if (ValberiaSdk.isDelete) {
                                                    Log.e(deviceName, "删除数据");
                                                    communicationManager.send(BpCommands.requestCommand(127));
                                                } else {
                                                    Log.e(deviceName, "保留数据");
                                                    communicationManager.send(BpCommands.requestCommand(126));
                                                }

                                                new Thread() {
                                                    @Override
                                                    public void run() {

                                                        try {
                                                            sleep(200);

                                                            communicationManager.send(BpCommands.timeCommand());

                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }.start();
                                            } else {

                                                // Final stage: the same 127/126 choice is sent, then
                                                // this thread waits 600 ms, disconnects and hands
                                                // the JSON to onCommunicateSuccess. disconnect runs
                                                // releaseReceiver, which ends this loop after the
                                                // current pass.
                                                if (ValberiaSdk.isDelete) {
                                                    Log.e(deviceName, "删除数据");
                                                    communicationManager.send(BpCommands.requestCommand(127));
                                                } else {
                                                    Log.e(deviceName, "保留数据");
                                                    communicationManager.send(BpCommands.requestCommand(126));
                                                }
                                                sleepMs(600);
                                                disconnect();
                                                String resp = response.toString();
                                                callback.onCommunicateSuccess(resp);
                                                Log.e("", "数据传输完毕");
                                            }
                                        }
                                    } else {

                                        // Out-of-order packet: the partial group is dropped,
                                        // packetIndex is reset and request 2 is sent, logged as
                                        // resending the current group.
                                        packetIndex = 10;
                                        measurements.clear();
                                        buffer.clear();
                                        Log.e(deviceName, "重发当前组");
                                        communicationManager.send(BpCommands.requestCommand(2));
                                    }
                                } else {
                                    break;
                                }
                            }
                            break;
                        case (byte) 0xE0:
                            byte[] cache = buffer.poll(6);
                            // Bytes 1-2 and 3-4 each hold a 14-bit count split into two 7-bit
                            // halves, low half first. Example: 0x05, 0x01 gives 5 | 128 = 133.
                            totalCount = (cache[1] & 0x7F) | ((cache[2] & 0x7F) << 7);
                            notUploadCount = (cache[3] & 0x7F) | ((cache[4] & 0x7F) << 7);

                            if (verbose) {
                                Log.e(deviceName, "一共有 " + totalCount);
                                Log.e(deviceName, "未上传" + notUploadCount);
                            }

                            JSONObject TotalCount = new JSONObject();
                            JSONObject NotUpload = new JSONObject();

                            try {
                                TotalCount.put("TotalCount", totalCount);
                                // These entries are appended on every 0xE0 reply and cleared
                                // only by the next connect, so info grows across repeated replies.
                                info.put(TotalCount);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                NotUpload.put("NotUpload", notUploadCount);
                                info.put(NotUpload);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // With no records waiting, an early pass sends the time frame, while a
                            // later pass disconnects and delivers the JSON gathered so far.
                            if (notUploadCount == 0) {
                                if (requestCount <= 1) {
                                    communicationManager.send(BpCommands.timeCommand());

                                } else {
                                    disconnect();

                                    JSONObject response = new JSONObject();

                                    try {
                                        response.put("Root", "Data Received");
                                        response.put("Info", info);
                                        response.put("BloodPressureData", bloodPressureData);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    String responseString = response.toString();
                                    callback.onCommunicateSuccess(responseString);
                                }
                            } else {
                                // Records are waiting: stale bytes are dropped and request 0
                                // starts the download.
                                buffer.clear();
                                communicationManager.send(BpCommands.requestCommand(0));
                            }
                            break;
                        default:
                            // Unknown byte: only it is dropped, so the next recognised start byte
                            // can be found.
                            buffer.poll(1);
                            break;
                    }
                } else {
                    sleepMs(15);
                }
            }
        }
    }

    /**
     * Only signals the thread to stop; it does not wait for it or clear receiveBuffer.
     */
    private void releaseReceiver() {
        if (receiveThread != null) {
            receiveThread.stopRunning();
            receiveThread = null;
        }
    }

    public void sleepMs(int ms) {
        try {
            // An interrupt ends the wait early; the exception is only printed.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析记录
     * @param cache 数据包
     */
    public MeasurementRecord parseRecord(byte[] cache) {
        // Byte 2 is the year offset from 2000, and bytes 3-7 are masked to the widths that month,
        // day, hour, minute and second need. Example: bytes 24, 3, 9, 14, 5, 0 give "2024-03-09
        // 14:05:00".
        MeasurementRecord record = new MeasurementRecord();
        int nHDB05 = (cache[2] & 0x7F) + 2000;
        int nYueBao = (cache[3] & 0x0F);
        int nTianBao = (cache[4] & 0x1F);
        int nHour = (cache[5] & 0x1F);

        int nMin = (cache[6] & 0x3F);
        int nSec = (cache[7] & 0x3F);

        record.date = nHDB05 + "-" + padTwoDigits(nYueBao) + "-" + padTwoDigits(nTianBao) + " " + padTwoDigits(nHour) + ":" + padTwoDigits(nMin) + ":" + padTwoDigits(nSec);

        // user stores the masked value itself, so pattern 0x10 becomes "16", not "1"; patterns
        // 0x30 and above leave it null.
        switch (cache[8] & 0x70) {
            case 0:
                record.user = "0";
                break;
            case 0x10:
                record.user = "16";
                break;
            case 0x20:
                record.user = "32";
                break;
        }

        switch (cache[8] & 0x0C) {
            case 0:
                record.workingMode = "0";
                break;
            case 0x04:
                record.workingMode = "4";
                break;
            case 0x08:
                record.workingMode = "8";
                break;
        }

        switch (cache[8] & 0x03) {
            case 0:
                record.measureMode = "0";
                break;
            case 0x01:
                record.measureMode = "1";
                break;
            case 0x02:
                record.measureMode = "2";
                break;
        }

        // Only the low 5 bits of byte 9 are kept.
        record.status = Integer.toString(cache[9] & 0x1F);


        // Byte 10 supplies bit 7 of each value byte: bit 0 for byte 11, bit 1 for byte 12, bit 2
        // for byte 13, and so on. Systolic joins bytes 11 and 12 as low and high bytes. Example:
        // byte 11 = 120 with bit 0 of byte 10 set and byte 12 = 0 gives 248.
        record.systolic = Integer.toString(((cache[11] & 0x7F) | ((cache[10] & 1) << 7) & 0xFFFF) | (((cache[12] & 0x7F) | ((cache[10] & 2) << 6) & 0xFFFF) << 8) & 0xFFFF);
        record.average = Integer.toString(((cache[13] & 0x7F) | (((cache[10] & 4) << 5) & 0xFFFF)));
        record.diastolic = Integer.toString(((cache[14] & 0x7F) | (((cache[10] & 8) << 4) & 0xFFFF)));
        // Pulse uses + rather than |, but the two parts never overlap, so bytes 15 and 16 combine
        // just as systolic does.
        record.pulseRate = Integer.toString(((cache[15] & 0x7F) | (((cache[10] & 0x10) << 3) & 0xFFFF)) + (((cache[16] & 0x7F) | (((cache[10] & 0x20) << 2) & 0xFFFF)) << 8) & 0xFFFF);

        return record;
    }

    @Override
    public void setCommunicationManager(CommManager manager) {
        this.communicationManager = manager;
    }

    /**
     * 开始连接
     */
    @Override
    public void connect(CommunicateCallback callback) {
        // Stops any receive thread from a previous session and resets counters and collections
        // before opening the new link.
        releaseReceiver();
        requestCount = 0;
        packetIndex = 10;
        info = new JSONArray();
        bloodPressureData = new JSONArray();
        measurements.clear();
        records.clear();
        // callback is stored before connecting because the receive thread calls it once data
        // flows.
        this.callback = callback;
        this.communicationManager.connect(this.getDevice(), callback);
    }

    /**
     * 断开连接
     */
    @Override
    public void disconnect() {
        if (this.communicationManager != null)
            this.communicationManager.disconnect();

        // Stops the receive loop after the link is closed; when called from that loop, it ends
        // after the current pass.
        releaseReceiver();
    }

    @Override
    public void onDataReceived(byte[] value) {
        // The thread is created on first data and reused until releaseReceiver clears the field.
        receiveBuffer.append(value);
        if (receiveThread == null) {
            receiveThread = new ReceiveThread(receiveBuffer);
            receiveThread.start();
        }
    }

    /**
     * 读取实时数据
     */
    @Override
    public void readtimeData() {
        // Only a log line is written; no frame is sent.
        Log.e(deviceName, "不支持实时的设备");
    }

    /**
     * 发送初始指令，开始同步数据
     */
    @Override
    public void syncData() {
        // Only sends the init frame; every later frame is sent by ReceiveThread in reply to the
        // device.
        communicationManager.send(BpCommands.initCommand());
    }


    /**
     * 发送数据
     */
    @Override
    public void sendData(byte[] data) {
        // Passes the bytes to the manager unchanged.
        communicationManager.send(data);
    }

}
