/*
 * Bridges scanner broadcasts to a QNBleDeviceDiscoveryListener for the scan tagged "qn-sdk-scan".
 * A start broadcast with that tag opens a scan window: it sets scanning, clears the device list
 * and may schedule an automatic stop on the caller's handler. Each device-appear broadcast is
 * filtered on BackgroundExecutor.executor and then dispatched on the main thread. There, the
 * devices list decides, by MAC and screen state, whether the device is reported again. Stop,
 * failure and release close the window and clear the list; the QNConfig read at construction
 * controls duplicates, screen filtering and scan duration.
 */
package app.ble.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.qn.device.constant.QNScreenState;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.QNConfig;
import com.qn.device.out.QNDeviceCache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import config.ConfigHolder;
import com.dravanex.qnble.utils.QNLogUtils;

public class ScanReceiver extends BroadcastReceiver implements AdvertiseStatusCallback {
    private static final String TAG = "DeviceReceiver";
    /**
     * This list is read and updated from more than one thread. indexOfDevice runs on the
     * background executor, storeDevice runs in main-thread runnables, and onReceive clears it, so
     * a copy-on-write list is used.
     */
    private List<QNBleDevice> devices = new CopyOnWriteArrayList<>();
    private QNBleDeviceDiscoveryListener listener;
    private Context context;
    private QNConfig config;
    /**
     * Gates device-appear handling. It is true only between a matching start broadcast and the
     * next stop, failure or release.
     */
    private boolean scanning;
    /**
     * Supplied by the caller and used only for the automatic-stop timer. Listener callbacks for
     * discovered devices go through mainHandler instead.
     */
    private Handler handler;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public ScanReceiver(QNBleDeviceDiscoveryListener listener, Handler handler, Context context) {
        this.listener = listener;
        this.handler = handler;
        this.context = context;
        // The config reference is taken once here and kept for the receiver's lifetime.
        this.config = ConfigHolder.getInstance().getConfig();
    }

