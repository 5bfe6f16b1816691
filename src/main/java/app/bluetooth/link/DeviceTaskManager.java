/*
 * Process-wide registry of DeviceConnectTask objects keyed by MAC address. For each device,
 * connectDevices builds a protocol handler and a task, stops any task already held for that MAC,
 * schedules the new one on a lazily built TaskExecutor with staggered delays, and marks the MAC
 * monitored. The other methods walk the same map to stop, pause or query tasks. shutdown stops
 * them all and drops the executor, so a later connectDevices builds a new one. connectDevices
 * passes whatever context setContext last stored into every handler and task.
 */
package app.bluetooth.link;

import android.content.Context;

import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.LogUtils;

import app.bluetooth.executor.TaskExecutor;
import ble.change.ConnectStateMonitor;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 设备任务管理器类
 * 负责管理所有蓝牙设备的连接、断开和状态监控
 * 该类采用单例模式，统一管理所有设备的连接任务
 * 主要功能：
 * - 管理多个设备的连接生命周期
 * - 使用线程池处理并发连接请求
 * - 持续监控所有设备的连接状态
 * - 提供设备连接和断开的控制接口
 */
public class DeviceTaskManager {
    /**
     * 日志标签，用于日志输出和调试
     */
    public static final String TAG = "c";
    /**
     * 应用程序上下文
     */
    public Context context;
    /**
     * 任务执行器，用于管理并发连接任务
     */
    public TaskExecutor executor = null;
    /**
     * 存储所有设备连接任务的映射表，key为设备MAC地址，value为对应的连接任务
     */
    public HashMap<String, DeviceConnectTask> tasks = new HashMap<>();
    /**
     * 保存单例实例的静态内部类
     */
    public static class InstanceHolder {
        public static DeviceTaskManager instance;
        public static DeviceTaskManager getInstance() {
            return instance;
        }
        public static DeviceTaskManager setInstance(DeviceTaskManager instance) {
            InstanceHolder.instance = instance;
            return instance;
        }
    }
    /**
     * 获取设备任务管理器的单例实例
     * 首次调用时创建实例（未加同步）
     *
     * @return DeviceTaskManager的单例实例
     */
    public static DeviceTaskManager getInstance() {
        // 检查实例是否已存在，如果不存在则创建新实例
        if (InstanceHolder.getInstance() == null) {
            InstanceHolder.setInstance(new DeviceTaskManager());
        }
        return InstanceHolder.getInstance();
    }
    /**
     * 设置应用程序上下文
     * 用于初始化管理器和创建设备连接任务
     *
     * @param context 应用程序上下文，用于访问系统服务和资源
     */
    public void setContext(Context context) {
        this.context = context;
    }
    /**
     * 初始化任务执行器
     * 创建具有指定线程池配置的任务执行器，用于并发处理设备连接
     */
    public void ensureExecutor() {
        // 如果执行器已经初始化，直接返回
        if (executor != null)
            return;
        // 构建任务执行器，设置核心线程池大小为7，最大线程池大小为10
        executor = new TaskExecutor.TaskExecutorBuilder().setCorePoolSize(7).setMaxPoolSize(10).build();
    }
    /**
     * 检查是否没有任务仍在等待或尝试连接
     * 遍历所有设备任务，只要有一个任务处于活跃状态即返回false
     *
     * @return 如果没有活跃任务则返回true，否则返回false
     */
    public boolean isAllInactive() {
        // 遍历所有设备任务检查状态
        for (DeviceConnectTask task : tasks.values()) {
            // Stopped tasks stay in the map but report inactive because running is false, so they
            // never make this return false.
            if (task.isActive()) {
                return false;
            }
        }
        // An empty map also gives true.
        return true;
    }

