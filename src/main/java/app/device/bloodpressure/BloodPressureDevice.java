/*
 * Drives a Bluetooth LE blood-pressure cuff. It names the service and notify characteristic,
 * writes short command frames to characteristic fca0 (and a config frame to fca2), and turns
 * notified frames into BaseDetectionData broadcasts through SnDeviceReceiver. onConnected runs a
 * timed handshake of ack, clock set, config, ack and config; startMeasuring and requestHistoryData
 * each send one frame. A result needs three notified frames (values, date, time), which parseData
 * gathers as hex in the shared buffer until all are present, then decodes and clears. Error and
 * process-pressure frames are reported on their own, and isHistory, set by requestHistoryData,
 * marks results as history rather than real-time.
 */
package app.device.bloodpressure;

import app.device.AppContextHolder;
import ble.change.BleConnectManager;
import ble.change.BleStep;
import ble.change.DeviceProtocol;
import app.device.util.ByteUtils;
import app.device.util.GsonUtils2;

import android.util.Log;

import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.IndicatorResultsInfo;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.enumtype.DataStatus;
import com.dortano.multicriteriasdk.enumtype.ProjectType;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class BloodPressureDevice extends DeviceProtocol {
    public static final String TAG = "a";

    /**
     * Device passed with every broadcast from parseData; its isOpenProcessData decides whether
     * process-pressure frames are reported.
     */
    public SNDevice device;

    /**
     * Hex text of the result frames received so far; each frame is appended whole, so each starts
     * at an even character offset, which parseData relies on when halving indexes into byte
     * offsets. Emptied after a decoded result, an error frame or a process frame, but not after a
     * time-set confirmation.
     */
    public final StringBuffer buffer = new StringBuffer();
    /**
     * Chooses HISTORYSTATUS over REALTIMESTATUS for decoded results; set by requestHistoryData and
     * cleared only when an error or process frame arrives.
     */
    public boolean isHistory = false;

    public BloodPressureDevice(BleConnectManager manager, SNDevice device) {
        super(manager);
        this.device = device;
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{UUID.fromString("0000fca1-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public UUID[] getIndicateUuids() {
        // No characteristic is subscribed for indications; frames arrive only through the notify
        // UUID above.
        return null;
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{
                UUID.fromString("0000fc00-0000-1000-8000-00805f9b34fb")
        };
    }

    @Override
    public void startMeasuring() {
        // Sends a fixed start frame to fca0, the same characteristic used by the ack, clock and
        // history commands.
        writeData(
                UUID.fromString("0000fca0-0000-1000-8000-00805f9b34fb"),
                ByteUtils.hexToBytes("04b0a155"),
                20,
                new BleStep("ok")
        );
    }

    @Override
    public void onConnected() {
        // send ACK, then time, then config, ACK and config again
        sendAck();

        // Each step is a one-shot RxJava timer counted from this call, not from the step before,
        // so frames go out at about 0 ms, 200 ms (date, then time of day 200 ms later), 2 s, 4 s
        // and 6 s. All callbacks run on Schedulers.single(), one shared thread, so these steps
        // never overlap each other.
        Observable
                .timer(200, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.single())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        setDeviceTime(System.currentTimeMillis());
                    }
                });

        Observable
                .timer(2, TimeUnit.SECONDS)
                .observeOn(Schedulers.single())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        sendConfig();
                    }
                });

        Observable
                .timer(4, TimeUnit.SECONDS)
                .observeOn(Schedulers.single())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        sendAck();
                    }
                });

        Observable
                .timer(6, TimeUnit.SECONDS)
                .observeOn(Schedulers.single())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        sendConfig();
                    }
                });
    }

    public final void sendAck() {
        // cmd_ok
        UUID characteristic = UUID.fromString("0000fca0-0000-1000-8000-00805f9b34fb");
        LogUtils.d(TAG, "cmd_ok: " + "");
        // Three fixed bytes plus a checksum in the last slot, computed by ByteUtils.sumBytes over
        // the leading bytes; it must be set last because it covers the bytes before it.
        byte[] command = new byte[4];
        command[0] = 0x04;
        command[1] = (byte) 0xB0;
        command[2] = (byte) 0xA0;
        command[3] = ByteUtils.sumBytes(command, 0, 3);
        writeData(characteristic, command, 20, new BleStep("ok"));
    }

    public final void sendConfig() {
        // Unlike the other commands, the config frame goes to characteristic fca2 and uses the
        // two-argument writeData.
        UUID characteristic = UUID.fromString("0000fca2-0000-1000-8000-00805f9b34fb");
        writeData(
                characteristic,
                ByteUtils.hexToBytes("f0d2a9c60f01010008000400000000")
        );
    }

    @Override
    public void executeCommand(Object command) {
        // Null commands are dropped; any other object must render through toString as a hex
        // string, such as the output of formatDate and formatTimeHms, because it is converted with
        // ByteUtils.hexToBytes.
        if (command != null) {
            writeData(
                    UUID.fromString("0000fca0-0000-1000-8000-00805f9b34fb"),
                    ByteUtils.hexToBytes(command.toString()),
                    20,
                    new BleStep("ok")
            );
        }
    }

    @Override
    public void setDeviceTime(long time) {
        // Only the date frame uses the given time; the hour-minute-second frame sent 200 ms later
        // is built from the clock at that moment.
        String data = formatDate(time);
        // The catch covers only the synchronous date write and timer setup; an exception thrown
        // inside the delayed callback is not caught here.
        try {
            Log.d(TAG, "setTime:----data-----= " + data);
            executeCommand(data);

            Observable
                    .timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.single())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            executeCommand(formatTimeHms(System.currentTimeMillis()));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String formatDate(long time) {
        // Calendar.getInstance uses the default time zone, so the frame carries local calendar
        // fields.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January (0) is sent as 1.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        byte[] bytesToSend = new byte[7];
        bytesToSend[0] = 0x07;
        bytesToSend[1] = (byte) 0xB0;
        bytesToSend[2] = (byte) 0xA8;
        // Year goes into one byte as an offset from 2000; parseData reads it unsigned and adds
        // 2000 back.
        bytesToSend[3] = (byte) (year - 2000);

        bytesToSend[4] = (byte) month;

        // 日（1-31），01 表示 1
        bytesToSend[5] = (byte) day;

        // 校验位
        byte checksum = ByteUtils.sumBytes(bytesToSend, 0, bytesToSend.length - 1);
        bytesToSend[6] = checksum;

        // Lowercased so the result can be passed straight to executeCommand as hex.
        return ByteUtils.toUpperHex(bytesToSend).toLowerCase();
    }

    public final String formatTimeHms(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // HOUR_OF_DAY gives 0 to 23, matching the range noted below; for 14:05:09 the bytes after
        // the three header bytes are 0x0E, 0x05, 0x09, then the checksum.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        byte[] bytesToSend = new byte[7];
        bytesToSend[0] = 0x07;
        bytesToSend[1] = (byte) 0xB0;
        bytesToSend[2] = (byte) 0xA9;

        // 小时范围: 0x00 - 0x17
        bytesToSend[3] = (byte) (hour);

        // 分钟范围: 0x00 - 0x3B
        bytesToSend[4] = (byte) minute;

        // 秒范围: 0x00 - 0x3B
        bytesToSend[5] = (byte) second;

        // 校验和
        byte checksum = ByteUtils.sumBytes(bytesToSend, 0, bytesToSend.length - 1);
        bytesToSend[6] = checksum;

        // Same lowercase hex form as formatDate, so executeCommand can convert it back to bytes.
        return ByteUtils.toUpperHex(bytesToSend).toLowerCase();
    }

    @Override
    public void requestHistoryData(String command) {
        // The flag is set before the request is written so that frames arriving in reply are
        // tagged as history.
        isHistory = true;
        byte[] shareCommand = new byte[4];
        shareCommand[0] = 0x04;
        shareCommand[1] = (byte) 0xB0;
        shareCommand[2] = (byte) 0xAC;
        shareCommand[3] = ByteUtils.sumBytes(shareCommand, 0, 3);
        writeData(UUID.fromString("0000fca0-0000-1000-8000-00805f9b34fb"),
                shareCommand,
                20,
                new BleStep("ok"));
    }

    @Override
    public void clearHistoryRecord(String text) {
    }

    @Override
    public DeviceDetectionData parseData(UUID characteristic, byte[] data) {
        String allData = ByteUtils.toHex(data);//蓝牙回传的都是16进制,所以  需要16进制
        Log.d(TAG, "parseData1:----data-----= " + allData);
        DeviceDetectionData deviceData = null;
        // Only the three result frames (values 080bb8, date 070bbd, time 060bbe) are buffered, in
        // whatever order they arrive; every other frame is handled on its own below and touches
        // the buffer at most to clear it.
        if (allData.startsWith("080bb8")) {
            buffer.append(allData);
        } else if (allData.startsWith("070bbd")) {
            buffer.append(allData);
        } else if (allData.startsWith("060bbe")) {
            buffer.append(allData);
        }

        String result = buffer.toString();

        // Completion is tested on the whole buffer before the single-frame checks, so the
        // notification that completes a result is not also treated as an error, process or
        // time-set frame.
        if(result.contains("080bb8") && result.contains("070bbd") && result.contains("060bbe")) {
            //手机接收到的解析之前的测量报文
            LogUtils.d(TAG, "parseData1:----data-----= " + result + "   " + result.length());
            BaseDetectionData baseDetectionData = new BaseDetectionData();
            if (isHistory) {
                baseDetectionData.setCode(DataStatus.HISTORYSTATUS.getCode());
                baseDetectionData.setMsg(DataStatus.HISTORYSTATUS.getDesc());
            } else {
                baseDetectionData.setCode(DataStatus.REALTIMESTATUS.getCode());
                baseDetectionData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
            }
            deviceData = new DeviceDetectionData();
            IndicatorResultsInfo resultsInfo = new IndicatorResultsInfo();
            int bloodIndex = result.indexOf("080bb8");
            // Skips the six prefix characters plus one more byte (8 hex chars) and takes the next
            // three bytes: upper pressure, lower pressure and pulse. For example, bytes 0x78 0x50
            // 0x48 there give 120, 80 and 72.
            String testresult = result.substring(bloodIndex + 8, bloodIndex + 14);
            LogUtils.d(TAG, "parseData: ---testResult=" + testresult);
            byte[] resultBytes = ByteUtils.hexToBytesUpper(testresult);
            // Masking with 0xff reads each byte unsigned, so 0xB4 gives 180 rather than -76.
            String highBloodValue = "" + (resultBytes[0] & (0xff));
            String lowBloodValue = "" + (resultBytes[1] & (0xff));
            String heartRate = "" + (resultBytes[2] & (0xff));
            resultsInfo.setBloodMeasureHigh(buildResultInfo(highBloodValue, "mmHg"));
            resultsInfo.setBloodMeasureLow(buildResultInfo(lowBloodValue, "mmHg"));
            resultsInfo.setP(buildResultInfo(heartRate, null));

            byte[] timebyte = ByteUtils.hexToBytesUpper(result);
            // indexOf returns a character offset into the hex text; halving it gives the byte
            // offset into timebyte, since each byte is two characters.
            int dateIndex = result.indexOf("070bbd") / 2;
            int timeIndex = result.indexOf("060bbe") / 2;
            // Byte offsets are taken from the start of the date and time frames in the buffer;
            // year is stored as an offset from 2000, and seconds are always 0.
            String time = TimerHelper.getStartDate((timebyte[dateIndex + 3] & 0xff) + 2000, timebyte[dateIndex + 4] & (0xff), timebyte[dateIndex + 5] & (0xff), timebyte[timeIndex + 3] & (0xff), timebyte[timeIndex + 4] & (0xff), 0);
            deviceData.setTestTime(time);
            deviceData.setResult(resultsInfo);
            deviceData.setType(ProjectType.BLOODPRE.getName());
            baseDetectionData.setData(GsonUtils2.toJson(deviceData));
            // The raw bytes sent are only those of the notification that completed the set, not
            // the whole buffer.
            SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, ByteUtils.toHexBytes(data), baseDetectionData);
            // Clearing lets the next result start empty; leftover frames would otherwise be found
            // first by indexOf.
            buffer.setLength(0);
        } else if (allData.startsWith("050bb9") && allData.length() == 10) {//报文长度
            isHistory = false;
            byte[] errors = ByteUtils.hexToBytes(allData);
            //错误码
            BaseDetectionData baseDetectionData = new BaseDetectionData();
            deviceData = new DeviceDetectionData();
            // Error frames carry no timestamp, so the phone's current time is used.
            deviceData.setTestTime(TimerHelper.getNowSystemTimeToSecond());
            baseDetectionData.setCode(DataStatus.ERRORSTAYUS.getCode());
            baseDetectionData.setMsg(DataStatus.ERRORSTAYUS.getDesc());
            LogUtils.d(TAG, "parseData1:----data-----= " + Arrays.toString(errors));
            // The fourth byte is the error code; 0 to 4 map to the messages and codes below, and
            // any other value is still broadcast with both left unset.
            switch (errors[3]) {
                case 0:
                    deviceData.setErrorMsg("测量不到有效脉搏");
                    deviceData.setErrorCode("Er-0");
                    break;
                case 1:
                    deviceData.setErrorMsg("气袋没绑好");
                    deviceData.setErrorCode("Er-1");
                    break;
                case 2:
                    deviceData.setErrorMsg("测量结果数值有误");
                    deviceData.setErrorCode("Er-2");
                    break;
                case 3:
                    deviceData.setErrorMsg("进入超压保护");
                    deviceData.setErrorCode("Er-3");
                    break;
                case 4:
                    deviceData.setErrorMsg("测量中干预过多");
                    deviceData.setErrorCode("Er-4");
                    break;
                default:
                    break;
            }
            baseDetectionData.setData(GsonUtils2.toJson(deviceData));
            SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, ByteUtils.toHexBytes(data), baseDetectionData);
            // Clearing here also discards any partly gathered result frames.
            buffer.setLength(0);
        } else if (allData.startsWith("060bb7")) {
            byte[] preDatas = ByteUtils.hexToBytes(allData);
            isHistory = false;
            // With process data switched off the frame is ignored, but isHistory is still reset
            // and the buffer cleared.
            if (!device.isOpenProcessData()) {
                buffer.setLength(0);
                return null;
            }
            BaseDetectionData baseDetectionData = new BaseDetectionData();
            baseDetectionData.setCode(DataStatus.PROCESSDATA.getCode());
            baseDetectionData.setMsg(DataStatus.PROCESSDATA.getDesc());

            deviceData = new DeviceDetectionData();
            IndicatorResultsInfo resultsInfo = new IndicatorResultsInfo();
            // The fifth byte holds the current pressure reading, read unsigned.
            String press = "" + (preDatas[4] & (0xff));
            resultsInfo.setBarometricPressure(buildResultInfo(press, null));
            deviceData.setTestTime(TimerHelper.getNowSystemTimeToSecond());
            deviceData.setResult(resultsInfo);
            deviceData.setType(ProjectType.BLOODPRE.getName());
            baseDetectionData.setData(GsonUtils2.toJson(deviceData));
            // No raw bytes are passed for process frames, unlike results and errors.
            SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, null, baseDetectionData);
            buffer.setLength(0);
        } else if (allData.startsWith("040bbccb")) {
            // Confirms the clock set; only a detection state is broadcast and the buffer is left
            // as it is.
            SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_SUCCESS));
        }
        // Every path returns null; decoded data reaches the app only through the SnDeviceReceiver
        // broadcasts above.
        return null;
    }

}
