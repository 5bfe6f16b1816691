/*
 * Nested holders for segment-upload data. ECGParm pairs a heart rate with a peak, and ECGAlarm
 * pairs a type with text. Battery, BluetoothStatus and ECGLeader each produce that JSON text
 * through getString, so an alarm's value can be built as ECGAlarm.create(type,
 * holder.getString()).
 */
package com.elrinex.sdk.network.requestBody;

import com.google.gson.Gson;

import java.util.List;

/**
 * The parts of a segment upload besides the file: the beats' heart rates and the alarms (type 1
 * Bluetooth, 2 leads, 3 phone battery, 4 device battery), each alarm's value as JSON text.
 */
public class NewECGuUploadRequestBody {

    public static class ECGParm {
        public int hr;
        public int peak;
    }

    public static class ECGAlarm {
        public int type;
        public String value;

        public static ECGAlarm create(int type, String value) {
            ECGAlarm alarm = new ECGAlarm();
            alarm.type = type;
            alarm.value = value;
            return alarm;
        }
    }

    /**
     * A battery level; status -1 when the reading is stale.
     */
    public static class Battery {
        public int battery;
        public int status;

        /**
         * Leaves status at 0; the -1 for a stale reading must be set separately.
         */
        public Battery(int battery) {
            this.battery = battery;
        }

        public String getString() {
            // A new Gson serialises the public fields on each call; for example, Battery(80) with
            // status unset gives {"battery":80,"status":0}.
            return new Gson().toJson(this);
        }
    }

    /**
     * 0 connected, 1 disconnected.
     */
    public static class BluetoothStatus {
        public int status;

        public BluetoothStatus(int status) {
            this.status = status;
        }

        public String getString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * One entry per lead, 1 when it is off.
     */
    public static class ECGLeader {
        /**
         * Gson's default settings leave a null list out, so an unset instance gives {}.
         */
        public List<Integer> status;

        public String getString() {
            return new Gson().toJson(this);
        }
    }
}
