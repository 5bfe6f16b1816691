/*
 * Keeps one DeviceTask per device, keyed by MAC address, plus an optional TaskExecutor, and offers
 * bulk operations over them. Callers can stop selected devices, stop all tasks, ask whether any
 * task is running, or push a flag to every task. stop() first stops every task, then shuts down
 * and drops the executor.
 */
package sdk.core.bluetooth;

import app.bluetooth.executor.TaskExecutor;

import android.content.Context;

import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 按设备MAC地址保存各设备的任务对象
 */
public class DeviceManager {
    public final static String TAG  = "b";

    public TaskExecutor executor = null;
    /**
     * Keys are the MAC strings returned by SNDevice.getMac(), which is the value stopDevices looks
     * tasks up by.
     */
    public HashMap<String, DeviceTask> tasks = new HashMap<>();


    public static class InstanceHolder {
        public static DeviceManager instance;
        public static DeviceManager getInstance() {
            return instance;
        }
        public static DeviceManager setInstance(DeviceManager deviceManager) {
            instance = deviceManager;
            return instance;
        }
    }

    public static DeviceManager getInstance(){
        // Creates the instance lazily without locking; setInstance can also replace the shared
        // instance.
        if (InstanceHolder.getInstance() == null){
            InstanceHolder.setInstance(new DeviceManager());
        }
        return InstanceHolder.getInstance();
    }

    public void init(Context context){

    }

    public void stopDevices(List<SNDevice> devices){
        for (SNDevice device: devices) {
            final DeviceTask task = tasks.get(device.getMac());
            // Devices with no task in the map are skipped.
            if (task != null) {
                task.stop();
            }
        }
    }
    /**
     * 判断设备是否空闲
     * @return
     */
    public boolean isIdle() {
        // An empty map counts as idle.
        for (DeviceTask task : tasks.values()) {
            if (task.isRunning()) {
                return false;
            }
        }
        return true;
    }
    public void stopTasks(){
        for (String key : tasks.keySet()) {
            DeviceTask task = tasks.get(key);
            task.stop();
        }
    }
    public void stop(){
        // With no tasks this returns before the executor block, so an executor set while the map
        // is empty is not shut down here.
        if (tasks.size() == 0) {
            LogUtils.d(TAG, "no start: ");
            return;
        }
        stopTasks();
        if (executor != null) {
            // shutdownNow interrupts running threads and drops queued work. Clearing the field
            // means a later stop() leaves the shut-down service alone. The tasks themselves stay
            // in the map.
            executor.getExecutorService().shutdownNow();
            executor = null;
        }
    }
    public void setAllFlags(boolean flag) {
        if (tasks == null) {
            return;
        }
        for (String key: tasks.keySet()) {
            DeviceTask task = tasks.get(key);
            // DeviceTask.setFlag does nothing unless a subclass overrides it.
            task.setFlag(flag);
        }
    }

}
