/*
 * Tests for the Bluetooth measurement device bridges. The blood pressure and oximeter managers are
 * fed by calling their private SDK listeners, taken out by reflection, and the test checks the
 * BleConnEventObject events they post on the default EventBus. The ECG tests first check that the
 * SDK stays locked while its authorisation fails. They then drive the SDK's CommandParser directly
 * with hand-built frames and check the decoded samples and the contents handed over by a sync.
 */
package com.torsavel.commonlib.util.measuredevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.debug.BpPlanSimulateActivity;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.permission.DfthPermissionException;
import com.pridevan.plugin.ble.OnSyncingListener;
import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.bpm.AHBpmData;
import com.pridevan.plugin.ble.data.po.AHSpO2;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.util.ecg.EcgDeviceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device bridges, fed the way their SDK hands data over once a device is linked (the radio
 * itself is not rebuilt), and the ECG patch's bridge, which its SDK's authorisation keeps shut.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceBridgesTest {

    /**
     * Collects every BleConnEventObject posted while it is registered. last() throws if no event
     * came.
     */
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

    /**
     * Only fields declared on the object's own class are found, not fields of its superclasses.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void bloodPressure() throws Exception {
        BPDeviceManager bp = BPDeviceManager.getInstance();
        bp.initBleManager(RuntimeEnvironment.getApplication());
        bp.startScan();
        // Idling 31 s of main-looper time lets the scan's timeout fire, which posts the not-found
        // event.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(BPDeviceManager.WHAT_NOT_FOUND, events.last().getWhat());

        OnSyncingListener plugin = (OnSyncingListener) field(bp, "mSyncingListener");
        plugin.onStateChanged("m", BTConnectState.ConnectSuccess);
        assertEquals(BPDeviceManager.WHAT_CONNECTED, events.last().getWhat());
        // 0xCC result: user 1, 120/80 mmHg, pulse 72, at some UTC second.
        byte[] frame = {(byte) 0xCC, 0x01, 0x00, 120, 80, 72, 0x60, 0x00, 0x00, 0x00};
        plugin.onDeviceDataUpdate("m", new AHBpmData(frame));
        // Only the not-found and connected events are in the list, so a result that arrives before
        // startMeasure is dropped.
        assertEquals(2, events.list.size());
        bp.startMeasure();
        plugin.onDeviceDataUpdate("m", new AHBpmData(frame));
        assertEquals(BPDeviceManager.WHAT_RESULT, events.last().getWhat());
        assertEquals("{\"sysValue\":120,\"diaValue\":80,\"pulValue\":72}", events.last().getResult());
        // The manager is a singleton, so it is released here before other tests use it.
        bp.destory();
    }

    /**
     * The ECG patch as the program starts it (EcgDeviceManager.initConfig from CommonApplication):
     * the SDK's server refuses its authorisation, and all that lies behind it stays shut.
     */
    @Test
    public void ecgIsRefusedWhileTheVendorOauthFails() throws Exception {
        // Startup runs the ECG SDK's authorisation on its own. The test waits for the SDK's log
        // line that reports the refusal.
        BackendRule.await(() -> ShadowLog.getLogsForTag("dfth_sdk").stream().anyMatch(log -> log.msg.equals("oauth->false")));
        EcgDeviceManager ecg = EcgDeviceManager.getInstance();
        // With authorisation refused, scanning throws at once, before any radio work.
        assertThrows(DfthPermissionException.class, () -> ecg.startScan(Robolectric.buildActivity(Activity.class).get()));
        // No patch was found, so none connects or measures.
        ecg.connectDevice("C0:11:22:33:44:55");
        ecg.startMeasure();
        ShadowLooper.idleMainLooper();
        assertFalse(ecg.isEcgConnected());
        assertTrue(events.list.isEmpty());
        assertThrows(DfthPermissionException.class, () -> DfthSDKManager.getManager().getDatabase());
        // The BP-plan screen takes the database as it is made.
        Throwable refused = assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(BpPlanSimulateActivity.class));
        // The screen's failure is wrapped in other exceptions, so the loop walks the causes until
        // it finds the permission exception. If there is none, getCause runs out to null and the
        // next step fails the test.
        while (!(refused instanceof DfthPermissionException)) {
            refused = refused.getCause();
        }
    }

    @Test
    public void oximeter() throws Exception {
        OnSyncingListener plugin = (OnSyncingListener) field(SpO2DeviceManager.getInstance(), "mDataCallback");
        plugin.onStateChanged("m", BTConnectState.ConnectSuccess);
        assertEquals(BleConnEventObject.WHAT_CONN_SUCCESS, events.last().getWhat());
        // The oximeter result JSON must carry the first byte, 98, as its value.
        plugin.onDeviceDataUpdate("m", new AHSpO2(new byte[]{98, 66}));
        assertEquals(BleConnEventObject.WHAT_SPO2_RESULT, events.last().getWhat());
        assertTrue(events.last().getResult().contains("\"value\":98"));
    }

    /** Events of the ECG SDK's parsers; keeps the contents a sync hands over. */
    public static class ParserEvents implements CommandParser.ParserCommandEventListener {
        /**
         * Each sync hands its data over as a "content" byte array, kept in arrival order.
         */
        final List<byte[]> contents = new ArrayList<>();

        @Override
        public boolean contains(CommandCode code) {
            // Returning false claims no command code.
            return false;
        }

        @Override
        public void event(CommandCode code, Bundle data) {
            if (data != null && data.containsKey("content")) contents.add(data.getByteArray("content"));
        }
    }

    /** One frame as the ECG patch sends it: head, length, sequence, command, payload, checksum. */
    private static byte[] frame(int seq, int command, byte... payload) {
        // Eight bytes of framing around the payload. A one-byte payload gives a 9-byte frame with
        // byte 2 set to 6. Bytes 3 and 5 stay zero.
        byte[] frame = new byte[payload.length + 8];
        frame[0] = 0x55;
        frame[1] = (byte) 0xAA;
        frame[2] = (byte) (payload.length + 5);
        frame[4] = (byte) seq;
        frame[6] = (byte) command;
        System.arraycopy(payload, 0, frame, 7, payload.length);
        // The last byte is the sum of bytes 2 through the second-to-last byte, and byte addition
        // wraps modulo 256.
        for (int i = 2; i < frame.length - 1; i++) frame[frame.length - 1] += frame[i];
        return frame;
    }

    /** A single-lead packet: base 1000, then the 12-bit pair -5 and 3 packed into three bytes. */
    private static byte[] packedSamples(int seq) {
        // A 90-byte payload. Only the first five bytes are set, and the rest stay zero.
        byte[] data = new byte[90];
        data[0] = 10;
        data[1] = (byte) 0xE8;
        data[2] = 0x03;
        data[3] = (byte) 0xFB;
        data[4] = 0x3F;
        return frame(seq, 1, data);
    }

    private static List<Short> firstSamples(CommandParser<DfthTwelveDeviceDataListener> parser) {
        List<Short> samples = new ArrayList<>();
        // A dynamic proxy stands in for the listener interface, so only onDataChanged has to be
        // handled. Every call returns null.
        parser.bindDataListener((DfthTwelveDeviceDataListener) Proxy.newProxyInstance(
                DfthTwelveDeviceDataListener.class.getClassLoader(), new Class<?>[]{DfthTwelveDeviceDataListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onDataChanged")) {
                        ECGMeasureData data = ((EcgDataTransmitted) args[0]).getEcgData();
                        // Only the first two samples of lead 0 from each delivered packet are
                        // recorded, so each packet adds two entries.
                        samples.add(data.getData(0, 0));
                        samples.add(data.getData(0, 1));
                    }
                    return null;
                }));
        return samples;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ecgPackedSamplesKeepTheirSign() {
        CommandParser<DfthTwelveDeviceDataListener> parser = CommandParser.createParser(7, new ParserEvents());
        List<Short> samples = firstSamples(parser);
        byte[] packet = packedSamples(0);
        parser.parse(packet, 0, packet.length);
        // 1000 - 5 = 995 and 1000 + 3 = 1003. Both values show that the negative 12-bit sample
        // kept its sign when it was unpacked.
        assertEquals(Arrays.asList((short) 995, (short) 1003), samples);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ecgStreamGoesOnAfterALostPacket() {
        CommandParser<DfthTwelveDeviceDataListener> parser = CommandParser.createParser(8, new ParserEvents());
        List<Short> samples = firstSamples(parser);
        // The opening frame carries the same number the parser was created with.
        byte[] hello = frame(0, 161, (byte) 8);
        parser.parse(hello, 0, hello.length);
        // Packet 1 never arrives: packet 2 is dropped, the ones after it must come through.
        for (int seq : new int[]{0, 2, 3, 4}) {
            byte[] packet = packedSamples(seq);
            parser.parse(packet, 0, packet.length);
        }
        // Packets 0, 3 and 4 each add two samples, which gives 6. The dropped packet 2 adds none.
        assertEquals(6, samples.size());
    }

    @Test
    public void ecgStoreSyncKeepsItsLastPacket() {
        ParserEvents events = new ParserEvents();
        CommandParser parser = CommandParser.createParser(9, events);
        // Again the opening frame carries the parser's own number, 9.
        byte[] hello = frame(0, 161, (byte) 9);
        parser.parse(hello, 0, hello.length);
        byte[] start = frame(0, 134, (byte) 1);
        parser.parse(start, 0, start.length);
        // Five 128-byte chunks: one full group of four and one chunk left over when the sync stops.
        for (int i = 1; i <= 5; i++) {
            byte[] chunk = new byte[128];
            // Byte 2 of each chunk holds its index, which makes it possible to find where the
            // chunk ends up in the content.
            chunk[2] = (byte) i;
            parser.parse(chunk, 0, chunk.length);
        }
        byte[] stop = frame(0, 134, (byte) 0);
        parser.parse(stop, 0, stop.length);
        byte[] content = events.contents.get(events.contents.size() - 1);
        assertEquals(1024, content.length);
        // Four full chunks fill 4 × 128 = 512 bytes, so the fifth chunk starts at offset 512, and
        // its byte 2 is the index 5.
        assertEquals(5, content[512 + 2]);
    }

    @Test
    public void ecgBatteryOfNewerFirmware() {
        ECGParamsConfig config = new ECGParamsConfig("C0:11:22:33:44:55");
        config.setDeviceType(8);
        config.setSoftVersion("V3.0.0");
        config.setBattery(80);
        // With this device type and firmware string, the battery level set is the one read back,
        // unchanged.
        assertEquals(80, config.getBattery());
    }
}
