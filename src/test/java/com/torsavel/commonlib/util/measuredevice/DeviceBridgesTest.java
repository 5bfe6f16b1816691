package com.torsavel.commonlib.util.measuredevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dortano.multicriteriasdk.SnCallBack;
import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.enumtype.DataStatus;
import com.elrinex.sdk.permission.DfthPermissionException;
import com.pridevan.plugin.ble.OnSyncingListener;
import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.bpm.AHBpmData;
import com.pridevan.plugin.ble.data.po.AHSpO2;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.util.ecg.EcgDeviceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device bridges, fed the way their SDK hands data over once a device is linked (the radio
 * itself is not rebuilt).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceBridgesTest {

    public static class Events {
        final List<BleConnEventObject> list = new ArrayList<>();

        @Subscribe
        public void on(BleConnEventObject event) {
            list.add(event);
        }

        BleConnEventObject last() {
            return list.get(list.size() - 1);
        }
    }

    private final Events events = new Events();

    @Before
    public void register() {
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void bloodGlucose() throws Exception {
        SnCallBack sdk = (SnCallBack) field(BloodGlucoseDeviceManager.getInstance(), "mSnCallBack");
        sdk.onDeviceStateChange(null, new BoothDeviceConnectState(2));
        assertEquals(BloodGlucoseDeviceManager.WHAT_CONNECTED, events.last().getWhat());
        BaseDetectionData data = new BaseDetectionData();
        data.setCode(DataStatus.REALTIMESTATUS.getCode());
        data.setData("{\"result\":{\"GLU\":{\"unit\":\"mmol/L\",\"value\":\"6.2\"}},\"type\":\"GLU\"}");
        sdk.onDataComing(null, data);
        assertEquals(BloodGlucoseDeviceManager.WHAT_RESULT, events.last().getWhat());
        assertEquals("{\"unit\":\"mmol/L\",\"value\":\"6.2\"}", events.last().getResult());
        data.setCode(DataStatus.ERRORSTAYUS.getCode());
        data.setData("{\"errorCode\":\"E2\"}");
        sdk.onDataComing(null, data);
        assertEquals(BloodGlucoseDeviceManager.WHAT_ERROR, events.last().getWhat());
        sdk.onDeviceStateChange(null, new BoothDeviceConnectState(0));
        assertEquals(BloodGlucoseDeviceManager.WHAT_FAILED, events.last().getWhat());
    }

    @Test
    public void bloodPressure() throws Exception {
        BPDeviceManager bp = BPDeviceManager.getInstance();
        bp.initBleManager(RuntimeEnvironment.getApplication());
        bp.startScan();
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(BPDeviceManager.WHAT_NOT_FOUND, events.last().getWhat());

        OnSyncingListener plugin = (OnSyncingListener) field(bp, "mSyncingListener");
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

    @Test(expected = DfthPermissionException.class)
    public void ecgScanIsRefusedWhileTheVendorOauthFails() throws Exception {
        EcgDeviceManager.getInstance().startScan(Robolectric.buildActivity(Activity.class).get());
    }

    @Test
    public void oximeter() throws Exception {
        OnSyncingListener plugin = (OnSyncingListener) field(SpO2DeviceManager.getInstance(), "mDataCallback");
        plugin.onStateChanged("m", BTConnectState.ConnectSuccess);
        assertEquals(12, events.last().getWhat());
        plugin.onDeviceDataUpdate("m", new AHSpO2(new byte[]{98, 66}));
        assertEquals(28, events.last().getWhat());
        assertTrue(events.last().getResult().contains("\"value\":98"));
    }
}
