/*
 * Runs a Bluetooth LE HbA1c device on service 0xFFB0 and characteristic 0xFFB2, covering real-time
 * results, version, serial number, clock setting and a chunked file upload. After connecting it
 * enables notifications and sends a fixed command one second later. A reply with instruction 0x07
 * stores the serial number and then sets the device clock, and a 0x06 reply reports whether that
 * worked. startUpgrade sends a header describing the file. After that, each 0xCF "030201"
 * acknowledgement sends the next 128-byte chunk and restarts a two-second timer, while "0701",
 * "0702" and "07FF" end the transfer. packetIndex, dataOffset, ackTimer and detectionState are
 * shared by the header, the acknowledgement handler and the timer, so sendFileHeader has to run
 * before the first acknowledgement arrives.
 */
package app.device.protocol2;

import app.device.util.GsonUtils2;
import app.device.util.ByteUtils;
import app.device.util.ParseUtils;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dortano.R;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.IndicatorResultsInfo;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.SampleType;
import com.dortano.multicriteriasdk.enumtype.DataStatus;
import com.dortano.multicriteriasdk.enumtype.ProjectType;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import ble.change.BleConnectManager;
import ble.change.DeviceProtocol;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PchProtocol extends DeviceProtocol {
    /**
     * Used only as the log tag.
     */
    public final static String TAG = "a";
    /**
     * The 1-based number of the next chunk to send. It goes back to 1 on success, failure, a stop,
     * or when the acknowledgement timer runs out.
     */
    public int packetIndex = 1;
    /**
     * 包总数(进度条用）
     */
    public int totalPackets;
    /**
     * 读取的数据的下表
     */
    public int dataOffset = 0;

    /**
     * 当前操作的包应答超时标识（超时的话不继续发送剩余包数据）
     */
    public CountDownTimer ackTimer;
    /**
     * Set by startUpgrade and read again by sendFileHeader and by every sendDataChunk call.
     */
    public File dataFile;
    /**
     * 设备信息，包括mac、sn、设备类型
     */
    public SNDevice device;
    /**
     * 数据接收解码
     */
    public SN_ReceiveLib receiveLib;


    /**
     * 设备的数据状态
     */
    public DeviceDetectionState detectionState = null;


    public PchProtocol(BleConnectManager manager, SNDevice device) {
        super(manager);
        this.device = device;
        // The receiver is created per instance with a reference to this protocol, so buffered
        // bytes stay with this device.
        receiveLib = new SN_ReceiveLib(this);
    }


    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{
                UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb")
        };
    }

    @Override
    public UUID[] getIndicateUuids() {

        return null;
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{
                UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")};
    }


    // 发送 "534E050029CF0502"
    @Override
    public void stopUpgrade() {
        // Sends a fixed frame as it stands, not one made by buildCommand, so it does not depend on
        // the device's machine code.
        executeCommand("534E050029CF0502");
    }

    @Override
    public void getVersionInfo() {
        executeCommand("534E070029F9950A00C8");
    }

    // 发送 "534E06002907000036"
    @Override
    public void onConnected() {
        // Notifications are switched on first so the reply to the delayed command can be received.
        // The one-second timer on a single-thread scheduler lets that setup finish before the
        // write.
        enableNotifications();
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(Schedulers.single())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        executeCommand("534E06002907000036");
                    }
                });
    }


    /**
     * 创建包应答超时计时器，超时后重置上传进度并通知上传失败
     */
    public final void startAckTimer() {
        // The timer runs for 2000 ms; ticks every 1000 ms are ignored and only onFinish acts. It
        // is only created here. handleResponse starts it after each chunk and cancels it when the
        // upload ends, so sending the header alone never starts it.
        ackTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onFinish() {
                packetIndex = 1;
                dataOffset = 0;
                SnDeviceReceiver.sendDetectionState(manager.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICEINFO_UPFAIL));
            }

            @Override
            public void onTick(long l) {
            }
        };
    }

    /**
     * 发送头信息
     */
    public final void sendFileHeader() {
        StringBuilder dataLength = new StringBuilder();
        // The length field is a "00" byte followed by the file length left-padded to eight hex
        // digits. For example, a 300-byte file gives "0000012C" and totalPackets = 300 / 128 + 1 =
        // 3.
        String fileLength = ByteUtils.toHexByte((int) dataFile.length());
        totalPackets = (int) dataFile.length() / 128 + 1;//获取包总数
        dataLength.append("00");
        for (int i = 0; i < 8 - fileLength.length(); i++) {
            dataLength.append("0");
        }
        // A "3B" byte follows, then the packet size of 128 left-padded to four hex digits (two
        // bytes).
        dataLength.append(fileLength).append("3B");
        String packetSize = ByteUtils.toHexByte(128);
        for (int i = 0; i < 4 - packetSize.length(); i++) {
            dataLength.append("0");
        }
        dataLength.append(packetSize);
        StringBuilder fileName = new StringBuilder();
        // The file name is encoded with the platform default charset and hex-encoded, then zeros
        // are added, 64 minus the hex length of the name. A 10-character ASCII name gives 20 hex
        // characters and 44 zeros.
        dataLength.append(fileName.append(ByteUtils.toHexBytes(dataFile.getName().getBytes())));
        for (int i = 0; i < 64 - fileName.length(); i++) {
            dataLength.append("0");
        }
        // l counts the bytes of "0029", "CF01", the payload and one placeholder byte for the
        // checksum, so for an N-byte payload it is N + 5.
        int l = ByteUtils.hexToBytes("0029CF01" + dataLength.toString() + "00").length;
        StringBuilder cmd = new StringBuilder();
        cmd.append("534E").append(ByteUtils.toHexByte(l)).append("0029").append("CF01").append(dataLength);
        int aa = 0;
        byte[] arr = ByteUtils.hexToBytes(ByteUtils.toHexByte(l) + "0029CF01" + dataLength.toString());
        // The checksum adds every byte from the length byte through the payload. Only the last two
        // hex digits are kept, which is the sum modulo 256, so the sign of Java bytes makes no
        // difference. For example, 0x05 + 0x00 + 0x29 gives 0x2E.
        for (byte temp : arr) {
            aa = (aa + temp);
        }
        String hex = ByteUtils.toHexByte(aa);
        cmd.append(hex.substring(hex.length() - 2));
        writeData(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"), ByteUtils.hexToBytes(cmd.toString()), false);
        // The timer is created after the header is written, ready for the first acknowledgement.
        // detectionState is kept so the progress reports that follow can reuse it.
        startAckTimer();
        // 开始上传数据
        detectionState = new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICEINFO_UP);
        SnDeviceReceiver.sendDetectionState(manager.getContext(), device, detectionState);
    }


    @Override
    public void handleResponse(byte[] message1, byte[] deviceInfo) {

        String hex = ByteUtils.toHexBytes(message1);
        // Incoming frames carry the length in byte 0, the machine code in bytes 1 and 2, and the
        // instruction in byte 3.
        String machineCode = hex.substring(2, 6);
        boolean b = TextUtils.isEmpty(device.getMachineCode()) || !device.getMachineCode().equals(machineCode);
        if (b) {
            LogUtils.d("（" + hex + "==" + device.getName() + "----" + device.getBleNamePrefix() + "：" + device.getMac() + "）设备类型选择错误，请重新选择");
            SnDeviceReceiver.sendDetectionState(
                    manager.getContext(), device,
                    new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICE_TEPY_ERROR));
            if (!TextUtils.isEmpty(device.getMachineCode())) {
                return;
            }
        }
        // The fourth byte picks the command; the device type check above stops a mismatched
        // frame only when a machine code is set.
        byte instructionParsing = message1[3];
        switch (instructionParsing) {
            case 0x04://判定为实时数据
                try {
                    // A 0x04 frame counts as a result only when bytes 11 and 12 are 0x01 0x13; any
                    // other 0x04 frame is ignored. In every branch, an exception such as a
                    // too-short frame is logged and swallowed.
                    if ("0113".equals(ByteUtils.toHexBytes(Arrays.copyOfRange(message1, 11, 13)))) {
                        parseRealtimeData(message1, deviceInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG,"PchDeviceBean=== " + e.getMessage());
                }
                break;
            case (byte) 0xCF:
                try {
                    String startCmd0 = ByteUtils.toHexBytes(Arrays.copyOfRange(message1, 4, 7));
                    if ("030201".equals(startCmd0)) {
                        LogUtils.d(TAG,"PchDeviceBean:==" + packetIndex + "/" + totalPackets + "包");
                        // The state object is rebuilt only for the first chunk; later chunks reuse
                        // it.
                        if (packetIndex == 1) {
                            detectionState = new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICEINFO_UP);
                        }
                        // 显示当前上传数据属于哪一段
                        DeviceDetectionState.DetectionStateEnum.DEVICEINFO_UP.statusDes = packetIndex + "/" + totalPackets;
                        SnDeviceReceiver.sendDetectionState(manager.getContext(),
                                device, detectionState);
                        String hexByte = ByteUtils.toHexByte(packetIndex);
                        String packetNo = null;
                        // The packet number is left-padded to four hex digits, so 0x1A becomes
                        // "001A". A number that needs more than four digits leaves packetNo null.
                        if (hexByte.length() == 4) {
                            packetNo = hexByte;
                        } else if (hexByte.length() < 4) {
                            StringBuffer result = new StringBuffer();
                            for (int j = 0; j < 4 - hexByte.length(); j++) {
                                result.append("0");
                            }
                            packetNo = result + hexByte;
                        }
                        //此处为自定义数据，需要做两个字节的补位
                        sendDataChunk(device, dataOffset, packetNo);
                        // The counters move forward by one packet and 128 bytes only after the
                        // chunk is sent, so the next "030201" acknowledgement asks for the
                        // following chunk.
                        packetIndex++;
                        dataOffset += 128;
                        // Cancelling and then starting again resets the two-second window. This
                        // needs ackTimer to exist, which only sendFileHeader arranges; otherwise
                        // the exception is caught below.
                        ackTimer.cancel();
                        ackTimer.start();
                    } else if (startCmd0.startsWith("0701")) {
                        // 上传数据成功
                        SnDeviceReceiver.sendDetectionState(manager.getContext(),
                                device,
                                new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICEINFO_UPSUCCESS));
                        // The counters are reset so that the next upload starts from packet 1 at
                        // offset 0.
                        packetIndex = 1;
                        dataOffset = 0;
                        ackTimer.cancel();
                    } else if (startCmd0.startsWith("0702")) {
                        SnDeviceReceiver.sendDetectionState(manager.getContext(), device,
                                new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICEINFO_UPFAIL));
                        packetIndex = 1;
                        dataOffset = 0;
                        ackTimer.cancel();
                    } else if (startCmd0.startsWith("07FF")) {
                        // 主动结束数据上传
                        SnDeviceReceiver.sendDetectionState(manager.getContext(), device,
                                new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICEINFO_STOP_UP));
                        packetIndex = 1;
                        dataOffset = 0;
                        ackTimer.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG,"PchDeviceBean=== " + e.getMessage());
                }
                break;
            case (byte) 0xF9://版本信息
                try {
                    BaseDetectionData mData = new BaseDetectionData();
                    mData.setCode(DataStatus.VERSION.getCode());
                    mData.setMsg(DataStatus.VERSION.getDesc());
                    // Byte 0 is the frame length, and the version is the length minus 4 bytes
                    // starting at index 4. A length of 0x0C gives 8 version bytes.
                    byte[] version = new byte[(message1[0] & 0xFF) - 4];
                    System.arraycopy(message1, 4, version, 0, version.length);
                    mData.setData(ByteUtils.toHexBytesSafe(version));
                    SnDeviceReceiver.sendDeviceData(MulticriteriaSDKManager.getApplication(),
                            device, null, mData);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG,"PchDeviceBean=== " + e.getMessage());
                }
                break;
            case (byte) 0x07:
                try {
                    byte[] sn = new byte[11];
                    // Eleven bytes from index 4 form the serial number, converted to text and
                    // trimmed. Setting the clock right away means this reply is what triggers the
                    // 0x06 reply.
                    System.arraycopy(message1, 4, sn, 0, sn.length);
                    device.setSn(ByteUtils.toHexBytesSafe(sn).trim());

                    setDeviceTime(System.currentTimeMillis());
                    SnDeviceReceiver.sendDetectionState(manager.getContext(),
                            device,
                            new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICEINFO_SN));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG,"PchDeviceBean=== " + e.getMessage());
                }
                break;
            case (byte) 0x06://设置时间结果
                try {
                    // Byte 11 carries the result. A value other than 0x01 or 0x00 sends no state.
                    byte result = message1[11];
                    if (result == 0x01) {
                        SnDeviceReceiver.sendDetectionState(manager.getContext(),
                                device,
                                new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_SUCCESS));
                    } else if (result == 0x00) {
                        SnDeviceReceiver.sendDetectionState(manager.getContext(), device,
                                new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_FAI));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG,"PchDeviceBean=== " + e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 数据返回进行处理
     *
     * @param message1 字节数组
     */
    public final void parseRealtimeData(byte[] message1, byte[] compat) {
        // Bytes 4 to 9 are the timestamp passed to TimerHelper.getTime. Bytes 13 and 14 are the
        // raw value, and bytes 15 to 18 hold the unit and decimal information.
        byte[] temp = Arrays.copyOfRange(message1, 4, 10);
        byte[] rawValue = Arrays.copyOfRange(message1, 13, 15);
        String rawValue1 = ByteUtils.toHexBytes(rawValue);
        String resultData;
        byte[] unit = Arrays.copyOfRange(message1, 15, 19);//读取单位与小数位
        // The high nibble gives the decimal places and the low nibble the sample kind. For
        // example, 0x21 means 2 decimals and flag 1.
        int decimalPlaces = (unit[0] & 0xF0) >> 4;
        int sampleFlag = unit[0] & 0x0F;
        String binaryString = ByteUtils.toBinaryString(unit[1]);
        // The unit byte is turned into a binary string and parsed back to an int. A value of 8
        // selects "%" and any other value "mmol/mol".
        int decimalNumber = Integer.parseInt(binaryString, 2);//单位
        // A raw "0000" becomes the low-reading string and "FFFF" the high-reading string. Any
        // other value is scaled by decimalPlaces, parsed to a float and turned back into text.
        if (!("0000".equals(rawValue1))) {
            if (!("FFFF".equals(rawValue1))) {
                resultData = String.valueOf(ParseUtils.parseFloatSafe(
                        SN_ReceiveLib.toValueString((rawValue[0] & 0xFF), (rawValue[1] & 0xFF), decimalPlaces)));
            } else {
                resultData = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
            }
        } else {
            resultData = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
        }

        BaseDetectionData mData = new BaseDetectionData();
        mData.setCode(DataStatus.REALTIMESTATUS.getCode());
        mData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
        DeviceDetectionData result = new DeviceDetectionData();
        IndicatorResultsInfo rsult = new IndicatorResultsInfo();
        result.setType(ProjectType.HBA1C.getName());
        result.setTestTime(TimerHelper.getTime(temp));
        if (decimalNumber == 8) {
            rsult.setHbA1c(buildResultInfo(resultData, "%"));
        } else {
            rsult.setHbA1c(buildResultInfo(resultData, "mmol/mol"));
        }
        // Flag 0 maps to sample type "0007", flags 1 and 2 to "0008", and flag 3 to "0009". Any
        // other flag leaves the sample type unset.
        switch (sampleFlag) {
            case 0:
                result.setSampleType(new SampleType("0007").getDesc());
                break;
            case 1:
            case 2:
                result.setSampleType(new SampleType("0008").getDesc());
                break;
            case 3:
                result.setSampleType(new SampleType("0009").getDesc());
                break;
            default:
                break;
        }
        result.setResult(rsult);
        mData.setData(GsonUtils2.toJson(result));
        // The compat bytes go out as hex text as the raw message next to the JSON.
        SnDeviceReceiver.sendDeviceData(MulticriteriaSDKManager.getApplication(),
                device, ByteUtils.toHexBytes(compat), mData);
    }

    @Override
    public DeviceDetectionData parseData(UUID uuid, byte[] data) {
        // data must not be null here. Each byte goes through the one-argument receiveByte, and the
        // method always returns null.
        for (int x = 0; x < data.length; x++) {
            receiveLib.receiveByte(data[x]);
        }
        return null;
    }


    /**
     * 发送文件
     *
     * @param dataFile 文件对象
     */
    @Override
    public void startUpgrade(File dataFile) {
        // A null or missing file does nothing: no header is sent and no state is reported.
        if (dataFile == null || !dataFile.exists()) {
            return;
        }
        this.dataFile = dataFile;
        sendFileHeader();
    }

    // 发送数据包
    public final void sendDataChunk(SNDevice device, int offset, String packetIndex) {
        try {
            // The file is reopened for every chunk, skips offset bytes and reads up to 128. The
            // third chunk of a 300-byte file, at offset 256, carries 44 bytes. At end of file read
            // returns -1, and the write that follows throws into the catch.
            FileInputStream fis = new FileInputStream(dataFile);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[128];
            int bytesRead;
            LogUtils.d(TAG,"data=== " + "跳过字节" + offset);
            fis.skip(offset);
            bytesRead = fis.read(buffer);
            baos.write(buffer, 0, bytesRead);
            baos.close();
            fis.close();
            // The payload is the four-digit packet number followed by the chunk's hex, framed
            // under command CF02 with the device's machine code.
            String s = buildCommand(device.getMachineCode(), "CF02", packetIndex + ByteUtils.toHexBytes(baos.toByteArray()));
            writeData(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"), ByteUtils.hexToBytes(s), false);
        } catch (Exception e) {
            LogUtils.d(TAG,"send data=== " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void executeCommand(Object what) {
        // what must be a string of hex digits. Unlike the header and chunk writes, this uses the
        // two-argument writeData.
        writeData(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"), ByteUtils.hexToBytes(what.toString()));
    }

    @Override
    public void setDeviceTime(long time) {
        // The time is formatted as twelve digits: two each for year, month, day, hour, minute and
        // second, sent as the data of command 06.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        String sendData = buildCommand(device.getMachineCode(), "06", sdf.format(time));
        executeCommand(sendData);
    }

}
