package device.ble;

import app.bluetooth.link.BluetoothHelper;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dortano.multicriteriasdk.ScanCallBack;
import com.dortano.multicriteriasdk.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BleScanner {

    public static final String TAG = "c";
    public Disposable scanDisposable;
    public boolean scanning = false;

    public BluetoothHelper discovery;

    public static class BleScannerHolder {
        public static BleScanner instance;

        public static BleScanner getInstance() {
            return instance;
        }

        public static BleScanner setInstance(BleScanner instance) {
            BleScannerHolder.instance = instance;
            return instance;
        }
    }

    public static BleScanner getInstance() {
        if (BleScannerHolder.getInstance() == null) {
            BleScannerHolder.setInstance(new BleScanner());
        }
        return BleScannerHolder.getInstance();
    }

    /**
     * Name matches are comma-separated, case-insensitive substrings, each trimmed, so "abc, XY"
     * matches "MyXYdev".
     */
    public final void scanBleDevice(Context mContext, final String name, int scanTimeout, final String mac, final ScanCallBack callBack) {
        LogUtils.d(TAG, "Start scanBleDevice: name = " + name);
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)      // 连接时的autoConnect参数
                .setScanTimeOut(scanTimeout * 100)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                scanning = true;
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // stopScan clears this flag, so results arriving after a stop are dropped.
                if (!scanning) return;
                String deviceName = bleDevice.getDevice().getName();
                String deviceMac = bleDevice.getDevice().getAddress();
                // Unnamed devices are always skipped here, even when a MAC is given.
                if (TextUtils.isEmpty(deviceName)) {
                    return;
                }
                boolean nameMatch = false;
                // Without a name, match by MAC, or accept every named device when the MAC is empty
                // too. A MAC is ignored when a name is given.
                if (TextUtils.isEmpty(name)) {
                    nameMatch = TextUtils.isEmpty(mac) || mac.equals(deviceMac);
                } else if (!TextUtils.isEmpty(deviceName)) {
                    String[] nameArray = name.split(",");
                    for (String s : nameArray) {
                        if (deviceName.toLowerCase().contains(s.trim().toLowerCase())) {
                            nameMatch = true;
                            break;
                        }
                    }
                }
                if (nameMatch) {
                    // getData goes first so the scan record is delivered before the device result.
                    callBack.getData(bleDevice.getDevice(), bleDevice.getScanRecord());
                    callBack.getScanResult(bleDevice.getDevice());
                }
            }


            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // complete fires when the scan ends on its own, with or without results.
                if (scanning) {
                    callBack.complete();
                }

            }


        });

    }

    /**
     * Disposes the classic discovery stream and cancels it, then stops any BLE scan. The scanning
     * flag is cleared either way.
     */
    public void stopScan() {
        if (null != scanDisposable) {
            if (!scanDisposable.isDisposed()) {
                scanDisposable.dispose();
            }
            if (discovery != null && discovery.isDiscovering()) {
                discovery.cancelDiscovery();
            }
            scanDisposable = null;
        }
        scanning = false;
        // The BLE scan is cancelled only while the manager reports it as scanning.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
    }

    public void initDiscovery(Context mContext) {
        discovery = new BluetoothHelper(mContext);
    }

    public void release() {
        stopScan();
    }


    public void scan2(Context mContext, boolean isFilterBleScan, String name, int scanTimeout, final String mac, final ScanCallBack callBack) {
        if (isFilterBleScan) {
            scanBleDevice(mContext, name, scanTimeout, mac, callBack);
        } else {
            scanUnBleDevice(mContext, name, scanTimeout, mac, callBack);
        }

    }

    /**
     * Classic discovery path; it replaces any earlier helper. If discovery fails to start, the
     * callback is never told to complete.
     */
    public final void scanUnBleDevice(Context mContext, final String name, int scanTimeout, final String mac, final ScanCallBack callBack) {
        discovery = new BluetoothHelper(mContext);
        if (!discovery.startDiscovery()) {
            LogUtils.i(TAG, " startDiscovery error");
            return;
        }
        scanDisposable = discovery.observeFoundDevices()
                .filter(new Predicate<BluetoothDevice>() {
                    @Override
                    public boolean test(BluetoothDevice bluetoothDevice) throws Exception {
                        String deviceName = bluetoothDevice.getName();
                        // A non-empty MAC overrides name filtering entirely, and it matches
                        // unnamed devices as well.
                        if (!TextUtils.isEmpty(mac)) {
                            return mac.equals(bluetoothDevice.getAddress());
                        }
                        if (!TextUtils.isEmpty(deviceName)) {
                            if (TextUtils.isEmpty(name)) {
                                return true;
                            } else {
                                String[] nameArray = name.split(",");
                                for (String s : nameArray) {
                                    // Unlike the BLE path, entries are not trimmed, so a space
                                    // after a comma stays part of the pattern.
                                    if (deviceName.toLowerCase().contains(s.toLowerCase())) {
                                        return true;
                                    }
                                }
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                })
                .distinct(new Function<BluetoothDevice, String>() {
                    @Override
                    public String apply(BluetoothDevice s) throws Exception {
                        return s.getAddress();
                    }
                })
                .timeout(scanTimeout * 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BluetoothDevice>() {
                               @Override
                               public void accept(BluetoothDevice bluetoothDevice) {
                                   LogUtils.d("ScanUnBleDevice 扫描到带名称的设备----" + bluetoothDevice.getAddress() + " : " + bluetoothDevice.getName());
                                   callBack.getScanResult(bluetoothDevice);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // A timeout lands here, so this is the normal end of a scan:
                                   // cancel discovery, then signal completion.
                                   LogUtils.d(TAG, "scanDevice: throwable" + throwable.toString());
                                   discovery.cancelDiscovery();
                                   callBack.complete();
                               }
                           },
                        new Action() {
                            @Override
                            public void run() {
                                LogUtils.d(TAG, "ScanUnBleDevice 扫描任务结束");
                                discovery.cancelDiscovery();
                                callBack.complete();
                            }
                        });
    }

    /**
     * Any of three sources counts as scanning: a live discovery stream, a discovering helper, or
     * an active BLE scan.
     */
    public boolean isScanning() {
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            LogUtils.d(TAG, "isScaning: true");
            return true;
        }
        if (discovery != null && discovery.isDiscovering()) {
            LogUtils.d(TAG, "isScaning: true");
            return true;
        }
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            LogUtils.d(TAG, "isScaning: true");
            return true;
        }
        return false;

    }
}
