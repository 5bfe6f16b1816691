/*
 * Scans with classic Bluetooth discovery. start() registers a receiver for found devices and for
 * the end of discovery, then starts discovery. Each found device goes to the base class with a
 * null scan record, and the end of discovery or a failure to start ends the scan. stop()
 * unregisters the receiver and cancels discovery. The base class calls stop() before every
 * start(), so only one receiver is registered at a time.
 */
package com.torsavel.blelib.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.torsavel.blelib.utils.BleLog;

public class BroadcastBluetoothScan extends BaseBluetoothScan {
	private final Context context;
	private BroadcastReceiver mScanReceiver;

	public BroadcastBluetoothScan(Context context) {
		this.context = context;
	}

	@Override
	protected void start() {
		mScanReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (TextUtils.equals(BluetoothDevice.ACTION_FOUND, action)) {
					// Get the BluetoothDevice object from the Intent
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					// Short.MIN_VALUE is the RSSI reported when the extra is absent or cannot be
					// read.
					short rssi = Short.MIN_VALUE;
					try {
						rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
					} catch (Exception e) {
					}
					// Discovery broadcasts carry no advertisement bytes, so the scan record is
					// null.
					onScanResult(device, null, rssi);
				} else if (TextUtils.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, action)) {
					BleLog.printLog_d("BroadcastBluetoothScan scanEnd");
					onScanEnd();
				}
			}
		};
		// Register the BroadcastReceiver
		IntentFilter scanFilter = new IntentFilter();
		scanFilter.addAction(BluetoothDevice.ACTION_FOUND);
		scanFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		context.registerReceiver(mScanReceiver, scanFilter);
		if (!getBluetoothAdapter().startDiscovery()) {
			BleLog.printLog_d("BroadcastBluetoothScan startDiscovery faild");
			// Ending the scan here runs stop(), which unregisters the receiver that was just
			// registered.
			onScanEnd();
		}
	}

	@Override
	protected void stop() {
		// Only unregisters when a receiver is held, because Android throws
		// IllegalArgumentException for a receiver that is not registered.
		if (mScanReceiver != null) {
			context.unregisterReceiver(mScanReceiver);
			mScanReceiver = null;
		}
		if (getBluetoothAdapter() != null) {
			getBluetoothAdapter().cancelDiscovery();
		}
	}
}
