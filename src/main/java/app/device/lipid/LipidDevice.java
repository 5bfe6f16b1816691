/*
 * Decodes notifications from a lipid and glucose meter into detection results for the SDK
 * receiver. Raw notification bytes go from parseData into an SN_ReceiveLib built around this
 * object, which hands assembled frames back to handleResponse. handleResponse checks the frame's
 * machine code against the selected device and reads a timestamp and a run of fixed-size result
 * records. It fills one IndicatorResultsInfo and sends it through SnDeviceReceiver. Commands go
 * out as hex text written to the same characteristic that carries notifications.
 */
package app.device.lipid;

import app.device.AppContextHolder;
import ble.change.BleConnectManager;
import ble.change.DeviceProtocol;

import android.text.TextUtils;

import app.device.util.ByteUtils;
import app.device.util.GsonUtils2;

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

import java.util.UUID;

public class LipidDevice extends DeviceProtocol {

    /**
     * Created once per device object, so any partial frame it holds carries over between parseData
     * calls.
     */
    public SN_ReceiveLib receiver;
    /**
     * The selected device; its machine code gates handleResponse, and its name, prefix and MAC
     * appear in the mismatch log.
     */
    public SNDevice device;

    public LipidDevice(BleConnectManager bleConnectManager, SNDevice device) {
        super(bleConnectManager);
        this.device = device;
        receiver = new SN_ReceiveLib(this);
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{
                UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")
        };
    }

    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{
                UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb")
        };
    }

    @Override
    public void executeCommand(Object param) {
        // The parameter's toString is taken as hex and written to ffb2, the same UUID listed for
        // notifications.
        writeData(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"), ByteUtils.hexToBytes(param.toString()));
    }

    @Override
    public DeviceDetectionData parseData(UUID characteristicUuid, byte[] bytes) {
        // Bytes are fed one at a time to the receiver, which assembles frames across notifications
        // and reports complete ones through handleResponse; this method always returns null.
        for (int i = 0; i < bytes.length; i++) {
            receiver.receiveByte(bytes[i]);
        }
        return null;
    }

    @Override
    public void handleResponse(byte[] bytes, byte[] bytes2) {
        String hexString = ByteUtils.toHexBytes(bytes);
        // Takes characters 2 through 5 of the hex text, which are bytes 1 and 2 at two hex digits
        // per byte; a frame too short to give six characters makes substring throw.
        String machineCode = hexString.substring(2, 6);
        // A mismatch sends a device-type error state; parsing continues only when no machine code
        // is set.
        if (TextUtils.isEmpty(device.getMachineCode()) || (!device.getMachineCode().equals(machineCode))) {
            LogUtils.d("（" + hexString + "==" + device.getName() + "----" + device.getBleNamePrefix() + "：" + device.getMac() + "）设备类型选择错误，请重新选择");
            SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICE_TEPY_ERROR));
            if (!TextUtils.isEmpty(device.getMachineCode())) {
                return;
            }
        }

        BaseDetectionData baseDetectionData = new BaseDetectionData();

        DeviceDetectionData data = new DeviceDetectionData();
        IndicatorResultsInfo results = new IndicatorResultsInfo();
        byte[] byteSets = null;
        int num = 10;
        // The type byte is read signed: 0x04 marks a live result and 0x0e a stored one. Any other
        // value, or a frame of 10 bytes or fewer, ends the method without sending anything.
        int status = bytes[3];
        if ((status == 0x04 || status == 0x0e) && bytes.length > 10) {
            int yead = 2000 + (0xff & bytes[4]);
            int month = 0xff & bytes[5];
            int day = 0xff & bytes[6];
            int hour = 0xff & bytes[7];
            int minute = 0xff & bytes[8];
            int second = 0xff & bytes[9];
            // The number of records the frame claims; the loop below uses it only as far as the
            // bytes actually present.
            int countNum = 0xff & bytes[10];

            if (status == 0x0e) {
                baseDetectionData.setCode(DataStatus.RETROACTIVEDAA.getCode());
                baseDetectionData.setMsg(DataStatus.RETROACTIVEDAA.getDesc());
            } else {
                baseDetectionData.setCode(DataStatus.REALTIMESTATUS.getCode());
                baseDetectionData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
            }
            data.setTestTime(TimerHelper.getStartDate(yead, month, day, hour, minute, second));
            // One 10-byte buffer is reused for every record and overwritten by each arraycopy.
            byteSets = new byte[num];

            // each result record is 10 bytes, starting at offset 11
            for (int i = 0; i < countNum; i++) {

                int index = 11;
                // Stops at the first record that would run past the frame. Example: countNum 3
                // with a 31-byte frame copies records at 11 and 21, then 31 + 10 > 31 breaks.
                if (index + (num * i) + byteSets.length > bytes.length) {
                    break;
                }
                System.arraycopy(bytes, index + (num * i), byteSets, 0, byteSets.length);

                int unionId = 0;
                unionId = ByteUtils.toShort(
                       byteSets[1] ,byteSets[0]);
                // The high nibble of record byte 4 is the decimal count for toValueString; the low
                // nibble is the glucose sample type read below.
                int decimal = (byteSets[4] & 0xf0) >> 4;
                int dataH = 0xff & byteSets[2];
                int dataL = 0xff & byteSets[3];
                int itemUnit = 0;
                // The top two bits of record byte 8 choose how formatValue renders the reading:
                // absent, above range, below range or exact.
                int dataFlag = (byteSets[8] & 0xC0) >> 6;

                String dataString = formatValue(dataFlag, dataH, dataL, unionId, decimal);


                String unitS = null;
                // Read signed; any value other than 0 or 1 leaves unitS null.
                itemUnit = byteSets[5];

                if (itemUnit == 0) {
                    unitS = "mmol/L";
                } else if (itemUnit == 1) {
                    unitS = "mg/dL";
                }
                // Set for every record and overridden only by id 0x00, so the final type is GUL
                // only when the last record processed is glucose.
                data.setType(ProjectType.LIP.getName());
                switch (unionId) {

                    case 0x00:
                        if (itemUnit == 0) {
                            // These are exact string matches on formatValue output; a flagged
                            // reading at these limits is replaced by the localized high or low
                            // text.
                            if (">33.3".equals(dataString))
                                dataString = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                            if ("<1.1".equals(dataString))
                                dataString = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                        } else if (itemUnit == 1) {
                            if (">600".equals(dataString))
                                dataString = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                            if ("<20".equals(dataString))
                                dataString = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                        }
                        results.setGLU(buildResultInfo(dataString, unitS));

                        // Sample type values other than 0 and 1 leave the sample type unset.
                        int sampleType = (byteSets[4] & 0x0F);
                        SampleType sampleType_ = null;
                        if (sampleType == 0x00) {
                            sampleType_ = new SampleType("0001");
                            data.setSampleType(sampleType_.getDesc());
                        } else if (sampleType == 0x01) {
                            sampleType_ = new SampleType("0002");
                            data.setSampleType(sampleType_.getDesc());
                        }
                        data.setType(ProjectType.GUL.getName());
                        break;
                    case 0x03:
                        // Each id fills its own field on the shared results object, so a repeated
                        // id keeps the last record's value; unknown ids are skipped.
                        results.setCHOL(buildResultInfo(dataString, unitS));
                        break;
                    case 0x04:
                        results.setHDLC(buildResultInfo(dataString, unitS));
                        break;
                    case 0x05:

                        results.setTG(buildResultInfo(dataString, unitS));
                        break;
                    case 0x06:
                        results.setLDLC(buildResultInfo(dataString, unitS));
                        break;
                    case 0x07:
                        results.setNONHDLC(buildResultInfo(dataString, unitS));
                        break;
                    case 0x08:
                        results.setTCHDLC(buildResultInfo(dataString, unitS));
                        break;
                    case 0x09:
                        results.setLDLCHDLC(buildResultInfo(dataString, unitS));
                        break;
                    default:
                        break;

                }

            }
            // Results are attached even when no record was read, for example when countNum is 0.
            data.setResult(results);

            baseDetectionData.setData(GsonUtils2.toJson(data));
            // The payload carries the hex of bytes2, not of the frame that was parsed.
            SnDeviceReceiver.sendDeviceData(MulticriteriaSDKManager.getApplication(), device, ByteUtils.toHexBytes(bytes2), baseDetectionData);
        }
    }

    /**
     * Builds the display text for one reading from its 2-bit flag. Flag 0 yields "----" for item
     * ids 6 to 9 and null for other ids. Flags 1 and 2 put ">" or "<" before the value, and flag 3
     * gives the plain value. Example: flag 1 with a value that toValueString formats as 33.3
     * yields ">33.3". The final else cannot be reached from handleResponse, whose flag has only
     * two bits.
     */
    public final String formatValue(int dataFlag, int dataH, int dataL, int index, int decimal) {
        String resultString;
        if (dataFlag == 0x00) {
            if (index >= 0x06 && index <= 0x09) {
                resultString = "----";
            } else {
                resultString = null;
            }
        } else if (dataFlag == 0x01) {
            resultString = ">" + SN_ReceiveLib.toValueString(dataH, dataL, decimal);
        } else if (dataFlag == 0x02) {
            resultString = "<" + SN_ReceiveLib.toValueString(dataH, dataL, decimal);
        } else if (dataFlag == 0x03) {
            resultString = SN_ReceiveLib.toValueString(dataH, dataL, decimal);
        } else {
            resultString = null;
        }
        return resultString;
    }

}
