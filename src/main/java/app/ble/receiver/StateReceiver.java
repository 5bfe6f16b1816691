/*
 * Maps the adapter state carried in the broadcast to QNBleStateListener callbacks. On the off
 * state it also shuts down the scale, tape, height-scale and broadcast services listed below.
 */
package app.ble.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravanex.heightscale.ble.HeightScaleBleService;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.ble.ScaleFoodietManager;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.wsp.ble.ScaleNewWspService;
import com.dravanex.scale.wsp.ble.ScaleWspBleService;
import com.dravanex.tape.ble.TapeBleService;
import com.qn.device.constant.QNBLEState;
import com.qn.device.listener.QNBleStateListener;

import com.dravanex.qnble.utils.QNLogUtils;

/**
 * 监听系统蓝牙开关状态，蓝牙关闭时断开所有连接
 */
public class StateReceiver extends BroadcastReceiver {
    private QNBleStateListener stateListener;

    public void setStateListener(QNBleStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1, which falls to the default branch and does nothing.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        switch (state) {
            // The transitional turning-on and turning-off states are ignored; only the settled ON
            // and OFF states are acted on.
            case BluetoothAdapter.STATE_TURNING_ON:
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                break;
            case BluetoothAdapter.STATE_ON:
                if (stateListener != null)
                    stateListener.onBleSystemState(QNBLEState.PoweredOn);
                break;
            // The listener is told first, and the services are stopped even when no listener is
            // set.
            case BluetoothAdapter.STATE_OFF://蓝牙关闭，断开所有连接
                if (stateListener != null)
                    stateListener.onBleSystemState(QNBLEState.PoweredOff);
                QNLogUtils.log("蓝牙开关关闭，断开所有连接");
                ScaleFoodietManager.getInstance(context).stopConnect();
                TapeBleService.stop(context);
                ScaleBroadcastService.stop(context);
                ScaleVAManagerService.getInstance(context).stopConnect();
                ScaleWspBleService.stop(context);
                ScaleNewWspService.stop(context);
                HeightScaleBleService.stop(context);
                ScaleBleService.stop(context);
                ScaleBroadcastService.stop(context);
                ScaleFoodietManager.getInstance(context).stopConnect();
                break;
            default:
                break;
        }
    }
}
