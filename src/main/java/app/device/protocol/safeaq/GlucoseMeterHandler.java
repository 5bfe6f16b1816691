/*
 * Drives a glucose meter over service ffb0. Commands are written to characteristic ffb2, and
 * notifications arrive on that same characteristic. Each notification is pushed byte by byte into
 * SN_ReceiveLib, which calls handleResponse once a frame is complete. handleResponse first checks
 * the device's machine code, then dispatches on byte 3 of the frame and broadcasts either a
 * detection state or a reading through SnDeviceReceiver. Record frames are decoded by parseRecord.
 * The time sent on connect gets a reply that makes handleResponse write a follow-up "07" command,
 * so connecting starts a short fixed exchange.
 */
package app.device.protocol.safeaq;

import app.device.AppContextHolder;
import ble.change.BleConnectManager;
import ble.change.DeviceProtocol;

import app.device.util.ByteUtils;
import app.device.util.GsonUtils2;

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

import java.util.UUID;

/**
 * Glucose meter handler: bytes are fed to SN_ReceiveLib, which builds frames and calls back into
 * handleResponse.
 */
public class GlucoseMeterHandler extends DeviceProtocol {
    /**
     * Holds the partial frame between notifications and calls back into this handler, so one
     * receiver must stay tied to one handler.
     */
    public  SN_ReceiveLib receiver;
    public SNDevice device;
    /**
     * Kept next to the base class copy so state broadcasts can use the manager's own Android
     * context.
     */
    public BleConnectManager context;

