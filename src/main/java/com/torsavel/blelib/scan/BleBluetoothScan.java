package com.torsavel.blelib.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.torsavel.blelib.utils.BleLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * BLE蓝牙搜索器
 */
public class BleBluetoothScan extends BaseBluetoothScan {
	/**
	 * A null or empty array turns off the service-UUID check.
	 */
	private final UUID[] serviceUuids;
	/**
	 * A null or empty array turns off the name-prefix check.
	 */
	private final String[] prefixs;
	private ScanCallback scanCallback;
	private BluetoothAdapter.LeScanCallback leScanCallback;

	public BleBluetoothScan(UUID[] serviceUuids, String[] prefixs) {
		this.serviceUuids = serviceUuids;
		this.prefixs = prefixs;
	}

	@Override
	protected void start() {
		// Cancels classic discovery first so it does not run alongside the LE scan.
		getBluetoothAdapter().cancelDiscovery();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			BluetoothLeScanner bluetoothLeScanner = getBluetoothAdapter().getBluetoothLeScanner();
			if (bluetoothLeScanner != null) {
				// The filter list is left empty, so every advertisement reaches the callback and
				// the UUID and name checks are done in code below.
				List<ScanFilter> scanFilters = new ArrayList<>();
				scanCallback = new ScanCallback() {
					@Override
					public void onScanResult(int callbackType, ScanResult result) {
						if (result == null) {
							return;
						}
						// check1 covers the name prefix and check2 the service UUID; each starts
						// true and is set false only when its filter is active.
						boolean check1 = true;
						boolean check2 = true;
						// A result passes only if its scan record advertises at least one UUID
						// whose canonical string equals one of serviceUuids. A missing record or a
						// missing UUID list drops the result.
						if (serviceUuids != null && serviceUuids.length > 0) {
							// check uuid
							check2 = false;
							ScanRecord scanRecord = result.getScanRecord();
							if (scanRecord == null) {
								return;
							}
							BluetoothDevice device = result.getDevice();
							// Devices with no advertised name are dropped on both branches, which
							// also guarantees a non-null name for the startsWith() check below.
							if (device == null || TextUtils.isEmpty(device.getName()))
								return;

							List<ParcelUuid> uuids = scanRecord.getServiceUuids();
							if (uuids == null)
							{
								return;
							}
							for (ParcelUuid uuid : uuids) {
								BleLog.printLog_d("Scan: " + uuid.toString());
								for (UUID serviceUuid : serviceUuids) {
									if (TextUtils.equals(uuid.toString(), serviceUuid.toString())) {
										check2 = true;
										break;
									}
								}
								if (check2)
								{
									break;
								}
							}
							if (!check2) {
								return;
							}

						} else {
							BluetoothDevice device = result.getDevice();
							if (device == null || TextUtils.isEmpty(device.getName()))
								return;
						}
						// check name
						if (prefixs != null && prefixs.length > 0) {
							BluetoothDevice device = result.getDevice();
							check1 = false;
							// Prefix matching is case-sensitive: "BP" matches "BP-01" but not
							// "bp-01".
							for (String prefix : prefixs) {
								if (device.getName().startsWith(prefix)) {
									check1 = true;
									break;
								}
							}
							if (!check1) {
								return;
							}
						}
						if (check1 && check2) {
							// The raw advertisement bytes are forwarded when a scan record exists;
							// otherwise null is passed.
							byte[] bs = null;
							if (result.getScanRecord() != null) {
								bs = result.getScanRecord().getBytes();
							}
							BleBluetoothScan.this.onScanResult(result.getDevice(), bs, result.getRssi());
						}
					}

					@Override
					public void onBatchScanResults(List<ScanResult> results) {
						BleLog.printLog_d("BleBluetoothScan onBatchScanResults");
						// Batched results are not forwarded; receiving a batch ends the scan.
						onScanEnd();
					}

					@Override
					public void onScanFailed(int errorCode) {
						BleLog.printLog_d("BleBluetoothScan onScanFailed:" + errorCode);
						onScanEnd();
					}
				};
				bluetoothLeScanner.startScan(scanFilters, new ScanSettings.Builder().build(), scanCallback);
			} else {
				BleLog.printLog_d("BleBluetoothScan getBluetoothLeScanner() is null");
				// Without an LE scanner the scan cannot run, so it is ended at once.
				onScanEnd();
			}
		} else {
			leScanCallback = new BluetoothAdapter.LeScanCallback() {
				@Override
				public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
					// This legacy path forwards every result with no name or prefix filtering.
					onScanResult(device, scanRecord, rssi);
				}
			};
			// Here the adapter applies the UUID filter itself; the name prefixes are not checked
			// on this path.
			if (serviceUuids != null && serviceUuids.length != 0) {
				getBluetoothAdapter().startLeScan(serviceUuids, leScanCallback);
			} else {
				getBluetoothAdapter().startLeScan(leScanCallback);
			}
		}
	}

	@Override
	protected void stop() {
		// Each callback is nulled after it is stopped, so a second stop() call does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && scanCallback != null) {
			BluetoothLeScanner bluetoothLeScanner = getBluetoothAdapter().getBluetoothLeScanner();
			if (bluetoothLeScanner != null) {
				bluetoothLeScanner.stopScan(scanCallback);
			}
			scanCallback = null;
		}
		if (leScanCallback != null) {
			getBluetoothAdapter().stopLeScan(leScanCallback);
			leScanCallback = null;
		}
	}
}
