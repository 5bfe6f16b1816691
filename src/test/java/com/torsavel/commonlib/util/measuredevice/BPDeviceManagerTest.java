package com.torsavel.commonlib.util.measuredevice;

import static org.junit.Assert.assertEquals;

import com.pridevan.plugin.ble.OnSyncingListener;
import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.bpm.AHBpmData;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BPDeviceManagerTest {

    private final DeviceBridgesTest.Events events = new DeviceBridgesTest.Events();

    @Before
    public void register() {
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void bloodPressure() throws Exception {
        BPDeviceManager bp = BPDeviceManager.getInstance();
        bp.initBleManager(RuntimeEnvironment.getApplication());
        bp.startScan();
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(BPDeviceManager.WHAT_NOT_FOUND, events.last().getWhat());

        OnSyncingListener plugin = (OnSyncingListener) DeviceBridgesTest.field(bp, "mSyncingListener");
        plugin.onStateChanged("m", BTConnectState.ConnectSuccess);
        assertEquals(BPDeviceManager.WHAT_CONNECTED, events.last().getWhat());
        // 0xCC result: user 1, 120/80 mmHg, pulse 72, at some UTC second.
        byte[] frame = {(byte) 0xCC, 0x01, 0x00, 120, 80, 72, 0x60, 0x00, 0x00, 0x00};
        plugin.onDeviceDataUpdate("m", new AHBpmData(frame));
        assertEquals(2, events.list.size());
        bp.startMeasure();
        plugin.onDeviceDataUpdate("m", new AHBpmData(frame));
        assertEquals(BPDeviceManager.WHAT_RESULT, events.last().getWhat());
        assertEquals("{\"sysValue\":120,\"diaValue\":80,\"pulValue\":72}", events.last().getResult());
        bp.destory();
    }
}
