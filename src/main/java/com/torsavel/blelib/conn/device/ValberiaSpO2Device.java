/*
 * Adapts a SpO2 device driven by the Valberia SDK to the library's BaseBluetoothDevice and
 * connection model. The device class supplies only a type name, a service UUID and a target name,
 * and builds an SpO2Connect. That connection forwards commands to a ValberiaSdk instance and turns
 * each SDK callback into a call on connetListner, tagged with a BleConnEventObject code.
 * Connection progress arrives asynchronously through connectCallback, which keeps isConnected in
 * step with the reported status. Results go out mostly as plain text, one kind as Gson JSON, and
 * status messages, successes included, travel through notifyCommonFailed.
 */
package com.torsavel.blelib.conn.device;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.valberia.spo2.code.bean.DayStepsData;
import com.valberia.spo2.code.bean.EcgData;
import com.valberia.spo2.code.bean.FiveMinStepsData;
import com.valberia.spo2.code.bean.PieceData;
import com.valberia.spo2.code.bean.SpO2PointData;
import com.valberia.spo2.code.bean.SystemParameter;
import com.valberia.spo2.code.callback.CommunicateCallback;
import com.valberia.spo2.code.callback.ConnectCallback;
import com.valberia.spo2.code.callback.DataStorageInfoCallback;
import com.valberia.spo2.code.callback.DeleteDataCallback;
import com.valberia.spo2.code.callback.GetStorageModeCallback;
import com.valberia.spo2.code.callback.RealtimeCallback;
import com.valberia.spo2.code.callback.RealtimeSpO2Callback;
import com.valberia.spo2.code.callback.StorageModeCallback;
import com.valberia.spo2.code.connect.ValberiaSdk;
import com.google.gson.Gson;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.blelib.conn.BaseBluetoothDevice;
import com.torsavel.blelib.conn.BaseValberiaConnect;
import com.torsavel.blelib.entity.SpO2DataEntity;
import com.torsavel.blelib.utils.BleLog;

import java.util.ArrayList;
import java.util.UUID;

/**
 * @ClassName ValberiaSpO2Device
 * @Description contec的血氧曲线
 */
public class ValberiaSpO2Device extends BaseBluetoothDevice<ValberiaSpO2Device.SpO2Connect> {
    /**
     * The type name and service UUID go to BaseBluetoothDevice. DEVICE_TARGET_NAME is passed
     * separately to BaseValberiaConnect in SpO2Connect's constructor, alongside the caller's
     * targetName.
     */
    public final static String TYPE_NAME = "device_type_spo2";
    public final static UUID SERVICE_UUID = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb");
    public final static String DEVICE_TARGET_NAME = "SpO208";

    public ValberiaSpO2Device(Application application, Handler handler) {
        super(application, handler, TYPE_NAME, SERVICE_UUID);
    }

    /**
     * The class's generic parameter lets this factory declare SpO2Connect itself as the return
     * type, so its SDK-specific commands need no cast.
     */
    @Override
    protected SpO2Connect createConnect(Context context, String address, IConnetListner connetListner, String targetName, UUID serviceUUID, byte[] protocolData) {
        return new SpO2Connect(context, address, connetListner, targetName, serviceUUID, protocolData);
    }

    /**
     * Wraps the Valberia SDK; all device commands go through valberiaSdk, which is created only in
     * initSDK, so every public method here assumes initSDK has already run.
     */
    public static class SpO2Connect extends BaseValberiaConnect {

        private ValberiaSdk valberiaSdk;

        /**
         * Package-private, so only code in this package, here createConnect, can build one.
         */
        SpO2Connect(Context context, String address, IConnetListner connetListner, String targetName, UUID serviceUUID, byte[] protocolData) {
            super(context, address, connetListner, targetName, serviceUUID, DEVICE_TARGET_NAME, protocolData);
        }

        @Override
        protected void initSDK() {
            // Built from the application context, and init(false) runs straight after
            // construction, before any connect is attempted.
            valberiaSdk = new ValberiaSdk(context.getApplicationContext());
            valberiaSdk.init(false);
        }

