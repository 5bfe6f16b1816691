/*
 * Drives a Bluetooth blood pressure device for the SDK. It wraps device actions as deferred calls,
 * records raw measurement bytes into a BPFile, and turns each result into a listener callback, a
 * local database update and a server upload. Control methods check the cached mState first, and
 * they change state only after the device action reports success. Incoming data, results,
 * exceptions and state changes all touch mFile, which is created on the first data chunk and
 * dropped once a measurement ends, so each measurement gets its own file.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.StringUtils;
import com.elrinex.sdk.bluetooth.BPCloseVoiceAction;
import com.elrinex.sdk.bluetooth.BPCreatePlanAction;
import com.elrinex.sdk.bluetooth.BPDeviceStatusAction;
import com.elrinex.sdk.bluetooth.BPManualResultAction;
import com.elrinex.sdk.bluetooth.BPManualResultDeleteAction;
import com.elrinex.sdk.bluetooth.BPOpenVoiceAction;
import com.elrinex.sdk.bluetooth.BPPlanResultAction;
import com.elrinex.sdk.bluetooth.BPPlanStatusAction;
import com.elrinex.sdk.bluetooth.BPStartAction;
import com.elrinex.sdk.bluetooth.BPStopAction;
import com.elrinex.sdk.bluetooth.BPVoiceStatusAction;
import com.elrinex.sdk.bluetooth.BluetoothDisconnectAction;
import com.elrinex.sdk.bluetooth.BpResultAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.file.BPFile;
import com.elrinex.sdk.listener.DfthBpDeviceDataListener;
import com.elrinex.sdk.listener.InnerDfthBpDeviceListener;
import com.elrinex.sdk.model.BpParamsConfig;
import com.elrinex.sdk.model.DeviceParamsConfig;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.bp.BpStatus;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.DfthServiceResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class InnerDfthBpDevice extends InnerDfthDevice<DfthBpDeviceDataListener> implements InnerDfthBpDeviceListener {
    
    /**
     * Static, so shared by every instance. It starts as a default, is replaced by queryVersion
     * whenever the device reports a version, and onDataChange writes whatever value it holds into
     * each new file.
     */
    private static String VERSION = "V1.0.0";
    
    /**
     * Reused for every result: onResultData copies incoming values into this object rather than
     * keeping the caller's, and the upload callback later marks this same object as uploaded.
     */
    private BpResult mBpResult = new BpResult();
    
    private BpParamsConfig mBpParamConfig = null;
    
    /**
     * The open measurement file, null between measurements. It is set back to null after a result,
     * an exception or a change into state 11, so the next data chunk opens a fresh file.
     */
    private BPFile mFile;
    
    public InnerDfthBpDevice (BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        super(device, deviceInfo);
        // The parameter config is keyed by the Bluetooth address, and getConfig hands this same
        // object to the superclass.
        mBpParamConfig = new BpParamsConfig(device.getAddress());
    }
    
    @Override
    public DfthCall<Boolean> startMeasure () {
        // A device already in state 12 gets a call that fails at once with a message, without
        // sending any action.
        if (mState == 12) {
            return createCallByErrorMessage(false, "设备已经开始测量");
        }
        
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute () {
                // State 12 is recorded only when the device reports success, so a failed start
                // leaves the state untouched.
                DfthResult<Boolean> ret = DispatchUtils.perfromSyncAction(new BPStartAction(mHandle));
                
                if (ret.getReturnData()) {
                    onStateChange(12);
                }
                
                return ret;
            }
        };
    }
    
    @Override
    public DfthCall<Boolean> stopMeasure () {
        
        // Same pattern as startMeasure: state 10 short-circuits, and state 10 is set only after
        // BPStopAction succeeds.
        if (mState == 10) {
            return createCallByErrorMessage(false, "设备已停止");
        }
        
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute () {
                DfthResult<Boolean> ret = DispatchUtils.perfromSyncAction(new BPStopAction(mHandle));
                
                if (ret.getReturnData()) {
                    onStateChange(10);
                }
                
                return ret;
            }
        };
    }
    
    @Override
    public DfthCall<Boolean> disconnect () {
        if (mState == 11) {
            return createCallByErrorMessage(false, "设备未连接");
        }
        
        return new SimpleDfthCall<Boolean>() {
            
            @Override
            public DfthResult<Boolean> execute () {
                // Success moves the state to 11, which makes onStateChange stop any open file and
                // clear mHandle, so actions built afterwards get a null handle.
                DfthResult<Boolean> ret = DispatchUtils.perfromSyncAction(new BluetoothDisconnectAction(mHandle));
                
                if (ret.getReturnData()) {
                    onStateChange(11);
                }
                
                return ret;
            }
        };
    }
    
    // voice control is available on firmware versions above 1.9.9
    public DfthCall<Boolean> isSupportVoice () {
        return new SimpleDfthCall<Boolean>() {
            
            @Override
            public DfthResult<Boolean> execute () {
                boolean isSupport = false;
                
                // Runs this class's queryVersion synchronously, which also refreshes the shared
                // VERSION.
                DfthResult<String> ret = queryVersion().syncExecute();
                
                try {
                    // If the comparison throws, the exception is swallowed and the result reports
                    // false; the error message from the version query is passed through either
                    // way.
                    isSupport = StringUtils.judgeStringVersionBig(ret.getReturnData(), "1.9.9");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                return new DfthResult<Boolean>(isSupport, ret.getErrorMessage());
            }
        };
    }
    
    public DfthCall<Integer> deviceVoiceStatus () {
        // Each accessor from here on wraps one device action in a call, and nothing is sent until
        // the returned call is executed.
        return createCallByAction(new BPVoiceStatusAction(mHandle));
    }
    
    public DfthCall<Boolean> openVoice () {
        return createCallByAction(new BPOpenVoiceAction(mHandle));
    }
    
    public DfthCall<Boolean> closeVoice () {
        return createCallByAction(new BPCloseVoiceAction(mHandle));
    }
    
    public DfthCall<Boolean> createMeasurePlan (BpPlan plan) {
        return createCallByAction(new BPCreatePlanAction(mHandle, plan));
    }
    
    public DfthCall<ArrayList<BpResult>> getManualResult () {
        return createCallByAction(new BPManualResultAction(mHandle));
    }
    
    public DfthCall<Boolean> deleteManualResult () {
        return createCallByAction(new BPManualResultDeleteAction(mHandle));
    }
    
    public DfthCall<ArrayList<BpResult>> getPlanResult () {
        return createCallByAction(new BPPlanResultAction(mHandle));
    }
    
    public DfthCall<BpStatus> queryDeviceStatus () {
        return createCallByAction(new BPDeviceStatusAction(mHandle));
    }
    
    public DfthCall<BpPlan> queryPlanStatus () {
        return createCallByAction(new BPPlanStatusAction(mHandle));
    }
    
    @Override
    protected void innerBindDataListener () {
        // Without a handle there is nothing to bind to, so the binding is skipped without any
        // error.
        if (mHandle != null) {
            mHandle.bindDataChange(this);
        }
    }
    
    @Override
    public void onDataChange (byte[] data) {
        
        // The first chunk of a measurement creates the file and writes its header with the current
        // time, the device address and the version cached in VERSION; later chunks are only
        // appended.
        if (mFile == null) {
            mFile = new BPFile(
                    DfthSDKManager.getManager().getInterfaction().getCurrentFileUser(mUserId),
                    System.currentTimeMillis(),
                    mDevice.getAddress(),
                    VERSION);
            
            mFile.generateHeader();
        }
        
        mFile.writeData(data);
    }
    
    @Override
    public void onDataChanged (final Short data) {
        // Device callbacks are forwarded to the listener on the main thread. The listener is read
        // when the task runs, so a listener removed in between gets nothing.
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept (Object t) throws Exception {
                if (mDeviceDataListener != null) mDeviceDataListener.onDataChanged(data);
            }
        });
    }
    
    @Override
    public void onBatteryChanged (final float batteryLevel) {
        DispatchUtils.performMainThread(new DispatchTask<Float>(batteryLevel) {
            @Override
            public void accept (Float batteryLevel) throws Exception {
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onBatteryChanged(batteryLevel);
                }
            }
        });
    }
    
    @Override
    public void onResultData (BpResult result) {
        
        if (mBpResult == null) {
            mBpResult = new BpResult();
        }
        
        // Copying into the field keeps one object across results. The state returns to 10 before
        // validation, so even an invalid result ends the measurement.
        mBpResult.copyOf(result);
        
        onStateChange(10);
        
        // A zero measure time counts as invalid. Nothing is saved to file, delivered or uploaded,
        // and the open file is stopped and released.
        if (result.getMeasureTime() == 0) {
            Logger.e("measure time = 0, invalid data!");
            if (mFile != null) {
                mFile.stop();
                mFile = null;
            }
            return;
        }
        
        // In NO_SAVE_DATA mode, any result whose type is not 1 is retagged as type 100; a result
        // of type 1 keeps its type.
        if (mBpParamConfig.getMeasureType().equals(MeasureType.NO_SAVE_DATA)
                && mBpResult.getType() != 1L) {
            mBpResult.setType(100L);
        }
        
        // setResult finishes the file with the result, and dropping the reference makes the next
        // data chunk start a new file.
        if (mFile != null) {
            mFile.setResult(result);
            mFile = null;
        }
        
        // BpResultAction runs asynchronously, and the result it returns, not mBpResult, is what
        // goes to the listener and to the upload.
        DispatchUtils.performAsnycAction(new BpResultAction(this, mBpResult), new DfthCallBack<BpResult>() {
            
            @Override
            public void onResponse (DfthResult<BpResult> result) {
                final BpResult bpResult = result.getReturnData();
                
                if (mDeviceDataListener != null) mDeviceDataListener.onResultData(bpResult);
                
                final RealDfthService service = (RealDfthService) DfthSDKManager.getManager().getDfthService();
                
                service.uploadBpData(mUserId, bpResult).asyncExecute(new DfthServiceCallBack<String>() {
                    @Override
                    public void onResponse (DfthServiceResult<String> result) {
                        
                        // A result code of 0 means the upload succeeded: mData carries the
                        // server's result id, which is stored on mBpResult, saved to the database
                        // and used to create a service task. Any other code is only logged.
                        if (result.mResult == 0) {
                            Logger.e("Bp Result Id = " + result.mData);
                            
                            mBpResult.setIsUpload(1);
                            mBpResult.setResultId(result.mData);
                            
                            DfthSDKManager.getManager().getDatabase().updateBPResult(mBpResult);
                            
                            createTask(service, result.mData, 1);
                            
                        } else {
                            Logger.e("Bp Result Not Upload");
                        }
                    }
                });
            }
        });
    }
    
    private void createTask (RealDfthService service, String resultId, int handleType) {
        
        // The request sends type 1 for the given result id, and the outcome is only logged.
        service.createServiceTask(mUserId, resultId, 1).asyncExecute(new DfthServiceCallBack<Void>() {
            @Override
            public void onResponse (DfthServiceResult<Void> result) {
                if (result.mResult == 0) {
                    Logger.e("Bp Task Create Success!");
                } else {
                    Logger.e("Bp Task Create Fail!");
                }
            }
        });
    }
    
    @Override
    public void onMeasureException (final String message) {
        // The file records the message and is released right away on the calling thread, before
        // the listener is notified on the main thread.
        if (mFile != null) {
            mFile.exception(message);
            mFile = null;
        }
        
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept (Object t) throws Exception {
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onMeasureException(message);
                    // The state goes back to 10 inside the listener check, after the listener has
                    // been told.
                    onStateChange(10);
                }
            }
        });
    }
    
    @Override
    public void onStateChange (int state) {
        // A repeated state is ignored, so the events below are posted once per actual change.
        if (mState != state) {
            super.onStateChange(state);
            // Entering state 11 stops any open file, posts the stop event and drops mHandle. The
            // other branches test mState after the superclass call rather than the argument.
            if (state == 11) {
                if (mFile != null) {
                    mFile.stop();
                    mFile = null;
                }
                EventBus.getDefault().post(DfthMessageEvent.create("bp_measure_stop"));
                mHandle = null;
            } else if (mState == 12) {
                EventBus.getDefault().post(DfthMessageEvent.create("bp_measure_start"));
            } else if (mState == 10) {
                EventBus.getDefault().post(DfthMessageEvent.create("bp_measure_stop"));
            }
        }
    }
    
    @Override
    public void onBpSleep () {
        // The sleep notice and the disconnect both happen only when a data listener is bound, and
        // the disconnect result is only logged.
        if (mDeviceDataListener != null) {
            mDeviceDataListener.onBpSleep();
            
            DispatchUtils.performAsnycAction(new BluetoothDisconnectAction(mHandle), new DfthCallBack<Boolean>() {
                @Override
                public void onResponse (DfthResult<Boolean> result) {
                    boolean isDisconnect = result.getReturnData();
                    Logger.e("isDisconnect = " + String.valueOf(result.getReturnData()));
                }
            });
        }
    }
    
    @Override
    protected DeviceParamsConfig getConfig () {
        return mBpParamConfig;
    }
    
    @Override
    public DfthCall<String> queryVersion () {
        // The superclass call is built now and wrapped. Executing the wrapper runs it, copies any
        // non-null version into the shared VERSION, and returns the result unchanged.
        final DfthCall<String> call = super.queryVersion();
        
        return new SimpleDfthCall<String>() {
            
            @Override
            public DfthResult<String> execute () {
                DfthResult<String> ret = call.syncExecute();
                
                if (ret.getReturnData() != null) {
                    VERSION = ret.getReturnData();
                }
                
                return ret;
            }
        };
    }
    
    public BpParamsConfig getBpParamConfig () {
        return mBpParamConfig;
    }
}
