/*
 * Talks to a scale over BLE: it names the service and notify characteristics, sends hex commands
 * to a write characteristic, and turns each notification into state broadcasts or JSON detection
 * records sent through SnDeviceReceiver. On connect it pushes the current clock, and
 * requestHistoryData and clearHistoryData send fixed commands whose two-byte replies parseData
 * maps to states. Longer frames carry weight, unit, pulse and resistance: 11-byte frames go to
 * parseRealtime, 18-byte frames are stored history with their own timestamp, and both use
 * fillWeight for the unit string. lastWeight, lastResistance and history carry state from one
 * notification to the next, so frames must be handled in arrival order.
 */
package app.scale.protocol;

import app.device.AppContextHolder;
import ble.change.BleConnectManager;
import ble.change.DeviceProtocol;

import app.device.util.ByteUtils;
import app.device.util.GsonUtils2;

import com.dortano.R;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bluebooth.exceptions.EasyBleException;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.IndicatorResultsInfo;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.enumtype.DataStatus;
import com.dortano.multicriteriasdk.enumtype.ProjectType;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class ScaleProtocolHandler extends DeviceProtocol {

    /**
     * Every command from executeCommand is written to this characteristic; replies arrive on
     * UUID_NOTIFY.
     */
    private final UUID UUID_NOTIFY_WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private final UUID UUID_NOTIFY = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");

    private final UUID UUID_SERVIC = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");

    /**
     * Raw weight from the last realtime frame with a non-zero weight; reset to 0 when a frame
     * starts with 0xCA or 0xCE, so a zero-weight frame can reuse it only within one run.
     */
    public double lastWeight;
    /**
     * Last non-zero resistance, reported when a realtime frame carries 0.
     */
    public int lastResistance;

    /**
     * Set by requestHistoryData and cleared when an 18-byte history record arrives, so the "F200"
     * no-data notice is only broadcast if no record came since the last request.
     */
    public boolean history = true;
    public SNDevice device;

    public ScaleProtocolHandler(BleConnectManager manager, SNDevice device) {
        super(manager);
        this.device = device;

    }


    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{UUID_SERVIC};
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{UUID_NOTIFY};
    }

    @Override
    public UUID[] getIndicateUuids() {
        return new UUID[0];
    }

    @Override
    public void executeCommand(Object value) {
        // The command is a hex string turned into raw bytes, so "F200" becomes the two bytes 0xF2
        // 0x00.
        byte[] data = ByteUtils.hexToBytes(value.toString());
        writeData(UUID_NOTIFY_WRITE, data);
    }

    @Override
    public void setDeviceTime(long stamp) {
        // Builds "F1" followed by the year as 4 hex digits and month, day, hour, minute and second
        // as 2 hex digits each, giving 8 bytes; for example month 12 becomes "0C" and hour 15
        // becomes "0F". Any failure is only printed.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("F1");

            Calendar ca = Calendar.getInstance();

            ca.setTime(new Date(stamp));
            int year = ca.get(Calendar.YEAR);
            String yearString = String.format("%04x", year);

            // Calendar months start at 0, so one is added to send 1 to 12.
            int month = ca.get(Calendar.MONTH) + 1;
            String monthString = String.format("%02x", month);

            int day = ca.get(Calendar.DATE);
            String dayString = String.format("%02x", day);


            int hour = ca.get(Calendar.HOUR_OF_DAY);
            String hourString = String.format("%02x", hour);

            int minute = ca.get(Calendar.MINUTE);
            String minuteString = String.format("%02x", minute);

            int seconds = ca.get(Calendar.SECOND);
            String secondsString = String.format("%02x", seconds);

            sb.append(yearString);
            sb.append(monthString);
            sb.append(dayString);
            sb.append(hourString);
            sb.append(minuteString);
            sb.append(secondsString);

            executeCommand(sb.toString().toUpperCase());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DeviceDetectionData parseData(UUID uuid, byte[] value) {
        // The whole notification is compared as an uppercase hex string first, so the four short
        // replies are matched exactly before any header checks.
        String s = ByteUtils.toHexBytes(value);
        byte[] bytes = value;
        switch (s) {
            case "F100":
                //同步时间
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_SUCCESS));
                return null;
            case "F200":
                if (history) {
                    BaseDetectionData baseDetectionData = new BaseDetectionData();
                    baseDetectionData.setCode(DataStatus.HISTORYSTATUS.getCode());
                    baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.not_data));
                    baseDetectionData.setData(null);
                    SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, null, baseDetectionData);
                }
                return null;
            case "F201":
                //清除历史数据
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_SUCCESS));
                return null;
            case "F300":
                //关机
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_SHUTDOWN));
                return null;
            default:

                // Only frames whose first byte is 0xCA, 0xCE or 0xCF go on; 0xCA and 0xCE also
                // drop the remembered weight.
                if (bytes[0] == (byte) 0xCA || bytes[0] == (byte) 0xCE) {
                    lastWeight = 0;
                } else if (bytes[0] != (byte) 0xCF) {
                    return null;
                }
                // An 11-byte frame is always parsed when the device has process data switched on;
                // otherwise only when byte 9 is 0, which parseRealtime treats as a realtime
                // reading.
                if (bytes.length == 11) {
                    if (device.isOpenProcessData()) {
                        parseRealtime(bytes, s);
                    } else if (bytes[9] == 0) {
                        parseRealtime(bytes, s);
                    }
                } else if (bytes.length == 18) {
                    history = false;
                    //历史数据
                    BaseDetectionData baseDetectionData = new BaseDetectionData();
                    baseDetectionData.setCode(DataStatus.HISTORYSTATUS.getCode());
                    baseDetectionData.setMsg(DataStatus.HISTORYSTATUS.getDesc());
                    DeviceDetectionData msgHistoryBean = new DeviceDetectionData();
                    msgHistoryBean.setType(ProjectType.HEIGHRAWEI.getName());
                    IndicatorResultsInfo data = new IndicatorResultsInfo();
                    // Weight is bytes 3 and 4 with byte 4 most significant: bytes 0x8F 0x19 give
                    // "198F", which is 6543.
                    String highByte2 = s.substring(6, 8);
                    String lowByte2 = s.substring(8, 10);
                    double unformattedWeight = Integer.parseInt(lowByte2 + highByte2, 16);

                    fillWeight(data, unformattedWeight, bytes[8], bytes[0]);

                    String lowResistance = s.substring(2, 4);
                    // Resistance is built from bytes 7, 6 and 5, byte 7 most significant; the
                    // pulse is byte 1.
                    String highResistance = s.substring(10, 12);
                    String highResistance2 = s.substring(12, 14);
                    String lowResistance2 = s.substring(14, 16);
                    //阻抗
                    int resistance = Integer.parseInt(lowResistance2 + highResistance2 + highResistance, 16);
                    //脉率
                    int p = Integer.parseInt(lowResistance, 16);
                    data.setP(buildResultInfo("" + p, null));
                    data.setResistance(buildResultInfo("" + resistance, null));

                    // The year is bytes 11 and 12 read big-endian, unlike the weight; month to
                    // second are single bytes 13 to 17.
                    String year = s.substring(22, 26);
                    int y = Integer.parseInt(year, 16);
                    int mothr = (bytes[13] & 0xff);
                    int day = (bytes[14] & 0xff);
                    int hour = (bytes[15] & 0xff);
                    int minute = (bytes[16] & 0xff);
                    int second = (bytes[17] & 0xff);
                    msgHistoryBean.setTestTime(TimerHelper.getStartDate(y, mothr, day, hour, minute, second));
                    msgHistoryBean.setResult(data);

                    baseDetectionData.setData(GsonUtils2.toJson(msgHistoryBean));
                    SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, s, baseDetectionData);
                }
                return null;
        }
    }

    /**
     * Handles an 11-byte frame: byte 2 is a status, bytes 3 and 4 weight, bytes 5 to 7 resistance,
     * byte 8 the unit and byte 9 picks realtime (0) or process data. The time stamp is the phone's
     * current time, not the device's.
     */
    public final void parseRealtime(byte[] bytes, String dataString) {
        BaseDetectionData baseDetectionData = new BaseDetectionData();
        if (bytes[9] == 0) {
            baseDetectionData.setCode(DataStatus.REALTIMESTATUS.getCode());
            baseDetectionData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
        } else {
            baseDetectionData.setCode(DataStatus.PROCESSDATA.getCode());
            baseDetectionData.setMsg(DataStatus.PROCESSDATA.getDesc());
        }
        DeviceDetectionData msgHistoryBean = new DeviceDetectionData();
        IndicatorResultsInfo data = new IndicatorResultsInfo();
        msgHistoryBean.setTestTime(TimerHelper.getNowSystemTimeToSecond());
        String lowByte1 = dataString.substring(2, 4);
        int status = Integer.parseInt(dataString.substring(4, 6), 16);
        int p = 0;
        // The binary string has no leading zeros, so the test looks at its first digits: status
        // 0xC0 gives "11000000" and reads the pulse from byte 1, while 0x80 gives "10000000" and
        // only broadcasts the heart-rate testing state with pulse 0.
        String states = Integer.toBinaryString(status);
        //检测心率
        if (states.startsWith("10")) {
            SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.TESTING_HEART_RATE));
        } else if (states.startsWith("11")) {
            //脉率
            p = Integer.parseInt(lowByte1, 16);
        }


        String highByte2 = dataString.substring(6, 8);
        String lowByte2 = dataString.substring(8, 10);
        double unformattedWeight = Integer.parseInt(lowByte2 + highByte2, 16);
        // A zero weight falls back to lastWeight; if that is also 0 nothing is sent.
        if (unformattedWeight != 0) {
            lastWeight = unformattedWeight;
        } else if (lastWeight == 0) {
            return;
        }

        //阻抗低字节
        String lowResistance = dataString.substring(10, 12);
        String highResistance2 = dataString.substring(12, 14);
        String lowResistance2 = dataString.substring(14, 16);
        //阻抗
        int resistance = Integer.parseInt(lowResistance2 + highResistance2 + lowResistance, 16);

        data.setP(buildResultInfo("" + p, null));
        fillWeight(data, lastWeight, bytes[8], bytes[0]);

        if (resistance != 0) {
            lastResistance = resistance;
        }

        data.setResistance(buildResultInfo("" + lastResistance, null));

        msgHistoryBean.setResult(data);
        msgHistoryBean.setType(ProjectType.HEIGHRAWEI.getName());
        baseDetectionData.setData(GsonUtils2.toJson(msgHistoryBean));
        SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, dataString, baseDetectionData);

    }

    /**
     * Formats the raw weight for the unit code in byte 8 and also stores a gram value. Most cases
     * first scale the raw value by 0.01; each BigDecimal is built from String.valueOf so it starts
     * from the short decimal form of the double. The starting weightString is only used by the
     * default case.
     */
    public final void fillWeight(IndicatorResultsInfo data, double weight, byte unit, byte code) {
        double weight_g = 0.0f;
        String weightString = String.format("%.1f", weight);

        switch (unit) {
            case 0:
                // Kilograms to 2 decimals: raw 6543 gives "65.43".
                BigDecimal data1 = new BigDecimal(String.valueOf(weight * 0.01));

                weightString = data1.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                data.setWeight(buildResultInfo(weightString, "kg"));

                break;
            case 1:

                // Rounded to 1 decimal before converting to pounds, then truncated: 6543 gives
                // 65.4, then 144.18..., shown as "144.1".
                BigDecimal data2 = new BigDecimal(String.valueOf(weight * 0.01));
                data2 = data2.setScale(1, BigDecimal.ROUND_HALF_UP);

                data2 = new BigDecimal(String.valueOf(data2.doubleValue() * 2.20462262185));
                weightString = data2.setScale(1, BigDecimal.ROUND_DOWN).toString();
                data.setWeight(buildResultInfo(weightString, "lb"));

                break;
            case 2:
                BigDecimal data3 = new BigDecimal(String.valueOf(weight * 0.01));
                data3 = data3.setScale(1, BigDecimal.ROUND_HALF_UP);

                data3 = new BigDecimal(String.valueOf(data3.doubleValue() * 2.20462262185));
                data3 = data3.setScale(1, BigDecimal.ROUND_DOWN);


                BigDecimal data6 = new BigDecimal(14);
                // Splits the pound value into stones and pounds: 144.1 gives quotient 10 and
                // remainder 4.1, shown as "10:4.1".
                BigDecimal[] data5 = data3.divideAndRemainder(data6);


                data2 = new BigDecimal(data5[1].doubleValue());
                data2 = data2.setScale(1, BigDecimal.ROUND_HALF_UP);


                weightString = (int) (data3.doubleValue() / 14) + ":" + data2.doubleValue();
                data.setWeight(buildResultInfo(weightString, "st:lb"));

                break;
            case 3:

                // Raw 6543 gives "130.86" in this unit.
                data2 = new BigDecimal(String.valueOf(weight * 0.01 * 2));
                data2 = data2.setScale(2, BigDecimal.ROUND_HALF_UP);

                weightString = data2.toString();
                data.setWeight(buildResultInfo(weightString, "斤"));

                break;
            case 4:
                // Units 4 and 7 show the raw value rounded to a whole number.
                weightString = String.format("%.0f", weight);
                data.setWeight(buildResultInfo(weightString, "g"));
                break;
            case 5:
                // The value is divided by 28.34952, rounded to 1 decimal, then multiplied by
                // 0.0625; the whole part and 16 times the fraction are joined by ":". Raw 454
                // gives 16.0, then 1.00000, shown as "1:0.0".
                double pound = weight / 28.34952;
                data2 = new BigDecimal(String.valueOf(pound));
                data2 = data2.setScale(1, BigDecimal.ROUND_HALF_UP);
                data2 = data2.multiply(new BigDecimal(0.0625));
                String[] parts = String.valueOf(data2).split("\\.");
                weightString = parts[0] + ":" + String.valueOf(Double.parseDouble("0." + parts[1]) * 16);
                data.setWeight(buildResultInfo(weightString, "lb:oz"));
                break;
            case 6:
                double second = 0.03527;

                data2 = new BigDecimal(String.valueOf(weight * second));
                data2 = data2.setScale(1, BigDecimal.ROUND_HALF_UP);

                weightString = data2.toString();
                data.setWeight(buildResultInfo(weightString, "oz"));
                break;
            case 7:
                weightString = String.format("%.0f", weight);
                data.setWeight(buildResultInfo(weightString, "ml(water)"));
                break;
            case 8:

                double milk = 1.03;
                data2 = new BigDecimal(String.valueOf(weight / milk));
                weightString = data2.setScale(0, BigDecimal.ROUND_HALF_UP).toString();

                data.setWeight(buildResultInfo(weightString, "ml(milk)"));
                break;
            case 9:
                // Scaling up and back down by 10000 leaves about weight times 0.035273962, rounded
                // to 1 decimal.
                double a = 10000 * weight;
                double b = a * 0.035273962;
                double c = b / 10000;

                data2 = new BigDecimal(String.valueOf(c));
                weightString = data2.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                data.setWeight(buildResultInfo(weightString, "fl oz(water)"));
                break;
            case 0x0A:
                double d = 22446 * weight;
                double e = d / 65536;
                double f = e / 10;

                data2 = new BigDecimal(String.valueOf(f));
                weightString = data2.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                data.setWeight(buildResultInfo(weightString, "fl oz(milk)"));
                break;
            case 0x0B:
                // Rounded to 1 decimal, multiplied by 0.157473 and truncated to 2 decimals: 6543
                // gives 65.4, then 10.298..., shown as "10.29".
                data1 = new BigDecimal(String.valueOf(weight * 0.01));
                data1 = data1.setScale(1, BigDecimal.ROUND_HALF_UP);
                data1 = new BigDecimal(data1.doubleValue() * 0.157473);

                weightString = data1.setScale(2, BigDecimal.ROUND_DOWN).toString();
                data.setWeight(buildResultInfo(weightString, "st"));

                break;
            default:
                data.setWeight(buildResultInfo(weightString, "g"));
                break;

        }

        // The gram value uses the header byte: 0xCA multiplies raw weight by 1, any other header
        // by 10, so raw 6543 in a 0xCF frame gives "65430.0".
        weight_g = weight * getScaleFactor(code);
        data.setWeightG(buildResultInfo(String.format("%.1f", weight_g), "g"));
    }


    public final double getScaleFactor(byte code) {
        switch (code) {
            case (byte) 0xCA:
                return 1;
            case (byte) 0xCF:
                return 10;
            default:
                return 10;
        }

    }

    @Override
    public void onConnected() {
        // The device replies "F100" once the time is set, which parseData reports as a time-set
        // success.
        setDeviceTime(System.currentTimeMillis());
    }

    @Override
    public void requestHistoryData(String s) {
        // Re-arming the flag lets a following "F200" reply raise the no-data notice; the argument
        // string is not used.
        history = true;
        try {
            executeCommand("F200");
        } catch (EasyBleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearHistoryData() {
        try {
            // The device replies "F201", which parseData reports as a cleared history.
            executeCommand("F201");
        } catch (EasyBleException e) {
            e.printStackTrace();
        }
    }

}
