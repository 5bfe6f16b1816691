/*
 * Starts a connectable BLE advertisement for a central-device input and reports the outcome
 * through the Action base class. On success callBackData receives an AdvertiseActionHandle; on
 * failure it receives null with a message. perform checks the input, then start checks the
 * adapter, the BLE feature, the enabled state and the advertiser before calling startAdvertising
 * with the settings and payload built here. The same AdvertiseCallback instance goes to both
 * startAdvertising and, through the returned handle, stopAdvertising, because Android identifies a
 * running advertisement by that callback object.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.pm.PackageManager;
import android.os.ParcelUuid;

import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.device.DfthCentralDeviceProfile;
import com.elrinex.sdk.device.InnerDfthCentralDevice;
import com.elrinex.sdk.handle.AdvertiseActionHandle;

public class AdvertiseStartAction extends Action<InnerDfthCentralDevice,AdvertiseActionHandle>
{
    private final BluetoothLeAdvertiser mAdvertiser;
    /**
     * Shared by start and InnerHandle.disconnect; stopAdvertising must receive this exact instance
     * to stop the advertisement it started.
     */
    private final AdvertiseCallback mCallBack=new AdvertiseCallback()
    {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect)
        {
            // The handle becomes the action's result and the message is empty; failure below
            // passes null plus the platform error code.
            AdvertiseStartAction.this.callBackData(new InnerHandle(),"");
        }

        @Override
        public void onStartFailure(int errorCode)
        {
            AdvertiseStartAction.this.callBackData(null,"创建蓝牙广播失败-->"+errorCode);
        }
    };

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * advertiser is fetched below; it is null on hardware without Bluetooth.
     */
    private final BluetoothAdapter mAdapter=BluetoothAdapter.getDefaultAdapter();

    public AdvertiseStartAction(InnerDfthCentralDevice inputData)
    {
        super("广播任务",10000L,inputData);
        mAdvertiser=mAdapter != null ? mAdapter.getBluetoothLeAdvertiser() : null;
    }

    @Override
    protected void perform()
    {
        if(mInputData == null)
        {
            callBackData(null,"设备不存在");
            return;
        }
        start();
    }

    private void start()
    {
        if(checkBluetoothSupport(mAdapter) == false)
        {
            callBackData(null,"蓝牙不支持");
            return;
        }
        if(mAdapter.isEnabled() == false)
        {
            callBackData(null,"蓝牙没有打开");
            return;
        }

        if(mAdvertiser == null)
        {
            callBackData(null,"创建蓝牙广播失败");
            return;
        }
        mAdvertiser.startAdvertising(getAdvertiseSettings(),getAdvertiseData(),mCallBack);
    }

    private AdvertiseSettings getAdvertiseSettings()
    {
        // A timeout of 0 sets no time limit, so advertising continues until the handle's
        // disconnect stops it; connectable lets a peer open a connection.
        AdvertiseSettings settings=new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
                .setConnectable(true)
                .setTimeout(0)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
                .build();

        return settings;
    }

    private AdvertiseData getAdvertiseData()
    {
        // The data service UUID lets scanners filter for this device; the device name and TX power
        // level are also put in the packet.
        AdvertiseData data=new AdvertiseData.Builder()
                .setIncludeDeviceName(true)
                .setIncludeTxPowerLevel(true)
                .addServiceUuid(new ParcelUuid(DfthCentralDeviceProfile.DATA_SERVICE))
                .build();
        return data;
    }

    private boolean checkBluetoothSupport(BluetoothAdapter mBluetoothAdapter)
    {

        if(mBluetoothAdapter == null)
        {
            return false;
        }

        // A non-null adapter is not enough: the platform must also report the BLE feature.
        if(!SdkApp.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        {
            return false;
        }

        return true;
    }

    private final class InnerHandle implements AdvertiseActionHandle
    {
        @Override
        public void disconnect()
        {
            if(mAdvertiser != null)
            {
                mAdvertiser.stopAdvertising(mCallBack);
            }
        }
    }
}
