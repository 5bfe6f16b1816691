package device.ble;

import app.device.util.CaesarCipher;
import app.device.ble.receiver.ReceiverFilters;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortano.multicriteriasdk.SnCallBack;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;

public class SnReceiverManager {
    public static final String TAG = "a";

    public LocalBroadcastManager broadcastManager;
    public SnDeviceReceiver deviceReceiver;
    public Context appContext;

    public static class InstanceHolder {
        public static SnReceiverManager instance;

        public static SnReceiverManager getInstance() {
            return instance;
        }

        public static SnReceiverManager setInstance(SnReceiverManager instance) {
            InstanceHolder.instance = instance;
            return instance;
        }
    }

    /**
     * Created on first call; later calls return the same object until the holder is reset.
     */
    public static SnReceiverManager getInstance() {
        if (InstanceHolder.getInstance() == null) {
            InstanceHolder.setInstance(new SnReceiverManager());
        }
        return InstanceHolder.getInstance();
    }

    /**
     * Must run before registerCallback, which builds the broadcast manager from this context.
     */
    public void initContext(Context context) {
        this.appContext = context;
        decryptConfigKey();
    }

    // The key is stored encoded while it still starts with "K"
    public final void decryptConfigKey() {
        if (SdkConfig.sessionKey.startsWith("K")) {
            SdkConfig.sessionKey = CaesarCipher.shift(SdkConfig.sessionKey, 2);
        }
    }

    /**
     * The receiver is registered only once; later calls just swap the callback on the existing
     * receiver.
     */
    public void registerCallback(SnCallBack snCallBack) {
        if (null == deviceReceiver) {
            broadcastManager = LocalBroadcastManager.getInstance(appContext);
            deviceReceiver = new SnDeviceReceiver();
            LogUtils.d("registerReceiver 注册reg ");
            broadcastManager.registerReceiver(deviceReceiver, ReceiverFilters.createIntentFilter());
        }
        deviceReceiver.setCallBack(snCallBack);

    }

    /**
     * Clearing both fields lets the next registerCallback register a fresh receiver.
     */
    public void release() {
        LogUtils.d(TAG, "finish: ");
        if (broadcastManager != null && deviceReceiver != null) {
            broadcastManager.unregisterReceiver(deviceReceiver);
            deviceReceiver.clearCallBack();
        }
        broadcastManager = null;
        deviceReceiver = null;
    }
}