        @Override
        protected void stopConnectSDK() {
            valberiaSdk.disconnect();
        }

        @Override
        protected boolean connectSDK(BluetoothDevice device) {
            // Always returns true at once. Whether the link actually comes up is known only later,
            // from connectCallback.onConnectStatus.
            valberiaSdk.connect(device, connectCallback);//链接回调
            return true;
        }

        /**
         * Empty because results arrive through the callbacks each command passes to the SDK;
         * connectCallback still calls this after a successful connect.
         */
        @Override
        protected void registerDataListener() {

        }

        /**
         * Success sends the mode int as text (1 becomes "1") under WHAT_SPO2_GET_STORAGEMODE, and
         * failure sends the error code as text. Every callback in this class checks connetListner
         * for null, so with no listener the result is dropped.
         */
        public void getStorageMode() {
            valberiaSdk.getDeviceStorageMode(new GetStorageModeCallback() {

                @Override
                public void onSuccess(int i) {//0自动，1手动
                    if (null != connetListner)
                        connetListner.notifyData(device, BleConnEventObject.WHAT_SPO2_GET_STORAGEMODE, i + "");
                }

                @Override
                public void onFail(int errorCode) {
                    if (null != connetListner)
                        connetListner.notifyCommonFailed(device, errorCode + "");
                }
            });
        }

        /**
         * Only forwards to the SDK and registers no callback, so no listener event follows.
         */
        public void setDataType(SystemParameter.DataType dataType) {
            valberiaSdk.setDataType(dataType);
        }

        public void getStorageInfo(SystemParameter.DataStorageInfo dataStorageInfo) {
            valberiaSdk.getDataStorageInfo(dataStorageInfo, new DataStorageInfoCallback() {
                @Override
                public void onSuccess(SystemParameter.DataStorageInfo storageInfo, int i) {
                    // The reported text is the enum name, "-->", a space and the status label. For
                    // an info whose name() is X and a status of 2, it is "X--> 状态：2".
                    String s = storageInfo.name() + "-->" + " 状态：" + i;
                    if (null != connetListner)
                        connetListner.notifyData(device, BleConnEventObject.WHAT_SPO2_GET_STORAGEINFO, s);
                }

                @Override
                public void onFail(int errorCode) {
                    if (null != connetListner)
                        connetListner.notifyCommonFailed(device, errorCode + "");
                }
            });
        }//获取数据存储信息

        public void setStorageMode(int type) {
            // Only 0 selects AUTOMATIC; 1 and every other value, negatives included, select
            // MANUAL. The callback captures this local, so success reports the mode actually
            // requested, in its string form.
            SystemParameter.StorageMode storageMode = (type == 0) ? SystemParameter.StorageMode.AUTOMATIC : SystemParameter.StorageMode.MANUAL;
            valberiaSdk.setDeviceStorageMode(storageMode, new StorageModeCallback() {
                @Override
                public void onSuccess() {
                    if (null != connetListner)
                        connetListner.notifyData(device, BleConnEventObject.WHAT_SPO2_STORAGEMODE, storageMode + "");
                }

                @Override
                public void onFail(int errorCode) {
                    if (null != connetListner)
                        connetListner.notifyCommonFailed(device, errorCode + "");
                }
            });
        }

