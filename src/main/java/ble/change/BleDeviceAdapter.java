/*
 * Declares the contract through which BleConnectManager drives one device: connecting and
 * disconnecting, parsing each notification into T, and the meter commands for version, history,
 * clock, upgrade and measuring. BaseDetectionTask pairs the manager with a device and builds the
 * matching adapter. DeviceProtocol is the GATT implementation of this contract, with T fixed to
 * DeviceDetectionData.
 */
package ble.change;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bluebooth.exceptions.EasyBleException;
import com.dortano.multicriteriasdk.entity.SNDevice;

import java.io.File;
import java.util.UUID;

/**
 * One device's link as BleConnectManager drives it: connecting, and the meter's commands. T is
 * what a notification is parsed into.
 */
public abstract class BleDeviceAdapter<T> {

    public abstract void connect(SNDevice device);

    public abstract void disconnect();

    /**
     * Drops the link; the adapter can connect again later.
     */
    public abstract void remove();

    /**
     * DeviceProtocol calls this with each notified or indicated value, passing the UUID of the
     * characteristic it came from.
     */
    public abstract T parseData(UUID uuid, byte[] data);

    public abstract void getVersionInfo();

    @Deprecated
    public abstract void getHistoryData(String time);

    public abstract void requestHistoryData(String timestamp);

    /**
     * Like requestHistoryData, but limits the number of records to maxResults.
     */
    public abstract void fetchHistoryData(String timestamp, int maxResults);

    public abstract void clearHistoryData();

    public abstract void clearHistoryRecord(String timestamp);

    /**
     * The only command here declared to throw, so callers that go through this type must handle
     * EasyBleException.
     */
    public abstract void executeCommand(Object cmd) throws EasyBleException;

    public abstract void setDeviceTime(long time);

    public abstract void startUpgrade(File file);

    public abstract void stopUpgrade();

    public abstract void startMeasuring();

    /**
     * Makes the adapter of one device kind; see ProtocolFactory.
     */
    public abstract static class BaseDetectionTask {
        /**
         * Both are fixed at construction; createAdapter builds the adapter from them.
         */
        public final BleConnectManager manager;
        public final SNDevice device;

        public BaseDetectionTask(BleConnectManager manager, SNDevice device) {
            this.manager = manager;
            this.device = device;
        }

        public abstract BleDeviceAdapter<DeviceDetectionData> createAdapter();

        public BleDeviceAdapter<DeviceDetectionData> getAdapter() {
            // Calls createAdapter each time, so each call returns a new adapter; a caller that
            // needs one link must keep the first result.
            return createAdapter();
        }
    }
}