    /**
     * Linear search by MAC; returns -1 when no stored device matches.
     */
    private int indexOfDevice(QNBleDevice device) {
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getMac().equals(device.getMac()))
                return i;
        }
        return -1;
    }

    private void storeDevice(QNBleDevice device, int index) {
        try {
            // An index of -1, or one past the current size because the list was cleared after the
            // index was computed, appends instead of replacing. For example, with two stored
            // devices, index 5 appends. Exceptions are logged rather than rethrown.
            if (index > -1 && devices.size() > index) {
                devices.set(index, device);
            } else {
                devices.add(device);
            }
        } catch (Exception e) {
            QNLogUtils.error(TAG, "存储扫描设备信息出错 " + e);
        }
    }

    /**
     * Posted by the start handler when a scan duration applies, so the scan stops on its own after
     * that delay.
     */
    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    /**
     * Only requests the stop and cancels the timer. scanning and devices are reset when the
     * matching action_stop_scan broadcast arrives.
     */
    public void stopScan() {
        BleScanService.stopScan(context, "qn-sdk-scan");
        handler.removeCallbacks(stopScanTask);
    }

    /**
     * Ends this receiver's part in a scan: the pending stop is dropped and the devices seen are
     * forgotten.
     */
    public void release() {
        // Unlike stopScan, this sends nothing to BleScanService and calls no listener method.
        scanning = false;
        devices.clear();
        handler.removeCallbacks(stopScanTask);
    }

    @Override
    public void onStartSuccess() {

    }

    @Override
    public void onStartFailure() {

    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "action_device_appear"://发现设备
                BackgroundExecutor.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Appearances arriving outside a scan window opened with this receiver's
                        // tag are dropped.
                        if (!scanning) {
                            return;
                        }
                        final ScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                        if (scanResult == null) {
                            // Logging here and below is skipped when
                            // BleScanManager.isRenphoAppId() is true.
                            if (!BleScanManager.isRenphoAppId()) {
                                QNLogUtils.error(TAG, "mDeviceReceiver--scanResult==null");
                            }
                            return;
                        }
                        QNBleDevice qnBleCache = QNDeviceCache.getInstance().getCachedDevice();
                        // A one-to-one broadcast scale that is already connected is not reported
                        // again.
                        if (ScaleBleUtils.checkoutBroadCastConnected(scanResult, context)) {
                            if (!BleScanManager.isRenphoAppId()) {
                                QNLogUtils.error(TAG, "mDeviceReceiver一对一广播秤已被连接，不回调当前连接设备");
                            }
                            return;
                        }
                        final QNBleDevice bleDevice = qnBleCache.getBleDevice(scanResult);
                        // A null result means the scan result was not turned into a device, so
                        // nothing is reported.
                        if (bleDevice == null) {
                            return;
                        }
                        // The index is computed on the background thread. By the time the posted
                        // runnable uses it, the list may have changed, which is why later code
                        // rechecks bounds.
                        final int index = indexOfDevice(bleDevice);
                        if (!BleScanManager.isRenphoAppId()) {
                            QNLogUtils.debug(TAG, "mDeviceReceiver--index " + index);
                        }
                        if (config == null) {
                            if (!BleScanManager.isRenphoAppId()) {
                                QNLogUtils.debug(TAG, "mDeviceReceiver--mQNConfig==null");
                            }
                            return;
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    if (!BleScanManager.isRenphoAppId()) {
                                        QNLogUtils.error(TAG, "mDeviceReceiver hashcode " + System.identityHashCode(listener));
                                    }
                                }

                                // A non-one-to-one broadcast device gets its own callback. It then
                                // also falls through to the general discovery logic below, because
                                // there is no return.
                                if (bleDevice.getDeviceType() == ScaleBleUtils.DEVICE_TYPE_BROADCAST && !bleDevice.getOneToOne()) {
                                    QNBleBroadcastDevice qnBleBroadcastDevice = new QNBleBroadcastDevice();
                                    qnBleBroadcastDevice.buildData(context, scanResult);
                                    listener.onBroadcastDeviceDiscover(qnBleBroadcastDevice);
                                } else if (bleDevice.getDeviceType() == ScaleBleUtils.DEVICE_TYPE_KITCHEN) { // 只扫描到广播厨房秤
                                    boolean bluetooth = bleDevice.isBleKitchen();
                                    QNBleKitchenDevice kitchenDevice = new QNBleKitchenDevice();
                                    kitchenDevice.setBluetooth(bluetooth);
                                    kitchenDevice.buildData(scanResult, bluetooth);
                                    listener.onKitchenDeviceDiscover(kitchenDevice);
                                    // Kitchen scales return here, so they are never stored in
                                    // devices and never reach onDeviceDiscover.
                                    return;
                                }
                                // With duplicates allowed, every appearance that passes the screen
                                // filter is reported and replaces the stored entry. When
                                // onlyScreenOn is set, only OPEN or NEW_MODE_OPEN states pass.
                                if (config.isAllowDuplicates()) { // 扫描到的设备允许重复
                                    // 如果需要只回调点亮设备则需要进行状态判断
                                    if (!config.isOnlyScreenOn() || bleDevice.getScreenState() == QNScreenState.OPEN ||
                                            bleDevice.getScreenState() == QNScreenState.NEW_MODE_OPEN) {
                                        storeDevice(bleDevice, index);
                                        listener.onDeviceDiscover(bleDevice);
                                    }
                                } else { // 扫描到的设备不允许重复
                                    // With duplicates disallowed, a new MAC is reported once,
                                    // subject to the screen filter. A known MAC is reported again
                                    // only when its screen state differs from the stored one, and
                                    // that branch applies no screen filter.
                                    if (index == -1) {
                                        if (!config.isOnlyScreenOn() || bleDevice.getScreenState() == QNScreenState.OPEN ||
                                                bleDevice.getScreenState() == QNScreenState.NEW_MODE_OPEN) {
                                            storeDevice(bleDevice, index);
                                            listener.onDeviceDiscover(bleDevice);
                                        }
                                    } else {
                                        // The bounds check guards against the list having been
                                        // cleared or shortened since the index was taken on the
                                        // background thread.
                                        if (index >= 0 && index < devices.size() && devices.get(index).getScreenState() != bleDevice.getScreenState()) {
                                            storeDevice(bleDevice, index);
                                            listener.onDeviceDiscover(bleDevice);
                                        }
                                    }
                                }
                                if (!BleScanManager.isRenphoAppId()) {
                                    QNLogUtils.debug(TAG, "扫描到的设备：" + bleDevice.getMac() + "--" + bleDevice.getBluetoothName());
                                }
                            }
                        });
                    }
                });
                break;
            case "action_start_scan"://SDK开始扫描
                String startId = intent.getStringExtra("extra_scan_id");
                // Only broadcasts for this receiver's scan tag start a window; scans started under
                // other ids are ignored.
                if (startId != null && startId.equals("qn-sdk-scan")) {
                    scanning = true;
                    devices.clear();
                    listener.onStartScan();
                    // Cancelling an earlier timer first means a restarted scan gets a fresh full
                    // duration.
                    handler.removeCallbacks(stopScanTask);
                    int duration = config.getDuration();
                    // A duration of 0 means no automatic stop. Any other value below 3000,
                    // including negatives, becomes 3000. For example, 1500 becomes 3000, while
                    // 5000 stays 5000.
                    if (duration != 0 && duration < 3000) {//基线3秒，小于三秒不让停止
                        duration = 3000;
                    }
                    if (duration != 0) {
                        handler.postDelayed(stopScanTask, duration);
                    }
                    QNLogUtils.info(TAG, "开始扫描，清除设备缓存");
                }
                break;
            case "action_stop_scan"://SDK停止扫描
                String stopId = intent.getStringExtra("extra_scan_id");
                // Matching on the tag keeps another component's scan stopping from closing this
                // receiver's window.
                if (stopId != null && stopId.equals("qn-sdk-scan")) {
                    devices.clear();
                    listener.onStopScan();
                    scanning = false;
                    handler.removeCallbacks(stopScanTask);
                    QNLogUtils.info(TAG, "停止扫描，清除设备缓存");
                }
                break;
            case "action_scan_fail":
                // Failures are not filtered by scan id, so any scan failure closes the window and
                // clears the list.
                scanning = false;
                devices.clear();
                handler.removeCallbacks(stopScanTask);
                // A missing extra reads as 0, which is reported to the listener like any other
                // code.
                int error = intent.getIntExtra("extra_scan_fail_type", 0);
                // fail type 6 is not reported to the listener
                if (error != 6) {
                    listener.onScanFail(error);
                    QNLogUtils.info(TAG, "扫描反馈码:" + error);
                }
                break;
        }

    }


}