        public void getRealTimeData() {
            valberiaSdk.startRealtime(new RealtimeCallback() {
                @Override
                public void onRealtimeWaveData(int i, int i1, int i2, int i3, int i4) {//波形数据

                    // The five waveform ints are placed in order into one multi-line labelled
                    // text. No range is checked here; the bracketed ranges are only labels.
                    String s = "脉搏强度[0-8]：" + i + "\n 声音提示：" + i1 + "\n 体积妙计图：" + i2 + "\n 棒图[0-15]：" + i3 + "\n 探头情况：" + i4 + "\n";
                    if (null != connetListner)
                        connetListner.notifyData(device, BleConnEventObject.WHAT_SPO2_GET_REALTIMEWAVE, s);
                }

                @Override
                public void onSpo2Data(int i, int i1, int i2, int i3) {
                    if (null != connetListner) {
                        // The SDK's argument order differs from the setters: the first argument is
                        // the PI error, the second SpO2, the third pulse rate and the fourth PI.
                        // The entity goes out as JSON under WHAT_SPO2_RESULT, the same code
                        // getRealTimeSpO2 uses for plain text, so a listener must tell the two
                        // formats apart by their content.
                        SpO2DataEntity s = new SpO2DataEntity();
                        s.setPi(i3);
                        s.setSpo2(i1);
                        s.setPr(i2);
                        s.setPiError(i);
                        connetListner.notifyResult(device, BleConnEventObject.WHAT_SPO2_RESULT, new Gson().toJson(s));
                    }
                }

                @Override
                public void onRealtimeEnd() {
                    if (null != connetListner)
                        connetListner.notifyCommonFailed(device, "停止实时");
                }

                @Override
                public void onFail(int errorCode) {
                    if (null != connetListner)
                        connetListner.notifyCommonFailed(device, errorCode + "");
                }
            });
        }

        public void getRealTimeSpO2() {
            // A lighter stream carrying only SpO2, pulse rate and PI, in that argument order, sent
            // as a three-line text through notifyResult.
            valberiaSdk.startRealtimeSpO2(new RealtimeSpO2Callback() {
                @Override
                public void onRealtimeSpo2Data(int i, int i1, int i2) {
                    String rst = "spo2：" + i + "\n 脉率：" + i1 + "\n PI灌注指数：" + i2 + "\n";
                    if (null != connetListner)
                        connetListner.notifyResult(device, BleConnEventObject.WHAT_SPO2_RESULT, rst);
                }

                @Override
                public void onRealtimeSpo2End() {
                    if (null != connetListner)
                        connetListner.notifyCommonFailed(device, "停止实时");
                }

                @Override
                public void onFail(int errorCode) {
                    if (null != connetListner)
                        connetListner.notifyCommonFailed(device, errorCode + "");
                }
            });
        }

        /**
         * Passed straight to the SDK without checks; the SDK decides the unit and when the value
         * takes effect.
         */
        public void setConnectTimeout(int timeout) {
            valberiaSdk.setConnectTimeout(timeout);
        }

        public void stopRealTime() {
            valberiaSdk.stopRealtime();
        }

        public void deleteData() {
            // Success and failure both arrive through notifyCommonFailed: success as a fixed
            // message and failure as the numeric code. The text is the only way to tell them
            // apart.
            valberiaSdk.deleteData(new DeleteDataCallback() {
                @Override
                public void onSuccess() {
                    if (null != connetListner)
                        connetListner.notifyCommonFailed(device, "删除成功");
                }

                @Override
                public void onFail(int errorCode) {
                    if (null != connetListner)
                        connetListner.notifyCommonFailed(device, errorCode + "");
                }
            });
        }