    /**
     * 断开所有设备的连接
     * 遍历所有设备任务，逐一停止每个任务的执行
     */
    public void disconnectAll() {
        // 遍历所有设备任务并逐一停止
        for (String tag : tasks.keySet()) {
            // Tasks are stopped but stay in the map; connectDevices later replaces the entry for
            // the same MAC.
            tasks.get(tag).stop();
        }
    }
    /**
     * 连接指定的设备列表
     * 为每个设备创建独立的连接任务并提交到线程池执行
     * 采用错开启动时间的方式，避免同时启动大量连接任务
     *
     * @param sdevices 需要连接的设备列表
     */
    public void connectDevices(List<SNDevice> sdevices) {
        // 检查设备列表是否有效
        if (sdevices == null || sdevices.size() == 0) {
            // A null or empty list returns before the executor is built.
            return;
        }
        // 确保任务执行器已初始化
        ensureExecutor();

        // 遍历设备列表，为每个设备创建连接任务
        for (int i = 0; i < sdevices.size(); i++) {
            try {
                SNDevice device = sdevices.get(i);
                // 根据设备协议代码创建对应的协议处理器
                BaseProtocolHandler protocol = ProtocolFactory.createProtocol(context, device);
                // 创建设备连接任务
                DeviceConnectTask task = new DeviceConnectTask(device, protocol, context);
                // The previous task for the same MAC is stopped so it does not keep polling beside
                // its replacement.
                DeviceConnectTask oldTask = tasks.get(device.getMac());
                if (oldTask != null) {
                    oldTask.stop();
                }
                // 使用延迟启动策略，每个任务延迟(i*2+1)秒启动
                executor.newTask("task:" + device.getName()).delay(i * 2 + 1, TimeUnit.SECONDS).execute(task);
                // 将任务存储到映射表中
                tasks.put(device.getMac(), task);
                // Marking the MAC after scheduling still works, because each task sleeps 2 seconds
                // before it first checks isMonitored.
                ConnectStateMonitor.getInstance().monitor(device.getMac());
            } catch (Exception e) {
                // 忽略单个设备的异常，继续处理其他设备
            }
        }
    }
    /**
     * 断开指定的设备列表
     * 只断开列表中指定的设备，不影响其他设备的连接
     *
     * @param sdevices 需要断开连接的设备列表
     */
    public void disconnectDevices(List<SNDevice> sdevices) {
        // 遍历指定的设备列表
        for (SNDevice device : sdevices) {
            // 从映射表中获取对应的设备任务
            DeviceConnectTask task = tasks.get(device.getMac());
            // Releasing the MAC makes that task's loop idle even apart from stop; it is released
            // whether or not a task exists for it.
            ConnectStateMonitor.getInstance().release(device.getMac());
            // 如果任务存在，则停止该任务
            if (task != null) {
                task.stop();
            }
        }
    }
    /**
     * 关闭设备任务管理器
     * 停止所有设备连接任务并关闭任务执行器
     */
    public void shutdown() {
        // 检查是否有任务需要关闭
        if (tasks.size() == 0) {
            // With an empty map this returns without touching the executor.
            LogUtils.d(TAG, "no start: ");
            return;
        }
        // 断开所有设备连接
        disconnectAll();
        // 关闭任务执行器
        if (executor != null) {
            // shutdownNow interrupts running workers, so a task sleeping in run gets
            // InterruptedException; each task has already been stopped by disconnectAll.
            executor.getExecutorService().shutdownNow();
        }
        // 清空执行器引用，准备下次使用
        executor = null;
    }
    /**
     * 设置所有设备任务的暂停状态
     * 可以同时暂停或恢复所有设备的连接任务
     *
     * @param paused true表示暂停所有任务，false表示恢复所有任务
     */
    public void setAllPaused(boolean paused) {
        // 检查任务映射表是否已初始化
        if (tasks == null) {
            return;
        }
        // 遍历所有设备任务，设置暂停状态
        for (String tag : tasks.keySet()) {
            // Each task applies the flag at its next pass, which closes its socket while paused.
            tasks.get(tag).setPaused(paused);
        }
    }
}
