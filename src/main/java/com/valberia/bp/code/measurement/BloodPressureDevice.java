/*
 * Downloads stored blood pressure records from a meter through a CommManager and hands them to the
 * callback as one JSON string. Bytes from onDataReceived are queued in buffer. A lazily started
 * ReceiveThread reads each packet's head byte and dispatches on it: a 0xE0 header carries the
 * record counts, 0xE1 packets each carry one 18-byte record in groups of up to ten, and 0xF3 and
 * 0xF0 replies lead to the group and time commands. The counters, JSON arrays and record lists are
 * shared between the caller's thread and the worker, and connect resets most of them.
 * setCommunicationManager must be called before connect, syncData or sendData, since these use
 * manager without a null check.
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

public class BloodPressureDevice extends ValberiaDevice implements CommunicationDevice {
    private String tag = "Contec08ABTBle";
    /**
     * Gates the Log.e calls made by the worker thread.
     */
    private boolean debug = true;

    private CommunicateCallback callback;
    private CommManager manager;
    /**
     * Shared queue: onDataReceived appends on the caller's thread, while the worker thread peeks,
     * polls and clears it.
     */
    ByteQueue buffer = new ByteQueue();


    /**
     * Decoded from the most recent 0xE0 header; a nonzero notUploaded makes the worker request
     * records.
     */
    private int totalCount = 0;
    private int notUploaded = 0;
    /**
     * Expected low nibble of the next record's sequence byte. The value 10 marks a group boundary
     * and is reset to 0 when the next record arrives, so each group numbers its packets 0 through
     * 9.
     */
    private int packetIndex = 10;
    /**
     * Counts the group commands sent on 0xF3 replies. Below 1, reaching the end of data leads to a
     * time command; from 1 on, it ends the session and reports.
     */
    private int uploadRound = 0;

    /**
     * info collects TotalCount and NotUpload objects and bloodPressureData collects one object per
     * record; both go into the final JSON.
     */
    private JSONArray info = new JSONArray();
    private JSONArray bloodPressureData = new JSONArray();
    /**
     * pendingRecords holds the current group until it completes, and records holds groups already
     * accepted; a sequence mismatch discards only pendingRecords.
     */
    public List<BpRecord> pendingRecords = new ArrayList<>();
    public List<BpRecord> records = new ArrayList<>();

    /**
     * Null when no worker is registered; onDataReceived starts one and stopReceiveThread stops it
     * and forgets it.
     */
    public ReceiveThread receiveThread = null;

    /**
     * Zero-pads single digits for the date string: pad(7) gives "07" and pad(12) gives "12".
     */
    public static String pad(int c) {
        return (c < 10 ? "0" : "") + c;
    }

    /**
     * This only signals the worker, which ends after finishing its current pass; clearing the
     * reference lets the next onDataReceived start a fresh thread.
     */
    private void stopReceiveThread() {
        if (receiveThread != null) {
            receiveThread.stopRunning();
            receiveThread = null;
        }
    }


    /**
     * Every field is a decimal string; the three mode fields stay null when their masked bits
     * match none of the listed cases.
     */
    public class BpRecord {
        public String date;
        public String userId;
        public String status;
        public String systolicPressure;
        public String averagePressure;
        public String diastolicPressure;
        public String pulseRate;
        public String workingMode;
        public String measureMode;
    }


    /**
     * Reads indexes 2 to 16, so the array needs at least 17 bytes. Data bytes carry 7 bits each,
     * and byte 10 supplies the extra high bits of the four readings.
     */
    public BpRecord parseRecord(byte[] bytes) {
        BpRecord o = new BpRecord();
        // date
        {
            // Each part keeps only its low bits; the year is the low seven bits plus 2000, giving
            // 2000 to 2127.
            int year = (bytes[2] & 0x7F) + 2000;
            int month = bytes[3] & 0x0F;
            int day = bytes[4] & 0x1F;
            int hour = bytes[5] & 0x1F;
            int minute = bytes[6] & 0x3F;
            int second = bytes[7] & 0x3F;
            o.date = year + "-" + pad(month) + "-" + pad(day) + " " + pad(hour) + ":" + pad(minute) + ":" + pad(second);
        }
        // Index
        {
            // Example: bytes[8] = 0x25 gives userId "32", workingMode "4" and measureMode "1".
            // User bits of 0x30 or higher leave userId null.
            int backArea = bytes[8] & 0x70;
            switch (backArea) {
                case 0x00:
                    o.userId = "0";
                    break;
                case 0x10:
                    o.userId = "16";
                    break;
                case 0x20:
                    o.userId = "32";
                    break;
            }

            int workingMode = bytes[8] & 0x0C;
            switch (workingMode) {
                case 0x00:
                    o.workingMode = "0";
                    break;
                case 0x04:
                    o.workingMode = "4";
                    break;
                case 0x08:
                    o.workingMode = "8";
                    break;
            }

            int measureMode = bytes[8] & 0x03;
            switch (measureMode) {
                case 0x00:
                    o.measureMode = "0";
                    break;
                case 0x01:
                    o.measureMode = "1";
                    break;
                case 0x02:
                    o.measureMode = "2";
                    break;
            }
        }
        // status
        {
            // Low five bits, so status is 0 to 31.
            int flow = bytes[9] & 0x1F;
            o.status = Integer.toString(flow);
        }
        // systolicPressure
        {
            // The low byte is bit 0 of byte 10 (as bit 7) plus seven bits of byte 11. Example:
            // bytes[10] = 0x01, bytes[11] = 0x02, bytes[12] = 0 gives 128 | 2 = 130.
            int highByte = bytes[10] & 0x01;
            int lowByte = bytes[11] & 0x7F;
            int sp = (highByte << 7 | lowByte) & 0xFFFF;
            int highByte2 = bytes[10] & 0x02;
            int sp2 = bytes[12] & 0x7F;
            // highByte2 is 0 or 2, so the shift by 6 moves it to bit 7 of the high byte; bytes[12]
            // = 0x01 adds 256 to the result.
            int value = (sp | ((highByte2 << 6 | sp2) & 0xFFFF) << 8) & 0xFFFF;
            o.systolicPressure = Integer.toString(value);
        }
        // averagePressure
        {
            // Bit 2 of byte 10 is 4, and shifting it by 5 gives 128. Example: bytes[10] = 0x04,
            // bytes[13] = 0x10 gives 144.
            int highByte = bytes[10] & 0x04;
            int lowByte = bytes[13] & 0x7F;
            int pr = highByte << 5 | lowByte;
            o.averagePressure = Integer.toString(pr);
        }
        // diastolicPressure
        {
            // Bit 3 of byte 10 is 8, and shifting it by 4 gives 128, so the range is 0 to 255.
            int highByte = bytes[10] & 0x08;
            int lowByte = bytes[14] & 0x7F;
            int dp = highByte << 4 | lowByte;
            o.diastolicPressure = Integer.toString(dp);
        }
        // pulseRate
        {
            // Same two-byte layout as systolic, but using bits 4 and 5 of byte 10. The addition
            // binds before the final mask. Example: bytes[10] = 0, bytes[15] = 0x48, bytes[16] = 0
            // gives 72.
            int highByte = (bytes[10] & 0x10) << 3 & 0xFFFF;
            int lowByte = bytes[15] & 0x7F;
            int sp = highByte | lowByte;
            int lowByte2 = (bytes[10] & 0x20) << 2 & 0xFFFF;
            int sp2 = bytes[16] & 0x7F;
            int value = ((lowByte2 | sp2) << 8) + sp & 0xFFFF;
            o.pulseRate = Integer.toString(value);
        }

        return o;
    }

    /**
     * An interrupt is caught and printed, so the sleep can end early without the exception
     * reaching the caller.
     */
    public void pause(int timeInMsec) {
        try {
            Thread.sleep(timeInMsec);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCommunicationManager(CommManager manager) {
        this.manager = manager;
    }

    /**
     * Only logs that real-time reading is not supported.
     */
    @Override
    public void readtimeData() {
        Log.e(tag, "不支持实时的设备");
    }

    /**
     * Stops any worker first, then resets round, group state, JSON arrays and record lists;
     * buffer, totalCount and notUploaded are left as they are.
     */
    @Override
    public void connect(CommunicateCallback callback) {
        stopReceiveThread();
        uploadRound = 0;
        packetIndex = 10;
        info = new JSONArray();
        bloodPressureData = new JSONArray();
        pendingRecords.clear();
        records.clear();
        this.callback = callback;
        manager.connect(getDevice(), callback);
    }

    @Override
    public void disconnect() {
        // The worker also calls this itself, which makes its own loop end after the current pass.
        stopReceiveThread();
        if (manager != null) {
            manager.disconnect();
        }
    }

    @Override
    public void sendData(byte[] data) {
        manager.write(data);
    }

    /**
     * Starts the exchange with the init command; replies come back through onDataReceived.
     */
    @Override
    public void syncData() {
        // 初始化
        manager.write(BpCommands.initCommand());
    }

    @Override
    public void onDataReceived(byte[] bytes) {
        // Bytes are queued before the thread check, so a newly started worker sees them on its
        // first pass.
        buffer.enqueue(bytes);

        // A worker is started only when none is registered, and it keeps running across later
        // calls until stopped.
        if (receiveThread == null) {
            receiveThread = new ReceiveThread(buffer);
            receiveThread.start();
        }
    }


    // Splits the buffered bytes into packets and answers each one
    public class ReceiveThread extends Thread {
        private ByteQueue buffer;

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
            // Keeps polling the shared buffer and sleeps 15 ms whenever it is empty.
            while (running) {
                if (buffer.getCount() > 0) {
                    // peek leaves the byte queued, so each case decides how many bytes to take.
                    byte b = buffer.peek();
                    switch (b) {
                        // 头
                        case (byte) 0xE0:
                            // The header is 6 bytes, and each count is 14 bits built from two
                            // 7-bit bytes: head[1] = 0x05, head[2] = 0x01 gives 5 + 128 = 133.
                            byte[] head = buffer.poll(6);
                            totalCount = ((head[1] & 0x7F) | (((head[2] & 0x7F) << 7) & 0xFFFF));
                            notUploaded = ((head[3] & 0x7F) | (head[4] & 0x7F) << 7 & 0xFFFF);
                            if (debug) {
                                Log.e(tag, "一共有 " + totalCount);
                                Log.e(tag, "未上传" + notUploaded);
                            }

                            JSONObject jsontotal = new JSONObject();
                            JSONObject jsonnot = new JSONObject();
                            try {
                                jsontotal.put("TotalCount", totalCount);
                                // info is cleared only by the next connect, so every header
                                // seen during the connection adds its own two entries.
                                info.put(jsontotal);
                                jsonnot.put("NotUpload", notUploaded);
                                info.put(jsonnot);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // A nonzero not-uploaded count clears leftover bytes and requests
                            // records with argument 0. A zero count sends the time command in
                            // round 0; in later rounds it finishes with whatever has been
                            // collected.
                            if (notUploaded != 0) {
                                buffer.clear();
                                manager.write(BpCommands.requestCommand(0));
                            } else {
                                if (uploadRound < 1) {
                                    manager.write(BpCommands.timeCommand());
                                } else {
                                    // Stops this thread's own loop, so the loop exits once the
                                    // callback returns and the case breaks.
                                    disconnect();
                                    JSONObject json2 = new JSONObject();
                                    try {
                                        json2.put("Root", "Data Received");
                                        json2.put("Info", info);
                                        json2.put("BloodPressureData", bloodPressureData);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    String json1 = json2.toString();
                                    callback.onCommunicateSuccess(json1);
                                }
                            }

                            break;
                        // date
                        case (byte) 0xE1: {
                            // This drains every complete record already buffered. Fewer than 18
                            // bytes, or a head byte other than 0xE1, ends the loop and returns to
                            // the outer dispatch.
                            while (running && buffer.getCount() >= 18 && buffer.peek() == (byte) 0xE1) {
                                if (buffer.peek() == (byte) 0xE1) {
                                    byte[] bytes = buffer.poll(18);
                                    BpRecord bpRecord = parseRecord(bytes);
                                    pendingRecords.add(bpRecord);

                                    // The sentinel means a new group starts with this record,
                                    // whose sequence nibble must be 0.
                                    if (packetIndex == 10) {
                                        packetIndex = 0;
                                    }
                                    // 判断包序号
                                    if (packetIndex == (bytes[1] & 0x0F)) {
                                        packetIndex++;

                                        // A tenth in-order packet without bit 0x40 ends a full
                                        // group with more to follow. packetIndex stays at 10, so
                                        // the next record restarts the count at 0.
                                        if (packetIndex == 10 && (bytes[1] & 0x40) == 0) {

                                            for (int i = 0; i < pendingRecords.size(); i++) {
                                                records.add(pendingRecords.get(i));
                                            }
                                            pendingRecords.clear();

                                            buffer.clear();
                                            if (debug) {
                                                Log.e(tag, "请求下一组");
                                            }
                                            pause(20);
                                            manager.write(BpCommands.requestCommand(1));
                                        } else if ((bytes[1] & 0x40) != 0 && buffer.getCount() == 0) {

                                            // Bit 0x40 marks the last packet, but it is acted on
                                            // only when nothing else is queued; otherwise the
                                            // record stays pending and the loop goes on.
                                            for (int i = 0; i < pendingRecords.size(); i++) {
                                                records.add(pendingRecords.get(i));
                                            }
                                            pendingRecords.clear();

                                            buffer.clear();
                                            if (debug) {
                                                Log.e(tag, "共有数据" + records.size());
                                            }

                                            // Every record in records is converted. Round 0 clears
                                            // records afterwards, but bloodPressureData keeps its
                                            // entries, so the final JSON holds both rounds.
                                            for (int i = 0; i < records.size(); i++) {
                                                JSONObject json = new JSONObject();
                                                BpRecord bpdata = records.get(i);

                                                try {
                                                    json.put("WorkingMode", bpdata.workingMode);
                                                    json.put("MeasureMode", bpdata.measureMode);
                                                    json.put("Date", bpdata.date);

                                                    json.put("Status", bpdata.status);
                                                    json.put("SystolicPressure", bpdata.systolicPressure);
                                                    json.put("DiastolicPressure", bpdata.diastolicPressure);
                                                    json.put("AvgPressure", bpdata.averagePressure);
                                                    json.put("PulseRate", bpdata.pulseRate);

                                                    bloodPressureData.put(json);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            JSONObject json2 = new JSONObject();
                                            try {
                                                json2.put("Root", "Data Received");
                                                json2.put("Info", info);
                                                json2.put("BloodPressureData", bloodPressureData);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }


                                            // Below round 1, it drops records and asks for the
                                            // time. Otherwise it sends a final request, 0x7F or
                                            // 0x7E depending on ValberiaSdk.isDelete, waits 500
                                            // ms, disconnects and reports.
                                            if (uploadRound < 1) {
                                                records.clear();
                                                pause(20);
                                                manager.write(BpCommands.timeCommand());

                                            } else {
                                                if (ValberiaSdk.isDelete) {
                                                    manager.write(BpCommands.requestCommand(0x7F));
                                                } else {
                                                    manager.write(BpCommands.requestCommand(0x7E));
                                                }

                                                pause(500);
                                                disconnect();

                                                String json1 = json2.toString();
                                                callback.onCommunicateSuccess(json1);
                                            }
                                        }

                                    } else {

                                        // An out-of-order packet discards the whole current group
                                        // and requests it again with argument 2; groups already
                                        // moved into records are kept.
                                        packetIndex = 10;
                                        pendingRecords.clear();
                                        buffer.clear();
                                        if (debug) {
                                            Log.e(tag, "重发当前组");
                                        }
                                        manager.write(BpCommands.requestCommand(2));
                                    }
                                }
                            }
                        }
                        // With fewer than 18 bytes queued, the outer loop peeks 0xE1 again on its
                        // next pass without sleeping, until the rest of the record arrives.
                        break;
                        // wrong
                        case (byte) 0xF3:
                            // The reply is drained in 3-byte steps and the rest cleared. Group
                            // commands go out only in rounds 0 and 1, so a third 0xF3 only resets
                            // packetIndex.
                            while (buffer.getCount() >= 3) {
                                buffer.poll(3);
                            }
                            buffer.clear();
                            packetIndex = 10;
                            if (uploadRound <= 1) {
                                manager.write(BpCommands.groupCommand(uploadRound));
                                uploadRound++;
                            }
                            break;
                        // time
                        case (byte) 0xF0:
                            // Drains the reply in 2-byte steps, clears the rest, sends the time
                            // command and reports progress 4.
                            while (buffer.getCount() >= 2) {
                                buffer.poll(2);
                            }
                            buffer.clear();
                            manager.write(BpCommands.timeCommand());
                            callback.onCommunicateProgress(4);
                            break;
                        default:
                            // Unknown head bytes are dropped one at a time until a known head byte
                            // reaches the front.
                            buffer.poll(1);
                    }
                } else {
                    pause(15);
                }
            }
        }
    }

}