        public void communicate() {
            // Downloads stored records. The point SpO2, daily steps and five-minute steps lists
            // are each flattened to one text and sent under their own WHAT code. Piece and ECG
            // records are only logged. Empty, end and delete outcomes go out as fixed messages
            // through notifyCommonFailed.
            valberiaSdk.communicate(new CommunicateCallback() {

                @Override
                public void onPointSpO2DataResult(ArrayList<SpO2PointData> arrayList) {
                    // An empty list still sends an empty string to the listener.
                    StringBuilder sb = new StringBuilder();
                    for (SpO2PointData spO2PointData : arrayList) {
                        sb.append("date = " + spO2PointData.getDate() + "\n pr = " + spO2PointData.getPrData() + "\n SpO2 = " + spO2PointData.getSpo2Data() + "\n");
                    }
                    if (null != connetListner)
                        connetListner.notifyData(device, BleConnEventObject.WHAT_SPO2_POINTDATA, sb.toString());
                }

                @Override
                public void onDayStepsDataResult(ArrayList<DayStepsData> arrayList) {
                    StringBuilder sb = new StringBuilder();
                    for (DayStepsData dayStepsData : arrayList) {
                        // Date parts are joined without padding, so month 3 and day 5 appear as 3
                        // and 5.
                        String date = dayStepsData.getYear() + "-" + dayStepsData.getMonth() + "-" + dayStepsData.getDay();
                        sb.append("date = " + date + "\n steps = " + dayStepsData.getStepCount() + "\n calorie = " + dayStepsData.getCalorie() + "\n");
                    }
                    BleLog.printLog_d("DaySteps-->" + sb.toString());
                    if (null != connetListner)
                        connetListner.notifyData(device, BleConnEventObject.WHAT_SPO2_DAYSTEPS, sb.toString());
                }

                @Override
                public void onFiveMinStepsDataResult(ArrayList<FiveMinStepsData> arrayList) {
                    StringBuilder sb = new StringBuilder();
                    for (FiveMinStepsData fiveMinStepsData : arrayList) {
                        String date = fiveMinStepsData.getYear() + "-" + fiveMinStepsData.getMonth() + "-" + fiveMinStepsData.getDay();
                        sb.append("date = " + date + "\n steps = " + fiveMinStepsData.getStepFiveDataBean() + "\n length = " + fiveMinStepsData.getLength() + "\n");
                    }
                    BleLog.printLog_d("FiveMinSteps-->" + sb.toString());
                    if (null != connetListner)
                        connetListner.notifyData(device, BleConnEventObject.WHAT_SPO2_FIVEMINTEPS, sb.toString());
                }

                @Override
                public void onEachPieceDataResult(PieceData pieceData) {
                    BleLog.printLog_d("EachPieceData-->" + pieceData.toString());
                }

                @Override
                public void onEachEcgDataResult(EcgData ecgData) {
                    BleLog.printLog_d("EachEcgData-->" + ecgData.toString());
                }

                @Override
                public void onDataResultEmpty() {
                    BleLog.printLog_d("onDataResultEmpty");
                    if (null != connetListner)
                        connetListner.notifyCommonFailed(device, "设备中无数据");
                }

                @Override
                public void onDataResultEnd() {
                    BleLog.printLog_d("onDataResultEnd");
                    if (null != connetListner)
                        connetListner.notifyCommonFailed(device, "设备中数据接收完毕");
                }

                @Override
                public void onDeleteSuccess() {
                    BleLog.printLog_d("onDeleteSuccess");
                    if (null != connetListner)
                        connetListner.notifyCommonFailed(device, "删除成功");
                }

                @Override
                public void onDeleteFail() {
                    BleLog.printLog_d("onDeleteFail");
                    if (null != connetListner)
                        connetListner.notifyCommonFailed(device, "删除失败");
                }

                @Override
                public void onFail(int errorCode) {
                    if (null != connetListner)
                        connetListner.notifyCommonFailed(device, errorCode + "");
                }
            });
        }

        /**
         * Status codes: 2 means waiting and is passed to startConnet, and 3 means connected. Codes
         * 0, 1, 4, 5 and 7 end the connection through disConnected, 6 is only logged, and unknown
         * codes are ignored.
         */
        private ConnectCallback connectCallback = new ConnectCallback() {
            @Override
            public void onConnectStatus(int status) {
                // Cleared first, so every status except 3, including 6 and unknown codes, leaves
                // isConnected false.
                isConnected = false;
                switch (status) {
                    case 2:
                        if (null != connetListner) {
                            connetListner.startConnet(device);
                        }
                        printLog("等待连接");
                        break;

                    case 1:
                        printLog("蓝牙不可用");
                        disConnected();
                        break;

                    case 0:
                        printLog("类型不支持");
                        disConnected();
                        break;

                    case 3:
                        // Set before notifying, so isConnected is already true while connetSuccess
                        // and registerDataListener run.
                        isConnected = true;
                        if (null != connetListner) {
                            connetListner.connetSuccess(device);
                        }
                        registerDataListener();
                        printLog("连接成功");
                        break;

                    // Status 4 ends the connection without writing a log line.
                    case 4:
                        disConnected();
                        break;

                    case 5:
                        printLog("没有搜索到服务");
                        disConnected();
                        break;

                    case 6:
                        printLog("监听失败");
                        break;

                    case 7:
                        printLog("异常断开");
                        disConnected();
                        break;

                    default:
                        break;
                }
            }
        };
    }
}
