/*
 * Picks the detection task for a connected device by the protocol code stored on its SNDevice, and
 * hands the same connection manager and device to the chosen factory. Each supported code maps to
 * one factory call, and some codes share a factory. The task that comes back supplies the adapter
 * that talks to the device. An unknown code throws EasyBleException, which @SneakyThrows lets
 * escape without a throws clause.
 */
package app.device.protocol;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;
import app.device.protocol.aet.AetHandlerFactory;
import app.scale.protocol.ScaleHandlerFactory;
import app.cardio.parser.CardioTaskFactory;
import app.cardio.factory.DeviceTaskFactory;
import app.sdk.device.protocol.glucose.GlucoseMeterProtocolFactory;
import app.device.glucose.GlucoseProtocolFactory;
import app.device.bloodpressure.BloodPressureDeviceFactory;
import app.device.oximeter.BloodOxygenFactory;
import app.device.protocol.safeaq.SafeAqHandlerFactory;
import app.device.lipid.LipidFactory;
import app.scale.factory.ScaleTaskFactory;
import app.device.dortano2.DortanoDeviceFactory;
import app.device.dortano3.GlucoseDriverProvider;

import com.dortano.multicriteriasdk.bluebooth.exceptions.EasyBleException;
import com.dortano.multicriteriasdk.entity.SNDevice;

import lombok.SneakyThrows;

public class ProtocolFactory {
    @SneakyThrows
    public static BleDeviceAdapter.BaseDetectionTask createHandler(BleConnectManager context, SNDevice device) {
        // The code is the only input to the choice; the device name is read only to build the
        // error message.
        String code = device.getDataProtocolCode();
        // A switch on a String throws NullPointerException when the code is null, so a device with
        // no protocol code fails here before any case or the default is reached.
        switch (code) {
            case "ea_ka_ble":
                return DeviceTaskFactory.create(context, device);
            case "Cardio_Chek_ble":
                return CardioTaskFactory. create(context, device);
            case "one_test_BPG_ble":
                return BloodPressureDeviceFactory.create(context, device);
            case "wl_one_general_ble":
                return GlucoseDriverProvider.create(context,device);

            case "ug_11_ble":
                return DortanoDeviceFactory.create(context, device);
            case "gold_aq_ble":
                return GlucoseMeterProtocolFactory.create(context, device);

            case "slx_120_ble":
                return LipidFactory.create(context, device);
            case "safe_aq_air_ble":
                return SafeAqHandlerFactory.create(context, device);

            case "AET_exergen_ble":
                return AetHandlerFactory.create(context, device);


            case "true_metrix_air_ble":
                // This glucose factory shares its simple name with the imported glucose one, so
                // it is named by its full package.
                return app.device.glucose2.GlucoseProtocolFactory.create(context, device);
            // Both codes fall through to the same factory, so these devices get identical
            // handling.
            case "jin_wen_air_ble":
            case "gold_aq_air_ble":
                return GlucoseProtocolFactory.newInstance(context, device);
            case "pch_50_ble":
            case "pch_100_ble":
                // This class has the same simple name as the one declared here, so its package
                // must be written out; the two pch codes share it.
                return app.device.protocol2.ProtocolFactory.create(context, device);
            case "CMS50D_oximeter_ble":
                return BloodOxygenFactory.create(context, device);
            case "sino_standard_ble_01":
                return ScaleTaskFactory.create(context, device);

            case "sino_body_scale_ble":
                return ScaleHandlerFactory.create(context,device);

            // The device name is appended straight after the text with no separator, so a device
            // named "X" gives "can't make such SNDeviceX".
            default: throw new EasyBleException("can't make such SNDevice" + device.getName());

        }
    }
}