    public static final String TAG = "b";
    public GlucoseMeterHandler(BleConnectManager context, SNDevice device) {
        super(context);
        this.device=device;
        this.context = context;
        // The receiver is given this handler so finished frames come back to handleResponse.
        this.receiver=new SN_ReceiveLib(this);
    }
    @Override
    public void clearHistoryRecord(String detectSN) {
        // 请求历史数据数量
        this.executeCommand(4);
    }
    @Override
    public void clearHistoryData() {
       this.executeCommand(4);
    }
    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{
                UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")
        };
    }
    @Override
    public void onConnected() {
        // 下发时间同步
        this.setDeviceTime(System.currentTimeMillis());
    }
    @Override
    public DeviceDetectionData parseData(UUID serviceId, byte[] bytes) {
        // 逐字节交给接收器拼帧
        for (int i = 0; i < bytes.length; i++) {
            receiver.receiveByte(bytes[i]);
        }
        return null;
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
    public void executeCommand(Object command){
        if(command instanceof Number){
            switch ((int)command) {
                case 1:
                    // 请求连接
                    this.writeData(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"),ByteUtils.hexToBytes("534e0800120153494e4f54"));
                    break;
                case 2:
                    this.writeData(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"),ByteUtils.hexToBytes("534E0600120500001D"));
                    break;
                case 3:
                    this.setDeviceTime(System.currentTimeMillis());
                    break;
                case 4:
                    // 请求历史数据数量
                    this.writeData(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"),ByteUtils.hexToBytes("534E06001208000020"));
                    break;
            }
        } else {
            this.writeData(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"),ByteUtils.hexToBytes(command.toString()));
        }
    }

    @Override
    public void handleResponse( byte[] startCode, byte[] data){
        String hex = ByteUtils.toHexBytes(startCode);
        String record = ByteUtils.toHexBytes(data);
        try {
        // The machine code is compared as characters 2 to 5 of the frame's hex form.
        String machineCode = hex.substring(2, 6);
        // A mismatch is reported; with a machine code set, the frame is not handled further.
        if (TextUtils.isEmpty(this.device.getMachineCode()) || !device.getMachineCode().equals(machineCode)) {
            LogUtils.d("（" + hex + "==" + device.getName() + "----" + device.getBleNamePrefix() + "：" + device.getMac() + "）设备类型选择错误，请重新选择");
            SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICE_TEPY_ERROR));
            if (!TextUtils.isEmpty(device.getMachineCode())) {
                return;
            }
        }
        // Byte 3 selects the frame type, and types with no case are silently ignored.
        switch (startCode[3]) {
            case 0x07:
                byte[] snBytes = new byte[12];
                // The serial number occupies bytes 4 to 15, so this needs a frame of at least 16
                // bytes; if the trimmed hex is empty, the stored serial number is kept.
                System.arraycopy(startCode, 4, snBytes, 0, 12);
                String sn = ByteUtils.toHexBytesSafe(snBytes).trim();
                if (TextUtils.isEmpty(sn)) {
                    device.setSn(device.getSn());
                } else {
                    device.setSn(sn);
                }
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICEINFO_SN));
                break;
            case 0x01:
                // 手机请求连接后返回连接成功
                SnDeviceReceiver.sendDetectionState(context.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CONNECTION_SUCCESS));
                break;
            case 0x02:
                // Byte 4 selects the outcome: 1 is an out-of-range reading with byte 5 choosing
                // high (1) or low (2), and 0 is a device error whose code is byte 5. Any other
                // value still broadcasts the data with no code set.
                BaseDetectionData baseDetectionData = new BaseDetectionData();
                DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
                deviceDetectionData.setTestTime(TimerHelper.getNowSystemTimeToSecond());
                if (startCode[4] == 0x01) {
                    baseDetectionData.setCode(DataStatus.REALTIMESTATUS.getCode());
                    IndicatorResultsInfo indicatorResultsInfo = new IndicatorResultsInfo();
                    if (startCode[5] == 0x01) {
                        indicatorResultsInfo.setGLU(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), ""));
                        baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                    } else if (startCode[5] == 0x02) {
                        baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                        indicatorResultsInfo.setGLU(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), ""));
                    }
                    deviceDetectionData.setType(ProjectType.GUL.getName());
                    deviceDetectionData.setResult(indicatorResultsInfo);
                } else if (startCode[4] == 0x00) {
                    baseDetectionData.setCode(DataStatus.ERRORSTAYUS.getCode());
                    baseDetectionData.setMsg(DataStatus.ERRORSTAYUS.getDesc());
                    setErrorResult(deviceDetectionData, startCode[5]);
                }
                baseDetectionData.setData(GsonUtils2.toJson(deviceDetectionData));
                SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, ByteUtils.toHexBytes(data), baseDetectionData);
                break;
            case 0x03:
                SnDeviceReceiver.sendDetectionState(context.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_BLOOD_SPARKLING));
                break;
            case 0x0A:
                SnDeviceReceiver.sendDetectionState(context.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_START_TEST));
                break;
            case 0x05:
                // Byte 4 is read unsigned as the record count; zero sends a history message with
                // null data and null raw bytes.
                int num = startCode[4] & 0xff;
                BaseDetectionData BaseData = new BaseDetectionData();
                BaseData.setCode(DataStatus.HISTORYSTATUS.getCode());
                if (num == 0) {
                    // 没有历史记录
                    BaseData.setMsg(MulticriteriaSDKManager.getString(R.string.not_data));
                    BaseData.setData(null);
                    SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, null, BaseData);
                }else {
                    BaseData.setMsg(DataStatus.HISTORYSTATUS.getDesc());
                    // History frames carry their record at offset 6, after the count and index
                    // bytes.
                    parseRecord(startCode, 6, record, BaseData);
                }
                break;
            case 0x04:
                BaseDetectionData BaseData04 = new BaseDetectionData();
                BaseData04.setCode(DataStatus.REALTIMESTATUS.getCode());
                BaseData04.setMsg(DataStatus.REALTIMESTATUS.getDesc());
                // A live record has no count bytes, so its fields start at offset 4.
                parseRecord(startCode, 4, record, BaseData04);
                break;
            case 0x08:
                int flag;
                // The position of the result byte depends on byte 0: 0x06 puts it at index 5, 0x07
                // at index 6, and anything else at index 0. A value of 1 means success and 0 means
                // failure; any other value sends no state.
                if(startCode[0] == 0x06){
                    flag = 5;
                } else if(startCode[0] == 0x07){
                    flag = 6;
                } else{
                    flag = 0;
                }
                if(startCode[flag] == 0x01){
                    SnDeviceReceiver.sendDetectionState(context.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_SUCCESS));
                } else if(startCode[flag] == 0x00){
                    SnDeviceReceiver.sendDetectionState(context.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_FAIL));
                }

                break;
            case 0x06:
                try {
                    // These bytes are read only to check that the frame reaches index 21; a
                    // shorter frame gives the failure state instead of success.
                    byte starCode2 = startCode[16];
                    byte ending6 = startCode[17];
                    byte day = startCode[18];
                    byte hour = startCode[19];
                    byte mm = startCode[20];
                    byte ss = startCode[21];

                    SnDeviceReceiver.sendDetectionState(context.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_SUCCESS));
                } catch (ArrayIndexOutOfBoundsException e) {
                    LogUtils.d(TAG,e.getMessage());
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_FAI));
                }
                // The "07" command is sent whether the time check passed or failed.
                String date07Code = this.buildCommand(device.getMachineCode(), "07", "0000");
                this.executeCommand(date07Code);
                break;
            case 0x0B:
                SnDeviceReceiver.sendDetectionState(context.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_SHUTDOWN));
                break;
        }
    } catch (Exception e) {
        e.printStackTrace();
        LogUtils.e("（" + hex + "==" + device.getName() + "----" + device.getBleNamePrefix() + "：" + device.getMac() + "）" + e.getMessage());
    }
    }
    @Override
    public  void requestHistoryData(String detectSN) {
        // 实时数据跟随
        this.executeCommand(2);
    }

    @Override
    public void setDeviceTime(long time) {
        // The frame is built from the device machine code, the "06" type and the time bytes from
        // TimerHelper; a write failure is printed and not thrown, so callers such as onConnected
        // go on.
        String command=buildCommand(device.getMachineCode(),"06", TimerHelper.getTimeCmd(time));
        try {
            executeCommand(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
  /**
   * Decodes one 14-byte record that starts at the given position and broadcasts it. The message is
   * set here only for out-of-range values, so otherwise the caller's message stays. A frame
   * shorter than position plus 14 makes arraycopy throw, and handleResponse catches it.
   */
  public final void parseRecord(byte[] startCode, int position, String record, BaseDetectionData baseDetectionData) {
      IndicatorResultsInfo indicatorResultsInfo = new IndicatorResultsInfo();
      DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
      deviceDetectionData.setType(ProjectType.GUL.getName());
      if (position == 6) {
          // Byte 4 goes to the total and byte 5 plus one to the current number, so bytes 10 and 0
          // give total "10" and current "1".
          int num = startCode[4] & 0xff;
          int total = startCode[5] & 0xff;
          deviceDetectionData.setTotalNumber(String.valueOf(num));
          deviceDetectionData.setCurrentNumber(String.valueOf(total + 1));
      }
      byte[] timeBytes = new byte[14];
      System.arraycopy(startCode, position, timeBytes, 0, 14);
      // The year is stored as an offset from 2000, so a byte of 24 gives 2024; every field is
      // masked with 0xff so values above 127 stay positive.
      int year = 2000 + (timeBytes[0] & 0xff);
      int month = timeBytes[1] & 0xff;
      int day = timeBytes[2] & 0xff;
      int hour = timeBytes[3] & 0xff;
      int mm = timeBytes[4] & 0xff;
      int ss = timeBytes[5] & 0xff;
      float glu = SN_ReceiveLib.parseValue(timeBytes[6] & 0xff, timeBytes[7] & 0xff);
      int bh = timeBytes[8] & 0xff;
      // Byte 8 chooses the sample type: 1 gives "0002", and any other value gives "0001".
      if (bh == 1) {
          deviceDetectionData.setSampleType(new SampleType("0002").getDesc());
      } else {
          deviceDetectionData.setSampleType(new SampleType("0001").getDesc());
      }
      int dw = timeBytes[13] & 0xff;
      String unit = "mmol/L";
      String glu_dw = String.valueOf(glu);
      // A unit byte of 1 means mg/dL, and the parsed value is multiplied by 10, so 12.5 becomes
      // 125.0. Values under 20 or over 600 are replaced by the low or high text.
      if (dw == 1) {
          unit = "mg/dL";
          glu_dw = String.valueOf(glu_dw);
          float glu_m = Float.parseFloat(glu_dw) * 10;
          if (glu_m < 20) {
              glu_dw = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
              baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
          } else if (glu_m > 600) {
              glu_dw = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
              baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
          } else {
              glu_dw = String.valueOf(glu_m);
          }
      } else {
          // In mmol/L the limits are 1.1 and 33.3, so 0.9 turns into the low text and 12.5 stays
          // "12.5".
          if (glu < 1.1) {
              glu_dw = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
              baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
          } else if (glu > 33.3) {
              glu_dw = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
              baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
          } else {
              glu_dw = String.valueOf(glu);
          }
      }
      indicatorResultsInfo.setGLU(buildResultInfo(glu_dw, unit));

      int high = timeBytes[9] & 0xff;
      int low = timeBytes[10] & 0xff;
      // Temperature is a big-endian tenth-degree count, so bytes 0x01 and 0x2C give 300 and then
      // 30.0.
      float temp = (float) (((high << 8) + low) / 10.0);
      deviceDetectionData.setTestTime(TimerHelper.getStartDate(year, month, day, hour, mm, ss));
      deviceDetectionData.setTemperature("" + temp);
      deviceDetectionData.setResult(indicatorResultsInfo);
      baseDetectionData.setData(GsonUtils2.toJson(deviceDetectionData));
      SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, record, baseDetectionData);
  }

}
