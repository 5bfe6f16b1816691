/*
 * Builds on ECGDeviceUseScenario and uses its shared fields: device, config, processor, storage
 * info, service strategy and measure info.
 */
package com.elrinex.sdk.scenario;

import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGResultAction;
import com.elrinex.sdk.device.BaseECGBluetoothDevice;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

/**
 * One recording from start to stop: every packet goes to the files as it comes, and stopping
 * closes them and hands over the action that works out the result.
 */
public class ECGNormalUseScenario extends ECGDeviceUseScenario {

    public ECGNormalUseScenario(BaseECGBluetoothDevice device, EcgConfig config) {
        super(device, config);
    }

    @Override
    public ECGResultAction measureStop() {
        // Steps run in a fixed order: the service strategy stops first, then the storage files
        // close, then the end time is stamped.
        mServiceStrategy.stop();
        mEcgStorageInfo.close();
        // The end time is the wall-clock time in milliseconds at the moment of stopping.
        mMeasureInfo.setEndMeasureTime(System.currentTimeMillis());
        return new ECGResultAction(mDevice.getECGParamsConfig(), mMeasureInfo, mProcessor, mEcgStorageInfo.getInfo(), mDevice.getUserId());
    }

    @Override
    protected ECGDataProcessAction ecgDataHandle(EcgDataTransmitted ecgData) {
        // Locks on the scenario object, so building the action never interleaves with other code
        // that synchronizes on this scenario.
        synchronized (this) {
            // Each packet is stamped with the recording's start time, read from storage, before
            // its processing action is built.
            ecgData.setStartTime(mEcgStorageInfo.getMeasureStartTime());
            return new ECGDataProcessAction(mDevice.getECGParamsConfig(), mConfig, mProcessor, mEcgStorageInfo, mServiceStrategy, ecgData, mDevice);
        }
    }
}
