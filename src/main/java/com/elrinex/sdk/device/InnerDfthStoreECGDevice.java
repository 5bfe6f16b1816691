/*
 * Drives an ECG recorder that stores data on the device, layered over the single-lead device it
 * extends. Starting a measurement runs a blocking chain: stop any running recording, create a
 * record on the service for the bound user, send a plan carrying that record's id, then start.
 * Only a successful start moves the shared state to 12 through doStartStoreSuccess. After a
 * reconnect, queryStorePlan reads the device's plan and resumes when its flag is 1. Stopping
 * detaches the use scenario and hands its final ECGResult to onResultData. The sync, fetch and
 * stop-sync calls run their action synchronously when executed and are refused in state 11 or 12.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.bluetooth.ECGMarkUploadedAction;
import com.elrinex.sdk.bluetooth.ECGOrderMeasurePlanAction;
import com.elrinex.sdk.bluetooth.ECGQueryPlanAction;
import com.elrinex.sdk.bluetooth.ECGStartAction;
import com.elrinex.sdk.bluetooth.ECGStopSyncDataAction;
import com.elrinex.sdk.bluetooth.ECGStoreStopAction;
import com.elrinex.sdk.bluetooth.ECGSyncBeatAction;
import com.elrinex.sdk.bluetooth.ECGSyncDataAction;
import com.elrinex.sdk.bluetooth.ECGSyncHealthAction;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.listener.SyncDataProgress;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.scenario.ECGDeviceUseScenario;
import com.elrinex.sdk.scenario.ECGStoreUseScenario;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class InnerDfthStoreECGDevice extends InnerDfthSingleECGDevice {

    /**
     * Plan last read from the device by queryStorePlan; null if that query returned no plan or has
     * not run yet.
     */
    private ECGMeasurePlan mCurPlan;

    public InnerDfthStoreECGDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        super(device,deviceInfo);
    }

    /**
     * startMeasure calls this and runs it synchronously as its third step, so its result decides
     * whether the start action is sent.
     */
    public DfthCall<Boolean> orderPlan(ECGMeasurePlan plan){
        return createCallByAction(new ECGOrderMeasurePlanAction(mHandle,plan));
    }


    /**
     * queryStorePlan uses this after connection to decide whether to resume a recording.
     */
    public DfthCall<ECGMeasurePlan> queryPlan(){
        return createCallByAction(new ECGQueryPlanAction(mHandle));
    }


    public DfthCall<List<ECGStroageResult>> getData(SyncDataProgress dataProgress, int startSecond, int searchCount){
        // The state is checked when the call is created, not when it executes, so a state change
        // between creating and executing the call is not seen.
        if (mState==12|| mState==11){
            return createCallByErrorMessage(null,"不能进行数据同步");
        }
        return new SimpleDfthCall<List<ECGStroageResult>>() {
            @Override
            public DfthResult<List<ECGStroageResult>> execute() {
                // The action is built inside execute, so each execution sends a fresh request with
                // the same start second and count.
                ECGSyncBeatAction action = new ECGSyncBeatAction(dataProgress, mHandle,startSecond,searchCount);
                return DispatchUtils.perfromSyncAction(action);
            }
        };
    }

    public DfthCall<String> getHealthData(SyncDataProgress dataProgress, int startSecond, int searchCount){
        if (mState==12|| mState==11){
            return createCallByErrorMessage(null,"不能进行数据同步");
        }
        return new SimpleDfthCall<String>() {
            @Override
            public DfthResult<String> execute() {
                ECGSyncHealthAction action = new ECGSyncHealthAction(dataProgress, mHandle,startSecond,searchCount);
                return DispatchUtils.perfromSyncAction(action);
            }
        };
    }


    public DfthCall<Boolean> syncData(SyncDataProgress dataProgress){
        if (mState==12|| mState==11){
            return createCallByErrorMessage(false,"不能进行数据同步");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // mUserId is read when execute runs, so a user bound after the call was created is
                // the one used.
                ECGSyncDataAction action = new ECGSyncDataAction( mHandle, mUserId);
                return DispatchUtils.perfromSyncAction(action);
            }
        };
    }

    /**
     * 停止同步
     */
    public DfthCall<Boolean> stopSync(){
        // Refused in the same states as the sync calls, but with a false result.
        if (mState==12|| mState==11){
            return createCallByErrorMessage(false,"已经停止同步");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                ECGStopSyncDataAction action = new ECGStopSyncDataAction( mHandle);
                return DispatchUtils.perfromSyncAction(action);
            }
        };
    }

    public DfthCall<Boolean> markUploaded(){
        // Only state 11 blocks marking; unlike the sync calls, state 12 does not.
        if (mState==11){
            return createCallByErrorMessage(false,"发送失败");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                ECGMarkUploadedAction action = new ECGMarkUploadedAction(mHandle);
                return DispatchUtils.perfromSyncAction(action);
            }
        };
    }






    /**
     * Preconditions are a state other than 12 and a bound user id; if either fails, an error call
     * carrying false is returned and nothing is sent to the device. Each step short-circuits, so
     * the first failing step's result is returned and later steps are skipped.
     */
    @Override
    public DfthCall<Boolean> startMeasure(long continueTime) {
        boolean disconnectReconnect = DfthConfig.getConfig().ecgConfig.ecgMeasureConfig.disconnectReconnect;
        if (mState==12){
            return createCallByErrorMessage(false,"设备已经开始测量");
        }

        if (mUserId==null){
            return createCallByErrorMessage(false,"请先绑定用户");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                //第1步 先停止测量
                ECGStoreStopAction action = new ECGStoreStopAction(mHandle);
                // Stopping first ends any recording still running on the device before a new plan
                // is ordered.
                DfthResult<Boolean> result = DispatchUtils.perfromSyncAction(action);
                if (!result.getReturnData()) {
                    return result;
                }
                //第2步 创建一条心电数据到服务器
                long startTime = System.currentTimeMillis();
                DfthServiceResult serviceResult = DfthSDKManager.getManager().getDfthService().createECG(mUserId, 1
                        , startTime, "", "", mDevice.getAddress()).syncExecute();
                if (serviceResult.mResult != 0
                        && serviceResult.mData == null) {
                    return new DfthResult<>(false);
                }
                //第3步 post到服务器成功后 发送测量信息
                ECGMeasurePlan plan = new ECGMeasurePlan();
                // The server's record id becomes the plan's id, tying the device recording to the
                // record just created; the cast expects mData to be a CreateECGResponse.
                plan.setEid(((CreateECGResponse)serviceResult.mData).id);
                plan.setFlag(0);
                // Milliseconds become whole seconds: 1,500,000,000,999 ms gives 1,500,000,000.
                plan.setStartTime((int) (startTime / 1000));
                // continueTime is narrowed to int, so values above Integer.MAX_VALUE wrap instead
                // of being clamped.
                plan.setIntervalTime((int) continueTime);
                // Executed synchronously on the current thread, so orderPlan's result gates the
                // start action.
                DfthResult<Boolean> orderResult = orderPlan(plan).syncExecute();
                if (!orderResult.getReturnData()) {
                    return orderResult;
                }
                //第4步上面没问题全部没问题 开始测量
                ECGStartAction startAction = new ECGStartAction(mHandle);
                result = DispatchUtils.perfromSyncAction(startAction);
                if (result.getReturnData()) {
                    // State 12 is set only after the device acknowledges the start.
                    doStartStoreSuccess(plan, startTime);
                }
                return result;
            }
        };
    }

    /**
     * Shared by startMeasure and queryStorePlan. An existing use scenario is kept rather than
     * replaced, so it keeps the plan it was built with. The config receives the duration, a
     * cleared stop flag and the start time in milliseconds before measureStart runs.
     */
    private void doStartStoreSuccess(ECGMeasurePlan plan, long startTime) {
        getDeviceInfo().setMaxScan(false);
        mConfig.setContinueTime(plan.getIntervalTime());
        mConfig.setStop(false);
        mConfig.setStartTime(startTime);
        if (mUseScenario == null) {
            mUseScenario = new ECGStoreUseScenario(this, mConfig, plan);
        }
        mUseScenario.measureStart();
        onStateChange(12);
    }

    /**
     * Runs the plan query synchronously. Returns true whenever a result object comes back, whether
     * or not a plan exists or a resume succeeds; false only when the result is null.
     */
    @Override
    protected boolean queryStorePlan() {
        DfthCall<ECGMeasurePlan> call = queryPlan();
        DfthResult<ECGMeasurePlan> result = call.syncExecute();
        if (result != null) {
            mCurPlan = result.getReturnData();
            // Only a plan with flag 1 triggers a resume; plans ordered by startMeasure carry flag
            // 0.
            if (mCurPlan != null && mCurPlan.getFlag() == 1) {
                ECGStartAction startAction = new ECGStartAction(mHandle);
                DfthResult<Boolean> startResult = DispatchUtils.perfromSyncAction(startAction);
                if (startResult.getReturnData()) {
                    // The plan stores seconds; multiplying by 1000L in long avoids int overflow,
                    // since 2,000,000,000 s times 1000 exceeds the int range but fits a long.
                    doStartStoreSuccess(mCurPlan,mCurPlan.getStartTime()*1000L);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public DfthCall<Boolean> stopMeasure() {
        // Refused when a store scenario is active and the state is 11; a stop in state 10 reports
        // true without contacting the device.
        if (mUseScenario instanceof ECGStoreUseScenario&&mState==11){
            return createCallByErrorMessage(false,"请先连接蓝牙");
        }
        if (mState==10){
            return createCallByErrorMessage(true,"设备已停止");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                ECGStoreStopAction action = new ECGStoreStopAction(mHandle);
                DfthResult<Boolean> result = DispatchUtils.perfromSyncAction(action);

                boolean isSuccess = result.getReturnData();
                if (isSuccess) {
                    // After a successful device stop, the continue time is zeroed and the state
                    // becomes 10 before the result work starts.
                    mConfig.setContinueTime(0L);
                    onStateChange(10);
                    // With CONTROL_STOP, result processing (including its 500 ms pause) runs on
                    // the io scheduler, so execute returns without waiting; otherwise it runs
                    // inline before the result is returned.
                    if (mECGParamsConfig.getStopType()== ECGParamsConfig.CONTROL_STOP) {
                        DispatchUtils.performAsnycAction(new Action(0L) {
                            @Override
                            protected void perform() {
                                doStopSuccess();
                            }
                        }, Schedulers.io());
                    }else{
                        doStopSuccess();
                    }

                }
                return result;
            }
        };
    }

    /**
     * mUseScenario is copied to a local and set to null before the stop runs, so a second call
     * returns at the null check. Order: mark the config stopped, start result processing, pause
     * 500 ms, then run the scenario's stop asynchronously and pass its ECGResult to onResultData.
     * An interrupt during the pause is printed and the method continues.
     */
    @Override
    protected void doStopSuccess() {
        if (mUseScenario==null){
            return;
        }
        getDeviceInfo().setMaxScan(false);
        mConfig.setStop(true);
        ECGDeviceUseScenario useScenario = mUseScenario;
        mUseScenario = null;
        startProcessECGResult();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        DispatchUtils.performAsnycAction(useScenario.measureStop(),new DfthCallBack<ECGResult>(){
            @Override
            public void onResponse(DfthResult<ECGResult> result) {
                onResultData(result.getReturnData());
            }
        });
    }
}
