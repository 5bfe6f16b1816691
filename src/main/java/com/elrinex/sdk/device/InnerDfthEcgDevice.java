/*
 * Drives the measurement lifecycle of an ECG Bluetooth device for the type parameter's listener.
 * startMeasure, stopMeasure, disconnect and stopAfterStart return deferred calls that run
 * synchronous actions on the device handle, then update the shared mConfig, mUseScenario,
 * mECGParamsConfig and the numeric state. Incoming packets reach onDataChanged, pass through the
 * current scenario's dataHandle and are forwarded to the listener on the main thread; they can
 * also split the session or stop it when the measurable duration is used up. doStopSuccess either
 * keeps a timer scenario and starts auto-connect while continue time remains, or ends the session
 * and delivers an ECGResult. onStateChange ties link changes to this: entering 11 tears down the
 * handle, and 11 to 10 with a timer scenario restarts measuring.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.elrinex.sdk.Others.Constant.BpmConstant;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.bluetooth.BluetoothDisconnectAction;
import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGDeviceAutoConnectAction;
import com.elrinex.sdk.bluetooth.ECGStartAction;
import com.elrinex.sdk.bluetooth.ECGStopAction;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthECGDeviceDataListener;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.DeviceParamsConfig;
import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.scenario.ECGDeviceUseScenario;
import com.elrinex.sdk.scenario.ECGNormalUseScenario;
import com.elrinex.sdk.scenario.ECGTimerUseScenario;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public abstract  class InnerDfthEcgDevice<T extends DfthECGDeviceDataListener> extends InnerDfthDevice<T> implements DfthTwelveDeviceDataListener, BaseECGBluetoothDevice {
    /**
     * Shared with the scenarios and the auto-connect action; its continue time decides whether
     * doStopSuccess keeps a timer session alive or ends it.
     */
    protected EcgConfig mConfig;
    /**
     * Null when no measurement is running; onDataChanged drops packets and doStopSuccess returns
     * early while it is null.
     */
    protected ECGDeviceUseScenario mUseScenario;
    protected ECGParamsConfig mECGParamsConfig;
    /**
     * Last heart rate taken from a processed packet, returned by getHeartRate.
     */
    protected int mHeartRate;
    /**
     * Pending auto-connect; cancelled before a new one starts and when a session ends for good.
     */
    private ECGDeviceAutoConnectAction mAutoConnectAction;
    public InnerDfthEcgDevice(BluetoothDevice device, ScanDeviceInfo info) {
        super(device,info);
        // Called from this constructor, so subclass overrides run before the subclass's own field
        // initializers and must not rely on them.
        mConfig = initializeConfig();
        mECGParamsConfig = new ECGParamsConfig(device.getAddress());
    }

    @Override
    public DfthCall<Boolean> startMeasure() {
        // A continue time of 0 makes doStartSuccess create a normal scenario, not a timer one.
        return startMeasure(0);
    }
    public DfthCall<Boolean> startMeasure(final long time) {
        long times = time;
        // With disconnect-reconnect off in the global config the requested time is dropped to 0,
        // so the session cannot resume after a link loss.
        if(!DfthConfig.getConfig().ecgConfig.ecgMeasureConfig.disconnectReconnect){
            times = 0;
        }
        // State 12 is the one doStartSuccess sets; a second start is answered with a false result
        // without touching the device.
        if(mState == 12){
            return createCallByErrorMessage(false, "\u8bbe\u5907\u5df2\u7ecf\u5f00\u59cb\u6d4b\u91cf");
        }
        final long continue_times = times;
        return new SimpleDfthCall<Boolean>(){
            @Override
            public DfthResult<Boolean> execute() {
                DfthResult<Boolean> result;
                // The start command is sent only after a stop command succeeds; a failed stop
                // result is returned as is.
                result = DispatchUtils.perfromSyncAction(new ECGStopAction(mHandle));
                if(result.getReturnData()){
                    result = DispatchUtils.perfromSyncAction(new ECGStartAction(mHandle));
                    if(result.getReturnData()){
                        // Local state changes only after the device accepts the start.
                        doStartSuccess(continue_times);
                    }
                }
                return result;
            }
        };
    }

    /**
     * Splits a running session: the current scenario's stop action runs with continue time forced
     * to 0, then the time is restored and a fresh timer scenario starts on the same config.
     * Returns true without doing anything when no scenario exists.
     */
    public DfthCall<Boolean>stopAfterStart(){
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                if(mUseScenario != null){
                    long currentTime = mConfig.getContinueTime();
                    mConfig.setContinueTime(0);
                    mUseScenario.measureStop().run();

                    mConfig.setContinueTime(currentTime);
                    mConfig.setHeaderOK(false);
                    // The AD unit is saved here and written back only when reConnect reports state
                    // 11 with a timer scenario.
                    double currentAd = mConfig.getAdUnit();
                    mUseScenario = new ECGTimerUseScenario(InnerDfthEcgDevice.this,mConfig);
                    mUseScenario.measureStart();
                    boolean canReconnect = reConnect();
                    if(canReconnect){
                        mConfig.setAdUnit(currentAd);
                        mUseScenario.measureStop();
                    }
                    if(mDeviceDataListener != null)
                        mDeviceDataListener.divideECGData();
                }
                return new DfthResult<>(true);
            }
        };
    }

    @Override
    public DfthCall<Boolean> stopMeasure() {
        // onStateChange nulls the handle on state 11, so nothing is sent: continue time is zeroed
        // so doStopSuccess takes its final-stop branch, and true is returned at once.
        if(mUseScenario instanceof ECGTimerUseScenario && mState == 11) {
            mConfig.setContinueTime(0);
            doStopSuccess();
            return createCallByErrorMessage(true,"");
        }
        // State 10 is answered with a false result.
        if(mState == 10){
            return createCallByErrorMessage(false, "\u8bbe\u5907\u5df2\u505c\u6b62");
        }
        return new SimpleDfthCall<Boolean>(){
            @Override
            public DfthResult<Boolean> execute() {
                DfthResult<Boolean> result;
                // Without a handle the stop is purely local.
                if(mHandle == null){
                    mConfig.setContinueTime(0);
                    onStateChange(11);
                    doStopSuccess();
                    result = new DfthResult<>(true);
                }else{
                    result = DispatchUtils.perfromSyncAction(new ECGStopAction(mHandle));
                    if(result.getReturnData()){
                        mConfig.setContinueTime(0);
                        onStateChange(10);
                        // For CONTROL_STOP the finishing work runs on a new thread, so this call
                        // does not wait for doStopSuccess and its 500 ms sleep.
                        if(mECGParamsConfig.getStopType() == ECGParamsConfig.CONTROL_STOP){
                            DispatchUtils.performAsnycAction(new Action(0) {
                                @Override
                                protected void perform() {
                                    doStopSuccess();
                                }
                            },Schedulers.newThread());
                        }else{
                            doStopSuccess();
                        }
                    }
                }

                return result;
            }
        };
    }

    @Override
    public DfthCall<Boolean> disconnect() {
        // State 11 is answered with a false result without calling the device.
        if(mState == 11){
            return createCallByErrorMessage(false, "\u8bbe\u5907\u672a\u8fde\u63a5");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // Zeroed first so doStopSuccess ends the session instead of starting auto-connect;
                // if onStateChange(11) already ran it, the later call returns early because the
                // scenario is cleared.
                mConfig.setContinueTime(0);
                DfthResult<Boolean> result = DispatchUtils.perfromSyncAction(new BluetoothDisconnectAction(mHandle));
                if(result.getReturnData()){
                    if(mHandle != null){
                        mHandle.destory();
                    }
                    mHandle = null;
                    onStateChange(11);
                    doStopSuccess();
                }
                return result;
            }
        };
    }

    @Override
    protected void innerBindDataListener() {
        if(mHandle != null) {
            mHandle.bindDataChange(this);
        }
    }
    /**
     * A held timer scenario is reused when a positive continue time is passed, which is how
     * onStateChange resumes after reconnect; otherwise a normal scenario (time <= 0) or a new
     * timer scenario is built. E.g. startMeasure(0) always gets a fresh normal scenario.
     */
    protected void doStartSuccess(long continueTime){
        getDeviceInfo().setMaxScan(false);
        mConfig.setContinueTime(continueTime);
        mConfig.setStop(false);
        if(mUseScenario == null || continueTime <=0) {
            mUseScenario = continueTime <= 0 ? new ECGNormalUseScenario(this, mConfig) : new ECGTimerUseScenario(this, mConfig);
        }
        mUseScenario.measureStart();
        mECGParamsConfig.setMeasuring(true);
        Log.e("InnerDfthEcgDevice","start measure success");
        onStateChange(12);
    }
    protected void doStopSuccess(){
        if(mUseScenario == null){
            return;
        }
        // Timer session with time left: the scenario stays in mUseScenario so a later 11 to 10
        // transition can resume it, and auto-connect starts.
        if(mUseScenario instanceof  ECGTimerUseScenario && mConfig.getContinueTime() > 0){
            mUseScenario.measureStop();
            Log.e("InnerDfthEcgDevice","start auto connect");
            startAutoConnect();
        }else{
            mECGParamsConfig.setMeasuring(false);


            Log.e("InnerDfthEcgDevice","stop measure");
            if(!SdkApp.AUTO_CONNECT_DEVICE) {
                EventBus.getDefault().post(DfthMessageEvent.create("stop_auto_connect_device"));
            }
            if(mAutoConnectAction != null){
                mAutoConnectAction.cancel();
            }
            mAutoConnectAction = null;
            getDeviceInfo().setMaxScan(false);
            mConfig.setStop(true);
            // The field is cleared before the stop action runs so onDataChanged drops further
            // packets; the held reference produces the ECGResult passed to onResultData.
            final ECGDeviceUseScenario  lastUserScenario = mUseScenario;
            mUseScenario = null;
            startProcessECGResult();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            DispatchUtils.performAsnycAction(lastUserScenario.measureStop(),new DfthCallBack<ECGResult>() {
                @Override
                public void onResponse(DfthResult<ECGResult> response) {
                    onResultData(response.getReturnData());
                }
            });
        }
    }

    /**
     * With SDK auto-connect on, the action runs on a new thread with Integer.MAX_VALUE as its
     * first argument; otherwise an event is posted for the app to handle.
     */
    private void startAutoConnect(){
        if(mAutoConnectAction != null){
            mAutoConnectAction.cancel();
        }
        if(SdkApp.AUTO_CONNECT_DEVICE) {
            mAutoConnectAction = new ECGDeviceAutoConnectAction(Integer.MAX_VALUE, this, mConfig);
            DispatchUtils.performAsnycAction(mAutoConnectAction, Schedulers.newThread());
        }else{
            EventBus.getDefault().post(DfthMessageEvent.create("auto_connect_device"));
        }

    }

    /**
     * Builds a new, unscheduled action on each call; it is not stored in mAutoConnectAction, so
     * doStopSuccess does not cancel it.
     */
    public ECGDeviceAutoConnectAction getAutoConnectAction(){
        ECGDeviceAutoConnectAction autoConnectAction = new ECGDeviceAutoConnectAction(Integer.MAX_VALUE,this,mConfig);
        return autoConnectAction;
    }

    @Override
    public void onDataChanged(EcgDataTransmitted ecgDataTransmitted) {
        if(mUseScenario == null){
            return;
        }
        ECGDataProcessAction action  = mUseScenario.dataHandle(ecgDataTransmitted);
        if(action != null) {
            action.run();
            // A positive calculated pace is stored per user and reported only to single-lead
            // listeners.
            int pace = mECGParamsConfig.getCalcPace();
            if(mDeviceDataListener != null && mDeviceDataListener instanceof DfthSingleDeviceDataListener && pace > 0){
                BpmConstant.setPaceBpm(mUserId,pace);
                ((DfthSingleDeviceDataListener) mDeviceDataListener).onPaceHeartRate(pace);
            }
            mHeartRate = ecgDataTransmitted.getHeartRate();
            // Packets whose start time differs from the config's are still processed above but
            // skip display, splitting and the duration check.
            if(mConfig.getStartTime() != ecgDataTransmitted.getStartTime()){
                return;
            }
            // E.g. divide time 3,600,000 ms and segment start an hour ago: stopAfterStart runs
            // synchronously on this thread and this packet is not shown. A divide time of 0
            // disables splitting.
            if(System.currentTimeMillis() - ecgDataTransmitted.getStartTime() >=  mECGParamsConfig.getDivideTime() && mECGParamsConfig.getDivideTime() > 0){
               stopAfterStart().syncExecute();
            }else if(SdkApp.isScreenOn() || SdkApp.SCREEN_TRANSFORM_DATA) {
                DispatchUtils.performMainThread(new DispatchTask<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mDeviceDataListener != null && action.getReturnData() != null) {
                            mDeviceDataListener.onDataChanged(action.getReturnData());
                        }
                    }
                });
            }
            // Elapsed seconds since the segment start. E.g. measurable 86,400 and measured 3,600:
            // a stop is requested once 82,800 s have passed.
            long realTime = (System.currentTimeMillis() - ecgDataTransmitted.getStartTime()) / 1000;

            if(realTime >= mECGParamsConfig.getMeasurableDuration() - mECGParamsConfig.getMeasuredDuration()){
                stopMeasure().asyncExecute(new DfthCallBack<Boolean>() {
                    @Override
                    public void onResponse(DfthResult<Boolean> response) {
                    }
                });

            }
        }
    }

    @Override
    public void onBatteryChanged(float battery) {
        // Stored as an int with the fraction cut, e.g. 87.9 becomes 87; the listener gets the
        // float.
        mECGParamsConfig.setBattery((int) battery);
        DispatchUtils.performMainThread(new DispatchTask<Float>(battery) {
            @Override
            public void accept(Float battery) throws Exception {
                if(mDeviceDataListener != null) {
                    mDeviceDataListener.onBatteryChanged(battery);
                }
            }
        });

    }

    @Override
    public void onResultData(ECGResult ecgResult) {
        if(mDeviceDataListener != null) {
            mDeviceDataListener.onResultData(ecgResult);
        }
    }

    @Override
    public void onStateChange(int state) {
        // Any state other than 11 clears the max-scan flag, even when the state is unchanged.
        if(state != 11) {
            getDeviceInfo().setMaxScan(false);
        }
        // Repeated states stop here, so the teardown and resume below run once per transition.
        if(state == mState)return;
        int lastState = mState;
        super.onStateChange(state);
        if(state == 11){
            if(mHandle != null){
                mHandle.destory();
            }
            mHandle = null;
            doStopSuccess();
        }
        // Resume path: doStopSuccess keeps the timer scenario while continue time remains, so
        // moving from 11 to 10 restarts measuring with the stored time and doStartSuccess reuses
        // that scenario.
        if(lastState == 11 && state == 10 && mUseScenario instanceof ECGTimerUseScenario){
            startMeasure(mConfig.getContinueTime()).syncExecute();
        }


    }

    @Override
    public ECGParamsConfig getECGParamsConfig() {
        return mECGParamsConfig;
    }

    @Override
    public void startProcessECGResult() {
        // Posted to the main thread; doStopSuccess calls this before dispatching the scenario's
        // stop action.
        DispatchUtils.performMainThread(new DispatchTask<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(mDeviceDataListener != null) {
                    mDeviceDataListener.startProcessECGResult();
                }
            }
        });
    }

    @Override
    public void divideECGData() {
        DispatchUtils.performMainThread(new DispatchTask<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(mDeviceDataListener != null) {
                    mDeviceDataListener.divideECGData();
                }
            }
        });
    }

    protected abstract EcgConfig initializeConfig();

    @Override
    protected DeviceParamsConfig getConfig() {
        return mECGParamsConfig;
    }

    /**
     * True only in state 11 while a timer scenario is held.
     */
    public boolean reConnect(){
        if(mState ==  11 && mUseScenario != null && mUseScenario instanceof ECGTimerUseScenario){
            return true;
        }
        return false;
    }

    @Override
    public void warnParameter(WarnParameter params) {
        if(mDeviceDataListener != null) {
            mDeviceDataListener.warnParameter(params);
        }
    }

    @Override
    public DeviceActionHandle getHandle() {
        return super.getHandle();
    }

    /**
     * Releases scenario and handle and marks the params config destroyed; does not change the
     * state or notify listeners.
     */
    public void destroy(){
        if(mUseScenario != null){
            mUseScenario.destroy();
        }
        mUseScenario = null;
        if(mHandle != null){
            mHandle.destory();
        }
        mHandle = null;
        if(mECGParamsConfig != null){
            mECGParamsConfig.setDestroy(true);
        }
    }

    public int getHeartRate() {
        return mHeartRate;
    }

    /**
     * @param interval 心跳速度间隔
     * @param type 测量类型  true 肢导  false  胸导
     * @param needStatistc 是否需要统计上传
     * @param open 是否打开灵敏度检测
     */
    public void setECGAlgorithmPara(int interval,boolean type,boolean needStatistc,boolean open,int ecgSensity){
        // Ignored when no scenario exists, so values set before a start are not kept.
        if(mUseScenario != null) {
            mUseScenario.setECGAlgorithmPara(interval, type,needStatistc,open,ecgSensity);
        }
    }

    /**
     * Empty here; the single-lead subclass overrides it.
     */
    @Override
    public void onLeaderStatusChanged(boolean[] status) {
    }

    @Override
    public void onSosStatus(boolean status) {
    }

}
