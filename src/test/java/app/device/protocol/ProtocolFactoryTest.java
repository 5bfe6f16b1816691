/*
 * Feeds a hand-built frame for each supported device kind straight into that kind's DeviceProtocol
 * and checks the values in the JSON of the last data broadcast. setUp registers a fresh receiver
 * list before each test, sn() wraps a body in an SN frame with its length and checksum, and feed()
 * pushes the notifications, idles the main looper and parses the newest broadcast. Kinds that
 * don't use SN framing get raw bytes or ASCII text instead, and no machine code. The static
 * listen() and device() helpers are shared with the Bluetooth link tests.
 */
package app.device.protocol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.device.util.ByteUtils;
import app.device.util.GsonUtils2;
import ble.change.BleConnectManager;
import ble.change.DeviceProtocol;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.IndicatorResultsInfo;
import com.dortano.multicriteriasdk.entity.ResutInfo;
import com.dortano.multicriteriasdk.entity.SampleType;
import com.dortano.multicriteriasdk.entity.SNDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A reading of each device kind: the meter's bytes go through ProtocolFactory and the kind's
 * protocol to the data broadcast of SnDeviceReceiver (the SDK's auth gate comes after it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolFactoryTest {
    /**
     * Filled by the receiver that listen() registers. Each test gets a new list, so sizes and
     * indexes count only that test's broadcasts.
     */
    private List<BaseDetectionData> received;

    @Before
    public void setUp() {
        received = listen();
    }

    /**
     * Starts the SDK on the test's application and collects what SnDeviceReceiver broadcasts.
     */
    public static List<BaseDetectionData> listen() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is initialised on every call, against the application Robolectric created for
        // the current test.
        MulticriteriaSDKManager.init(app);
        List<BaseDetectionData> received = new ArrayList<>();
        // LocalBroadcastManager delivers on the main looper, so nothing lands in the list until
        // that looper is idled.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast carries a BaseDetectionData parcelable under "device_data", and
                // its data field holds the reading as JSON.
                received.add((BaseDetectionData) intent.getParcelableExtra("device_data"));
            }
        }, new IntentFilter("sn_action_device_data"));
        return received;
    }

    public static SNDevice device(String code, String machineCode, String mac) {
        SNDevice device = new SNDevice();
        device.setDataProtocolCode(code);
        device.setMachineCode(machineCode);
        device.setMac(mac);
        return device;
    }

    private static DeviceProtocol protocol(String code, String machineCode) {
        // Every protocol built here gets the same MAC address, since these tests only parse.
        SNDevice device = device(code, machineCode, "00:11:22:33:44:55");
        // The protocol under test is the adapter of the handler that ProtocolFactory creates for
        // the device.
        return (DeviceProtocol) ProtocolFactory.createHandler(BleConnectManager.getInstance(), device).getAdapter();
    }

    /** An SN frame around machine code, command and payload: 534E, length, ..., checksum. */
    private static byte[] sn(String body) {
        byte[] b = ByteUtils.hexToBytes(body);
        // The frame is four bytes longer than the body: two marker bytes, the length byte and the
        // checksum.
        byte[] frame = new byte[b.length + 4];
        frame[0] = 0x53;
        frame[1] = 0x4E;
        // The length byte counts the body plus the checksum, e.g. 11 (0x0B) for the ten-byte body
        // of the glucose test.
        frame[2] = (byte) (b.length + 1);
        System.arraycopy(b, 0, frame, 3, b.length);
        // The checksum is the low byte of the sum of the length byte and every body byte; summing
        // Java's signed bytes gives the same low eight bits. For the glucose body:
        // 0x0B+0x00+0x04+0x04+0x18+0x03+0x05+0x09+0x1E+0x00+0x37 = 145 = 0x91, the last byte of
        // the frame that BleConnectManagerTest notifies.
        int sum = frame[2];
        for (byte x : b) {
            sum += x;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    private DeviceDetectionData feed(DeviceProtocol protocol, byte[]... notifications) {
        for (byte[] n : notifications) {
            // Each array stands for one notification, handed over in order, with the first
            // argument left null.
            protocol.parseData(null, n);
        }
        // Delivers the queued broadcasts into received.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the newest broadcast is read, so a test that feeds several readings checks the last
        // one. If nothing was broadcast, get(-1) throws and the test fails.
        BaseDetectionData last = received.get(received.size() - 1);
        return GsonUtils2.fromJson(last.getData(), DeviceDetectionData.class);
    }

    private static void assertValue(String value, String unit, ResutInfo info) {
        assertEquals(value, info.getValue());
        assertEquals(unit, info.getUnit());
    }

    @Test
    public void glucoseDriverReadsARecordSplitOverNotifications() {
        // The frame is split after five bytes, mid-frame, so the protocol has to hold the first
        // part until the rest arrives.
        byte[] frame = sn("000404180305091E0037");
        DeviceDetectionData data = feed(protocol("wl_one_general_ble", "0004"),
                Arrays.copyOfRange(frame, 0, 5), Arrays.copyOfRange(frame, 5, frame.length));
        assertEquals("GLU", data.type);
        assertEquals("2024-03-05 09:30:00", data.getTestTime());
        assertValue("5.5", "mmol/L", data.getResult().getGLU());
        // The test's first broadcast must carry the code 04.
        assertEquals("04", received.get(0).getCode());
    }

    @Test
    public void safeAqReadsGlucoseInMgPerDlAndTemperature() {
        // One string per field. The glucose field 0037 is 55, read here as 55.0 mg/dL, and 012C is
        // 300, read as a temperature of 30.0.
        DeviceDetectionData data = feed(protocol("safe_aq_air_ble", "0012"),
                sn("001204" + "180305091E00" + "0037" + "00" + "012C" + "0000" + "01"));
        assertValue("55.0", "mg/dL", data.getResult().getGLU());
        assertEquals("30.0", data.temperature);
    }

    @Test
    public void goldAqAirAndJinWenReadGlucose() {
        for (String code : new String[]{"gold_aq_air_ble", "jin_wen_air_ble"}) {
            // The same frame goes to a new protocol for each code and must give the same glucose.
            DeviceDetectionData data = feed(protocol(code, "001C"),
                    sn("001C04" + "180305091E00" + "000000" + "0037" + "10" + "00" + "0000"));
            // Here the 0037 field (55) comes out as 5.5 mmol/L, so the value is read in tenths.
            assertValue("5.5", "mmol/L", data.getResult().getGLU());
        }
    }

    @Test
    public void trueMetrixReadsGlucose() {
        DeviceDetectionData data = feed(protocol("true_metrix_air_ble", "0020"),
                sn("002004" + "180305091E00" + "000000" + "0037" + "00" + "00" + "00" + "10"));
        assertValue("5.5", "mmol/L", data.getResult().getGLU());
    }

    @Test
    public void goldAqReadsGlucoseAndTemperature() {
        // The last body byte, FA (250), comes out as a temperature of 25.0.
        DeviceDetectionData data = feed(protocol("gold_aq_ble", "0030"), sn("003004180305091E00370000FA"));
        assertValue("5.5", "mmol/L", data.getResult().getGLU());
        assertEquals("25.0", data.temperature);
    }

    @Test
    public void ug11ReadsUricAcid() {
        // The 0168 field is 360, read as 360.0 μmol/L.
        DeviceDetectionData data = feed(protocol("ug_11_ble", "0040"),
                sn("004004" + "180305091E00" + "00" + "0001" + "0168" + "00" + "02"));
        assertEquals("UA", data.type);
        assertValue("360.0", "μmol/L", data.getResult().getUA());
    }

    @Test
    public void eaKaReadsKetone() {
        // The 000C field is 12, read as 1.2 mmol/L.
        DeviceDetectionData data = feed(protocol("ea_ka_ble", "0050"),
                sn("005008" + "0003" + "0000" + "180305091E" + "000C" + "0000" + "00"));
        assertEquals("KET", data.type);
        assertValue("1.2", "mmol/L", data.getResult().getKET());
    }

    @Test
    public void sinoStandardReadsGlucoseWithHematocritAndCalibration() {
        // The single bytes 2A and 05 must come back as hematocrit 42 and calibration code C05.
        DeviceDetectionData data = feed(protocol("sino_standard_ble_01", "2001"),
                sn("2001040001" + "180305091E00" + "00000000" + "0000" + "00" + "0037" + "10" + "00" + "01" + "2A" + "00" + "05"));
        assertValue("5.5", "mmol/L", data.getResult().getGLU());
        assertEquals("42", data.getHematocrit());
        assertEquals("C05", data.getCalibrationCode());
        assertEquals("2024-03-05 09:30:00", data.getTestTime());
    }

    @Test
    public void lipidReadsAPanel() {
        // Two ten-byte records follow the frame's opening bytes. Their 01E6 (486) and 007B (123)
        // fields come out as 4.86 and 1.23 mmol/L.
        IndicatorResultsInfo result = feed(protocol("slx_120_ble", "0060"),
                sn("006004180305091E0002" + "000301E620000000C000" + "0004007B20000000C000")).getResult();
        assertValue("4.86", "mmol/L", result.getCHOL());
        assertValue("1.23", "mmol/L", result.getHDLC());
    }

    @Test
    public void cardioChekReadsItsTextReport() {
        // Twenty fields are joined by double quotes, with P1 after the last one. Only fields 0, 5,
        // 8, 9, 18 and 19 feed the assertions; the others are filler.
        String[] fields = new String[20];
        Arrays.fill(fields, "x");
        fields[0] = "000040";
        fields[5] = " 03 05 2024";
        fields[8] = "09";
        fields[9] = "30";
        fields[18] = "5.5 mmol/L";
        fields[19] = "GLUCOSE\n";
        byte[] report = (String.join("\"", fields) + "P1").getBytes();
        DeviceProtocol cardio = protocol("Cardio_Chek_ble", "");
        // Split at byte 20 so the text report spans two notifications.
        DeviceDetectionData data = feed(cardio, Arrays.copyOfRange(report, 0, 20), Arrays.copyOfRange(report, 20, report.length));
        assertValue("5.5", "mmol/L", data.getResult().getGLU());
        // The test time is the date field's parts joined by dashes, followed by fields 8 and 9 as
        // hour and minute, which is not the format that SN frames give.
        assertEquals("03-05-2024 09:30", data.getTestTime());
    }

    @Test
    public void exergenReadsTemperature() {
        // The reading arrives as ASCII text rather than an SN frame, and no machine code is set.
        assertEquals("36.7", feed(protocol("AET_exergen_ble", ""), "DT41367".getBytes()).getResult().getT().getValue());
    }

    @Test
    public void pch50ReadsHbA1c() {
        DeviceDetectionData data = feed(protocol("pch_50_ble", "0029"),
                sn("002904240305093000" + "00" + "0113" + "0041" + "10" + "08" + "0000"));
        assertValue("6.5", "%", data.getResult().getHbA1c());
        assertEquals("2024-03-05 09:30:00", data.getTestTime());
    }

    @Test
    public void pch100OverBleReadsHbA1c() {
        // The same body that DeviceTaskManagerTest sends over the serial port, delivered here as a
        // BLE notification.
        DeviceDetectionData data = feed(protocol("pch_100_ble", "0029"),
                sn("00290800070000180305091E00410102FF"));
        assertValue("6.5", "%", data.getResult().getHbA1c());
    }

    @Test
    public void bloodPressureJoinsThreeFramesAndReportsErrors() {
        // Blood pressure frames use no SN framing, so the machine code is empty.
        DeviceProtocol bp = protocol("one_test_BPG_ble", "");
        // Three notifications make up one reading; the bytes 0x78, 0x50 and 0x48 are 120, 80 and
        // 72.
        DeviceDetectionData data = feed(bp, ByteUtils.hexToBytes("080bb80078504800"),
                ByteUtils.hexToBytes("070bbd18030500"), ByteUtils.hexToBytes("060bbe091e00"));
        assertValue("120", "mmHg", data.getResult().getBloodMeasureHigh());
        assertValue("80", "mmHg", data.getResult().getBloodMeasureLow());
        assertEquals("72", data.getResult().getP().getValue());
        assertEquals("2024-03-05 09:30:00", data.getTestTime());
        // One more frame on the same protocol yields a reading that carries an error code instead
        // of values.
        assertEquals("Er-2", feed(bp, ByteUtils.hexToBytes("050bb90200")).errorCode);
    }

    @Test
    public void oximeterReadsSpO2AndPulse() {
        // 0x62 is 98 and 0x48 is 72.
        IndicatorResultsInfo result = feed(protocol("CMS50D_oximeter_ble", ""), ByteUtils.hexToBytes("EB01004862")).getResult();
        assertEquals("98", result.getSPO2().getValue());
        assertEquals("72", result.getP().getValue());
    }

    @Test
    public void bodyScaleReadsWeight() {
        // The bytes 8F 19, read low byte first, are 0x198F = 6543, which comes out as 65.43 kg and
        // 6543.0 g.
        IndicatorResultsInfo result = feed(protocol("sino_body_scale_ble", ""),
                ByteUtils.hexToBytes("CA00008F19000000000000")).getResult();
        assertValue("65.43", "kg", result.getWeight());
        assertValue("6543.0", "g", result.getWeightG());
    }

    @Test
    public void trueMetrixTakesTheSampleTypeFromTheRecordsModeNibble() {
        // The expected text is taken from SampleType itself, so the assertion doesn't hang on its
        // wording.
        String wholeBlood = new SampleType("0001").getDesc();
        // A realtime reading of 5.5 whose low glucose byte (0x37) has a nonzero low nibble.
        assertEquals(wholeBlood, feed(protocol("true_metrix_air_ble", "0020"),
                sn("002004" + "180305091E00" + "000000" + "0037" + "00" + "00" + "00" + "10")).sampleType);
        // A history record at index 256.
        DeviceDetectionData data = feed(protocol("true_metrix_air_ble", "0020"),
                sn("002005" + "0000" + "0101" + "0100" + "180305091E00" + "0037" + "10" + "00" + "00"));
        // The glucose of the history record is read the same way as a realtime one.
        assertValue("5.5", "mmol/L", data.getResult().getGLU());
        assertEquals(wholeBlood, data.sampleType);
    }

    @Test
    public void bloodPressureFramesInAnotherOrderKeepTheirTime() {
        // Here the time frames arrive before the values, and the reading still keeps its time.
        DeviceDetectionData data = feed(protocol("one_test_BPG_ble", ""), ByteUtils.hexToBytes("070bbd18030500"),
                ByteUtils.hexToBytes("060bbe091e00"), ByteUtils.hexToBytes("080bb80078504800"));
        assertValue("120", "mmHg", data.getResult().getBloodMeasureHigh());
        assertEquals("2024-03-05 09:30:00", data.getTestTime());
    }

    @Test
    public void aFrameFromAnotherMeterIsDroppedUnlessNoMachineCodeIsSet() {
        // The frame carries machine code 0021, while the protocol below expects 0020.
        byte[] frame = sn("002104" + "180305091E00" + "000000" + "0037" + "00" + "00" + "00" + "10");
        protocol("true_metrix_air_ble", "0020").parseData(null, frame);
        shadowOf(Looper.getMainLooper()).idle();
        // Zero holds only because setUp gave this test an empty list.
        assertEquals(0, received.size());
        // Without a machine code (as BloodGlucoseDeviceManager connects its meter) the reading
        // still comes through.
        assertValue("5.5", "mmol/L", feed(protocol("true_metrix_air_ble", null), frame).getResult().getGLU());
    }
}
